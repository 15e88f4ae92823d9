/*
 * A dialog that asks for a text reason when an order is accepted or declined, and returns the
 * typed text to a listener. newInstance packs the request id, extras, message, button labels and
 * flags into the fragment arguments. onCreate reads the accept flag, onCreateView inflates and
 * wires the views, and onResume fills in the message and labels and picks the listener. On OK in
 * decline mode, a blank reason opens an error dialog and keeps this one open. Otherwise
 * onRemarksSaveClicked receives the request id, the extras and the live Reason text, and the
 * dialog closes. onStart and configuration changes resize the window.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.commons.UTILS;

public class ComponentOrderDeclineReasonDialog extends DialogFragment implements
		ComponentErrorDialog.onErrorDialogActionListener {
	private static final String TAG = ComponentOrderDeclineReasonDialog.class.getSimpleName();

	/**
	 * Argument keys written by newInstance and read back in onCreate and onResume; both sides must
	 * use the same constants.
	 */
	private static final String BUNDLE_KEY_REQUEST_ID = "request_id";
	private static final String BUNDLE_KEY_REQUEST_PARAMS = "extras";
	private static final String BUNDLE_KEY_ALERT_MESSAGE = "message";
	private static final String BUNDLE_KEY_ALERT_POSITIVE_TEXT = "positive";
	private static final String BUNDLE_KEY_ALERT_NEGATIVE_TEXT = "negative";
	private static final String BUNDLE_KEY_ALERT_NO_BUTTONS = "neutral";
	private static final String BUNDLE_KEY_ISFROMACTIVITY = "isFromActivity";
	private static final String BUNDLE_KEY_IS_ACCEPT = "is_accept";
	private static final String TAG_ERROR_DIALOG = "error_dialog";

	/**
	 * Defaults to false and is set from the arguments in onResume. It decides whether the listener
	 * is the host activity or the target fragment.
	 */
	private boolean isFromActivity = false;
	private Button btnPositive, btnNegative;
	private LinearLayout llNonNeutral;
	/**
	 * Stays null when newInstance got null extras, and is handed back unchanged in the callback.
	 */
	private Bundle mExtras;
	private int mRequestId;	
	/**
	 * Set in onResume when isFromActivity is true; otherwise it is fetched from the target
	 * fragment on each click.
	 */
	private onOrderDeclineListener mOnOrderDeclineListener;	
	/**
	 * Per instance, read from the arguments, so it is restored with them.
	 */
	private boolean mIsAccept;
	private EditText etReason;
	private TextView tvMessage;

	/**
	 * Kept equal to the field's full text by the TextWatcher. It starts empty, so accept mode with
	 * no typing reports "".
	 */
	String Reason = "";
	Bundle mRemarksBundle;

	/**
	 * Callback invoked when the entered reason is saved.
	 */
	public interface onOrderDeclineListener {
		public void onRemarksSaveClicked(int requestId, Bundle extras, String Remarks);
	}

	/**
	 * None of the error-dialog buttons triggers anything here, so this dialog stays open for the
	 * user to type a reason.
	 */
	@Override
	public void onErrorNeutralButtonClicked(int requestId, Bundle extras) {
	}

	@Override
	public void onErrorNegativeButtonClicked(int requestId, Bundle extras) {
	}

	@Override
	public void onErrorPostiveButtonClicked(int requestId, Bundle extras) {
	}

	/**
	 * Helper method to create an instance of the
	 * ComponentOrderDeclineReasonDialog.
	 * 
	 * @param isFromActivity whether the callback goes to the host activity
	 * instead of the target fragment
	 * 
	 * @param requestId the identifier pertaining to this pop up, passed back
	 * in the callback.
	 * 
	 * @param extras Additional information that should be passed in the
	 * callback along with requestId.
	 * 
	 * @param message The Message to be displayed to the user
	 * 
	 * @param positiveButtonText Text for the positive button.
	 * 
	 * @param negativeButtonText Text for the negative button.
	 * 
	 * @param is_accept when true, no reason is required
	 */
	public static ComponentOrderDeclineReasonDialog newInstance(boolean isFromActivity, int requestId, Bundle extras, String message,String positiveButtonText, String negativeButtonText, boolean is_accept) {
		// Stored in the arguments, so it applies only to the instance returned.
		ComponentOrderDeclineReasonDialog alert = null;
		Bundle bundle = new Bundle();
		bundle.putBoolean(BUNDLE_KEY_IS_ACCEPT, is_accept);
		bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId);
		// With no extras the key is left out, so onResume leaves mExtras null.
		if (extras != null)
			bundle.putBundle(BUNDLE_KEY_REQUEST_PARAMS, extras);
		bundle.putString(BUNDLE_KEY_ALERT_MESSAGE, message);

		// Labels are stored only as a pair. onResume shows the button row and sets the labels only
		// when both keys exist, otherwise the layout's own labels stay.
		if (positiveButtonText != null && negativeButtonText != null) {
			bundle.putString(BUNDLE_KEY_ALERT_POSITIVE_TEXT, positiveButtonText);
			bundle.putString(BUNDLE_KEY_ALERT_NEGATIVE_TEXT, negativeButtonText);
		}

		bundle.putBoolean(BUNDLE_KEY_ISFROMACTIVITY, isFromActivity);
		alert = new ComponentOrderDeclineReasonDialog();
		alert.setArguments(bundle);

		return alert;
	}

	/**
	 * Same as the other newInstance, with the callback going to the target
	 * fragment.
	 */
	public static ComponentOrderDeclineReasonDialog newInstance(int requestId, Bundle extras, String message,String positiveButtonText, String negativeButtonText, boolean is_accept) {
		ComponentOrderDeclineReasonDialog alert = null;
		Bundle bundle = new Bundle();
		bundle.putBoolean(BUNDLE_KEY_IS_ACCEPT, is_accept);
		bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId);
		if (extras != null)
			bundle.putBundle(BUNDLE_KEY_REQUEST_PARAMS, extras);
		bundle.putString(BUNDLE_KEY_ALERT_MESSAGE, message);

		if (positiveButtonText != null && negativeButtonText != null) {
			bundle.putString(BUNDLE_KEY_ALERT_POSITIVE_TEXT, positiveButtonText);
			bundle.putString(BUNDLE_KEY_ALERT_NEGATIVE_TEXT, negativeButtonText);
		}

		// Forced to false, so the caller must call setTargetFragment with a fragment that
		// implements onOrderDeclineListener.
		bundle.putBoolean(BUNDLE_KEY_ISFROMACTIVITY, false);
		alert = new ComponentOrderDeclineReasonDialog();
		alert.setArguments(bundle);

		return alert;
	}

	/**
	 * Looks up the tag in the activity's support fragment manager.
	 */
	private boolean hasExistingPopup(String tag) {
		if (getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null) {
			return true;
		}
		return false;
	}

	private void showErrorDialog(int requestId, Bundle extras, String message,
			String positiveButtonText, String negativeButtonText,
			String neutralButtonText) {
		// Returns early when an error dialog is already showing, so repeated OK taps do not stack
		// dialogs.
		if (hasExistingPopup(TAG_ERROR_DIALOG)) {
			return;
		}

		DialogFragment errorDialog = ComponentErrorDialog.newInstance(
				false, requestId, extras, message, positiveButtonText,
				negativeButtonText, neutralButtonText);
		// Targets this fragment so the error dialog's button callbacks reach the empty onError
		// methods above.
		errorDialog.setTargetFragment(this, requestId);
		errorDialog.show(getFragmentManager().beginTransaction(),
				TAG_ERROR_DIALOG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// Read here, before any view exists, so the click listener already knows whether a reason
		// is required.
		Bundle args = getArguments();
		if (args != null) {
			mIsAccept = args.getBoolean(BUNDLE_KEY_IS_ACCEPT);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		// The dialog window exists by onStart, so its size can be set here.
		updateLayoutParams();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");

		View view = inflater.inflate(R.layout.diafrag_order_remark, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		etReason = (EditText) view.findViewById(R.id.etReason);		
		tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		llNonNeutral = (LinearLayout) view.findViewById(R.id.llNonNeutral);
		btnPositive = (Button) view.findViewById(R.id.btnOk);
		btnNegative = (Button) view.findViewById(R.id.btnCancel);
		btnPositive.setOnClickListener(mCommonClickListener);
		btnNegative.setOnClickListener(mCommonClickListener);
		// Removes the dialog's title bar so only the inflated layout shows.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Copies the whole text on every change, untrimmed, so Reason always matches the field.
		etReason.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Reason = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	

	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			// In the target-fragment case the listener is looked up on every click. A target that
			// does not implement the interface makes this cast throw ClassCastException.
			if (!isFromActivity)
				mOnOrderDeclineListener = (onOrderDeclineListener) ComponentOrderDeclineReasonDialog.this.getTargetFragment();

			switch (view.getId()) {
			case R.id.btnOk:
				// Decline mode requires a non-blank reason. Accept mode skips validation and
				// reports whatever was typed, even "".
				if (!mIsAccept) {
					if (isValid()) {
						UTILS.hideKb(getActivity(), view);
						// Reason is sent untrimmed: "  late " passes validation and arrives as "
						// late ".
						mOnOrderDeclineListener.onRemarksSaveClicked(mRequestId, mExtras,Reason);
						ComponentOrderDeclineReasonDialog.this.dismiss();
					}
				}else{
					UTILS.hideKb(getActivity(), view);
					mOnOrderDeclineListener.onRemarksSaveClicked(mRequestId, mExtras,Reason);
					ComponentOrderDeclineReasonDialog.this.dismiss();
				}
				break;
			// Cancel closes the dialog without calling the listener.
			case R.id.btnCancel:
				UTILS.hideKb(getActivity(), view);
				ComponentOrderDeclineReasonDialog.this.dismiss();
				break;
			default:
				break;
			}
		}

		
		private boolean isValid() {
			// Trims only for the check: "   " trims to length 0, so an error dialog with request
			// id 3, no extras and only a neutral button appears, and false keeps this dialog open.
			if (etReason.getText().toString().trim().length() < 1) {
				showErrorDialog(
						3,
						null,
						getString(R.string.error_reason),
						null,
						null,
						getString(R.string.btn_neutral));
				return false;
			}
			return true;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// Arguments are re-read on every resume; onCreateView has run by then, so the views used
		// below exist.
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Extract data from bundle
			if (bundle.containsKey(BUNDLE_KEY_REQUEST_ID)) {
				mRequestId = bundle.getInt(BUNDLE_KEY_REQUEST_ID);
			}

			if (bundle.containsKey(BUNDLE_KEY_REQUEST_PARAMS)) {
				mExtras = bundle.getBundle(BUNDLE_KEY_REQUEST_PARAMS);
			}

			if (bundle.containsKey(BUNDLE_KEY_ALERT_MESSAGE)) {
				// The message is parsed as HTML, so markup such as <b> shows as formatting rather
				// than as literal tags.
				Spanned msg = Html.fromHtml(bundle
						.getString(BUNDLE_KEY_ALERT_MESSAGE));

				tvMessage.setText(msg);
			}

			if (bundle.containsKey(BUNDLE_KEY_ALERT_POSITIVE_TEXT)
					&& bundle.containsKey(BUNDLE_KEY_ALERT_NEGATIVE_TEXT)) {
				llNonNeutral.setVisibility(View.VISIBLE);
				btnPositive.setText(bundle
						.getString(BUNDLE_KEY_ALERT_POSITIVE_TEXT));
				btnNegative.setText(bundle
						.getString(BUNDLE_KEY_ALERT_NEGATIVE_TEXT));
			}

			// Checked after the labels, so when this key is present the button row ends up hidden.
			if (bundle.containsKey(BUNDLE_KEY_ALERT_NO_BUTTONS)) {
				llNonNeutral.setVisibility(View.GONE);
			}

			if (bundle.containsKey(BUNDLE_KEY_ISFROMACTIVITY)) {
				isFromActivity = bundle
						.getBoolean(BUNDLE_KEY_ISFROMACTIVITY);
			}
			// The host activity must implement onOrderDeclineListener, or this cast throws
			// ClassCastException.
			if (isFromActivity)
				mOnOrderDeclineListener = (onOrderDeclineListener) getActivity();
		}
	}

	// -------------------------------------------------------------------------------------------//
	// Configuration Change Methods - START
	// -------------------------------------------------------------------------------------------//

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		// Recomputes the width after a rotation, since the screen width changes.
		updateLayoutParams();
	}

	private void updateLayoutParams() {
		final Window window = getDialog().getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		// Lightly dims the screen behind the dialog.
		lp.dimAmount = 0.2f;

		int commonMargin = getResources().getInteger(R.integer.common_margin);

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// The common_margin integer is used directly as pixels: on a 1080 px wide screen with a
		// margin of 40 the dialog is 1040 px wide.
		lp.width = metrics.widthPixels - (commonMargin);

		window.setAttributes(lp);
		// A transparent window background lets the layout's own background and shape show.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Outside taps are ignored, so the dialog closes only through its buttons.
		getDialog().setCanceledOnTouchOutside(false);
		// Keeps the soft keyboard shown so the reason can be typed at once.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
