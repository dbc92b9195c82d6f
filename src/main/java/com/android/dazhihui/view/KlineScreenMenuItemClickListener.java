/*
 * Turns a tap in the K-line screen's menu list into navigation for the current stock: stock
 * profile, linked sectors, or MinuteScreen opened on its intraday or technical tab. Name and code
 * travel in a bundle under "name" and "code".
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 按钮菜单点击事件监听器：个股资料..
 */
class KlineScreenMenuItemClickListener implements AdapterView.OnItemClickListener {
    final KlineScreen screen;

    KlineScreenMenuItemClickListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A new bundle per tap; positions above 4 match no branch and do nothing.
        Bundle bundle = new Bundle();
        if (position == 0) {// 个股资料
            bundle.putString("name", screen.stockName);
            bundle.putString("code", screen.stockCode);
            // Profile goes through the screen's changeTo helper, while linked sectors starts its
            // activity directly with startActivity.
            screen.changeTo(PankouInformationScreen.class, bundle);
        } else if (position == 1) {// 不处理
        } else if (position == 2) {// 联动板块
            bundle.putString("name", screen.stockName);
            bundle.putString("code", screen.stockCode);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(screen, PlateLinkage.class);
            screen.startActivity(intent);
        } else if (position == 3) {// 分时图
            bundle.putString("code", screen.stockCode);
            bundle.putString("name", screen.stockName);
            bundle.putInt("isStock", screen.type);
            // "tab_fragment" picks the MinuteScreen tab: 1 here for intraday, 2 in the next branch
            // for the technical chart; "isStock" carries the screen's type.
            bundle.putInt("tab_fragment", 1);// 分时图还是技术图
            Intent intent = new Intent();
            // If a MinuteScreen is already in the task, CLEAR_TOP finishes the activities above it
            // instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            intent.setClass(screen, MinuteScreen.class);
            screen.changeTo(intent);
            return;
        } else if (position == 4) {// 技术图
            bundle.putString("code", screen.stockCode);
            bundle.putString("name", screen.stockName);
            bundle.putInt("isStock", screen.type);
            bundle.putInt("tab_fragment", 2);// 分时图还是技术图
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            intent.setClass(screen, MinuteScreen.class);
            screen.changeTo(intent);
            return;
        }
    }
}
