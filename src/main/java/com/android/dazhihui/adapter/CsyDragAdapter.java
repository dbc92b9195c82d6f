/*
 * Builds rows for a horizontally scrolling table. Map keys 0 and 1 show in the two pinned cells
 * item_lock_tv1 and item_lock_tv2, and keys 2 to mSize-1 show in tagged TextViews inside
 * item_content. Cells have a fixed width of 100dp, converted to pixels once in the constructor
 * from the display density. Keys 3 and 5 are colored by sign through getColor, while keys 2, 4 and
 * 6 are white. All rows share one horizontal offset, set through modifyScrollDelta and applied
 * with scrollTo on each bind.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.widget.VHDragListView.DragAdapter;
import com.obravan.dazhihui.R;

import java.util.HashMap;
import java.util.List;

public class CsyDragAdapter extends BaseAdapter implements DragAdapter {

    private static int COLOR_YELLOW = Color.parseColor("#ff9c00");
    private int mCellWidth = 100;// 每个单元格宽度，按屏幕密度换算
    private int mScrollX = 0;
    private Context mContext;
    private List<HashMap<Integer, String>> mData;
    private LayoutInflater mLayoutInflater;
    private int mResource;
    private int mSize;
    private Display mDisplay;
    private DisplayMetrics mDisplayMetrics;
    private Resources mResources;
    private WindowManager mWindowManager;

    /**
     * Only stored and returned here; row binding never reads it.
     */
    private boolean isSort = false;

    public CsyDragAdapter(Context mContext, int resource, int size,
            List<HashMap<Integer, String>> data) {
        super();
        this.mContext = mContext;
        this.mResource = resource;
        this.mSize = size;

        this.mData = data;
        this.mLayoutInflater = (LayoutInflater) LayoutInflater.from(mContext);
        this.mResources = mContext.getResources();
        this.mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        this.mDisplay = mWindowManager.getDefaultDisplay();
        this.mDisplayMetrics = new DisplayMetrics();
        // Metrics are read once, so the cell width does not follow density changes after
        // construction.
        this.mDisplay.getMetrics(mDisplayMetrics);

        // Turns 100dp into pixels: a density of 2.0 gives 200 and a density of 1.5 gives 150.
        this.mCellWidth = (int) (mCellWidth * mDisplayMetrics.density);

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null != convertView) {
            LinearLayout layout = (LinearLayout) convertView
                    .findViewById(R.id.item_content);
            // On recycle only text and color are rewritten; the widths and fonts set when the row
            // was created are kept.
            for (int i = 2; i < mSize; i++) {
                TextView tv = (TextView) layout.findViewWithTag(i);
                if (null != mData.get(position).get(i)) {
                    String text = mData.get(position).get(i);
                    tv.setText(text);
                    // Keys 2, 4 and 6 are white, and keys 3 and 5 follow the sign; any other key
                    // keeps its current color.
                    switch (i) {
                    case 2:
                    case 4:
                    case 6:
                        tv.setTextColor(Color.WHITE);
                        break;
                    case 3:
                    case 5:
                        tv.setTextColor(getColor(text));
                        break;
                    }
                } else {
                    tv.setText("--");
                    tv.setTextColor(Color.WHITE);
                }
            }
        } else {
            convertView = mLayoutInflater.inflate(mResource, parent, false);
            LinearLayout layout = (LinearLayout) convertView
                    .findViewById(R.id.item_content);
            LayoutParams params = layout.getLayoutParams();
            // With mSize 7 and a 200-pixel cell, the strip is 200*7+20 = 1420 pixels wide.
            params.width = mCellWidth * mSize + 20;
            layout.setLayoutParams(params);
            for (int i = 2; i < mSize; i++) {
                TextView tv = new TextView(mContext);
                tv.setWidth(mCellWidth);
                tv.setTag(i);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);// 居中
                tv.setSingleLine(true);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                if (null != mData.get(position).get(i)) {
                    String text = mData.get(position).get(i);
                    tv.setText(text);
                    switch (i) {
                    case 2:
                    case 4:
                    case 6:
                        tv.setTextColor(Color.WHITE);
                        break;
                    case 3:
                    case 5:
                        tv.setTextColor(getColor(text));
                        break;
                    }
                } else {
                    tv.setText("--");
                    tv.setTextColor(Color.WHITE);
                }
                layout.addView(tv);
            }
        }
        // Keys 0 and 1 go to the pinned cells and are rewritten on every bind, new or recycled.
        TextView tv1 = (TextView) convertView.findViewById(R.id.item_lock_tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.item_lock_tv2);
        if (null != mData.get(position) && null != mData.get(position).get(0)) {
            tv1.setText(mData.get(position).get(0));
        } else {
            tv1.setText("--");
        }
        if (null != mData.get(position) && null != mData.get(position).get(1)) {
            tv2.setText(mData.get(position).get(1));
        } else {
            tv2.setText("--");
        }
        // Applies the shared offset so this row lines up with rows that are already scrolled.
        convertView.findViewById(R.id.item_content).scrollTo(mScrollX, 0);
        return convertView;
    }

    @Override
    public void modifyScrollDelta(int delta) {
        this.mScrollX = delta;
    }

    /**
     * Parses the cell text as a number: 1.25 gives red, -0.3 gives green, 0 gives white, and text
     * that does not parse, such as 2.5% or --, falls back to white.
     */
    private int getColor(String text) {
        int color = Color.WHITE;
        try {
            double num = Double.parseDouble(text);
            if (num > 0) {
                color = Color.RED;
            } else if (num < 0) {
                color = Color.GREEN;
            }
        } catch (NumberFormatException e) {
        }
        return color;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean isSort) {
        this.isSort = isSort;
    }

}
