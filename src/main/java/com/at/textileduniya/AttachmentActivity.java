/*
 * Lists the attachments handed over in the launching intent and opens the tapped one in
 * AttachmentViewActivity. The list arrives as a parcelable array under "KEY_ATTACHMENT_LIST", and
 * the same list backs both the adapter and the click handler, so a row's position indexes straight
 * into it. The toolbar's navigation button finishes the activity.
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

import com.at.textileduniya.components.commons.AttachmentAdapter;
import com.at.textileduniya.models.Defaulter.LstAttachment;

import java.util.ArrayList;

/**
 * Attachment list activity
 */

public class AttachmentActivity extends AppCompatActivity {


    private ArrayList<LstAttachment> attachmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_attachment);
        if (getIntent().getExtras() != null) {
            attachmentList = getIntent().getExtras().getParcelableArrayList("KEY_ATTACHMENT_LIST");
        }

        final ListView listView = (ListView) findViewById(R.id.lvAttachments);
        // Create The Adapter with passing ArrayList as 3rd parameter
        listView.setAdapter(new AttachmentAdapter(this, 0, attachmentList));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> p, View v, int position, long id) {
               Intent intent =  new Intent(AttachmentActivity.this,AttachmentViewActivity.class);
                // The cast picks the Parcelable overload of putExtra, matching the getParcelable
                // read of "KEY_ATTACHMENT" in AttachmentViewActivity.
                intent.putExtra("KEY_ATTACHMENT", (Parcelable) attachmentList.get(position));
                startActivity(intent);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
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
     * setDisplayOptions replaces every display flag with just the up arrow and the title, so it
     * decides what the bar finally shows regardless of the two calls above it.
     */
    public void updateToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.attachments));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

}
