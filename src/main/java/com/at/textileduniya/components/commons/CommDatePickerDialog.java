package com.at.textileduniya.components.commons;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Date picker shown through the framework fragment manager. The arguments hold "year", "month"
 * (0-based) and "day"; the chosen date goes to the callback.
 */
public class CommDatePickerDialog extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mCallBack;

    public void setCallBack(DatePickerDialog.OnDateSetListener callBack) {
        mCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // After re-creation the callback is null; DatePickerDialog then just closes on Set.
        return new DatePickerDialog(getActivity(), mCallBack, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
