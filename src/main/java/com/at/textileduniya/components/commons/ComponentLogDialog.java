/*
 * Displays a text, typically JSON, in a full-screen, cancellable dialog, indented by formatString.
 * newInstance puts the text into the arguments, onCreateView inflates the layout and binds the
 * TextView, and onResume formats the stored text and shows it. onStart and configuration changes
 * resize the window to the whole screen.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.commons.PrefsManager;

public class ComponentLogDialog extends DialogFragment {

	private static final String TAG = ComponentLogDialog.class
			.getSimpleName();

	private TextView tvLog;
	private PrefsManager mPrefs;


	public static ComponentLogDialog newInstance(int requestId,String strLog) {

		// The text is kept in the arguments, so each instance shows the text it was created with.
		Bundle arguments = new Bundle();
		arguments.putString("log_text", strLog);

		arguments.putInt("request_id", requestId);
		arguments.putBoolean("isFromActivity", false);
		ComponentLogDialog myClass = new ComponentLogDialog();
		myClass.setArguments(arguments);

		return myClass;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// Frameless dialog theme; the size and background come from updateLayoutParams.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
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

		View v = inflater.inflate(R.layout.diafrag_log, container, false);

		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());

		init(v);

		return v;
	}

	private void init(View v) {
		tvLog = (TextView) v.findViewById(R.id.tvLog);
	}
	
	/**
	 * Needs the "log_text" argument. A missing key gives null, and formatString then throws a
	 * NullPointerException at text.length().
	 */
	private void setData() {
		
		String strLogPref = formatString(getArguments().getString("log_text")) + " \n";
		
				tvLog.setText(strLogPref);
	}

	/**
	 * Inserts line breaks and tabs around brackets and commas. For example, {"a":1,"b":[2]}
	 * becomes a newline, then {, then tab "a":1, on the next line tab "b":, then tab [, then two
	 * tabs 2, then tab ], then }. Each line is separated by a newline.
	 */
	public static String formatString(String text) {

		StringBuilder json = new StringBuilder();
		String indentString = "";

		for (int i = 0; i < text.length(); i++) {
			char letter = text.charAt(i);
			switch (letter) {
			case '{':
			case '[':
				json.append("\n" + indentString + letter + "\n");
				indentString = indentString + "\t";
				json.append(indentString);
				break;
			case '}':
			case ']':
				// replaceFirst on an empty indent changes nothing, so an unmatched closer leaves
				// the indent at zero instead of going negative.
				indentString = indentString.replaceFirst("\t", "");
				json.append("\n" + indentString + letter);
				break;
			case ',':
				json.append(letter + "\n" + indentString);
				break;

			default:
				json.append(letter);
				break;
			}
		}

		return json.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");

		Bundle arguments = getArguments();

		if (arguments != null) {

			arguments.containsKey("request_id");

			// The text is set again on every resume from the arguments, so it survives recreation.
			setData();
			
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		updateLayoutParams();
	}

	/**
	 * Uses the full screen width and height with no margin. Unlike the other dialogs, touching
	 * outside or pressing back cancels it.
	 */
	private void updateLayoutParams() {

		Window dialogWindow = getDialog().getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.dimAmount = .2f;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		layoutParams.width = displayMetrics.widthPixels;
		layoutParams.height = displayMetrics.heightPixels;
		dialogWindow.setAttributes(layoutParams);

		dialogWindow.setBackgroundDrawableResource(R.color.transparent_bg);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
	}

}
