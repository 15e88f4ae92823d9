/*
 * Shows an error message with either a positive/negative pair or a single neutral button, and
 * reports the press to a listener. newInstance puts the message, labels, request id and extras
 * into the fragment arguments. onCreateView binds the views and removes the title, onResume fills
 * them from the arguments, and onStart sizes the window. Clicks go to the hosting activity when
 * isFromActivity is true, otherwise to the target fragment.
 */
package com.at.textileduniya.components.commons;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

public class ComponentErrorDialog extends DialogFragment {
	
	public static final String TAG = ComponentErrorDialog.class.getSimpleName();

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
	 * onAttach sets this from the target fragment. onResume replaces it with the activity when
	 * isFromActivity is true, and otherwise each click reads the target fragment again.
	 */
	private onErrorDialogActionListener mErrorDialogActionListener;
	
	/**
	 * Labels for positive and negative are stored only when both are non-null. If only one is
	 * given, both buttons keep the text from the layout.
	 */
	public static ComponentErrorDialog newInstance(boolean isFromActivity, int requestId, Bundle extras, String message, String positiveBtn, String negativeBtn, String neutralBtn) {
		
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
		
		ComponentErrorDialog confirmationDialog = new ComponentErrorDialog();
		confirmationDialog.setArguments(arguments);
		
		return confirmationDialog;
	}
	
	/**
	 * isFromActivity is fixed to false, so a target fragment implementing
	 * onErrorDialogActionListener must be set before any button is pressed.
	 */
	public static ComponentErrorDialog newInstance(int requestId, Bundle extras, String message, String positiveBtn, String negativeBtn, String neutralBtn) {
		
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
		
		ComponentErrorDialog confirmationDialog = new ComponentErrorDialog();
		confirmationDialog.setArguments(arguments);
		
		return confirmationDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		// The window exists by onStart, so the dialog is sized here each time it starts.
		updateLayoutParams();	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.d(TAG, "onCreateView");
		
		View v = inflater.inflate(R.layout.diafrag_error, container, false);
		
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
		
		btnPositive.setOnClickListener(mCommonClickListener);
		btnNegative.setOnClickListener(mCommonClickListener);
		btnNeutral.setOnClickListener(mCommonClickListener);
		
		// No frameless style is set in onCreate, so the title is removed here instead.
		// requestWindowFeature only takes effect before the dialog content is set, which
		// DialogFragment does after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		
		// Runs after the views are bound, and every resume applies the same argument values again.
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
			
			// Because this follows the pair block, a neutral label hides the pair row even when a
			// pair was also supplied.
			if(arguments.containsKey("neutral")) {
				llNonNeutral.setVisibility(View.GONE);
				llNeutral.setVisibility(View.VISIBLE);
				btnNeutral.setText(arguments.getString("neutral"));
			}
			
			if(arguments.containsKey("isFromActivity")) {
				isFromActivity = arguments.getBoolean("isFromActivity");
			}
			
			// This is an unchecked cast, so a hosting activity that does not implement
			// onErrorDialogActionListener causes a ClassCastException.
			if(isFromActivity) {
				mErrorDialogActionListener = ((onErrorDialogActionListener)getActivity());
			}
			
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This only logs; the width is applied in onStart and is not recomputed when the
		// configuration changes.
		Log.d(TAG, "onConfigurationChanged");
	}
	
	/**
	 * Sets the width to the screen width minus common_margin, taken as pixels: 720 px minus 20
	 * gives 720 − 20 = 700 px. It also applies a 0.2 dim and a transparent background, and keeps
	 * outside touches from closing the dialog.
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
		
		// Takes the target fragment as the first listener; this is null when none was set.
		mErrorDialogActionListener = (onErrorDialogActionListener) getTargetFragment();
	}
	
	//************************************************************************************************************************************
	// LISTENER METHODS
	//************************************************************************************************************************************
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Reads the target fragment on each click so the callback reaches the current target.
			if(!isFromActivity) {
				mErrorDialogActionListener = (onErrorDialogActionListener) getTargetFragment();
			}
			
			switch (v.getId()) {
			
			// Positive and negative call back before dismissing; neutral dismisses first and then
			// calls back.
			case R.id.btnPositive:
				mErrorDialogActionListener.onErrorPostiveButtonClicked(mRequestId, mExtras);
				dismiss();
				break;
				
			case R.id.btnNegative:
				mErrorDialogActionListener.onErrorNegativeButtonClicked(mRequestId, mExtras);
				dismiss();
				break;
				
			case R.id.btnNeutral:
				dismiss();
				mErrorDialogActionListener.onErrorNeutralButtonClicked(mRequestId, mExtras);
				break;
				
			}
			
		}
	};
	
	/**
	 * The callbacks receive the request id and extras from newInstance, so one listener can handle
	 * several error dialogs.
	 */
	public interface onErrorDialogActionListener {
		public void onErrorPostiveButtonClicked(int requestId, Bundle extras);
		public void onErrorNegativeButtonClicked(int requestId, Bundle extras);
		public void onErrorNeutralButtonClicked(int requestId, Bundle extras);
	}

}
