/*
 * Reads the device's last known position and the state of its location providers through
 * LocationManager, and can show a dialog that opens the system location settings. getMyLocation
 * stores latitude and longitude in fields that getLatitude and getLongitude return, so it must be
 * called first. Until a fix is found, both values read 0.0.
 */
package com.at.textileduniya.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.List;

public class GPSHelper {
	private Context context;
	private LocationManager locationManager;

	private boolean isGPSEnabled = false;
	private boolean isNetworkEnabled = false;

	private double latitude;
	private double longitude;

	public GPSHelper(Context context) {
		this.context = context;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Takes the first non-null last known fix, in the order the enabled providers are listed, not
	 * the newest or most accurate one. If no provider has a fix, the previous values are kept.
	 * Location permission is needed, or getLastKnownLocation throws SecurityException.
	 */
	public void getMyLocation() {
		Location location = null;

		List<String> providers = locationManager.getProviders(true);

		for (int i = 0; i < providers.size(); i++) {
			location = locationManager.getLastKnownLocation(providers.get(i));

			if (location != null) {
				break;
			}

		}

		if (location != null) {

			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

	}

	/**
	 * True when either the GPS or the network provider is enabled, so a device with only network
	 * location counts as enabled.
	 */
	public boolean isGPSenabled() {
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// getting network status
		isNetworkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (isGPSEnabled == true || isNetworkEnabled == true) {
			return true;
		} else {
			return false;
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Settings opens the system location settings screen, and Cancel only dismisses the dialog.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle("GPS Setting");

		alertDialog
				.setMessage("Your GPS is not enabled,to featch route please enable your GPS");

		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						context.startActivity(intent);
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();
	}

}
