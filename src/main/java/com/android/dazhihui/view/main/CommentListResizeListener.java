/*
 * Hides the comment screen's edit container when the layout grows taller or is first sized (oldh
 * 0). A shrink leaves the container as it is.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import com.android.dazhihui.lottery.view.ResizeLayout;

class CommentListResizeListener implements ResizeLayout.OnResizeListener {
  final CommentListScreen commentScreen;

  CommentListResizeListener(CommentListScreen commentScreen) {
    this.commentScreen = commentScreen;
  }

  public void OnResize(int w, int h, int oldw, int oldh) {
    if ((h > oldh) || (oldh == 0)) {
      this.commentScreen.mEditCont.setVisibility(View.GONE);
    }
  }
}
