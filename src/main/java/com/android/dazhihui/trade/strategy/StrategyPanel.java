/*
 * Shows one StrategyInfo as a title line and a three-line body in a vertical panel that the
 * constructor builds but does not attach. setVisible(true) adds the panel to parent on first use,
 * at the bottom above the activity's footer; after that it only toggles visibility, and hiding
 * leaves the panel attached as GONE. setStrategy and update both redraw through show, and update
 * does so only while the panel is attached and visible.
 */
package com.android.dazhihui.trade.strategy;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.view.market.MarketViewActivity;

/**
 * The strategy shown over the lower part of the stock screen opened from a strategy: its name,
 * stock, buy / sell prices, quantity, running period and state. Tapping the title bar hides it.
 */
public class StrategyPanel implements View.OnClickListener {
    private final MarketViewActivity activity;
    private final ViewGroup parent;
    private final LinearLayout panel;
    private final TextView titleView;
    private final TextView bodyView;
    private StrategyInfo strategy;

    public StrategyPanel(MarketViewActivity activity, ViewGroup parent, StrategyInfo strategy) {
        this.activity = activity;
        this.parent = parent;
        int pad = DensityUtil.dp2px(8);
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xF0202030);
        titleView = new TextView(activity);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setOnClickListener(this);
        panel.addView(titleView);
        bodyView = new TextView(activity);
        bodyView.setPadding(pad, 0, pad, pad);
        bodyView.setTextColor(0xFFCCCCCC);
        panel.addView(bodyView);
        // titleView and bodyView must exist before this call, because show writes to both.
        setStrategy(strategy);
    }

    public void setStrategy(StrategyInfo strategy) {
        this.strategy = strategy;
        show();
    }

    private static String text(String value) {
        // Null or empty values print as "--", so a missing buy price reads "买入价：--".
        return value == null || value.length() == 0 ? "--" : value;
    }

    private void show() {
        // A null strategy blanks both texts instead of failing.
        if (strategy == null) {
            titleView.setText("");
            bodyView.setText("");
            return;
        }
        titleView.setText(text(strategy.getStrategyName()) + "  " + text(strategy.getStockName()) + "("
                + text(strategy.getStockCode()) + ")");
        bodyView.setText("买入价：" + text(strategy.getBuyPrice()) + "    卖出价：" + text(strategy.getSellPrice()) + "\n"
                + "数量：" + text(strategy.getQuantity()) + "    状态：" + (strategy.isEnabled() ? "运行中" : "已停止") + "\n"
                + "有效期：" + text(strategy.getStartTime()) + " - " + text(strategy.getEndTime()));
    }

    public void setVisible(boolean visible) {
        if (visible) {
            if (panel.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                // The footer height is read only on the first attach, so later changes to it do
                // not move the panel.
                lp.bottomMargin = activity.getFooterHeight();
                parent.addView(panel, lp);
            }
            panel.setVisibility(View.VISIBLE);
        } else if (panel.getParent() != null) {
            panel.setVisibility(View.GONE);
        }
    }

    /** A reply for the stock screen: the strategy shown is redrawn while the panel is up. */
    public void update(NetResponse resp) {
        // resp is not read; the panel redraws from the StrategyInfo it already holds.
        if (panel.getParent() != null && panel.getVisibility() == View.VISIBLE) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title view has this listener, so tapping the body leaves the panel up.
        setVisible(false);
    }
}
