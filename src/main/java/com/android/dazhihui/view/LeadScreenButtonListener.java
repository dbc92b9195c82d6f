/*
 * Reacts to the guide page's enter button by going to the specified page, but only while the
 * screen's mBtnFlag equals 1; other ids and flag values are ignored.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

/**
 * LeadScreen引导页按钮点击监听器
 */
class LeadScreenButtonListener implements View.OnClickListener {
    final LeadScreen screen;

    LeadScreenButtonListener(LeadScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gallery:// 点击引导页按钮，进入指定页面
                if (screen.mBtnFlag == 1) {
                    screen.gotoSepcifiedPage();
                }
                break;

            default:
                break;
        }
    }
}
