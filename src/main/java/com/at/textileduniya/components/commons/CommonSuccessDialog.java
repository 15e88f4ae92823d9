/*
 * Shows a frameless dialog with an HTML message and one or two buttons, and reports which button
 * was tapped to a listener along with the caller's request ID and extras. The factory methods pack
 * the request ID, extras, message, button labels and a source flag into fragment arguments.
 * onResume reads them back into fields and views, so the views built in onCreateView must already
 * exist by then. The listener is the host activity when the flag is set, resolved in onResume, and
 * otherwise the target fragment, looked up at click time. onStart and onConfigurationChanged size
 * the window to the screen width minus a margin.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.at.textileduniya.R;

/**
 * Common Dialog which can be used across full application.
 */
public class CommonSuccessDialog extends DialogFragment{

	/**DEBUG Parameters*/
	private static final String TAG = "CommonSuccessDialog";

	/**
	 * Read from the arguments in onResume and handed back unchanged to the listener, so the caller
	 * can tell which dialog answered; it is 0 until then.
	 */
	private int mRequestId;
	/**
	 * Caller's extras, or null when none were given; besides being passed back, an optional
	 * "gravity" int in it sets the message alignment.
	 */
	private Bundle mExtras;

	private TextView tvMessage;
	private Button btnPositive;
	private Button btnNegative;
	/**
	 * True makes the host activity the listener; false makes it the target fragment. The value
	 * comes from the arguments in onResume.
	 */
	private boolean isFromActivity = false;

	Typeface typeRegular;

	/**
	 * The cast that assigns this throws ClassCastException if the host activity or target fragment
	 * does not implement the interface.
	 */
	private onCommonSuccessDialogActionListener mCommonSuccessActionListener;
	
	/**
	 * Shared by both buttons; it dispatches on the tapped view's ID and dismisses the dialog after
	 * the callback.
	 */
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!isFromActivity) {
				// The target fragment is fetched on every click, so it reflects whatever was
				// passed to setTargetFragment before the dialog was shown.
				mCommonSuccessActionListener = (onCommonSuccessDialogActionListener) getTargetFragment();
			}
			switch (v.getId()) {
			case R.id.btnPositive:
				dismiss();
				mCommonSuccessActionListener.onSuccessPositiveButtonClicked(mRequestId, mExtras);
				dismiss();
				break;

			case R.id.btnNegative:

				mCommonSuccessActionListener.onSuccessNegativeButtonClicked(mRequestId, mExtras);
				dismiss();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Call back for Common Action performed in Dialog.
	 */
	public interface onCommonSuccessDialogActionListener {
		/** Positive Button Clicked call back.
		 * */
		public void onSuccessPositiveButtonClicked(int mRequestId, Bundle mExtras);
		/** Negative Button Clicked call back.
		 * */
		public void onSuccessNegativeButtonClicked(int mRequestId, Bundle mExtras);
	}

	/**
	 * Get Instance of New Common Dialog.
	 * 
	 * @param requestId
	 *            Request ID.
	 * @param extras
	 *            Bundle object containing extra information.
	 * @param msg
	 *            Message passing to the Dialog.
	 * @param positiveString
	 *            Positive Text.
	 * @param negativeString
	 *            Negative Text.
	 * */
	public static CommonSuccessDialog newInstance(boolean isFromActivity, int requestId,
			Bundle extras, String msg, String positiveString,
			String negativeString) {
		// Labels are stored only as a pair. If either is null, neither is stored, the buttons keep
		// their layout text, and onResume hides the negative button because "negative" is absent.
		Bundle arguments = new Bundle();
		arguments.putInt("request_id", requestId);
		if (extras != null) {
			arguments.putBundle("extras", extras);
		}
		arguments.putString("message", msg);
		if (positiveString != null && negativeString != null) {
			arguments.putString("positive", positiveString);
			arguments.putString("negative", negativeString);
		}
		arguments.putBoolean("isFromActivity", isFromActivity);
		CommonSuccessDialog component = new CommonSuccessDialog();
		component.setArguments(arguments);
		return component;
	}


	/**
	 * Same packing as the overload above, but the flag is always false, so clicks go to the target
	 * fragment.
	 */
	public static CommonSuccessDialog newInstance(int requestId,	Bundle extras, String msg, String positiveString,
										   String negativeString) {
		Log.d("inside","new instance..");
		Bundle arguments = new Bundle();
		arguments.putInt("request_id", requestId);
		if (extras != null) {
			arguments.putBundle("extras", extras);
		}
		arguments.putString("message", msg);
		if (positiveString != null && negativeString != null) {
			arguments.putString("positive", positiveString);
			arguments.putString("negative", negativeString);
		}
		arguments.putBoolean("isFromActivity", false);
		CommonSuccessDialog component = new CommonSuccessDialog();
		component.setArguments(arguments);
		return component;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// No frame plus the transparent window background set in updateLayoutParams leaves only
		// the inflated layout visible.
		int style = DialogFragment.STYLE_NO_FRAME;
		setStyle(style, android.R.style.Theme_Dialog);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		// The dialog window exists only once the dialog is created, so sizing happens here and not
		// in onCreate.
		updateLayoutParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View view =  inflater.inflate(R.layout.diafrag_success, container, false);
		init(view);
		return view;
	}

	private void init(final View root) {
		tvMessage = (TextView) root.findViewById(R.id.tvcomplete);
		btnPositive = (Button) root.findViewById(R.id.btnPositive);
		btnNegative = (Button) root.findViewById(R.id.btnNegative);
		btnPositive.setOnClickListener(mCommonClickListener);
		btnNegative.setOnClickListener(mCommonClickListener);
		// The font is loaded from assets on each view creation, then applied to the message and
		// both buttons.
		typeRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Regular.ttf");

		tvMessage.setTypeface(typeRegular);
		btnPositive.setTypeface(typeRegular);
		btnNegative.setTypeface(typeRegular);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// Arguments are applied on every resume, so the views are reset from them each time the
		// dialog returns to the foreground.
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey("request_id")) {
				mRequestId = arguments.getInt("request_id");
			}
			if (arguments.containsKey("extras")) {
				mExtras = arguments.getBundle("extras");
				// Alignment defaults to centered when the extras carry no "gravity" value.
				tvMessage.setGravity(mExtras.getInt("gravity", Gravity.CENTER));
			}
			if (arguments.containsKey("message")) {
				// The message is parsed as HTML, so tags such as <b> render as styling.
				tvMessage.setText(Html.fromHtml(arguments.getString("message")));
			}
			if (arguments.containsKey("positive") && arguments.containsKey("negative")) {
				btnPositive.setText(arguments.getString("positive"));
				btnNegative.setText(arguments.getString("negative"));
			}
			if (!arguments.containsKey("negative")) {
				btnNegative.setVisibility(View.GONE);
			}
			if(arguments.containsKey("isFromActivity")) {
				isFromActivity = arguments.getBoolean("isFromActivity");
			}
			
			if(isFromActivity) {
				mCommonSuccessActionListener = (onCommonSuccessDialogActionListener) getActivity();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		updateLayoutParams();
	}

	/**
	 * Dims content behind the dialog to 0.2 and sets the width to the display width minus the
	 * common_margin integer resource. For example, a display 1080 px wide with a margin of 100
	 * gives 980 px. Taps outside the dialog do not cancel it.
	 */
	private void updateLayoutParams() {

		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.dimAmount = 0.2f;

		int extraMargin = getResources().getInteger(R.integer.common_margin);

		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);

		attributes.width = metrics.widthPixels - extraMargin;
		window.setAttributes(attributes);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
	}
}
