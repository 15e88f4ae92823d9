/*
 * Shows a one- or two-button confirmation dialog and reports the user's choice to a listener. The
 * caller builds it through newInstance, which stores the message, the button labels, the request
 * id and the extras in the fragment arguments. onCreateView binds the views, onResume reads the
 * arguments into them, and onStart sizes the window. A click is sent to either the hosting
 * activity or the target fragment, depending on isFromActivity, and each callback carries the
 * request id and extras.
 */
package com.at.textileduniya.components.commons;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.R;

public class ComponentConfirmationDialog extends DialogFragment {
	
	public static final String TAG = ComponentConfirmationDialog.class.getSimpleName();

	private TextView tvMessage;
	private Button btnPositive;
	private Button btnNegative;
	private Button btnNeutral;
	private LinearLayout llNonNeutral;
	private LinearLayout llNeutral;
	
	// Variables
	private boolean isFromActivity = false;
	private Bundle mExtras;
	private int mRequestId;
	/**
	 * Callback target for clicks. onAttach sets it from the target fragment. onResume replaces it
	 * with the hosting activity when isFromActivity is true; otherwise each click reads the target
	 * fragment again.
	 */
	private onConfirmationDialogActionListener mConfirmationDialogActionListener;

	
	Typeface typeRegular;

	/**
	 * Positive and negative labels are stored only as a pair. With positive "Yes" and negative
	 * null, neither key is written, and both buttons keep the text from the layout.
	 */
	public static ComponentConfirmationDialog newInstance(boolean isFromActivity, int requestId, Bundle extras, String message, String positiveBtn, String negativeBtn, String neutralBtn) {
		
		Bundle arguments = new Bundle();
		
		arguments.putInt("request_id", requestId);
		
		if(extras != null) {
			arguments.putBundle("extras", extras);
		}
		
		arguments.putString("message", message);
		
		if(positiveBtn != null && negativeBtn != null) {
			arguments.putString("positive", positiveBtn);
			arguments.putString("negative", negativeBtn);
		}
		
		if(neutralBtn != null) {
			arguments.putString("neutral", neutralBtn);
		}
		
		arguments.putBoolean("isFromActivity", isFromActivity);
		
		ComponentConfirmationDialog confirmationDialog = new ComponentConfirmationDialog();
		confirmationDialog.setArguments(arguments);
		
		return confirmationDialog;
	}
	
	/**
	 * Same as the other factory but with isFromActivity fixed to false. Clicks then go to the
	 * target fragment, so the caller must set one with setTargetFragment before a button is
	 * pressed.
	 */
	public static ComponentConfirmationDialog newInstance(int requestId, Bundle extras, String message, String positiveBtn, String negativeBtn, String neutralBtn) {
		
		Bundle arguments = new Bundle();
		
		arguments.putInt("request_id", requestId);
		
		if(extras != null) {
			arguments.putBundle("extras", extras);
		}
		
		arguments.putString("message", message);
		
		if(positiveBtn != null && negativeBtn != null) {
			arguments.putString("positive", positiveBtn);
			arguments.putString("negative", negativeBtn);
		}
		
		if(neutralBtn != null) {
			arguments.putString("neutral", neutralBtn);
		}
		
		arguments.putBoolean("isFromActivity", false);
		
		ComponentConfirmationDialog confirmationDialog = new ComponentConfirmationDialog();
		confirmationDialog.setArguments(arguments);
		
		return confirmationDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		// The dialog window exists by onStart, so the width, dim and background can be applied
		// here on every start.
		updateLayoutParams();	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.d(TAG, "onCreateView");
		
		View v = inflater.inflate(R.layout.diafrag_confirmation, container, false);
		
		init(v);
	
		return v;
	}
	
	private void init(View v) {
		tvMessage = (TextView) v.findViewById(R.id.tvMessage);
		llNonNeutral = (LinearLayout) v.findViewById(R.id.llNonNeutral);
		llNeutral = (LinearLayout) v.findViewById(R.id.llNeutral);
		btnPositive = (Button) v.findViewById(R.id.btnPositive);
		btnNegative = (Button) v.findViewById(R.id.btnNegative);
		btnNeutral = (Button) v.findViewById(R.id.btnNeutral);
		
		// The font asset is loaded each time the view is built, and the neutral button does not
		// get this typeface.
		typeRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
		tvMessage.setTypeface(typeRegular);
		btnPositive.setTypeface(typeRegular);
		btnNegative.setTypeface(typeRegular);
		
		btnPositive.setOnClickListener(mCommonClickListener);
		btnNegative.setOnClickListener(mCommonClickListener);
		btnNeutral.setOnClickListener(mCommonClickListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		
		// Arguments are read here, after onCreateView has bound the views, so every resume applies
		// the same values again.
		Bundle arguments = getArguments();
		
		if(arguments != null) {
			
			if(arguments.containsKey("request_id")) {
				mRequestId = arguments.getInt("request_id");
			}
			
			if(arguments.containsKey("extras")) {
				mExtras = arguments.getBundle("extras");
			}
			
			if(arguments.containsKey("message")) {
				Spanned message = Html.fromHtml(arguments.getString("message"));
				tvMessage.setText(message);
			}
			
			if(arguments.containsKey("positive") && arguments.containsKey("negative")) {
				llNeutral.setVisibility(View.GONE);
				llNonNeutral.setVisibility(View.VISIBLE);
				btnPositive.setText(arguments.getString("positive"));
				btnNegative.setText(arguments.getString("negative"));
			}
			
			// This block runs after the pair block, so when both a pair and a neutral label were
			// given, only the neutral row stays visible.
			if(arguments.containsKey("neutral")) {
				llNonNeutral.setVisibility(View.GONE);
				llNeutral.setVisibility(View.VISIBLE);
				btnNeutral.setText(arguments.getString("neutral"));
			}
			
			if(arguments.containsKey("isFromActivity")) {
				isFromActivity = arguments.getBoolean("isFromActivity");
			}
			
			// This is an unchecked cast: the hosting activity must implement
			// onConfirmationDialogActionListener, or a ClassCastException is thrown.
			if(isFromActivity) {
				mConfirmationDialogActionListener = ((onConfirmationDialogActionListener)getActivity());
			}
			
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		// Measures the screen again so the width follows the new orientation.
		updateLayoutParams();
	}
	
	/**
	 * Sets the width to the screen width minus the common_margin integer, used directly as pixels.
	 * For example, a 1080 px wide screen with a margin of 40 gives a 1040 px dialog. It also dims
	 * what lies behind to 0.2, clears the window background and keeps outside touches from closing
	 * the dialog.
	 */
	private void updateLayoutParams() {
		
		Window dialogWindow = getDialog().getWindow();
	    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
	    layoutParams.dimAmount = .2f;
	    
	    int margin = getResources().getInteger(R.integer.common_margin);
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(displayMetrics);
	    
	    layoutParams.width = displayMetrics.widthPixels - margin;
	    
	    dialogWindow.setAttributes(layoutParams);

		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
	    getDialog().setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Gives the first listener from the target fragment. This is null when no target was set,
		// and an activity-hosted dialog gets its listener in onResume instead.
		mConfirmationDialogActionListener = (onConfirmationDialogActionListener) getTargetFragment();
	}
	
	//************************************************************************************************************************************
	// LISTENER METHODS
	//************************************************************************************************************************************
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Reads the target fragment on every click, so the callback reaches the current
			// target.
			if(!isFromActivity) {
				mConfirmationDialogActionListener = (onConfirmationDialogActionListener) getTargetFragment();
			}
			
			switch (v.getId()) {
			
			case R.id.btnPositive:
				// The dialog dismisses before the positive and neutral callbacks but after the
				// negative one. The request id and extras are held in fields, so they are still
				// passed after dismissal.
				dismiss();
				mConfirmationDialogActionListener.onPostiveButtonClicked(mRequestId, mExtras);
				break;
				
			case R.id.btnNegative:
				mConfirmationDialogActionListener.onNegativeButtonClicked(mRequestId, mExtras);
				dismiss();
				break;
				
			case R.id.btnNeutral:
				dismiss();
				mConfirmationDialogActionListener.onNeutralButtonClicked(mRequestId, mExtras);
				break;
				
			}
			
		}
	};
	
	/**
	 * Each method receives the request id and the extras (null if none were given), so one
	 * listener can tell several dialogs apart.
	 */
	public interface onConfirmationDialogActionListener {
		public void onPostiveButtonClicked(int requestId, Bundle extras);
		public void onNegativeButtonClicked(int requestId, Bundle extras);
		public void onNeutralButtonClicked(int requestId, Bundle extras);
	}

}
