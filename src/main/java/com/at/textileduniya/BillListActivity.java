/*
 * Shows the transactions passed in the launching intent under "KEY_BILL_LIST" as a vertical list
 * backed by BillAdapter, under a toolbar titled with the bill-details string whose navigation
 * button finishes the activity.
 */
package com.at.textileduniya;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.at.textileduniya.adapter.BillAdapter;
import com.at.textileduniya.models.Defaulter.LstTransactions;

import java.util.ArrayList;

/**
 * Defaulter transaction list activity
 */

public class BillListActivity extends AppCompatActivity {


    private ArrayList<LstTransactions> lstTransactionses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bill_list);
        if (getIntent().getExtras() != null) {
            lstTransactionses = getIntent().getExtras().getParcelableArrayList("KEY_BILL_LIST");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvBillList);
        // LinearLayoutManager defaults to vertical orientation, giving one row per transaction.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
        // With no list in the extras the adapter is never set, so the screen shows an empty list.
        if (lstTransactionses != null) {
            recyclerView.setAdapter(new BillAdapter(lstTransactionses));
        }
        setSupportActionBar(toolbar);
        updateToolBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * setDisplayOptions overwrites all display flags with only the up arrow and the title, so
     * those two are what the bar shows.
     */
    public void updateToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.bill_details));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

}
