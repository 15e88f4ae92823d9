/*
 * Shows the complaint bill transactions passed in the "KEY_BILL_LIST" extra as a vertical list,
 * under a toolbar titled with bill details whose navigation icon closes the screen.
 */
package com.at.textileduniya;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.at.textileduniya.adapter.ComplainBillAdapter;
import com.at.textileduniya.models.MyComplain.LstTransaction;

import java.util.ArrayList;

public class ComplainBillListActivity extends AppCompatActivity {

    private ArrayList<LstTransaction> lstTransactionses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize our XML layout configuration
        setContentView(R.layout.fragment_bill_list);

        if (getIntent().getExtras() != null) {
            lstTransactionses = getIntent().getExtras()
                    .getParcelableArrayList("KEY_BILL_LIST");
        }
        RecyclerView rvBillList = (RecyclerView) findViewById(R.id.rvBillList);
        rvBillList.setLayoutManager(new LinearLayoutManager(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
        // With no extras or no list, the RecyclerView gets no adapter and shows nothing.
        if (lstTransactionses != null)
            rvBillList.setAdapter(new ComplainBillAdapter(lstTransactionses));

        // The toolbar becomes the action bar before updateToolBar runs, because that method works
        // through getSupportActionBar().
        setSupportActionBar(toolbar);
        updateToolBar();

        // attach toolbar navigation
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void updateToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.bill_details));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setDisplayOptions replaces every display flag, leaving exactly the up arrow and the
            // title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
}
