/*
 * Binds a list of attachment records to list rows, each row showing the record's file name in one
 * text view. A row is inflated only when no recycled view is offered. Its text view is cached in a
 * holder stored in the view's tag, so reused rows skip the lookup.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.Defaulter.LstAttachment;

import java.util.ArrayList;

public class AttachmentAdapter extends ArrayAdapter<LstAttachment> {
    private Context context;
    private ArrayList<LstAttachment> attachmentArrayList;

    public AttachmentAdapter(Context context, int resource,ArrayList<LstAttachment> objects) {
        super(context, resource, objects);
        this.context=context;
        this.attachmentArrayList = objects;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without attaching it; the list attaches the row itself.
            view = layoutInflater.inflate(R.layout.attachment_list_item, viewGroup,
                    false);

            holder = new ViewHolder();

            holder.tvAttachment = ( TextView ) view.findViewById(R.id.tvAttachment);
            view.setTag (holder);
        }
        else
        {
            holder = ( ViewHolder )view.getTag();
        }

        LstAttachment object = getItem(position);
        // A null item leaves a recycled row showing the file name it had before.
        if(object!=null) {
            holder.tvAttachment.setText(object.getFileName());
        }

        return view;
    }

    private class ViewHolder {
         TextView tvAttachment;
    }
}
