/*
 * Shows a list of defaulter bill transactions in a RecyclerView, one row per LstTransactions entry
 * with bill number, transaction date and pending amount. onCreateViewHolder inflates the bill row
 * layout and the holder looks up its three text views once. onBindViewHolder then fills them from
 * the entry at the given position. The adapter keeps the caller's list by reference, so counts and
 * rows follow whatever that list holds when the RecyclerView asks.
 */
package com.at.textileduniya.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.Defaulter.LstTransactions;

import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {

    /**
     * Must not be null: getItemCount and onBindViewHolder both read it directly.
     */
    private ArrayList<LstTransactions> arrayListBillRecord;

    public BillAdapter(ArrayList<LstTransactions> arrayListBillRecord) {
        this.arrayListBillRecord = arrayListBillRecord;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_record, parent, false);

        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        LstTransactions lstBillRecord = arrayListBillRecord.get(position);
        holder.tvBillNo.setText(lstBillRecord.getBillNo());
        holder.tvTransactionDate.setText(lstBillRecord.getTransactionDate());
        // Appending "" turns the amount into text, so setText gets a CharSequence rather than a
        // number.
        holder.tvAmount.setText(lstBillRecord.getPendingAmount() + "");
    }

    @Override
    public int getItemCount() {
        return arrayListBillRecord.size();
    }

    /**
     * Finds the row's text views once per inflated view, so rebinding a recycled row on scroll
     * skips the lookups.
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
