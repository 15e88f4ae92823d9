/*
 * Shows a paged list of comments for one company and, when the "status" argument is false, lets
 * the user post a new comment to it. init reads the arguments and preferences, then
 * GetCommentListing posts to the comment-listing API and appends the parsed rows to
 * arraylist_commentlist, the list CommentListAdapter renders. Scrolling to the bottom while idle
 * asks the adapter for the next page number, worked out from totalCommentCount and the rows
 * already loaded. SubmitComment posts the typed text, and the success dialog's button clears the
 * list and reloads it from page 1. Error dialogs report back through onErrorNeutralButtonClicked
 * using the code stored in their args.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.CommentList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentFrag extends Fragment implements CommonAlertDialog.onCommonAlertDialogActionListener,
		ComponentErrorDialog.onErrorDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener {
	private EditText etComment;
	private TextView emptyview, tvTotalCount, tvCompanyName;
	private ImageView ivComment;
	private View viewdivider;
	private ListView listComments;
	private RelativeLayout rl_addcomment;

	private AQuery aq;
	private PrefsManager mPrefs;

	/**
	 * Target company for both listing and submitting: taken from the "companyid" preference when
	 * status is true, otherwise from the "CompanyId" argument.
	 */
	private int ToCompanyID;
	/**
	 * PageNumber is written by the GetCommentListing constructor and read later in its
	 * doInBackground, so each task sends the page it was built with.
	 */
	private String SessionToken, PageNumber, getCompanyName, FromCompanyUserID;
	/**
	 * The "status" argument: true hides the add-comment bar and the up arrow and enables
	 * long-press reporting; false shows the add-comment bar and the up arrow.
	 */
	private boolean status;
	/**
	 * flag_loading is static, so it is shared by every instance of this fragment; it blocks a
	 * second next-page request and is cleared only in GetCommentListing.onPostExecute.
	 */
	private static boolean flag_touch = false, flag_loading = false;
	/**
	 * Server-reported total number of comments, used by getNextPageNumber to decide whether more
	 * pages exist.
	 */
	private int totalCommentCount = 0;

	private CommentListAdapter mCommentListAdapter;

	/**
	 * Backing data shared by the adapter and both async tasks; pages are appended in the order
	 * they arrive.
	 */
	private ArrayList<CommentList> arraylist_commentlist = new ArrayList<CommentList>();
	private Typeface typeBold, typeRegular, typeItalic;

	private FragCommunicator mFragCommunicator;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mFragCommunicator = (FragCommunicator) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragCommunicator");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_comments, container, false);
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());
		aq = new AQuery(getActivity());
		init(view);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UTILS.sendTrackingToGoogleAnalytics(getActivity(),
				getString(R.string.comments));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			if (item.getItemId() == android.R.id.home) {
				getActivity().onBackPressed();
				return true;
			}

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the title and shows the up arrow only when status is false. The drawer toggle
	 * visibility is sent to the host both before and after the action bar changes.
	 */
	public void updateToolBar() {
		updateDrawerToggle();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.comments));
		if(status) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
		} else {
			((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(
					ActionBar.DISPLAY_HOME_AS_UP
							| ActionBar.DISPLAY_SHOW_TITLE);
		}
		updateDrawerToggle();
	}

	public void updateDrawerToggle() {
		mFragCommunicator.updateDrawerToggleVisibility(status);
	}

	/**
	 * Binds the views, reads the target company from either the preferences or the arguments,
	 * hides the header and add-comment bar until the first response, and starts loading page 1.
	 */
	private void init(View v) {
		rl_addcomment = (RelativeLayout) v.findViewById(R.id.rl_addcomment);
		etComment = (EditText) v.findViewById(R.id.etComment);
		tvTotalCount = (TextView) v.findViewById(R.id.tvTotalCount);
		tvCompanyName = (TextView) v.findViewById(R.id.tvCompanyName);
		emptyview=(TextView)v.findViewById(R.id.emptyview);
		ivComment = (ImageView) v.findViewById(R.id.ivComment);
		viewdivider = v.findViewById(R.id.viewdivider);
		listComments = (ListView) v.findViewById(R.id.listComments);

		mCommentListAdapter = new CommentListAdapter();

		ivComment.setOnClickListener(mCommonClickListener);

		Bundle bundle = getArguments();
		// getArguments() must not be null here, or this line throws.
		status = bundle.getBoolean("status");
		if (status) {
			// The "companyid" preference must hold an integer string, or parseInt throws
			// NumberFormatException.
			ToCompanyID = Integer.parseInt(mPrefs.getString("companyid", ""));
			getCompanyName = mPrefs.getString("companyname", "");
		} else {
			ToCompanyID = bundle.getInt("CompanyId");
			getCompanyName = bundle.getString("CompanyName");
			FromCompanyUserID = mPrefs.getString("companyuserid", "");
		}
		SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

		typeBold = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_bold));
		typeRegular = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_regular));
		typeItalic = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_italic));

		tvTotalCount.setTypeface(typeBold);
		tvCompanyName.setTypeface(typeRegular);
		tvTotalCount.setVisibility(View.GONE);
		tvCompanyName.setVisibility(View.GONE);
		viewdivider.setVisibility(View.GONE);
		rl_addcomment.setVisibility(View.GONE);
		// Clearing the list first makes getCurrentPageNumber return 1, so the first request asks
		// for page 1.
		arraylist_commentlist.clear();
		getCommentsList();
		listComments.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The list's item count, used to tell whether the last row is on screen.
				int threshold = listComments.getCount();
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// reached the end of the list: load the next page
					if (listComments.getLastVisiblePosition() >= threshold - 1) {
						if(UTILS.isNetworkAvailable(getActivity())) {
							if (!flag_loading) {
								flag_loading = true;
								// A next page of 0 means everything is already loaded, so no
								// request is sent.
								if (mCommentListAdapter.getNextPageNumber() != 0) {
									new GetCommentListing(mCommentListAdapter.getNextPageNumber()).execute();
								}
							}
						} else
							showErrorDialog(1, null, 
									getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		listComments.setAdapter(mCommentListAdapter);
		updateToolBar();
	}

	/**
	 * Handles the send icon: validates the input, checks the network, then starts SubmitComment
	 * with the raw, untrimmed text.
	 */
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int mId = v.getId();
			switch (mId) {

			case R.id.ivComment:
				if (isValidParams()) {
					if (UTILS.isNetworkAvailable(getActivity())) {
						new SubmitComment(etComment.getText().toString())
								.execute();
					} else {
						showErrorDialog(1, null, 
								getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
					}
				}
				break;
			}
		}
	};

	/**
	 * Rejects empty or whitespace-only input with error dialog code 0, for example "   " trims to
	 * length 0.
	 */
	private boolean isValidParams() {
		if (etComment.getText().toString().trim().length() < 1) {
			showErrorDialog(0, null, 
					getString(R.string.error_comment), null, null, getString(R.string.btn_neutral));
			return false;
		}
		return true;
	}

	/**
	 * Shows the empty-state text only when no comments are loaded, then refreshes the list.
	 */
	private void updateCommentList() {
		if(arraylist_commentlist != null && arraylist_commentlist.size() > 0)
			emptyview.setVisibility(View.GONE);
		else
			emptyview.setVisibility(View.VISIBLE);
		mCommentListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Renders arraylist_commentlist with ten rows per page assumed by its page arithmetic.
	 */
	private class CommentListAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public CommentListAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		/**
		 * Rounds both counts up to whole pages of ten. For example, with totalCommentCount 25 and
		 * 20 rows loaded, totalPages is 3 and loadedPages is 2, so this returns 3. With 25 rows
		 * loaded both are 3, so it returns 0. It also returns 0 on an empty list.
		 */
		public long getNextPageNumber() {
			if (arraylist_commentlist.size() == 0) {
				return 0;
			}
			BigDecimal total = new BigDecimal(totalCommentCount);
			total = total.divide(new BigDecimal(10), RoundingMode.UP);
			long totalPages = total.longValue();

			BigDecimal last = new BigDecimal(getCount());
			last = last.divide(new BigDecimal(10), RoundingMode.UP);
			long loadedPages = last.longValue();

			if (totalPages > loadedPages) {
				return loadedPages + 1;
			} else {
				return 0;
			}
		}

		/**
		 * Returns 1 on an empty list, otherwise the number of pages already loaded, rounded up;
		 * for example, 13 rows give 2.
		 */
		public long getCurrentPageNumber() {
			if (arraylist_commentlist.size() == 0) {
				return 1;
			} else {
				BigDecimal last = new BigDecimal(getCount());
				last = last.divide(new BigDecimal(10), RoundingMode.UP);
				long loadedPages = last.longValue();

				return loadedPages;
			}
		}

		public int getCount() {
			return arraylist_commentlist.size();
		}

		public CommentList getItem(int position) {
			return arraylist_commentlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles rows through the ViewHolder stored as the row's tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_comments_list, null);
				viewHolder = new ViewHolder(convertView);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The expanded or collapsed state lives on the model item, not the view, so a recycled
			// row shows the right state for its position.
			final CommentList rowValues = arraylist_commentlist.get(position);

			viewHolder.tvCompanyName.setText(rowValues.getCompanyName());
			viewHolder.tvComments.setText(rowValues.getComment() + " ");
			viewHolder.tvDateTime.setText(UTILS.convert_timestamp_to_date(rowValues.getCommentDate()));

			String ImageUrl = rowValues.getImagePath();
			Bitmap placeholder = aq.getCachedImage(R.drawable.ic_launcher);
			// getString on a JSON null yields the text "null", so both "null" and "" fall back to
			// the cached launcher-icon placeholder.
			if (!ImageUrl.equals("null") && !ImageUrl.equals("")) {
				aq.id(viewHolder.ivCompanyProfilePic).image(ImageUrl, true, false, 0, 0, placeholder, 0, 1.0f);
			} else {
				aq.id(viewHolder.ivCompanyProfilePic).image(placeholder, 1.0f);
			}

			viewHolder.tvCompanyName.setTypeface(typeBold);
			viewHolder.tvComments.setTypeface(typeRegular);
			viewHolder.tvDateTime.setTypeface(typeItalic);

			viewHolder.tvViewMore.setText(Html.fromHtml("<u>View More</u>"));
			// The View More link shows only for items flagged when parsed; collapsed rows are
			// limited to 3 lines.
			if (rowValues.isIsViewMore()) {
				viewHolder.tvViewMore.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvViewMore.setVisibility(View.GONE);

			}

			if (rowValues.isIsClickedViewMore()) {
				viewHolder.tvViewMore.setText(Html.fromHtml("<u>View Less</u>"));
				viewHolder.tvComments.setMaxLines(Integer.MAX_VALUE);
			} else {
				viewHolder.tvViewMore.setText(Html.fromHtml("<u>View More</u>"));
				viewHolder.tvComments.setMaxLines(3);

			}

			final ViewHolder finalHolder = viewHolder;
			// Toggles between full height and 3 lines, and saves the choice on the item so it
			// survives scrolling and rebinding.
			viewHolder.tvViewMore.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (!rowValues.isIsClickedViewMore()) {
						finalHolder.tvViewMore.setText(Html.fromHtml("<u>View Less</u>"));
						finalHolder.tvComments.setMaxLines(Integer.MAX_VALUE);
						rowValues.setIsClickedViewMore(true);
					} else {
						finalHolder.tvViewMore.setText(Html.fromHtml("<u>View More</u>"));
						finalHolder.tvComments.setMaxLines(3);
						rowValues.setIsClickedViewMore(false);
					}
				}
			});

			// Long press opens the report dialog only when status is true. It returns false, so
			// the long press is not marked as consumed.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					Log.d("Comments", "" + rowValues.toString());
					if (status) {
						ReportDialogFrag mReportDialogFrag = ReportDialogFrag
								.newInstance(rowValues.getCommentID(), mPrefs.getString("companyuserid", ""));
						mReportDialogFrag.setTargetFragment(AddCommentFrag.this, 1);
						mReportDialogFrag.show(getFragmentManager().beginTransaction(), "mEnquiryFragment");
					}
					return false;
				}
			});

			return convertView;
		}

		/**
		 * Holds the row's child views and attaches itself as the row's tag in the constructor.
		 */
		public class ViewHolder {
			private ImageView ivCompanyProfilePic;
			private TextView tvCompanyName, tvComments, tvDateTime, tvViewMore;

			public ViewHolder(View view) {
				ivCompanyProfilePic = (ImageView) view.findViewById(R.id.ivCompanyProfilePic);
				tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
				tvComments = (TextView) view.findViewById(R.id.tvComments);
				tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
				tvViewMore = (TextView) view.findViewById(R.id.tvViewMore);
				view.setTag(this);
			}
		}
	}

	/**
	 * Loads the page from getCurrentPageNumber, which is page 1 after the list has been cleared,
	 * or shows error dialog code 1 when offline.
	 */
	private void getCommentsList() {
		if(UTILS.isNetworkAvailable(getActivity()))
			new GetCommentListing(mCommentListAdapter.getCurrentPageNumber()).execute();
		else
			showErrorDialog(1, null, 
					getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
	}

	/**
	 * Fetches one page of comments on a background thread, then parses it and appends it to the
	 * shared list on the UI thread.
	 */
	private class GetCommentListing extends AsyncTask<Void, Void, Void> {
		private String response = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;
		JSONArray mValidateCommentList;

		/**
		 * Stores the page in the fragment's PageNumber field rather than in the task.
		 */
		public GetCommentListing(long offset) {
			PageNumber = String.valueOf(offset);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog cannot be cancelled, so the screen stays blocked until the
			// response is handled.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any network or request failure is only printed, which leaves response as "" for
			// handleResponse.
			try {
				List<NameValuePair> mNameValuePair = new ArrayList<NameValuePair>();
				mNameValuePair.add(new BasicNameValuePair("ToCompanyID",
						String.valueOf(ToCompanyID)));
				mNameValuePair.add(new BasicNameValuePair("PageNumber",
						PageNumber));
				mNameValuePair.add(new BasicNameValuePair("SessionToken",
						UTILS.getSessionToken(getActivity()
								.getApplicationContext())));
				response = WebAPIRequest.performRequestAsString(
						API.COMMENT_LISTING.URL,
						"POST", mNameValuePair);
				Log.d("Comment", response.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The order matters: rows are appended before flag_loading is cleared, so a scroll can
			// only request the next page after this page is counted.
			progressDialog.dismiss();
			handleResponse();
			flag_loading = false;

		}

		/**
		 * A response equal to the blank string resource shows error dialog code 2. A failed
		 * response with a non-null ErrorCode shows dialog code 3 with that code under
		 * "not_authorize", yet the body is still parsed. Malformed JSON is only printed.
		 */
		private void handleResponse() {
			try {
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null, 
							getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
				} else {
					jsonObject = new JSONObject(response);
					final String msg = jsonObject.getString("ErrorMessage");
					if (!jsonObject.getString("Status").equals("true")
							&& !JSONObject.NULL.equals(jsonObject
									.get("ErrorCode"))) {
						final int errorCode = jsonObject.getInt("ErrorCode");
						Bundle args = new Bundle();
						args.putInt("not_authorize", errorCode);
						showErrorDialog(3, args, 
								msg, null, null, getString(R.string.btn_neutral));
					}
					getCommentListing();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Updates the header from TotalCount, then parses lstComments. A missing key makes get
		 * throw, and the outer catch then only updates the empty-state view.
		 */
		public void getCommentListing() {
			mValidateCommentList = null;
			try {
				if (!JSONObject.NULL.equals(jsonObject.get("TotalCount"))) {
					totalCommentCount = jsonObject.getInt("TotalCount");
					tvTotalCount.setText(String.valueOf(totalCommentCount)
							+ " comments ");
					tvCompanyName.setText("on " + getCompanyName);
				}

				if (!JSONObject.NULL.equals(jsonObject.get("lstComments"))) {
					try {
						mValidateCommentList = jsonObject
								.getJSONArray("lstComments");
						// In both branches the header and divider are shown, and the add-comment
						// bar is shown only when status is false.
						if (totalCommentCount == 0) {
							tvTotalCount.setVisibility(View.VISIBLE);
							viewdivider.setVisibility(View.VISIBLE);
							if (status) {
								rl_addcomment.setVisibility(View.GONE);
							} else {
								rl_addcomment.setVisibility(View.VISIBLE);
							}
						} else {
							tvTotalCount.setVisibility(View.VISIBLE);
							viewdivider.setVisibility(View.VISIBLE);
							if (status) {
								rl_addcomment.setVisibility(View.GONE);
							} else {
								rl_addcomment.setVisibility(View.VISIBLE);
							}
						}
						
						// more than 10 entries: the last one is left out
						int count = 0;
				        if(mValidateCommentList.length() > 10)
							count = mValidateCommentList.length() - 1;
						else
							count = mValidateCommentList.length();

						for (int j = 0; j < count; j++) {
							JSONObject mJsonObject = mValidateCommentList.getJSONObject(j);

							CommentList item = new CommentList();
							item.setCommentID(mJsonObject.getInt("CommentID"));
							item.setCompanyName(mJsonObject
									.getString("CompanyName"));
							String comment = mJsonObject.getString("Comment");
							item.setComment(comment);
							item.setCommentDate(mJsonObject.getString("CommentDate"));
							item.setImagePath(mJsonObject.getString("ThumbImagePath"));

							// A comment gets View More when its trimmed length exceeds 100
							// characters or it has more than 3 lines; for example, four short
							// lines split into 4 parts and qualify.
							String c[] = comment.split("\n");

							if (comment.trim().length() > 100) {
								item.setIsViewMore(true);
								item.setIsClickedViewMore(false);
							} else if (c.length > 3) {
								item.setIsViewMore(true);
								item.setIsClickedViewMore(false);
							} else {
								item.setIsViewMore(false);
								item.setIsClickedViewMore(false);
							}
							arraylist_commentlist.add(item);
						}
						// Called once per page, after all of its rows have been appended.
						updateCommentList();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				if (arraylist_commentlist != null
						&& arraylist_commentlist.size() > 0)
					emptyview.setVisibility(View.GONE);
				else
					emptyview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Posts one comment for the target company and reports the result through the success or error
	 * dialog.
	 */
	private class SubmitComment extends AsyncTask<Void, Void, Void> {
		private String response = "";
		private String Comment;
		ProgressDialog progressDialog;

		public SubmitComment(String Comment) {
			this.Comment = Comment;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> mNameValuePair = new ArrayList<NameValuePair>();
			// FromCompanyUserID is set only when status is false, which is also the only case
			// where the add-comment bar is visible.
			mNameValuePair.add(new BasicNameValuePair("FromCompanyUserID", FromCompanyUserID));
			mNameValuePair.add(new BasicNameValuePair("ToCompanyID", String.valueOf(ToCompanyID)));
			mNameValuePair.add(new BasicNameValuePair("Comment", Comment));
			mNameValuePair.add(new BasicNameValuePair("SessionToken", SessionToken));
			// Unlike the listing task, this request is not wrapped in a try, so a failure thrown
			// here is not caught.
			response = WebAPIRequest.performRequestAsString(API.SUBMIT_COMMENT.URL, "POST", mNameValuePair);
			Log.d("Comment Submit", "" + response.toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			try {
				if (response != null	&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null, 
							getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
				} else {
					JSONObject jsonObject = new JSONObject(response);
					final String msg = jsonObject.getString("ErrorMessage");
					// This local status is the server's Status flag and hides the fragment's
					// field.
					final boolean status = jsonObject.getString("Status").equals("true");
					if (status) {
						// Success dialog code 5 is what onSuccessPositiveButtonClicked checks
						// before reloading the list.
						showSuccessDialog(5, null, getString(R.string.comment_add), getString(R.string.btn_neutral), null);
						etComment.setText("");
						etComment.requestFocus();
					} else {
						// getInt throws JSONException when ErrorCode is JSON null, and the catch
						// below then shows the no-response dialog instead.
						final int errorCode = jsonObject.getInt("ErrorCode");
						Bundle args = new Bundle();
						args.putInt("not_authorize", errorCode);
						showErrorDialog(3, args, 
								msg, null, null, getString(R.string.btn_neutral));
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				showErrorDialog(2, null, 
						getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Checks the activity's fragment manager for a dialog already shown under this tag.
	 */
	private boolean hasExistingPopup(String TAG) {
		return getActivity().getSupportFragmentManager().findFragmentByTag(TAG) != null;
	}

	/**
	 * Shows at most one error dialog at a time; while one is open, later errors are dropped. The
	 * request code is also the target request code, and this fragment uses 0 for validation, 1 for
	 * no network, 2 for no response and 3 for server errors.
	 */
	private void showErrorDialog(int requestCode, Bundle args, String message, String title, String positiveButton, String neutralButton){
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment errorDialog = ComponentErrorDialog
					.newInstance(false, requestCode, args, message, title,
							positiveButton, neutralButton);
			errorDialog.setTargetFragment(this, requestCode);
			errorDialog.show(getFragmentManager().beginTransaction(),
					"error_dialog");
		}
	}

	/**
	 * Like showErrorDialog, only one success dialog under its tag is shown at a time.
	 */
	private void showSuccessDialog(int requestCode, Bundle args, String message, String title, String positiveButton) {
		if (!hasExistingPopup("success_dialog")) {
			DialogFragment successDialogFrag = CommonSuccessDialog
					.newInstance(false, requestCode, args, message, title, positiveButton);
			successDialogFrag.setTargetFragment(this, requestCode);
			successDialogFrag.show(getFragmentManager().beginTransaction(), "success_dialog");
		}
	}
	
	@Override
	public void onErrorPostiveButtonClicked(int requestCode, Bundle args) {
		
	}

	@Override
	public void onErrorNegativeButtonClicked(int requestCode, Bundle args) {
		
	}

	/**
	 * Only dialogs built with args carry a "not_authorize" code, which here are the server-error
	 * dialogs (code 3). Code -111 goes back, and code -109 is handled below.
	 */
	@Override
	public void onErrorNeutralButtonClicked(int requestCode, Bundle args) {
		if(args != null) {
			int getError = args.getInt("not_authorize");
			if (getError == -111)
				getActivity().onBackPressed();

			// -109: clear the stored login and go back to the login screen
			if (getError == -109) {
				mPrefs.editPrefs();
				mPrefs.clearAllPrefs();
				mPrefs.commitPrefs();
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}
		}
	}

	@Override
	public void onSuccessPositiveButtonClicked(int requestCode,	Bundle args) {
		if(requestCode == 5) {
			arraylist_commentlist.clear();
			mCommentListAdapter.notifyDataSetChanged();
			getCommentsList();
		}
	}

	@Override
	public void onSuccessNegativeButtonClicked(int requestCode,	Bundle args) {
		
	}
	
	@Override
	public void onAlertPositiveButtonClicked(int requestCode, Bundle args) {
		
	}

	@Override
	public void onAlertNegativeButtonClicked(int requestCode, Bundle args) {

	}
}
