package com.android.dazhihui.view.main;

import android.view.View;
import com.android.dazhihui.lottery.view.ResizeLayout;

class CommentListResizeListener implements ResizeLayout.OnResizeListener {
  final CommentListScreen commentScreen;

  CommentListResizeListener(CommentListScreen paramCommentListScreen) {
    this.commentScreen = paramCommentListScreen;
  }

  public void OnResize(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    // mEditCont is hidden when the second argument exceeds the fourth or the fourth is 0. Nothing
    // here shows it again.
    if ((paramInt2 > paramInt4) || (paramInt4 == 0)) {
      this.commentScreen.mEditCont.setVisibility(View.GONE);
    }
  }
}
