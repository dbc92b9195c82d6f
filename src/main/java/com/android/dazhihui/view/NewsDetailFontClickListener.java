/*
 * Font-size menu listener for the NewsDetailInfo screen: it sets size level 1, 2 or 3, redraws
 * from mVo and closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

// 字体点击事件
class NewsDetailFontClickListener implements View.OnClickListener {
    final NewsDetailInfo detailInfo;

    NewsDetailFontClickListener(NewsDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_font_small:// 小号字体
                detailInfo.mDefaultSize = 1;
                break;
            case R.id.btn_font_middle:// 中号字体
                detailInfo.mDefaultSize = 2;
                break;
            case R.id.btn_font_big:// 大号字体
                detailInfo.mDefaultSize = 3;
                break;
        }
        // Runs for any clicked id, so an id not in the switch only redraws and closes the menu.
        detailInfo.updateUI(detailInfo.mVo);
        if (detailInfo.mPopupWindow != null) detailInfo.mPopupWindow.dismiss();
    }
}
