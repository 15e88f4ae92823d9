/*
 * Lists the complaint attachments passed in the "KEY_ATTACHMENT_LIST" extra. Tapping a row opens
 * ComplaintAttachmentViewActivity with that attachment as "KEY_ATTACHMENT", and the toolbar's
 * navigation icon closes this screen.
 */
package com.at.textileduniya;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.at.textileduniya.adapter.ComplaintAttachmentAdapter;
import com.at.textileduniya.models.MyComplain.LstAttachment;

import java.util.ArrayList;

public class ComplaintAttachmentActivity extends AppCompatActivity {

    private ArrayList<LstAttachment> attachmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_attachment);
        // Without extras the list stays null and is passed to the adapter as is.
        if (getIntent().getExtras() != null) {
            attachmentList = getIntent().getExtras().getParcelableArrayList("KEY_ATTACHMENT_LIST");
        }

        // attachment listview
        ListView lvAttachments = (ListView) findViewById(R.id.lvAttachments);

        // The 0 is the layout resource argument of the adapter's constructor.
        ComplaintAttachmentAdapter adapter = new ComplaintAttachmentAdapter(
                this, 0, attachmentList);
        lvAttachments.setAdapter(adapter);
        lvAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ComplaintAttachmentActivity.this,
                        ComplaintAttachmentViewActivity.class);
                // The tapped position indexes attachmentList directly, so adapter rows must keep
                // the list's order. The cast selects the putExtra overload that takes a
                // Parcelable.
                intent.putExtra("KEY_ATTACHMENT", (Parcelable) attachmentList.get(position));
                startActivity(intent);
            }
        });

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
        // The toolbar is set as the action bar before updateToolBar, which reads
        // getSupportActionBar().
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
            getSupportActionBar().setTitle(
                    getResources().getString(R.string.attachments));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setDisplayOptions replaces every display flag, leaving exactly the up arrow and the
            // title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
}
