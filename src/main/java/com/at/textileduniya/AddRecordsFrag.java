/*
 * Dialog that collects a bill number, transaction date and pending amount, either blank or
 * prefilled from a BillRecord in its arguments, and hands the entered record back to the fragment
 * that launched it. onCreate reads the arguments and defaults the date to today, onCreateView
 * wires the fields and fills them in edit mode, and onStart sizes the window. The date lives in
 * mYear, mMonth and mDay, which the picker callback, the edit prefill and the save button all
 * share; mMonth is zero-based like Calendar. Save validates the fields, then delivers a new
 * BillRecord through the target fragment's onActivityResult and closes the dialog.
 */
package com.at.textileduniya;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.components.commons.CommDatePickerDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.BillRecord;

import java.util.Calendar;

/**
 * Diafrag for record add/edit.
 */

public class AddRecordsFrag extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener {

    public static final String TAG = "AddRecordsFrag";
    private Button btnSave, btnCancel;
    private EditText etAmount, etDate;
    private int mYear, mMonth, mDay;
    private EditText etBillNo;
    /**
     * Non-null only in edit mode; it decides whether the fields are prefilled and whether
     * editPosition is sent back on save.
     */
    private BillRecord mSelectedBillRecord;
    /**
     * Position of the record being edited, read from the arguments; stays 0 when none is given and
     * is only returned when mSelectedBillRecord is set.
     */
    private int editPosition;
    /**
     * Result code handed to the target fragment's onActivityResult when a record is saved.
     */
    private int BILL_RESULT_CODE = 25;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves the save button, the cancel button and the date field, so the
            // click is routed by view id.
            switch (view.getId()) {
                case R.id.btnSave:
                    if (isValidData()) {
                        Intent intent = new Intent();
                        // A fresh record is built even when editing, so the receiver gets the
                        // entered values plus, in edit mode, the position to replace.
                        BillRecord object = new BillRecord();
                        object.setYear(mYear);
                        object.setDay(mDay);
                        // mMonth follows Calendar's zero-based months and the record stores
                        // one-based months, so March goes from 2 to 3; setEditValue subtracts the
                        // 1 again.
                        object.setMonth(mMonth+1);
                        object.setPendingAmount(etAmount.getText().toString());
                        object.setBillNo(etBillNo.getText().toString());
                        object.setTransactionDate(etDate.getText().toString());
                        intent.putExtra(CONSTANTS.KEY_EDIT_BILL_OBJECCT_RECEVIE, object);
                        if (mSelectedBillRecord != null) {
                            intent.putExtra(CONSTANTS.KEY_EDIT_BILL_POSITION_RECEVIE, editPosition);
                        }
                        // Needs a target fragment set by whoever showed this dialog; the request
                        // code is whatever that caller registered.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), BILL_RESULT_CODE, intent);
                        // The keyboard is hidden before dismissing because this dialog's window
                        // keeps it forced visible.
                        UTILS.hideKb(getActivity(), view);
                        dismiss();
                    }
                    break;
                case R.id.btnCancel:
                    dismiss();
                    break;
                case R.id.etDate:
                    // The picker opens on the current date fields, so it starts at today, at the
                    // prefilled date, or at the last accepted pick.
                    showDatePicker(getActivity().getFragmentManager(), onDateSetListener, mYear, mMonth, mDay);
                    break;
            }
        }
    };

    /**
     * Checks the fields in a fixed order and reports only the first problem, so one error dialog
     * appears at a time. For the amount, empty text and a lone "." are refused, and a parsed value
     * below 1, such as "0.5", is refused too.
     */
    private boolean isValidData() {
        boolean isComplete = true;

        // Trimmed so that a field holding only spaces counts as empty.
        if (etBillNo.getText().toString().trim().length() == 0) {
            showErrorDialog(0, null, getString(R.string.error_enter_bill_no), null, null, getString(R.string.btn_neutral));
            isComplete = false;
        } else if (etDate.getText().toString().trim().length() == 0) {
            showErrorDialog(0, null, getString(R.string.error_select_transaction_date), null, null, getString(R.string.btn_neutral));
            isComplete = false;
        } else if (etAmount.getText().toString().trim().length() == 0) {
            showErrorDialog(0, null, getString(R.string.error_enter_pending_amount), null, null, getString(R.string.btn_neutral));
            isComplete = false;
        } else if (etAmount.getText().toString().equalsIgnoreCase(".") || Float.valueOf(etAmount.getText().toString()) < 1) {
            showErrorDialog(0, null, getString(R.string.error_enter_pending_amount_valid), null, null, getString(R.string.btn_neutral));
            isComplete = false;
        }
        return isComplete;
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The text shown uses the one-based month, while mMonth below keeps the zero-based
            // monthOfYear.
            String date = DefaulterFrag.updateDate(dayOfMonth, monthOfYear + 1, year);
            final Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedDate.set(Calendar.MONTH, monthOfYear);
            selectedDate.set(Calendar.YEAR, year);
            Calendar currentDate = Calendar.getInstance();
            // Only dates at least 189 days before today pass; a pick of 100 days ago is later than
            // this cutoff, so it gets the due-date error and the previous date stays as it was.
            currentDate.add(Calendar.DATE, -189);
            if (selectedDate.getTimeInMillis() > currentDate.getTimeInMillis()) {
                showErrorDialog(0, null, getString(R.string.error_payment_due_date), null, null, getString(R.string.btn_neutral));
            } else {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                etDate.setText(date);
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to today so the picker opens there in add mode; setEditValue replaces these
        // values in edit mode.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        if (getArguments() != null && getArguments().containsKey(CONSTANTS.KEY_EDIT_BILL_OBJECCT)) {
            mSelectedBillRecord = (BillRecord) getArguments().getParcelable(CONSTANTS.KEY_EDIT_BILL_OBJECCT);
        }
        if (getArguments() != null && getArguments().containsKey(CONSTANTS.KEY_EDIT_BILL_POSITION)) {
            editPosition = (int) getArguments().getInt(CONSTANTS.KEY_EDIT_BILL_POSITION);
        }
    }

    /**
     * Copies the record into the fields and the shared date state, turning its one-based month
     * back into Calendar's zero-based form.
     */
    private void setEditValue(BillRecord object) {
        etDate.setText(object.getTransactionDate());
        etAmount.setText(object.getPendingAmount() + "");
        etBillNo.setText(String.valueOf(object.getBillNo()));
        mYear = object.getYear();
        mDay = object.getDay();
        mMonth = object.getMonth() - 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateLayoutParams();
    }

    /**
     * Sets the dialog width to the screen's pixel width minus the common_margin integer resource,
     * dims what is behind to 0.2, removes the default background, blocks dismissal by outside
     * touch and keeps the keyboard shown. Runs on every start, so the settings are reapplied
     * whenever the dialog comes back.
     */
    private void updateLayoutParams() {
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = (float) 0.2;
        int marginSmallSize = getResources().getInteger(R.integer.common_margin);
        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int percentSize = metrics.widthPixels;
        layoutParams.width = percentSize - marginSmallSize;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        // ALWAYS_VISIBLE here replaces the VISIBLE mode that init set earlier.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diafrag_add_records, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Requested during view creation, before the dialog receives its content, since window
        // features cannot be requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        etAmount = (EditText) view.findViewById(R.id.tvAmount);
        etDate = (EditText) view.findViewById(R.id.etDate);
        etBillNo = (EditText) view.findViewById(R.id.etBillNo);
        btnSave.setOnClickListener(mOnClickListener);
        btnCancel.setOnClickListener(mOnClickListener);
        etDate.setOnClickListener(mOnClickListener);
        // Must follow the findViewById calls because setEditValue writes into those fields.
        if (mSelectedBillRecord != null) {
            setEditValue(mSelectedBillRecord);
        }
    }

    /**
     * Sets no arguments, so a dialog created only this way opens in add mode; editing needs the
     * record and position arguments added by the caller.
     */
    public static AddRecordsFrag newInstance() {
        AddRecordsFrag mAddRecordsFrag = new AddRecordsFrag();
        return mAddRecordsFrag;
    }

    private void showErrorDialog(int requestCode, Bundle bundle, String title, String desc, String postiveBtnText,
            String negativeBtnText) {
        // Skipped when the fragment manager already holds a fragment tagged "error_dialog".
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestCode, bundle, title, desc, postiveBtnText, negativeBtnText);
            dialog.setTargetFragment(this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Lookup is by tag alone, so any fragment tagged "error_dialog" in this fragment manager
     * counts as an open popup.
     */
    private boolean hasExistingPopup(String tag) {
        return getFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Static so other screens can reuse it. Takes the platform FragmentManager rather than the
     * support one, passes the date to CommDatePickerDialog as "year", "month" and "day" arguments
     * with the month unchanged, and the chosen date comes back through onDateSetListener.
     */
    public static void showDatePicker(FragmentManager manager, DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int day) {
        CommDatePickerDialog newFragment = new CommDatePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        newFragment.setArguments(bundle);
        newFragment.setCallBack(onDateSetListener);
        newFragment.show(manager, "Date Picker");
    }

    /**
     * CALLBACK from comm. error dialog
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle bundle) {

    }

    /**
     * All three error-dialog callbacks are empty, so pressing an error dialog button triggers
     * nothing here and the form keeps its values.
     */
    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle bundle) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle bundle) {
    }
}
