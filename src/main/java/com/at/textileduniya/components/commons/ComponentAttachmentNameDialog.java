/*
 * Shows a dialog in which the user types a design name or number and returns it, or a cancel, to a
 * listener. The factory methods pack the request id, optional extras, message and button labels
 * into arguments. onResume unpacks them into fields and, for activity callers, binds the activity
 * as listener; fragment callers are resolved as the target fragment on each click. Typing updates
 * filename, and OK checks it against the static DisplayName list and for blank input, showing an
 * error dialog on either failure and otherwise passing the name back and dismissing.
 * updateLayoutParams sets the window size and soft-keyboard behaviour on start and on
 * configuration change.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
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

import com.at.textileduniya.R;
import com.at.textileduniya.commons.UTILS;

import java.util.ArrayList;

public class ComponentAttachmentNameDialog extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener {

    private static final String TAG = "ComponentAttachmentNameDialog";
    private Button btnPositive;
    private Button btnNegative;
    private LinearLayout llNonNeutral;
    /**
     * The request id and extras are read from the arguments in onResume and passed unchanged to
     * every listener callback, so callers can tell which request a result answers.
     */
    private int mRequestId;
    Bundle mRemarksBundle;
    private Bundle mExtras;
    private EditText edtFileName;
    /**
     * Bound in onResume when isFromActivity is true, otherwise replaced by the target fragment at
     * each click; either way the cast requires the caller to implement
     * onAttachmentNameDialogActionListener.
     */
    private onAttachmentNameDialogActionListener mAttachmentDialogActionListener;
    /**
     * Mirrors the EditText text, untrimmed, on every change; this exact string is both compared
     * with DisplayName and sent to the positive callback.
     */
    String filename ="";
    private boolean isFromActivity = false;

    /**
     * Static, so one list is shared by every instance: a list taken from one dialog's extras is
     * still used by later dialogs whose extras lack "display_name".
     */
    public static ArrayList<String> DisplayName = new ArrayList<String>();
    /**
     * Result of the latest duplicate scan; OK only goes on to the blank check while this is false.
     */
    private boolean isSameName = false;



    /**
     * Builds an instance for a fragment caller (isFromActivity false), which must register itself
     * as target fragment before showing. Button labels are stored only when both are non-null, so
     * passing one label alone stores neither.
     */
    public static ComponentAttachmentNameDialog newInstance(int requestId, Bundle extras, String message, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putInt("request_id", requestId);
        if (extras != null) {
            args.putBundle("extras", extras);
        }
        args.putString("message", message);
        if (positiveText != null && negativeText != null) {
            args.putString("positive", positiveText);
            args.putString("negative", negativeText);
        }

        args.putBoolean("isFromActivity", false);
        ComponentAttachmentNameDialog fragment = new ComponentAttachmentNameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs the same arguments as the other factory, but lets an activity caller ask to be bound
     * as the listener in onResume.
     */
    public static ComponentAttachmentNameDialog newInstance(boolean isFromActivity, int requestId, Bundle extras, String message, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putInt("request_id", requestId);
        if (extras != null) {
            args.putBundle("extras", extras);
        }
        args.putString("message", message);
        if (positiveText != null && negativeText != null) {
            args.putString("positive", positiveText);
            args.putString("negative", negativeText);
        }

        args.putBoolean("isFromActivity", isFromActivity);
        ComponentAttachmentNameDialog fragment = new ComponentAttachmentNameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        // Window attributes are applied here, once the dialog window exists, and again in
        // onConfigurationChanged so the width follows the current screen width.
        updateLayoutParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.diafrag_attachmentname, container, false);
        init(view);
        return view;
    }

    /**
     * Runs from onCreateView, so the view fields exist before onResume sets llNonNeutral and the
     * button labels.
     */
    private void init(View view) {
        edtFileName = (EditText) view.findViewById(R.id.etDesignNameNo);
        llNonNeutral = (LinearLayout) view.findViewById(R.id.llNonNeutral);
        btnPositive = (Button) view.findViewById(R.id.btnOk);
        btnNegative = (Button) view.findViewById(R.id.btnCancel);

        btnPositive.setOnClickListener(mCommonClickListener);
        btnNegative.setOnClickListener(mCommonClickListener);


        // A window feature must be requested before the dialog's content is set, which is why this
        // runs during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        edtFileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filename = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Arguments are re-read on every resume, so the fields and button labels are restored
        // after the fragment is recreated.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("request_id")) {
                mRequestId = args.getInt("request_id");
            }
            if (args.containsKey("extras")) {
                mExtras = args.getBundle("extras");
            }
            if (args.containsKey("message")) {

            }

            // The button row is shown with the caller's labels only when the factory stored both
            // labels; otherwise the layout's own visibility and texts remain.
            if (args.containsKey("positive") && args.containsKey("negative")) {

                llNonNeutral.setVisibility(View.VISIBLE);
                btnPositive.setText(args.getString("positive"));
                btnNegative.setText(args.getString("negative"));
            }

            if (args.containsKey("neutral")) {
                llNonNeutral.setVisibility(View.GONE);
            }

            if (args.containsKey("isFromActivity")) {
                isFromActivity = args.getBoolean("isFromActivity");
            }

            // The cast throws ClassCastException if the hosting activity does not implement the
            // listener interface.
            if (isFromActivity) {
                mAttachmentDialogActionListener = (onAttachmentNameDialogActionListener) getActivity();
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
     * Dims the background to 0.2 and sizes the window to the screen width minus the common_margin
     * integer; for example, a screen 1080 px wide with a margin of 40 gives a 1040 px window. The
     * default window background is replaced by a transparent one, outside touches do not cancel,
     * and the soft keyboard is asked to stay visible so typing can start at once.
     */
    private void updateLayoutParams() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.2f;
        int margin = getResources().getInteger(R.integer.common_margin);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        layoutParams.width = metrics.widthPixels - margin;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public interface onAttachmentNameDialogActionListener {
        void onAttachmentNamePostiveButtonClicked(int mRequestId, Bundle mExtras, String filename);
        void onAttachmentNameNegativeButtonClicked(int mRequestId, Bundle mExtras);
    }

    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fragment callers are resolved here rather than in onResume, so the target registered
            // at click time is the one used; a missing target makes the callback throw
            // NullPointerException.
            if (!isFromActivity) {
                mAttachmentDialogActionListener = (onAttachmentNameDialogActionListener) getTargetFragment();
            }

            switch (v.getId()) {
                case R.id.btnCancel:
                    UTILS.hideKb(getActivity(), v);
                    mAttachmentDialogActionListener.onAttachmentNameNegativeButtonClicked(mRequestId, mExtras);
                    dismiss();
                    break;

                case R.id.btnOk:

                    // A "display_name" list in the extras replaces the static list before the
                    // check; without one, the list already held is used.
                    if (mExtras != null && mExtras.containsKey("display_name")) {
                        DisplayName = mExtras.getStringArrayList("display_name");
                    }

                    // The comparison is exact and case-sensitive: each miss resets isSameName to
                    // false, and a match sets it to true, shows the error and stops. For example,
                    // with ["D1","D2"] and filename "D2", the first pass sets false and the second
                    // sets true and breaks, so the name is not returned.
                    if (DisplayName.size() > 0) {
                        outerloop:
                        for (int n = 0; n < DisplayName.size(); n++) {
                            Log.d(TAG, DisplayName.get(n).toString());
                            if (DisplayName.get(n).toString().equals(filename)) {
                                isSameName = true;
                                showErrorDialog(3, null, "This design name/no already exist", null, null, getString(R.string.btn_neutral));
                                break outerloop;
                            } else {
                                isSameName = false;
                            }
                        }
                    }

                    // Only a name that is not a duplicate reaches the blank check; on success the
                    // keyboard is hidden, the untrimmed filename goes to the listener and the
                    // dialog closes.
                    if (!isSameName) {
                        if (isValid()) {
                            UTILS.hideKb(getActivity(), v);
                            mAttachmentDialogActionListener.onAttachmentNamePostiveButtonClicked(mRequestId, mExtras, filename);
                            dismiss();
                        }
                    }
                    break;
            }
        }
        // Rejects names that are empty after trimming, so "   " shows the file-name error, while "
        // A " passes and is returned with its spaces.
        private boolean isValid() {
            if (edtFileName.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.error_file_name), null, null, getString(R.string.btn_neutral));
                return false;
            }

            return true;
        }
    };

    /**
     * Looks the tag up in the activity's support fragment manager, which lets showErrorDialog skip
     * opening a second error dialog while one is still shown, for example after a double tap on
     * OK.
     */
    private boolean hasExistingPopup(String tag) {
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
    }


    /**
     * This method is used to show the error dialog
     */
    private void showErrorDialog(int requestId, Bundle extras, String message, String postiveText, String negativetext, String neutralText) {
        if (!hasExistingPopup("error_dialog")) {
            ComponentErrorDialog errorDialog = ComponentErrorDialog.newInstance(false, requestId, extras, message, postiveText, negativetext, neutralText);

            // Registers this dialog as the error dialog's target fragment; this class implements
            // that dialog's listener interface.
            errorDialog.setTargetFragment(this, requestId);
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            errorDialog.show(transaction, "error_dialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * The error callbacks do nothing, so after an error the name dialog stays open with its text
     * for the user to correct.
     */
    @Override
    public void onErrorPostiveButtonClicked(int mRequestId, Bundle mExtras) {
    }

    @Override
    public void onErrorNegativeButtonClicked(int mRequestId, Bundle mExtras) {
    }

    @Override
    public void onErrorNeutralButtonClicked(int mRequestId, Bundle mExtras) {
    }
}
