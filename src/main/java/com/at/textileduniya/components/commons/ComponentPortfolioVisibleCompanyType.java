/*
 * A dialog that lists portfolio company types with checkboxes, lets the user toggle each one, and
 * sends the selection back to the target fragment. newInstance puts the list into the arguments,
 * and onCreate reads it and builds the adapter before onCreateView attaches it. Tapping a row
 * flips isSelected on the list item in place and redraws. Done builds a comma-joined string of the
 * selected names, or a title string when none are selected. It passes that string and the whole
 * list to the target fragment's onActivityResult, then dismisses.
 */
package com.at.textileduniya.components.commons;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.PortfolioCompanyType;

import java.util.ArrayList;

public class ComponentPortfolioVisibleCompanyType extends DialogFragment {

	private static final String TAG = ComponentPortfolioVisibleCompanyType.class
			.getSimpleName();
	private TextView btnDone;
	private ListView lvCompanyType;
	private CompanyTypeAdapter mAdapter;
	/**
	 * Items are changed in place by row taps, and this same list object is returned in the result.
	 */
	private ArrayList<PortfolioCompanyType> mCompanyTypeList = new ArrayList<PortfolioCompanyType>();
	/**
	 * Rebuilt by setSelectedNames each time Done is pressed.
	 */
	private String selected_names = "";

	public static ComponentPortfolioVisibleCompanyType newInstance(
			ArrayList<PortfolioCompanyType> company_type_list) {

		Bundle bundle = new Bundle();

		bundle.putParcelableArrayList("all_company_type", company_type_list);

		ComponentPortfolioVisibleCompanyType newDiag = new ComponentPortfolioVisibleCompanyType();

		newDiag.setArguments(bundle);

		return newDiag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("all_company_type")) {
			mCompanyTypeList = bundle.getParcelableArrayList("all_company_type");

			// The adapter is created here, in onCreate, so it already exists when init attaches it
			// to the ListView.
			load_AgentAdatiya();

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		updateLayoutParams();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(
				R.layout.diafrag_portfoliovisiblecompanytype, container, false);
		init(view);
		return view;
	}

	private void init(View view) {

		lvCompanyType = (ListView) view.findViewById(R.id.lvCompanyType);
		// The checked state shown comes from each item's isSelected value, which the adapter
		// binds, not from the ListView's own choice tracking.
		lvCompanyType.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		btnDone = (Button) view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((CompanyTypeAdapter) lvCompanyType.getAdapter())
						.setSelectedNames();

				Log.d(TAG, mCompanyTypeList.toString());
				// The caller must have set a target fragment and request code. The extras are
				// added to the host activity's own intent, so they remain on that intent
				// afterwards.
				getTargetFragment()
						.onActivityResult(
								getTargetRequestCode(),
								Activity.RESULT_OK,
								getActivity()
										.getIntent()
										.putExtra(
												"selected_company_type_names",
												selected_names)
										.putParcelableArrayListExtra(
												"selected_company_type_list",
												mCompanyTypeList));
				dismiss();
			}
		});
		lvCompanyType.setAdapter(mAdapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume ");

	}

	private void load_AgentAdatiya() {

		mAdapter = new CompanyTypeAdapter();
		mAdapter.notifyDataSetChanged();

	}

	private class CompanyTypeAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CompanyTypeAdapter() {
			// Needs an attached activity; it is created from onCreate, where one exists.
			mInflater = LayoutInflater.from(getActivity());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public PortfolioCompanyType getItem(int position) {
			return mCompanyTypeList.get(position);
		}

		@Override
		public int getCount() {
			return mCompanyTypeList.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse their ViewHolder from the tag, and only new rows are inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_aadtiya, parent,
						false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(mCompanyTypeList.get(position).getName());
			holder.checkItem
					.setChecked(mCompanyTypeList.get(position).isSelected());
			// The listener is set again on each bind, so a recycled row toggles the item at its
			// current position.
			holder.llRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCompanyTypeList.get(position).isSelected() == false) {
						mCompanyTypeList.get(position).setSelected(true);
					} else {
						mCompanyTypeList.get(position).setSelected(false);

					}
					// Redraws so the checkbox shows the flipped state.
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		private void setSelectedNames() {
			// Example: with A and C selected and B not, the loop builds "A,C,", the trailing comma
			// is cut to give "A,C", and with nothing selected the tv_companytype_title string is
			// used.
			selected_names = "";
			for (int total = mCompanyTypeList.size(), j = 0; j < total; j++) {

				if (mCompanyTypeList.get(j).isSelected()) {
					selected_names += mCompanyTypeList.get(j).getName() + ",";
				}

			}

			if (selected_names.endsWith(",")) {
				selected_names = selected_names.substring(0,
						selected_names.length() - 1);
			}

			String defftext = getResources().getString(
					R.string.tv_companytype_title);

			selected_names = !selected_names.equals("") ? selected_names
					: defftext;

		}

		private class ViewHolder {
			private TextView tvName;
			private CheckBox checkItem;
			private LinearLayout llRoot;

			private ViewHolder(View convertView) {
				llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
				checkItem = (CheckBox) convertView
						.findViewById(R.id.checkItem);
				tvName = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(this);

			}

		}

	}

	@Override
	public void onDestroyView() {
		// For a retained instance, clearing the dismiss message stops the dialog's dismiss message
		// from being sent when its view is destroyed.
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		updateLayoutParams();
	}

	private void updateLayoutParams() {
		final Window window = getDialog().getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.2f;
		// Full screen width, light dim and a transparent background, applied on start and after
		// configuration changes.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

}
