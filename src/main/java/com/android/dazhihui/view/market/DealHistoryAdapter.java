/*
 * Shows the more-deals list in a list view. The records live in a DealHistoryModel, and the
 * adapter listens to it, so each change of the model redraws the list. Rows come from the static
 * row method, which Level2DealHistoryAdapter also calls, so both lists are laid out and coloured
 * the same way.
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
import com.android.dazhihui.view.market.data.DealHistoryModel;
import com.android.dazhihui.view.market.data.DealHistoryStore;

/**
 * The deals of the more-deals screen, newest first: time, price and volume, a deal at the ask in
 * the rise colour and one at the bid in the fall colour.
 */
class DealHistoryAdapter extends BaseAdapter implements DealHistoryModel.Listener {
    private final Level2MoreDealHistoryActivity activity;
    /**
     * This is package-visible so DealHistoryCallback can append older pages straight into the
     * model, which then calls onChanged.
     */
    final DealHistoryModel model = new DealHistoryModel();

    DealHistoryAdapter(Level2MoreDealHistoryActivity activity) {
        this.activity = activity;
        // Because the adapter registers here, every model change, such as appendOlder, reaches
        // notifyDataSetChanged.
        model.setListener(this);
    }

    @Override
    public void onChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return model.getRecords().size();
    }

    @Override
    public DealHistoryStore.DealRecord getItem(int position) {
        return model.getRecords().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Prices are always formatted with two decimals here, whatever the stock's own precision
        // is.
        return row(activity, convertView, getItem(position), 2);
    }

    /** A row of three cells for a deal; convertView is reused when it is such a row. */
    static View row(Level2MoreDealHistoryActivity activity, View convertView, DealHistoryStore.DealRecord d, int decimals) {
        // A recycled view that is not a LinearLayout is ignored and a new row of three
        // equal-weight cells is built; a reused row is read as three TextView children.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(activity);
            int pad = DensityUtil.dp2px(6);
            for (int i = 0; i < 3; i++) {
                TextView tv = new TextView(activity);
                tv.setPadding(pad, pad, pad, pad);
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        ColorTable colors = MarketView.getColorTable();
        // isSell picks the fall colour and a buy deal the rise colour; the time cell keeps the
        // plain text colour.
        int color = d.isSell ? colors.fallColor : colors.riseColor;
        String[] cells = {Drawer.formatTime(d.time), Drawer.formatPrice(d.price, decimals),
                Functions.formatNumString(d.volume)};
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) row.getChildAt(i);
            tv.setText(cells[i]);
            tv.setTextColor(i == 0 ? colors.textColor : color);
        }
        return row;
    }
}
