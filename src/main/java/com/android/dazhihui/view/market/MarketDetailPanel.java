/*
 * Builds a bottom panel with a clickable title bar over a scrolling list and attaches it to the
 * given parent. It fills the list from 2955 replies: update() decodes the rows, and showRows()
 * files them as the rising or falling half and redraws both halves. open() has to run first,
 * because update() drops replies while the panel is detached. The two halves are shared state: a
 * new list replaces only its own half. Both halves are cleared by open() and by a plate-row click.
 * Row and title clicks come back through onClick.
 */
package com.android.dazhihui.view.market;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.vo.Stock2955Vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking panel of an index page, over the lower half of the screen: the lists the index tabs
 * ask for (record 2955 rankings: rise/fall, fast movers, plates; rows as Stock2955Vo reads them).
 * A stock row opens that stock; a plate row asks for the plate's leading stocks. close() folds the
 * panel to its title bar, dismiss() takes it away.
 */
public class MarketDetailPanel implements View.OnClickListener {
    /**
     * Column names handed to Stock2955Vo.getData. rate() compares the last entry, so the change
     * column must stay last in each array.
     */
    private static final String[] STOCK_COLUMNS = {"名称", "代码", "最新", "涨幅"};
    private static final String[] SPEED_COLUMNS = {"名称", "代码", "最新", "涨速"};
    private static final String[] PLATE_COLUMNS = {"名称", "代码", "涨幅"};

    private final MarketViewActivity activity;
    private final ViewGroup parent;
    private final LinearLayout panel;
    private final TextView titleView;
    private final ScrollView listScroll;
    private final LinearLayout list;
    private String stockCode;
    private String title = "";
    /**
     * Each half keeps the latest list sorted in its direction, so a rise list and a fall list from
     * separate replies are shown together.
     */
    private final List<Stock2955Vo> rising = new ArrayList<Stock2955Vo>();
    private final List<Stock2955Vo> falling = new ArrayList<Stock2955Vo>();
    /**
     * listId and mask are set by showRows from the latest reply and pick the columns and the
     * row-click behaviour. Before any reply both are 0, which selects STOCK_COLUMNS.
     */
    private int listId;
    private int mask;

    public MarketDetailPanel(MarketViewActivity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(MarketView.getColorTable().bgColor);
        titleView = new TextView(activity);
        int pad = DensityUtil.dp2px(8);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextColor(MarketView.getColorTable().highlightColor);
        titleView.setOnClickListener(this);
        panel.addView(titleView);
        listScroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        listScroll.addView(list);
        // Zero height with weight 1 gives the scroll view whatever height the title bar leaves.
        panel.addView(listScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setStockCode(String code) {
        stockCode = code;
    }

    /** Shows the panel open, emptied, for the list named title. */
    void open(String title) {
        this.title = title;
        rising.clear();
        falling.clear();
        list.removeAllViews();
        // The panel is attached only once. Later open calls reuse it and only unfold it and redraw
        // the title.
        if (!isShowing()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getHeight() > 0 ? parent.getHeight() / 2 : DensityUtil.dp2px(320), Gravity.BOTTOM);
            // Keeps the panel above the activity's footer.
            lp.bottomMargin = activity.getFooterHeight();
            parent.addView(panel, lp);
        }
        panel.setVisibility(View.VISIBLE);
        listScroll.setVisibility(View.VISIBLE);
        showTitle();
    }

    private void showTitle() {
        // The arrow follows isOpen(), so callers set listScroll's visibility before calling this:
        // ▼ means unfolded, ▲ means folded.
        titleView.setText(title + (stockCode != null ? "  (" + stockCode + ")" : "") + (isOpen() ? "  ▼" : "  ▲"));
    }

    public boolean isShowing() {
        return panel.getParent() != null;
    }

    public boolean isVisible() {
        return isShowing() && panel.getVisibility() == View.VISIBLE;
    }

    /** True while the list is unfolded. */
    public boolean isOpen() {
        return isVisible() && listScroll.getVisibility() == View.VISIBLE;
    }

    /** Folds the panel to its title bar. */
    public void close() {
        listScroll.setVisibility(View.GONE);
        showTitle();
    }

    public void dismiss() {
        if (isShowing()) {
            parent.removeView(panel);
        }
    }

    public void onPause() {
        close();
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            // Toggles the fold. isOpen() is read before the change, so an open list folds and a
            // folded one opens.
            listScroll.setVisibility(isOpen() ? View.GONE : View.VISIBLE);
            showTitle();
        } else if (v.getTag() instanceof Stock2955Vo) {
            openRow((Stock2955Vo) v.getTag());
        }
    }

    private void openRow(Stock2955Vo row) {
        String[] cells = new String[2];
        // Fills cells with the name and code; the colour array is not used.
        row.getData(new String[]{"名称", "代码"}, cells, new int[2], 0);
        // Id 105 is the plate list. A row click there asks for that plate's linkage list, and the
        // plate name becomes the title for the next showTitle call.
        if (listId == 105) {
            title = cells[0];
            rising.clear();
            falling.clear();
            activity.requestPlateLinkage(new MarketVo(cells[0], false, true, row.cfg));
            return;
        }
        Intent intent = new Intent(activity, MarketViewActivity.class);
        intent.setAction("com.obravan.jh.goto_market");
        intent.putExtra("stock_vo", new StockVo(cells[0], cells[1], row.type, row.isLoanable));
        activity.startActivity(intent);
    }

    /** Takes the ranking rows of a 2955 reply; replies without one are ignored. */
    public void update(NetResponse resp) {
        byte[] data = resp.getData(2955);
        // Replies that arrive while the panel is detached are dropped, so a dismissed panel is not
        // rebuilt.
        if (data == null || data.length == 0 || !isShowing()) {
            return;
        }
        StructResponse r = new StructResponse(data);
        // The header is four shorts: list id, field mask, one value unused here, and the row
        // count. They are read in that order before the rows.
        int id = r.readShort();
        int fields = r.readShort();
        r.readShort();
        int count = r.readShort();
        List<Stock2955Vo> rows = new ArrayList<Stock2955Vo>(count);
        for (int i = 0; i < count; i++) {
            Stock2955Vo row = new Stock2955Vo();
            row.decode(r, id, fields);
            rows.add(row);
        }
        showRows(rows, id, fields);
    }

    /**
     * The rows of a list (its list id and field mask as echoed); a list sorted upward is shown as
     * the falling half.
     */
    void showRows(List<Stock2955Vo> rows, int listId, int mask) {
        this.listId = listId;
        this.mask = mask;
        boolean up = true;
        // Compares the change value of the first and last rows. For example, 5.2 followed by -3.1
        // gives up, so the rows go to the rising half. With zero or one row, or equal values, the
        // list counts as rising.
        if (rows.size() > 1) {
            String[] first = rate(rows.get(0));
            String[] last = rate(rows.get(rows.size() - 1));
            up = parse(first[0]) >= parse(last[0]);
        }
        if (up) {
            rising.clear();
            rising.addAll(rows);
        } else {
            falling.clear();
            falling.addAll(rows);
        }
        // The whole list is rebuilt, rising rows above falling rows.
        list.removeAllViews();
        addRows(rising);
        addRows(falling);
    }

    private String[] columns() {
        // Plate list 105 wins over the mask; otherwise bit 0x20 of the mask swaps the change
        // column for the speed column.
        return listId == 105 ? PLATE_COLUMNS : (mask & 0x20) != 0 ? SPEED_COLUMNS : STOCK_COLUMNS;
    }

    private String[] rate(Stock2955Vo row) {
        String[] cols = columns();
        String[] cells = new String[cols.length];
        row.getData(cols, cells, new int[cols.length], 0);
        // Returns the last column's cell alone, wrapped in a one-element array.
        return new String[]{cells[cols.length - 1]};
    }

    private static float parse(String s) {
        try {
            // Strips "%" and "+", so "+3.25%" becomes 3.25. A null or unparsable text is caught
            // and read as 0.
            return Float.parseFloat(s.replace("%", "").replace("+", "").trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    private void addRows(List<Stock2955Vo> rows) {
        String[] cols = columns();
        for (Stock2955Vo row : rows) {
            String[] cells = new String[cols.length];
            int[] colors = new int[cols.length];
            row.getData(cols, cells, colors, 0);
            LinearLayout line = new LinearLayout(activity);
            line.setTag(row);
            line.setOnClickListener(this);
            for (int i = 0; i < cells.length; i++) {
                TextView tv = new TextView(activity);
                int pad = DensityUtil.dp2px(6);
                tv.setPadding(pad, pad, pad, pad);
                tv.setText(cells[i]);
                // The name column uses the table's text colour; each other cell uses the colour
                // getData returned for it.
                tv.setTextColor(i == 0 ? MarketView.getColorTable().textColor : colors[i]);
                // Zero width with weight 1 gives every column an equal share of the row.
                line.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            list.addView(line);
        }
    }
}
