/*
 * Handles clicks on the header buttons of PankouInformationScreen, telling the buttons apart by
 * the Integer stored in each view's tag.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomImageHeader;

class PankouHeaderClickListener implements CustomImageHeader.OnChildClickedListener {
    final PankouInformationScreen screen;

    PankouHeaderClickListener(PankouInformationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void OnChildClick(View v) {
        // The tag is unboxed, so a header child without an Integer tag throws instead of falling
        // through to default.
        switch ((Integer) v.getTag()) {
            case 11:
                // 显示搜索
                Intent intent = new Intent(screen, SearchStockScreen.class);
                screen.startActivity(intent);
                break;
            case 10:
                // 返回
                screen.finish();
                break;
            default:
                break;
        }
    }
}
