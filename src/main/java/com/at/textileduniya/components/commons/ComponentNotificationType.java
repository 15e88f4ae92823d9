/*
 * Shows a full-width, lightly dimmed dialog with one checkbox row for each NotificationSettings
 * item in the list taken from the arguments. Tapping a row flips that item's selected flag in the
 * list itself and redraws, so the list is the only state. Done reads the list to build the names
 * string and also sends the whole list back. The caller must create the dialog through newInstance
 * and call setTargetFragment before showing it, because onCreateView reads the arguments and Done
 * calls the target directly.
 */
package com.at.textileduniya.components.commons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.NotificationSettings;

import java.util.ArrayList;

/**
 * Multi-select list of notification types. Done hands the chosen names and the whole list, with
 * updated flags, to the target fragment's onActivityResult.
 */
public class ComponentNotificationType extends DialogFragment {

	private ArrayList<NotificationSettings> mNotificationTypeList = new ArrayList<NotificationSettings>();

	public static ComponentNotificationType newInstance(ArrayList<NotificationSettings> notification_type_list) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("all_notification_type", notification_type_list);
		ComponentNotificationType newDiag = new ComponentNotificationType();
		newDiag.setArguments(bundle);
		return newDiag;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The size, dim and background are set in onStart, once the dialog window exists; the
		// transparent drawable replaces the window's default background.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.2f;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This must run before the dialog's content is set, which happens after onCreateView
		// returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.diafrag_notificationtype, container, false);
		// The adapter and Done both read this list, and row taps change its objects in place, so
		// the returned list carries the user's toggles.
		mNotificationTypeList = getArguments().getParcelableArrayList("all_notification_type");

		final ListView lvNotificationType = (ListView) view.findViewById(R.id.lvNotificationType);
		lvNotificationType.setAdapter(new NotificationTypeAdapter());
		view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The names are computed at tap time: with A and C selected, the extra is "A,C".
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
						new Intent().putExtra("selected_notification_type_names", getSelectedNames())
								.putParcelableArrayListExtra("selected_notification_type_list", mNotificationTypeList));
				dismiss();
			}
		});
		return view;
	}

	/**
	 * Selected names joined with commas ("A,B"), or the title when none is selected.
	 */
	private String getSelectedNames() {
		String names = "";
		for (int i = 0; i < mNotificationTypeList.size(); i++) {
			if (mNotificationTypeList.get(i).isSelected()) {
				names += mNotificationTypeList.get(i).getName() + ",";
			}
		}
		// "A,B," becomes "A,B"; with nothing selected, names stays "" and the title is returned
		// instead.
		if (names.endsWith(",")) {
			names = names.substring(0, names.length() - 1);
		}
		return !names.equals("") ? names : getResources().getString(R.string.tv_notification_type_title);
	}

	private class NotificationTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNotificationTypeList.size();
		}

		@Override
		public NotificationSettings getItem(int position) {
			return mNotificationTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they are not stable if the list changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The row_aadtiya layout is reused, so it must contain tvName, checkItem and
				// llRoot.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_aadtiya, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tvName)).setText(getItem(position).getName());
			((CheckBox) convertView.findViewById(R.id.checkItem)).setChecked(getItem(position).isSelected());
			// A tap on the row toggles the model; the refresh redraws the check box from it.
			convertView.findViewById(R.id.llRoot).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is set again on each getView call, so a recycled row toggles
					// the item at its current position.
					getItem(position).setSelected(!getItem(position).isSelected());
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
