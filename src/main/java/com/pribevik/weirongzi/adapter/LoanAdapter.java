/*
 * Backs a list of loan applications, with one row per LoanInfo showing its number, formatted
 * needed amount, apply and end dates, and status. Rows use the view-holder pattern: the first
 * inflation finds the five text views and stores them in the row's tag, and recycled rows reuse
 * them. clear and addLoans change the list and notify observers, so any attached list redraws.
 */
package com.pribevik.weirongzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanAdapter extends BaseAdapter {

    private List<LoanInfo> loans = new ArrayList<LoanInfo>();
    private Context context;

    public LoanAdapter(Context context) {
        this.context = context;
    }

    public LoanInfo getLoan(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return loans.get(position);
    }

    public void clear() {
        loans.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so call clear first to reload; a null list throws.
     */
    public void addLoans(List<LoanInfo> loanInfos) {
        loans.addAll(loanInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return loans.size();
    }

    @Override
    public Object getItem(int position) {
        return getLoan(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id names a different loan after the list is cleared and
        // reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoanViewHolder holder;

        if (convertView == null) {
            holder = new LoanViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout parameters on the row's root in the layout
            // file are not applied.
            convertView = inflater.inflate(LayoutRes.item_loan, null);
            holder.applyNoView = (TextView) convertView
                    .findViewById(IdRes.tv_apply_no);
            holder.amountView = (TextView) convertView
                    .findViewById(IdRes.tv_need_amount);
            holder.applyDateView = (TextView) convertView
                    .findViewById(IdRes.tv_apply_date);
            holder.endDateView = (TextView) convertView
                    .findViewById(IdRes.tv_end_date);
            holder.statusView = (TextView) convertView
                    .findViewById(IdRes.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (LoanViewHolder) convertView.getTag();
        }

        LoanInfo info = getLoan(position);
        // The apply number is followed by a closing bracket.
        holder.applyNoView.setText("" + info.getApply_no()
                + "]");
        holder.amountView.setText(NumberUtils.formatAmount(info
                .getGt_needamt()));
        holder.applyDateView.setText(info.getApply_date());
        holder.endDateView.setText(info.getEnd_date());
        holder.statusView.setText(info.getStatus());

        return convertView;
    }
}
