/*
 * Lists the order book held by LevelTotalsStore and reads the store on every call instead of
 * keeping a copy, so notifyDataSetChanged after a store update is enough to refresh. Each ask or
 * bid entry holds the price at index 0 and the volume at index 1.
 */
package com.android.dazhihui.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.market.data.LevelTotalsStore;

/**
 * The thousand-level order book: the asks from the farthest down to the best, then the bids from
 * the best on; each row the level name, price and volume.
 */
class ThousandLevelAdapter extends BaseAdapter {
    private final ThousandLevelActivity activity;

    ThousandLevelAdapter(ThousandLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return LevelTotalsStore.getInstance().getAsks().length + LevelTotalsStore.getInstance().getBids().length;
    }

    /** {name, price, volume} of a row; asks are counted from the bottom of their block. */
    @Override
    public String[] getItem(int position) {
        int[][] asks = LevelTotalsStore.getInstance().getAsks();
        int[][] bids = LevelTotalsStore.getInstance().getBids();
        if (position < asks.length) {
            // Asks are flipped so the farthest level is on top. With 10 asks, position 0 shows
            // level 9 as 卖10 and position 9 shows 卖1.
            int level = asks.length - 1 - position;
            return new String[]{"卖" + (level + 1), Drawer.formatPrice(asks[level][0], 2), Functions.formatNumString(asks[level][1])};
        }
        // Bids follow in store order, so position asks.length is 买1.
        int level = position - asks.length;
        return new String[]{"买" + (level + 1), Drawer.formatPrice(bids[level][0], 2), Functions.formatNumString(bids[level][1])};
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when it is a LinearLayout. Otherwise a row of three text cells
        // is built.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(activity);
            int pad = DensityUtil.dp2px(6);
            for (int i = 0; i < 3; i++) {
                TextView tv = new TextView(activity);
                tv.setPadding(pad, pad, pad, pad);
                // Width 0 with weight 1 gives each cell a third of the row.
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        String[] cells = getItem(position);
        ColorTable colors = MarketView.getColorTable();
        // Ask rows use the fall colour and bid rows the rise colour for price and volume, while
        // the name cell uses the plain text colour.
        int color = position < LevelTotalsStore.getInstance().getAsks().length ? colors.fallColor : colors.riseColor;
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) row.getChildAt(i);
            tv.setText(cells[i]);
            tv.setTextColor(i == 0 ? colors.textColor : color);
        }
        return row;
    }
}
