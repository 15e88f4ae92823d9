/*
 * Shows a confirm-style dialog fragment with an HTML-formatted message, a positive button and an
 * optional negative button, and reports which button was pressed along with a caller-chosen
 * request id and extras bundle. The factory methods pack everything into the fragment arguments.
 * onResume reads those arguments back and fills the views that onCreateView built. If the
 * isFromActivity flag is set, the host activity receives the click. Otherwise the target fragment
 * does, so the caller has to set it before a button is tapped. onStart and configuration changes
 * size the window to the screen width minus a margin and stop touches outside from cancelling it.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.at.textileduniya.R;

public class CommonAlertDialog extends DialogFragment {

    private static final String TAG=CommonAlertDialog.class.getSimpleName();
    private TextView tvMessage;
    private Button btnPositive, btnNegative;
    private int mRequestId;
    private Bundle mExtras;
    private onCommonAlertDialogActionListener mCommonAlertActionListener;
    private boolean isFromActivity=false;
    Typeface typeRegular;
    /**
     * Labels are stored only when both are non-null. Passing a null negative label therefore keeps
     * the layout's default positive text and, in onResume, hides the negative button. Extras are
     * stored only when non-null.
     */
    public static CommonAlertDialog newInstance(boolean isFromActivity,
                                                int request_id,
                                                Bundle extras,
                                                String message,String positive,String negative) {

        Bundle args= new Bundle();
        args.putInt("request_id", request_id);
        if(extras!=null) {
            args.putBundle("extras", extras);
        }
        args.putString("message", message);
        if(positive!=null && negative!=null) {
            args.putString("positive", positive);
            args.putString("negative", negative);
        }
        args.putBoolean("isFromActivity", isFromActivity);

        CommonAlertDialog commonAlertDialog= new CommonAlertDialog();
        commonAlertDialog.setArguments(args);

        return commonAlertDialog;
    }

    /**
     * Same packing as the other factory, but isFromActivity is always false, so clicks go to the
     * target fragment.
     */
    public static CommonAlertDialog newInstance(int request_id,
                                                Bundle extras,
                                                String message,
                                                String positive,
                                                String negative) {
        Log.d("inside", "new instance..");
        Bundle args= new Bundle();
        args.putInt("request_id", request_id);

        if(extras!=null) {
            args.putBundle("extras", extras);
        }

        args.putString("message", message);

        if(positive!=null && negative!=null) {
            args.putString("positive", positive);
            args.putString("negative", negative);
        }

        args.putBoolean("isFromActivity", false);

        CommonAlertDialog commonAlertDialog= new CommonAlertDialog();
        commonAlertDialog.setArguments(args);

        return commonAlertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // With no frame, the inflated layout supplies the dialog's entire look.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // The dialog's window exists by onStart, so its size can be applied here.
        updateLayoutParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        final View view= inflater.inflate(R.layout.diafrag_alertdialog, container, false);
        init(view);
        return view;
    }

    private void init(final View view) {
        tvMessage=(TextView) view.findViewById(R.id.tvMessage);
        btnPositive=(Button) view.findViewById(R.id.btnPositive);
        btnNegative=(Button) view.findViewById(R.id.btnNegative);

        btnPositive.setOnClickListener(mCommonClickListener);
        btnNegative.setOnClickListener(mCommonClickListener);

        typeRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        tvMessage.setTypeface(typeRegular);
        btnPositive.setTypeface(typeRegular);
        btnNegative.setTypeface(typeRegular);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Arguments are read on every resume, not only the first, so returning to the screen
        // refills the views from the same values.
        Bundle args=getArguments();
        if(args!=null) {
            if (args.containsKey("request_id"))
                mRequestId = args.getInt("request_id");

            if (args.containsKey("extras")) {
                mExtras = args.getBundle("extras");
                // Extras may carry a "gravity" int for the message text. The text is centred when
                // that key is absent. Gravity is only touched when extras were given.
                tvMessage.setGravity(mExtras.getInt("gravity", Gravity.CENTER));
            }


            if (args.containsKey("message")) {
                // The message is parsed as HTML, so callers can pass markup such as bold tags or
                // line breaks.
                tvMessage.setText(Html.fromHtml(args.getString("message")));
            }

            if (args.containsKey("positive") && args.containsKey("negative")) {
                btnPositive.setText(args.getString("positive"));
                btnNegative.setText(args.getString("negative"));
            }
            // With no negative label, only the positive button remains, giving a single-button
            // alert.
            if (!args.containsKey("negative"))
                btnNegative.setVisibility(View.GONE);

            if(args.containsKey("isFromActivity")) {
                this.isFromActivity=args.getBoolean("isFromActivity");
            }
            if(isFromActivity) {
                // When the caller is the activity, it must implement the listener interface or
                // this cast throws ClassCastException.
                mCommonAlertActionListener=(onCommonAlertDialogActionListener) getActivity();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        updateLayoutParams(); //Orientation Layout
    }

    /**
     * Width is the display width in pixels minus the common_margin integer. For example, a
     * 1080-pixel screen and a margin of 60 give a 1020-pixel dialog. Rerunning this on rotation
     * makes the width follow the new orientation. The transparent background lets the layout's own
     * shape show.
     */
    private void updateLayoutParams() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.2f;
        int margin = getResources().getInteger(R.integer.common_margin);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        windowParams.width = displayMetrics.widthPixels - margin;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Receives the request id and extras that were given to newInstance, so one host can tell
     * several dialogs apart.
     */
    public interface onCommonAlertDialogActionListener {
        public void onAlertNegativeButtonClicked(int requestId, Bundle extras) ;
        public void onAlertPositiveButtonClicked(int requestId, Bundle extras) ;
    }

    private OnClickListener mCommonClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The target fragment is looked up at click time, so setTargetFragment must have been
            // called before the dialog was shown, and that fragment must implement the interface.
            if(!isFromActivity) {
                mCommonAlertActionListener=(onCommonAlertDialogActionListener) getTargetFragment();
            }

            switch (v.getId()) {
                case R.id.btnNegative:
                    // The listener runs before dismiss, while this dialog is still attached.
                    mCommonAlertActionListener.onAlertNegativeButtonClicked(mRequestId, mExtras);
                    dismiss();
                    break;

                case R.id.btnPositive:
                    mCommonAlertActionListener.onAlertPositiveButtonClicked(mRequestId, mExtras);
                    dismiss();
                    break;
            }
        }
    };

}
