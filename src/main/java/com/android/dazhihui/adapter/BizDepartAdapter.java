/*
 * Binds a list of BizDepartElement items to rows of a single-choice list. Each row shows the
 * element's name with a check icon and blue text when the element is checked, and a hidden icon
 * with white text otherwise. The selection is kept in each element's own checked flag, not in the
 * adapter. setSelectItem rewrites every flag and refreshes, getSelectedItem scans the flags, and
 * getView reads them on each bind. The row layout is chosen from the type passed to the
 * constructor.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.trade.n.data.BizDepartElement;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class BizDepartAdapter extends BaseAdapter {
    /**
     * These are the values expected for the constructor's departType; getView only tests for 0, so
     * any other value gets the depart layout.
     */
    public static final int departType_Depart = 1;
    public static final int departType_Region = 0;
    private int colorBlue;
    private int mDepartType;
    private ArrayList<BizDepartElement> mBizDepartList = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Scratch reference that each getView call overwrites with the element being bound; it holds
     * nothing between calls.
     */
    private BizDepartElement mBizDepartElement = null;

    public BizDepartAdapter(int departType, ArrayList<BizDepartElement> bizDepartList, Context context) {
        this.mDepartType = departType;
        this.mBizDepartList = bizDepartList;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Resolved once here so every bind reuses the same color value.
        this.colorBlue = context.getResources().getColor(R.color.depart_blue);
    }

    public ArrayList<BizDepartElement> getBizDepartList() {
        return this.mBizDepartList;
    }

    public int getCount() {
        return this.mBizDepartList.size();
    }

    public Object getItem(int position) {
        return this.mBizDepartList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextImageHolder holder;
        if (convertView == null) {
            holder = new TextImageHolder();
            // Type 0 gets trade_region_item and every other type gets trade_depart_item; both are
            // searched with the same view ids, so one holder type serves either layout.
            if (this.mDepartType == 0) {
                view = this.mLayoutInflater.inflate(R.layout.trade_region_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.iv);
                holder.textView = (TextView) view.findViewById(R.id.tvStr);
            } else {
                view = this.mLayoutInflater.inflate(R.layout.trade_depart_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.iv);
                holder.textView = (TextView) view.findViewById(R.id.tvStr);
            }
            // The holder kept as the tag lets recycled rows skip findViewById; a recycled row is
            // read as a TextImageHolder, so it must come from this adapter.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextImageHolder) convertView.getTag();
        }
        this.mBizDepartElement = (BizDepartElement) this.mBizDepartList.get(position);
        holder.textView.setText(this.mBizDepartElement.getDepartName());
        if (this.mBizDepartElement.isChecked()) {
            // INVISIBLE keeps the icon's space so the text does not
            // shift between rows. Text color -1 is opaque white.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(this.colorBlue);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.textView.setTextColor(-1);
        }
        return view;
    }

    /**
     * Replaces the backing list without notifying; rows change only once the caller calls
     * notifyDataSetChanged.
     */
    public void setBizDepartList(ArrayList<BizDepartElement> bizDepartList) {
        this.mBizDepartList = bizDepartList;
    }

    public BizDepartElement getOneItem(int position) {
        return (BizDepartElement) this.mBizDepartList.get(position);
    }

    public void setSelectItem(int selectPosition) {
        // Checks only the element at selectPosition and clears all others, so at most one stays
        // checked; an out-of-range position such as -1 clears every element.
        for (int i = 0; i < this.mBizDepartList.size(); i++) {
            if (selectPosition == i) {
                ((BizDepartElement) this.mBizDepartList.get(i)).setChecked(true);
            } else {
                ((BizDepartElement) this.mBizDepartList.get(i)).setChecked(false);
            }
        }
        // Rebinds visible rows so their icon and text color follow the new flags.
        notifyDataSetChanged();
    }

    public BizDepartElement getSelectedItem() {
        // Returns the first checked element, or null when none is checked or the list is empty; if
        // several were checked elsewhere, the lowest index wins.
        for (int i = 0; i < this.mBizDepartList.size(); i++) {
            if (((BizDepartElement) this.mBizDepartList.get(i)).isChecked()) {
                return (BizDepartElement) this.mBizDepartList.get(i);
            }
        }
        return null;
    }
}
