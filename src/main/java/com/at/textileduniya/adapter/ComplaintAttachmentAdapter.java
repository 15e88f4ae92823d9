/*
 * Fills a list with attachment file names using the ArrayAdapter view-holder pattern. getView
 * inflates a row only when no recycled view is passed in and stores the found TextView in the
 * row's tag. On later calls it reads the holder back from the tag and sets the file name of the
 * item at that position.
 */
package com.at.textileduniya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.MyComplain.LstAttachment;

import java.util.ArrayList;

public class ComplaintAttachmentAdapter extends ArrayAdapter<LstAttachment> {

	private ArrayList<LstAttachment> attachmentArrayList;
	private Context context;
	
	public ComplaintAttachmentAdapter(Context context, int resource,
			ArrayList<LstAttachment> attachmentArrayList) {
		super(context, resource, attachmentArrayList);
		this.context = context;
		this.attachmentArrayList = attachmentArrayList;
		
	}

	private class ViewHolder {
		TextView tvAttachment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row exists, so one is inflated and given a holder
		// tag; otherwise the tag must hold the holder set here.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.attachment_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvAttachment = (TextView) convertView.findViewById(R.id.tvAttachment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LstAttachment attachment = getItem(position);
		// A null item leaves whatever name the recycled row already showed.
		if (attachment != null) {
			holder.tvAttachment.setText(attachment.getFileName());
		}
		return convertView;
	}
}
