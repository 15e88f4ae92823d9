/*
 * Lists the bill transactions attached to a complaint in a RecyclerView, one row per MyComplain
 * LstTransaction with bill number, transaction date and pending amount. It reuses the same bill
 * row layout as the defaulter bill list. onCreateViewHolder inflates a row and its holder caches
 * the text views. onBindViewHolder copies the fields of the entry at that position into them. The
 * caller's list is held by reference and read on every count and bind.
 */
package com.at.textileduniya.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.MyComplain.LstTransaction;

import java.util.ArrayList;

public class ComplainBillAdapter extends RecyclerView.Adapter<ComplainBillAdapter.BillViewHolder> {
    private static final String TAG = "ComplainBillAdapter";
    /**
     * Must be non-null; its size is the row count and get(position) supplies each row.
     */
    private ArrayList<LstTransaction> arrayListBillRecord;

    public ComplainBillAdapter(ArrayList<LstTransaction> arrayListBillRecord) {
        this.arrayListBillRecord = arrayListBillRecord;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_record, parent, false);

        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        LstTransaction lstBillRecord = arrayListBillRecord.get(position);
        holder.tvBillNo.setText(lstBillRecord.getBillNo());
        holder.tvTransactionDate.setText(lstBillRecord.getTransactionDate());
        // Appending "" makes the amount text so the CharSequence overload of setText is chosen.
        holder.tvAmount.setText(lstBillRecord.getPendingAmount() + "");
    }

    @Override
    public int getItemCount() {
        return arrayListBillRecord.size();
    }

    /**
     * Caches the three text views found in the inflated row so each bind only sets text.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBillNo, tvTransactionDate, tvAmount;
        public ImageView ivBlank, ivEdit, ivDelete;

        public BillViewHolder(View itemView) {
            super(itemView);
            tvBillNo = (TextView) itemView.findViewById(R.id.tvBillNo);
            tvTransactionDate = (TextView) itemView.findViewById(R.id.tvTransactionDate);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
        }
    }
}
