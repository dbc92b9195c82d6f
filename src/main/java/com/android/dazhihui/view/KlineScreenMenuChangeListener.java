/*
 * Switches the K-line screen's lower area among technical analysis, summary information and
 * seven-day funds for menu changes of type 7, leaving exactly one of the three layouts visible.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.MenuItemView.OnChangeListener;

/**
 * K线页面七日资金，综合信息，技术分析事件监听器
 */
class KlineScreenMenuChangeListener implements OnChangeListener {
    final KlineScreen screen;

    KlineScreenMenuChangeListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(int type, int index) {
        // Unlike the chart fragment's listener, no data is requested here; the layouts are only
        // shown or hidden, and other types or indexes change nothing.
        if (type == 7) {
            switch (index) {
                // 技术分析
                case 0:
                    // GONE rather than INVISIBLE, so hidden panels take no layout space.
                    screen.klineTechLay.setVisibility(View.VISIBLE);
                    screen.klineBasicLay.setVisibility(View.GONE);
                    screen.klineDataLay.setVisibility(View.GONE);
                    break;
                case 1:// 综合信息
                    screen.klineTechLay.setVisibility(View.GONE);
                    screen.klineBasicLay.setVisibility(View.VISIBLE);
                    screen.klineDataLay.setVisibility(View.GONE);
                    break;
                case 2:// 七日资金
                    screen.klineTechLay.setVisibility(View.GONE);
                    screen.klineBasicLay.setVisibility(View.GONE);
                    screen.klineDataLay.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }

    }
}
