package com.android.dazhihui.view;

import android.view.View;

/**
 * 关闭页面监听事件
 */

class PostTopicCloseListener implements android.view.View.OnClickListener {
  final PostTopicScreen screen;
  
  PostTopicCloseListener(PostTopicScreen screen) {
    this.screen = screen;
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  public void onClick(View v) {
    this.screen.finish();
  }
}
