/*
 * Backs an expandable list in which each group is a defaulting company and each child is one
 * detail record under it. Group rows show the company name with its mobile number, the outstanding
 * amount, the owner name and an assembled address. Child rows show agent, contact, company name
 * and pending amount, with a dash string for missing values. Child buttons open an attachment or
 * bill list activity with a parcelable list, or show an error dialog through the host fragment's
 * manager when that list is empty. For business-connect records, tapping the company name asks the
 * FragCommunicator to swap in a company details fragment.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.at.textileduniya.AttachmentActivity;
import com.at.textileduniya.BillListActivity;
import com.at.textileduniya.CompanyDetailsFrag;
import com.at.textileduniya.R;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.models.Defaulter.LstAttachment;
import com.at.textileduniya.models.Defaulter.LstCompanyDefaulter;
import com.at.textileduniya.models.Defaulter.LstCompanyDefaulterDetail;
import com.at.textileduniya.models.Defaulter.LstTransactions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the caller's list reference and reads groups and children from it on every call, so
 * positions passed in must stay within its bounds.
 */
public class CompanyDefaulterExpandableListAdpter extends BaseExpandableListAdapter{
    private Context mContext;
    private ArrayList<LstCompanyDefaulter> companyDefaulterArrayList;
    private FragCommunicator mFragCommunicator;
    /**
     * Becomes the target of error dialogs, and its FragmentManager shows them, so it must be
     * attached when a child button is tapped.
     */
    private Fragment mFragment;

    public CompanyDefaulterExpandableListAdpter(Context mContext,
                                               ArrayList<LstCompanyDefaulter> companyDefaulterArrayList, FragCommunicator mFragCommunicator, Fragment mFragment) {
        this.mContext=mContext;
        this.companyDefaulterArrayList=companyDefaulterArrayList;
        this.mFragCommunicator=mFragCommunicator;
        this.mFragment = mFragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is looked up in the group's detail list, so children are indexed by position
        // within their group.
        return this.companyDefaulterArrayList.get(groupPosition)
                .getLstCompanyDefaulterDetails().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

        final LstCompanyDefaulterDetail lstCompanyDefaulterDetail = (LstCompanyDefaulterDetail) getChild(groupPosition, childPosition);

        // Recycled rows are reused. Every text and listener is reassigned below, so a reused row
        // does not keep an earlier record's data.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.defaulter_child_item,
                    null);
        }

        TextView tvAgentName = (TextView) convertView.findViewById(R.id.tvAgentName);
        TextView tvContactNumber = (TextView) convertView
                .findViewById(R.id.tvContactNumber);
        TextView tvDateOfTransaction = (TextView) convertView
                .findViewById(R.id.tvDateOfTransaction);
        TextView tvAmount = (TextView) convertView
                .findViewById(R.id.tvAmount);

        final Button btnAttachments = (Button) convertView.findViewById(R.id.btnAttachments);
        final Button btnBillDetails = (Button) convertView.findViewById(R.id.btnBillDetails);

        // Each button carries its record in its tag, so the click handlers read the record bound
        // at that moment.
        btnAttachments.setTag(lstCompanyDefaulterDetail);
        btnBillDetails.setTag(lstCompanyDefaulterDetail);
        // Captured at bind time only to decide between opening the attachment screen and showing
        // the error.
        final List attachmentList =lstCompanyDefaulterDetail.getLstAttachment();
        btnAttachments.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty list shows an error dialog with request ID 2 and only a neutral
				// button label.
				if (attachmentList != null && attachmentList.size() > 0) {
			       LstCompanyDefaulterDetail defaulterDetail =(LstCompanyDefaulterDetail) v.getTag();
			        ArrayList<LstAttachment> lstAttachment = defaulterDetail.getLstAttachment();
			        Intent attachmentIntent = new Intent(mContext, AttachmentActivity.class);
			        attachmentIntent.putParcelableArrayListExtra("KEY_ATTACHMENT_LIST", lstAttachment);
			        mContext.startActivity(attachmentIntent);
				} else {
					showErrorDialog(2, null, mContext.getString(R.string.no_attechment_avilable), null, null, mContext.getString(R.string.btn_neutral));
				}
					
			}
		});

        // Same pattern as attachments: a non-empty transaction list opens the bill list, otherwise
        // the error dialog appears.
        final List lastTrasLstTransactinList =lstCompanyDefaulterDetail.getLstTransactionses();
        btnBillDetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (lastTrasLstTransactinList != null && lastTrasLstTransactinList.size() > 0) {
			      LstCompanyDefaulterDetail defaulterDetail =(LstCompanyDefaulterDetail) v.getTag();
			      ArrayList<LstTransactions> transactionsDetail =defaulterDetail.getLstTransactionses();
					Intent intent = new Intent(mContext,
							BillListActivity.class);
					intent.putParcelableArrayListExtra("KEY_BILL_LIST", transactionsDetail);
					mContext.startActivity(intent);
				} else {
					showErrorDialog(2, null, mContext.getString(R.string.no_bill_detail_avilable), null, null, mContext.getString(R.string.btn_neutral));
				}
			}
		});
        if (lstCompanyDefaulterDetail.getAgentName() != null
                && !lstCompanyDefaulterDetail.getAgentName().isEmpty()) {
            tvAgentName.setText(lstCompanyDefaulterDetail.getAgentName());
        } else {
            tvAgentName.setText(mContext.getString(R.string.no_recod_dash));
        }

        if (lstCompanyDefaulterDetail.getAgentMobileNo() != null
                && !lstCompanyDefaulterDetail.getAgentMobileNo().isEmpty()) {
            tvContactNumber.setText(lstCompanyDefaulterDetail.getAgentMobileNo());
        } else {
        	tvContactNumber.setText(mContext.getString(R.string.no_recod_dash));
        }

        // This view shows the name of the company that reported the record, falling back to the
        // dash string.
        if (lstCompanyDefaulterDetail.getByCompanyName() != null
                && !lstCompanyDefaulterDetail.getByCompanyName().isEmpty()) {
            tvDateOfTransaction.setText(lstCompanyDefaulterDetail.getByCompanyName());
        } else {
        	tvDateOfTransaction.setText(mContext.getString(R.string.no_recod_dash));
        }

        if (lstCompanyDefaulterDetail.getPendingAmount() != null) {
            // String concatenation turns the amount object into its text form.
            tvAmount.setText(""+lstCompanyDefaulterDetail.getPendingAmount());
        } else {
            tvAmount.setText(mContext.getString(R.string.no_recod_dash));
        }

        // Only business-connect records get a tap handler. Others clear it, because a recycled row
        // would otherwise keep a handler pointing at an earlier record.
        if (lstCompanyDefaulterDetail.isBusinessConnect()) {
            tvDateOfTransaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDetailsFrag companyDetailsFrag= new CompanyDetailsFrag();
                    Bundle extras = new Bundle();
                    // The company ID is passed as a string, with "isbusinessconnect" set to false,
                    // to the details fragment.
                    extras.putString("company_id", "" + lstCompanyDefaulterDetail.getByCompanyID());
                    extras.putBoolean("isbusinessconnect",false);
                    companyDetailsFrag.setArguments(extras);
                    mFragCommunicator.replaceFragment(companyDetailsFrag,true);
                }
            });
        } else {
            tvDateOfTransaction.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Child count is the size of the group's detail list.
        return this.companyDefaulterArrayList.get(groupPosition).getLstCompanyDefaulterDetails()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.companyDefaulterArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.companyDefaulterArrayList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LstCompanyDefaulter companyDefaulter = (LstCompanyDefaulter) getGroup(groupPosition);

        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.defaulter_group_item,
                    null);
        }

        TextView tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
        TextView tvOutstandingAmount = (TextView) convertView.findViewById(R.id.tvOutstandingAmount);
        TextView tvContactPerson = (TextView) convertView.findViewById(R.id.tvContactPerson);
        TextView tvContactPersonAddress = (TextView) convertView
                .findViewById(R.id.tvContactPersonAddress);
        ImageView ivDropdown	  = (ImageView)convertView.findViewById(R.id.ivDropdown);
        // The arrow shows whether the group is expanded: up when open, down when closed.
        if(isExpanded) {
        	ivDropdown.setImageResource(R.drawable.arrow_up);
        } else {
        	ivDropdown.setImageResource(R.drawable.arrow_down);
        }

        if (companyDefaulter.getCompanyName() != null 	&& !companyDefaulter.getCompanyName().isEmpty()) {

            // The company name is bold, followed by a line break and the mobile number in
            // parentheses.
            tvCompanyName.setText(Html.fromHtml("<b>" + companyDefaulter.getCompanyName()+ "</b><br></br>(" + companyDefaulter.getMobileNo()+ ")"));
        } else {
        	tvCompanyName.setText("");
        }
        if (companyDefaulter.getPendingAmount() != null) {
            tvOutstandingAmount.setText(Html.fromHtml("<b>" + mContext.getString(R.string.outstanding_amount)+ "</b><br></br>" + companyDefaulter.getPendingAmount()));
        } else {
        	tvOutstandingAmount.setText("");
        }
        if (companyDefaulter.getNameofPerson() != null 	&& !companyDefaulter.getNameofPerson().isEmpty()) {
            tvContactPerson.setText(Html.fromHtml("<b>" + mContext.getString(R.string.owner_name)
                    + "</b> " + companyDefaulter.getNameofPerson()));
        } else {
        	tvContactPerson.setText("");
        }
        if (companyDefaulter.getAddress() != null && !companyDefaulter.getAddress().isEmpty()) {
            // The address is followed by an optional line of city and state. For example, "12
            // Road", "Surat", "Gujarat" gives "12 Road\nSurat, Gujarat". With an empty city and
            // state "Gujarat" it gives "12 Road\nGujarat". With neither it gives "12 Road".
            tvContactPersonAddress.setText(

                    companyDefaulter.getAddress()

                            + ((companyDefaulter.getCity() != null && !companyDefaulter
                                    .getCity().isEmpty()) ? ("\n"
                                            + companyDefaulter.getCity() + ", ") : ((companyDefaulter.getState() != null
                                                    && !companyDefaulter.getState().isEmpty()) ? "\n" : ""))
                                            + (companyDefaulter.getState() != null ? companyDefaulter
                                                    .getState() : ""));
        } else {
        	tvContactPersonAddress.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Shows a ComponentErrorDialog tagged "error_dialog" only if none with that tag exists yet, so
     * repeated taps do not stack dialogs. The adapter's fragment becomes its target under
     * requestId.
     */
    private void showErrorDialog(int requestId, Bundle extras, String msg, String positiveString, String negativeString, String neutralString) {
    	   if (!hasExistingPopup("error_dialog")) {
               DialogFragment _dialog = ComponentErrorDialog.newInstance(false, requestId, extras, msg, positiveString, negativeString, neutralString);
               _dialog.setTargetFragment(mFragment, requestId);
               _dialog.show(mFragment.getFragmentManager().beginTransaction(), "error_dialog");
           }
       }
    
    
    /**
     * Uses the same FragmentManager and tag that showErrorDialog shows with, so the duplicate
     * check sees dialogs this adapter opened.
     */
    private boolean hasExistingPopup(final String tag) {
        // Look in the same manager the dialog is shown with
        return mFragment.getFragmentManager().findFragmentByTag(tag) != null;
    }
}
