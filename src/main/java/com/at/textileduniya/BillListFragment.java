/*
 * Shows a list of bill transactions, passed in through the fragment's arguments, as a vertical
 * RecyclerView and sets up the host's action bar for a detail screen. onCreate unpacks the list
 * and onCreateView binds it to a BillAdapter. updateToolBar then sets the title and up arrow and
 * asks the host, through FragCommunicator, to hide the drawer toggle.
 */
package com.at.textileduniya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.at.textileduniya.adapter.BillAdapter;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.models.Defaulter.LstTransactions;

import java.util.ArrayList;

public class BillListFragment extends Fragment {
    private RecyclerView rvBillList;
    private FragCommunicator mFragCommunicator;
    private Context mContext;
    private ArrayList<LstTransactions> lstTransactionses;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The host activity must implement FragCommunicator; any other host makes this cast throw
        // ClassCastException when the fragment attaches.
        mFragCommunicator = ((FragCommunicator) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, or without this key, the list stays null and onCreateView sets no
            // adapter, so nothing is listed.
            lstTransactionses = getArguments().getParcelableArrayList("KEY_BILL_LIST");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_bill_list, container, false);

        rvBillList = (RecyclerView) mView.findViewById(R.id.rvBillList);
        rvBillList.setLayoutManager(new LinearLayoutManager(mContext));

        if (lstTransactionses != null) {
            BillAdapter billAdapter = new BillAdapter(lstTransactionses);
            rvBillList.setAdapter(billAdapter);
        }

        updateToolBar();

        return mView;
    }

    /**
     * Function to update the title of the parent activity
     */
    public void updateToolBar() {

        // Turns the drawer toggle off through the host, then sets the title to the bill-details
        // string and shows the up arrow; the last setDisplayOptions call replaces all display
        // flags with just title and home-as-up.
        updateDrawerToggle();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.bill_details));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }
}
