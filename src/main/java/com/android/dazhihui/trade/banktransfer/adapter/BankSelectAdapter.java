/*
 * Shared base of the bank list adapters. Subclasses supply only textOf, while this class keeps the
 * list, the one selected index and the listener. setSelectedPosition redraws the list. A row tap
 * only calls the listener, which decides whether the selection changes.
 */
package com.android.dazhihui.trade.banktransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.trade.banktransfer.activity.BankStockTransferActivity;
import com.pribevik.app.R;

import java.util.List;

/**
 * A list of banks to pick from (BankAccountAdapter, ThirdPartyBankAdapter): one text a row
 * (textOf), the selected row is marked, and a tapped row is reported to the OnBankSelectListener.
 */
public abstract class BankSelectAdapter<T> extends BaseAdapter {

    public interface OnBankSelectListener {
        void onBankSelected(int position);
    }

    private final List<T> items;
    private final LayoutInflater inflater;
    /**
     * -1 means no row is marked, since it can never equal a row position.
     */
    private int selectedPosition = -1;
    private OnBankSelectListener listener;

    BankSelectAdapter(List<T> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /** The row's text. */
    abstract String textOf(T item);

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnBankSelectListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such guard.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a currency code to an entry of BankStockTransferActivity.currencyNames. A negative or
     * too large code gives an empty string; for example, with three names, code 3 yields "".
     */
    static String currency(int type) {
        return type >= 0 && type < BankStockTransferActivity.currencyNames.length
                ? BankStockTransferActivity.currencyNames[type] : "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the text, the mark and the click listener below are all set again
        // for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bank_selector_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.banktransfer_selectbank_item_tv)).setText(textOf(getItem(position)));
        ImageView mark = (ImageView) convertView.findViewById(R.id.banktransfer_selectbank_item_iv);
        mark.setImageResource(android.R.drawable.checkbox_on_background);
        // INVISIBLE keeps the mark's space, so the text does not shift between marked and unmarked
        // rows.
        mark.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // The whole row takes the click, with the final position captured. Without a listener a
        // tap does nothing and the mark stays where it was.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBankSelected(position);
                }
            }
        });
        return convertView;
    }
}
