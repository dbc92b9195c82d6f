/*
 * Adapts a list of transfer records for a list view. setRecords swaps the list but does not call
 * notifyDataSetChanged, so the caller must do that for the rows to update.
 */
package com.android.dazhihui.trade.banktransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.trade.banktransfer.model.TransferHistoryModel;
import com.pribevik.app.R;

import java.util.List;

/**
 * Rows of the bank transfer history: transfer type and amount with currency, bank and status,
 * and the date.
 */
public class TransferHistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * This field is not final because setRecords replaces it. A null list is allowed and shows no
     * rows.
     */
    private List<TransferHistoryModel> records;

    public TransferHistoryAdapter(Context context, List<TransferHistoryModel> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    public void setRecords(List<TransferHistoryModel> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public TransferHistoryModel getItem(int position) {
        // Unlike getCount, this has no null guard.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null fields show as blank instead of "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given. Every text is set on each call, so no value from an
        // earlier record remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.transfer_history_item, parent, false);
        }
        // The amount text joins the amount and the currency name with a space, so when both are
        // missing it is a single space.
        TransferHistoryModel record = getItem(position);
        ((TextView) convertView.findViewById(R.id.transfer_history_type)).setText(text(record.getTranstype_name()));
        ((TextView) convertView.findViewById(R.id.transfer_history_amount))
                .setText(text(record.getOccurbalance()) + " " + text(record.getMoneytype_name()));
        ((TextView) convertView.findViewById(R.id.transfer_history_bank)).setText(text(record.getBankname()));
        ((TextView) convertView.findViewById(R.id.transfer_history_status)).setText(text(record.getStatus_name()));
        ((TextView) convertView.findViewById(R.id.transfer_history_date)).setText(text(record.getInitdate()));
        return convertView;
    }
}
