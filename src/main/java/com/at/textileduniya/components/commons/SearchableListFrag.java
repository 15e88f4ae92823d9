/*
 * Shows a dialog that lists id/value pairs, narrows the list as the user types, and passes the
 * tapped pair to a listener before closing. The constructor takes the full list, the title, the
 * current selection and the listener, and finds the selected pair's index by id. When the view is
 * created, the inner adapter takes that list and writes it to the shared mDisplayedValues field.
 * Each filter pass replaces that field with its matches, and the item click handler reads the
 * tapped pair from the same field, so a position refers to the list currently shown. Width,
 * dimming and outside-touch behaviour are applied in onStart and again on each configuration
 * change.
 */
package com.at.textileduniya.components.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.IdValue;

import java.util.ArrayList;

public class SearchableListFrag extends DialogFragment {
	public static final String TAG = "SearchableListFrag";
	/**
	 * Replaced by the list passed to the four-argument constructor; the no-argument constructor
	 * leaves it as this empty list, with title, selection and listener null.
	 */
	private ArrayList<IdValue> mIdValueList = new ArrayList<IdValue>();
	private TextView tvSearchTitle;
	private EditText etSearch;
	private ListView lvOptions;
	private Button btnClose;
	private IdValueAdapter mIdValueAdapter;
	/**
	 * Position of the preselected pair in the full list, or -1 when no selection is given or no id
	 * matches.
	 */
	private int selectedIndex = -1;
	private IdValue mSelectedIdValue;
	private onSelectionListener mOnSelectionListener;
	/**
	 * Rows currently shown: the adapter sets it to the full list, and each filter pass replaces it
	 * with the matches, or with the full list for empty text.
	 */
	private ArrayList<IdValue> mDisplayedValues;
	private String mTitle;

	/**
	 * Lint flags fragments with non-default constructors because the system recreates fragments
	 * through the no-argument one, which leaves these fields unset.
	 */
	@SuppressLint("ValidFragment")
	public SearchableListFrag(final String title,
			ArrayList<IdValue> idValueList, IdValue selectedIdValue,
			onSelectionListener onSelectionListener) {
		super();
		this.mIdValueList = idValueList;
		this.mSelectedIdValue = selectedIdValue;
		this.mOnSelectionListener = onSelectionListener;
		this.mTitle = title;
		// Takes the first entry whose id equals the selected one's, so duplicate ids resolve to
		// the earliest; for example, ids 4, 7, 9 with selected id 7 give selectedIndex 1.
		if (selectedIdValue != null) {
			for (int i = 0; i < idValueList.size(); i++) {
				if (idValueList.get(i).getId() == selectedIdValue.getId()) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	public SearchableListFrag() {
		super();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog window exists by onStart, so its layout parameters are applied here rather
		// than while the view is built.
		updateLayoutParams();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		// Re-applied after a change such as rotation so the dialog keeps its full width.
		updateLayoutParams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_searchablelist, container,
				false);
		initialize(v);
		// Title removal has to be requested before the dialog's content is set, which
		// DialogFragment does after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return v;
	}

	private void initialize(View rootView) {
		this.tvSearchTitle = (TextView) rootView.findViewById(R.id.tvSearchTitle);
		this.etSearch = (EditText) rootView.findViewById(R.id.etSearch);
		this.lvOptions = (ListView) rootView.findViewById(R.id.lvOptions);
		this.btnClose = (Button) rootView.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvSearchTitle.setText(this.mTitle);
		
		// Building the adapter also points mDisplayedValues at the full list, which the item click
		// listener below depends on.
		mIdValueAdapter = new IdValueAdapter(getActivity(), this.mIdValueList);
		lvOptions.setAdapter(mIdValueAdapter);

		mIdValueAdapter.notifyDataSetChanged();
		lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from mDisplayedValues rather than the full list, so after filtering,
				// position 0 is the first match.
				mOnSelectionListener.onSelected(mDisplayedValues.get(position));
				dismiss();
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filter runs matching on a worker thread and publishes on the UI thread. Typing
				// quickly replaces any pass that is still pending.
				mIdValueAdapter.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Checks the preselected row by its index in the full list; this runs before any
		// filtering, while the displayed list and the full list are the same.
		if (mSelectedIdValue != null) {
			lvOptions.setItemChecked(selectedIndex, true);
			mIdValueAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Dims the content behind the dialog to 20%, stretches the dialog to full screen width, makes
	 * the window background transparent so the layout's own background shows, and stops taps
	 * outside from dismissing it.
	 */
	private void updateLayoutParams() {
		final Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.2F;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
	}

	/**
	 * OnSelectionListener
	 */
	public interface onSelectionListener {
		/**
		 * Receives the pair tapped in the displayed list; the dialog dismisses itself right after
		 * this call.
		 */
		public void onSelected(IdValue selectedValue);
	}

	/**
	 * 
	 * Custom Adapter for Id Value List
	 */
	public class IdValueAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater inflater;
		/**
		 * Unfiltered source list; every filter pass searches this list, never the displayed
		 * subset.
		 */
		private ArrayList<IdValue> mOriginalValues;
		private Filter mFilter;

		public IdValueAdapter(Context context, ArrayList<IdValue> objects) {
			this.mOriginalValues = objects;
			mDisplayedValues = objects;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mDisplayedValues.size();
		}

		@Override
		public IdValue getItem(int position) {
			return mDisplayedValues.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the position, not the pair's id; callers that need the id must read it from
			// getItem.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View row = convertView;
			// A row is inflated only when no recycled view is given; otherwise the ViewHolder
			// stored in its tag avoids repeated findViewById lookups.
			if (row == null) {
				holder = new ViewHolder();
				row = this.inflater.inflate(R.layout.row_checkable, parent,
						false);
				holder.tvValue = (TextView) row.findViewById(R.id.tvValue);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			IdValue idValue = mDisplayedValues.get(position);
			holder.tvValue.setText(idValue.getValue());
			return row;
		}

		private class ViewHolder {
			TextView tvValue;
		}

		@Override
		public Filter getFilter() {
			// Created once and reused, so every filter request from quick typing goes through the
			// same Filter instance.
			if (mFilter == null) mFilter = new Filter() {

				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Checked positions index the old list, so they are cleared; otherwise a kept
					// index would mark a different pair after the list changes.
					lvOptions.clearChoices();
					mDisplayedValues = (ArrayList<IdValue>) results.values; // has
																			// the
																			// filtered
																			// values
					notifyDataSetChanged(); // notifies the data with new
											// filtered values
				}

				protected FilterResults performFiltering(
						CharSequence constraint) {
					FilterResults results = new FilterResults(); // Holds the
																	// results
																	// of a
																	// filtering
																	// operation
																	// in values
					ArrayList<IdValue> FilteredArrList = new ArrayList<IdValue>();

					// Builds the source from the displayed list only when none was given.
					if (mOriginalValues == null) {
						mOriginalValues = new ArrayList<IdValue>(
								mDisplayedValues); // saves the original data in
													// mOriginalValues
					}

					/********
					 * 
					 * If constraint(CharSequence that is received) is null
					 * returns the mOriginalValues(Original) values else does
					 * the Filtering and returns FilteredArrList(Filtered)
					 * 
					 ********/
					if (constraint == null || constraint.length() == 0) {

						// set the Original result to return
						results.count = mOriginalValues.size();
						// Returns the source list itself, so clearing the search text restores
						// every row.
						results.values = mOriginalValues;
					} else {
						// Both sides are lowercased for a case-insensitive substring match: "cot"
						// matches "Cotton" and "Polycotton" but not "Silk".
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							String data = mOriginalValues.get(i).getValue();
							if (data.toLowerCase().contains(
									constraint.toString())) {
								// Each match is a new IdValue with the same id and value, so the
								// listener receives a new object rather than the source entry.
								FilteredArrList.add(new IdValue(
										mOriginalValues.get(i).getId(),
										mOriginalValues.get(i).getValue()));
							}
						}
						// set the Filtered result to return
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return mFilter;
		}
	}
}
