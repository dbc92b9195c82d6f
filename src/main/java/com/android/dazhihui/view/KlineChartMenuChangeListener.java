/*
 * Switches the lower panel of the K-line chart fragment between technical indicators, summary
 * information and seven-day funds when the menu reports a change of type 7. Each index leaves
 * exactly one of the three layouts visible, and the two data panels request their data only when
 * shown without a data model.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.MenuItemView.OnChangeListener;

/**
 * KlineChartFragment的k线选择技术指标，综合信息等以及七日资金的事件监听器
 */
class KlineChartMenuChangeListener implements OnChangeListener {
    final KlineChartFragment fragment;

    KlineChartMenuChangeListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void changed(int type, int index) {
        // Other change types are ignored, as are indexes outside 0 to 2.
        if (type == 7) {
            switch (index) {
                // K线技术指标
                case 0:
                    fragment.klineTechLay.setVisibility(View.VISIBLE);
                    fragment.klineBasicLay.setVisibility(View.GONE);
                    fragment.klineDataLay.setVisibility(View.GONE);
                    break;
                // K线综合信息
                case 1:
                    // Data is requested only while the panel has no data model, so a panel that
                    // already holds one is not re-requested; the panel is shown at once either
                    // way.
                    if (!fragment.klineBasicLay.hasDataModel()) {
                        fragment.requestBasicLayData(true);
                    }
                    fragment.klineTechLay.setVisibility(View.GONE);
                    fragment.klineBasicLay.setVisibility(View.VISIBLE);
                    fragment.klineDataLay.setVisibility(View.GONE);
                    break;
                // K线7日资金
                case 2:
                    if (!fragment.klineDataLay.hasDataModel()) {
                        fragment.requestDataLayData(true);
                    }
                    fragment.klineTechLay.setVisibility(View.GONE);
                    fragment.klineBasicLay.setVisibility(View.GONE);
                    fragment.klineDataLay.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }
}
