/*
 * Shows the user's complaints as an expandable list: each group is a complained-about company
 * (LstCompanyDefaulter) and its children are that company's LstCompanyDefaulterDetail records.
 * getGroupView renders the company name with mobile number, the outstanding amount, the owner and
 * the address. It offers a resolve action only when the status is "Approved", passing the
 * defaulter company id to the ComplainStatusClicked callback. getChildView shows the agent,
 * contact number and pending amount; its two buttons open the attachment or bill list activity
 * with the parcelled list, or show an error dialog through the host fragment when that list is
 * null or empty.
 */
package com.at.textileduniya.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.CompanyDetailsFrag;
import com.at.textileduniya.ComplainBillListActivity;
import com.at.textileduniya.ComplaintAttachmentActivity;
import com.at.textileduniya.MyComplaintsFrag;
import com.at.textileduniya.R;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.components.commons.ComplainStatusClicked;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.MyComplain.LstAttachment;
import com.at.textileduniya.models.MyComplain.LstCompanyDefaulter;
import com.at.textileduniya.models.MyComplain.LstCompanyDefaulterDetail;
import com.at.textileduniya.models.MyComplain.LstTransaction;

import java.util.ArrayList;
import java.util.List;

public class MyComplaintExpandableListAdpter extends BaseExpandableListAdapter {


    /**
     * Used to inflate rows, read string resources and start the attachment and bill activities.
     */
    private Context mContext;
    /**
     * Held by reference; counts and lookups read it live, so each company's detail list must be
     * non-null, even if empty.
     */
    private ArrayList<LstCompanyDefaulter> companyDefaulterArrayList;
    /**
     * Receives the company details fragment built in the child date click handler.
     */
    private FragCommunicator mFragCommunicator;
    /**
     * Host fragment: target of the error dialog and owner of the fragment manager used to show and
     * find it.
     */
    private Fragment mFragment;
    /**
     * Told the defaulter company id when the resolve control of an approved group is tapped.
     */
    private ComplainStatusClicked mComplainStatus;

    /**
     * The host must be a MyComplaintsFrag; after storing it only Fragment methods are called on
     * it.
     */
    public MyComplaintExpandableListAdpter(Context mContext, ArrayList<LstCompanyDefaulter> companyDefaulterArrayList, FragCommunicator mFragCommunicatorn, MyComplaintsFrag mFragment, ComplainStatusClicked mComplainStatus) {
        this.mContext = mContext;
        this.companyDefaulterArrayList = companyDefaulterArrayList;
        this.mFragCommunicator = mFragCommunicatorn;
        this.mFragment = mFragment;
        this.mComplainStatus = mComplainStatus;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Indexes into the group's own detail list, so both positions must be in range or get
        // throws.
        return this.companyDefaulterArrayList.get(groupPosition).getLstCompanyDefaulterDetails().get(childPosititon);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so they repeat across groups; hasStableIds
        // accordingly reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final LstCompanyDefaulterDetail lstCompanyDefaulterDetail = (LstCompanyDefaulterDetail) getChild(groupPosition, childPosition);

        // A recycled row is reused, so its views are filled again on each call.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the list does not supply layout params for the
            // root view.
            convertView = layoutInflater.inflate(R.layout.defaulter_child_item, null);
        }

        TextView tvAgentName = (TextView) convertView.findViewById(R.id.tvAgentName);
        TextView tvContactNumber = (TextView) convertView.findViewById(R.id.tvContactNumber);
        TextView tvDateOfTransaction = (TextView) convertView.findViewById(R.id.tvDateOfTransaction);
        TextView tvDateOfTransactionLabel = (TextView) convertView.findViewById(R.id.tvDateOfTransactionLabel);
        TextView tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
        Button btnAttachments = (Button) convertView.findViewById(R.id.btnAttachments);
        Button btnBillDetails = (Button) convertView.findViewById(R.id.btnBillDetails);
        LinearLayout llDateOfTransaction = (LinearLayout) convertView.findViewById(R.id.llDateOfTransaction);

        // Tagging both buttons with the record lets the click handlers read it back from the
        // clicked view.
        btnAttachments.setTag(lstCompanyDefaulterDetail);
        btnBillDetails.setTag(lstCompanyDefaulterDetail);
        // The transaction-date row, value and label are hidden for every child.
        llDateOfTransaction.setVisibility(View.GONE);

        tvDateOfTransaction.setVisibility(View.GONE);
        tvDateOfTransactionLabel.setVisibility(View.GONE);

        // Captured at bind time only for the emptiness check; the attachments sent come from the
        // tagged record, which is the same object.
        final List attachmentList = lstCompanyDefaulterDetail.getLstAttachment();
        btnAttachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty: the attachments go into the intent under "KEY_ATTACHMENT_LIST" and
                // the attachment screen opens; null or empty: a dialog with request id 2, the
                // no-attachment text as title, no message and only a neutral button.
                if (attachmentList != null && attachmentList.size() > 0) {
                    LstCompanyDefaulterDetail lstCompanyDefaulterDetails = (LstCompanyDefaulterDetail) v.getTag();
                    ArrayList<LstAttachment> lstAttachment = lstCompanyDefaulterDetails.getLstAttachment();
                    Intent attachmentIntent = new Intent(mContext, ComplaintAttachmentActivity.class);
                    attachmentIntent.putParcelableArrayListExtra("KEY_ATTACHMENT_LIST", lstAttachment);
                    mContext.startActivity(attachmentIntent);
                } else {
                    showErrorDialog(2, null, mContext.getString(R.string.no_attechment_avilable), null, null, mContext.getString(R.string.btn_neutral));
                }
            }
        });

        // Same pattern for bills: a non-empty transaction list is sent under "KEY_BILL_LIST" to
        // the bill list screen, otherwise the no-bill-detail dialog appears.
        final List lastTrasLstTransactinList = lstCompanyDefaulterDetail.getLstTransactions();
        btnBillDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastTrasLstTransactinList != null && lastTrasLstTransactinList.size() > 0) {
                    LstCompanyDefaulterDetail mLstCompanyDefaulterDetail = (LstCompanyDefaulterDetail) v.getTag();
                    ArrayList<LstTransaction> lstTransactions = mLstCompanyDefaulterDetail.getLstTransactions();
                    Intent lastTransactionIntent = new Intent(mContext, ComplainBillListActivity.class);
                    lastTransactionIntent.putParcelableArrayListExtra("KEY_BILL_LIST", lstTransactions);
                    mContext.startActivity(lastTransactionIntent);
                } else {
                    showErrorDialog(2, null, mContext.getString(R.string.no_bill_detail_avilable), null, null, mContext.getString(R.string.btn_neutral));
                }
            }
        });

        // A null or empty agent name shows the dash placeholder instead of blank text.
        if (lstCompanyDefaulterDetail.getAgentName() == null || lstCompanyDefaulterDetail.getAgentName().isEmpty()) {
            tvAgentName.setText(mContext.getString(R.string.no_recod_dash));
        } else {
            tvAgentName.setText(lstCompanyDefaulterDetail.getAgentName());
        }

        // The mobile number gets the same placeholder rule as the name.
        if (lstCompanyDefaulterDetail.getAgentMobileNo() == null || lstCompanyDefaulterDetail.getAgentMobileNo().isEmpty()) {
            tvContactNumber.setText(mContext.getString(R.string.no_recod_dash));
        } else {
            tvContactNumber.setText(lstCompanyDefaulterDetail.getAgentMobileNo());
        }

        // Only null is replaced by the dash; zero is shown as its number.
        if (lstCompanyDefaulterDetail.getPendingAmount() == null) {
            tvAmount.setText(mContext.getString(R.string.no_recod_dash));
        } else {
            tvAmount.setText("" + lstCompanyDefaulterDetail.getPendingAmount());
        }


        // Only business-connected records get a click handler on the date field; it builds
        // CompanyDetailsFrag with the record's ByCompanyID as "company_id" and "isbusinessconnect"
        // false, then hands it to the communicator with true as the flag.
        if (lstCompanyDefaulterDetail.getIsBusinessConnect()) {
            tvDateOfTransaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDetailsFrag detailsFrag = new CompanyDetailsFrag();
                    Bundle bundle = new Bundle();
                    bundle.putString("company_id", lstCompanyDefaulterDetail.getByCompanyID() + "");
                    bundle.putBoolean("isbusinessconnect", false);
                    detailsFrag.setArguments(bundle);
                    mFragCommunicator.replaceFragment(detailsFrag, true);
                }
            });
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the group's detail list size, read each time the list asks.
        return this.companyDefaulterArrayList.get(groupPosition).getLstCompanyDefaulterDetails().size();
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
        // Group ids are positions, so they shift when the data list changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final LstCompanyDefaulter lstCompanyDefaulter = (LstCompanyDefaulter) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_my_complaints_header, null);
        }

        TextView tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
        TextView tvOutstandingAmount = (TextView) convertView.findViewById(R.id.tvOutstandingAmount);
        TextView tvContactPerson = (TextView) convertView.findViewById(R.id.tvContactPerson);
        TextView tvContactPersonAddress = (TextView) convertView.findViewById(R.id.tvContactPersonAddress);
        ImageView ivDropdown = (ImageView) convertView.findViewById(R.id.ivDropdown);
        TextView btnResolved = (TextView) convertView.findViewById(R.id.btnResolved);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);

        // The arrow is reset on each bind because recycled headers keep the previous icon.
        if (isExpanded) {
            ivDropdown.setImageResource(R.drawable.arrow_up);
        } else {
            ivDropdown.setImageResource(R.drawable.arrow_down);
        }

        if (lstCompanyDefaulter.getCompanyName() == null || lstCompanyDefaulter.getCompanyName().isEmpty()) {
            tvCompanyName.setText("");
        } else {
            // Renders the name bold, a line break, then the mobile number in parentheses; name N
            // and mobile M give bold N over "(M)".
            tvCompanyName.setText(Html.fromHtml("<b>" + lstCompanyDefaulter.getCompanyName() + "</b><br></br>"+"("+lstCompanyDefaulter.getMobileNo()+")"));
        }

        // Only null hides the amount; otherwise a bold label sits above the value on the next
        // line.
        if (lstCompanyDefaulter.getPendingAmount() == null) {
            tvOutstandingAmount.setText("");
        } else {
            tvOutstandingAmount.setText(Html.fromHtml("<b>" + mContext.getString(R.string.outstanding_amount) + "</b><br></br>" + lstCompanyDefaulter.getPendingAmount()));
        }

        if (lstCompanyDefaulter.getNameofPerson() == null || lstCompanyDefaulter.getNameofPerson().isEmpty()) {
            tvContactPerson.setText("");
        } else {
            // The owner name follows its bold label on the same line.
            tvContactPerson.setText(Html.fromHtml("<b>" + mContext.getString(R.string.owner_name) + "</b> " + lstCompanyDefaulter.getNameofPerson()));
        }

        if (lstCompanyDefaulter.getAddress() == null || lstCompanyDefaulter.getAddress().isEmpty()) {
            tvContactPersonAddress.setText("");
        } else {
            // With address A, city C and state S this builds "A\nC, S"; without a city but with a
            // state it gives "A\nS"; with neither it gives just A.
            String address = lstCompanyDefaulter.getAddress() + (lstCompanyDefaulter.getCity() != null && !lstCompanyDefaulter.getCity().isEmpty() ? "\n" + lstCompanyDefaulter.getCity() + ", " : (lstCompanyDefaulter.getState() != null && !lstCompanyDefaulter.getState().isEmpty() ? "\n" : "")) +
                             (lstCompanyDefaulter.getState() != null ? lstCompanyDefaulter.getState() : "");
            tvContactPersonAddress.setText(address);
        }

        // The status must be non-null, as it is shown and then compared.
        tvStatus.setText(lstCompanyDefaulter.getStrStatus());
        // The compare ignores case, so "approved" also shows the control; otherwise it is made
        // INVISIBLE and keeps its space in the layout.
        if (!lstCompanyDefaulter.getStrStatus().equalsIgnoreCase("Approved")) {
            btnResolved.setVisibility(View.INVISIBLE);
        } else {
            btnResolved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The defaulter company id must be non-null for toString to produce the id
                    // passed on.
                    String defaulterCompanyId = lstCompanyDefaulter.getDefaulterCompanyID().toString();
                    mComplainStatus.complainClickObj(defaulterCompanyId);
                }
            });
            btnResolved.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Ids are positions, not stable values, so false is returned.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * reqID serves as both the dialog's request id and the target request code, letting the host
     * fragment tell dialog results apart.
     */
    private void showErrorDialog(int reqID, Bundle errorBundle, String strTitle, String strMessage, String positiveButton, String neutralButton) {

        // Show the dialog only if one with the same tag is not already present.
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment errorDialogFragment = ComponentErrorDialog.newInstance(false, reqID, errorBundle, strTitle, strMessage, positiveButton, neutralButton);
            errorDialogFragment.setTargetFragment(mFragment, reqID);
            // The host fragment must be attached, as getFragmentManager returns null otherwise.
            FragmentManager fm = mFragment.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // show adds the dialog under the "error_dialog" tag and commits the transaction, which
            // is the tag hasExistingPopup looks up.
            errorDialogFragment.show(ft, "error_dialog");
        }
    }

    /**
     * Returns true only when mFragment's fragment manager holds a fragment with this tag.
     */
    private boolean hasExistingPopup(String existingPopupTag) {
        if (mFragment.getFragmentManager().findFragmentByTag(existingPopupTag) != null) {
            return true;
        }
        return false;
    }
}
