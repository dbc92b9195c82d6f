/*
 * Builds rows for a table whose first column is pinned in item_lock and whose other columns sit in
 * item_content, a strip that every row scrolls by the same horizontal offset. Each row is a map
 * from column index to text. Column widths come from setWidths, which must run before the first
 * getView because getView reads mWidths. New rows create one TextView per scrolling column, tagged
 * with its index; recycled rows find those views again by tag and only rewrite width, text and
 * color. modifyScrollDelta sets the shared offset that each bind applies.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.widget.VHDragListView.DragAdapter;
import com.obravan.dazhihui.R;

import java.util.HashMap;
import java.util.List;

public class CsyDetailDragAdapter extends BaseAdapter implements DragAdapter {
    private static final int FontSize = 14;
    private static final int ColorBlue = Color.parseColor("#17C6FF");
    private static final int ColorYellow = Color.parseColor("#FF9000");
    private Paint mPaint;
    private int mCellWidth = 100;// 每个单元格宽度
    /**
     * Index 0 is the pinned column; indices 1 to mSize-1 are the scrolling columns.
     */
    private int[] mWidths;// 每列宽度
    /**
     * Sum of all widths except index 0, that is, the full width of the scrolling strip.
     */
    private int mDragWidth;
    /**
     * Absolute horizontal offset applied to item_content on every bind.
     */
    private int mScrollX = 0;
    private Context mContext;
    private List<HashMap<Integer, String>> mData;
    private LayoutInflater mLayoutInflater;
    private int mResource;
    /**
     * Number of columns including the pinned one; map keys 1 to mSize-1 get TextViews.
     */
    private int mSize;

    public CsyDetailDragAdapter(Context mContext, int resource, int size,
                                List<HashMap<Integer, String>> data) {
        super();
        this.mContext = mContext;
        this.mResource = resource;
        this.mSize = size;
        this.mData = data;
        this.mLayoutInflater = (LayoutInflater) LayoutInflater.from(mContext);
        this.mPaint = new Paint();
        this.mPaint.setTextSize(FontSize);
    }

    public int[] getColumnsWidth() {
        return this.mWidths;
    }

    public void setWidths(int[] widths) {
        mWidths = widths;
        this.mDragWidth = 0;
        // Starts at 1 to leave out the pinned column: widths {80, 100, 120, 90} give mDragWidth
        // 310.
        for (int i = 1; i < widths.length; i++) {
            this.mDragWidth += widths[i];
        }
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
            LayoutParams params = layout.getLayoutParams();
            // Applied again on recycle so that a view built before a later setWidths call picks up
            // the new strip width.
            params.width = mDragWidth;
            layout.setLayoutParams(params);
            LayoutParams lockParams = convertView.findViewById(R.id.item_lock)
                    .getLayoutParams();
            lockParams.width = mWidths[0];
            for (int i = 1; i < mSize; i++) {
                // Finds the TextView created for this column by its Integer tag, so a recycled row
                // must have been built with at least mSize columns.
                TextView tv = (TextView) layout.findViewWithTag(i);
                tv.setWidth(mWidths[i]);
                if (null != mData.get(position).get(i)) {
                    tv.setText(mData.get(position).get(i));
                    // Column 1 is yellow and columns 2 and 3 are blue; higher columns keep
                    // whatever color they already have.
                    switch (i) {
                        case 1:
                            tv.setTextColor(ColorYellow);
                            break;
                        case 2:
                            tv.setTextColor(ColorBlue);
                            break;
                        case 3:
                            tv.setTextColor(ColorBlue);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A missing value shows -- in white.
                    tv.setText("--");
                    tv.setTextColor(Color.WHITE);
                }
            }
        } else {
            // Inflating against parent with attachToRoot false keeps the layout params from the
            // XML without adding the view to the list.
            convertView = mLayoutInflater.inflate(mResource, parent, false);
            LinearLayout layout = (LinearLayout) convertView
                    .findViewById(R.id.item_content);
            LayoutParams params = layout.getLayoutParams();
            params.width = mDragWidth;
            layout.setLayoutParams(params);
            TextView lockText = (TextView) convertView.findViewById(R.id.item_lock);
            LayoutParams lockParams = lockText.getLayoutParams();
            lockParams.width = mWidths[0];
            lockText.setLayoutParams(lockParams);
            for (int i = 1; i < mSize; i++) {
                TextView tv = new TextView(mContext);
                tv.setWidth(mWidths[i]);

                // The recycled path uses this Integer tag to find the view again.
                tv.setTag(i);
                tv.setGravity(Gravity.CENTER);// 居中
                tv.setSingleLine(true);
                tv.setTextSize(FontSize);

                if (null != mData.get(position).get(i)) {
                    tv.setText(mData.get(position).get(i));
                    switch (i) {
                        case 1:
                            tv.setTextColor(ColorYellow);
                            break;
                        case 2:
                            tv.setTextColor(ColorBlue);
                            break;
                        case 3:
                            tv.setTextColor(ColorBlue);
                            break;
                        default:
                            break;
                    }
                } else {
                    tv.setText("--");
                    tv.setTextColor(Color.WHITE);
                }
                layout.addView(tv);
            }
        }

        TextView lockText = (TextView) convertView.findViewById(R.id.item_lock);
        // Column 0 goes to the pinned cell; a missing row map or key shows --.
        if (null != mData.get(position) && null != mData.get(position).get(0)) {
            lockText.setText(mData.get(position).get(0));
        } else {
            lockText.setText("--");
        }

        // scrollTo with the shared offset lines up a newly bound row with rows already on screen.
        convertView.findViewById(R.id.item_content).scrollTo(mScrollX, 0);
        return convertView;
    }

    @Override
    public void modifyScrollDelta(int delta) {
        // Stores the value as the absolute x offset; it takes effect on rows bound after this
        // call.
        this.mScrollX = delta;
    }

}
