/*
 * Forwards the title bar's next-stock request to the hosting activity cast to MinuteScreen; any
 * other host activity throws ClassCastException.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.TlineTitle;

/**
 *KlineChartFragment的标题接口TlineTitle.OnClickListener的实现类，响应点击事件
 */
class KlineChartTitleClickListener implements TlineTitle.OnClickListener {
    final KlineChartFragment fragment;

    KlineChartTitleClickListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void goToNextStock(int direction) {
        ((MinuteScreen) fragment.getActivity()).goToNextStock(direction);
    }
}
