/*
 * Routes header taps by the tapped view's tag: 10 closes the screen, 11 opens SearchStockScreen,
 * and other tags are ignored. The tag must be a non-null Integer because it is unboxed for the
 * switch.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomImageHeader;

/**
 * 个股联动-头部监听
 */

class PlateLinkageHeaderListener implements CustomImageHeader.OnChildClickedListener {
  final PlateLinkage screen;
  
  PlateLinkageHeaderListener(PlateLinkage screen) {
    this.screen = screen;
  }

  public void OnChildClick(View view) {
    switch((Integer)view.getTag()) {
      case 10:
        this.screen.finish();
        break;
      case 11:
        Intent intent = new Intent(this.screen, SearchStockScreen.class);
        this.screen.startActivity(intent);
        break;
      default:
        break;
    }

  }
}
