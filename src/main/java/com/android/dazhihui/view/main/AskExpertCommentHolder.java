/*
 * Caches one comment row's time, content and reply views so that recycled rows skip findViewById.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.TextView;

class AskExpertCommentHolder {
  final AskExpertCommentAdapter adapter;
  TextView contentView;
  TextView replyTimeView;
  View replyLayout;
  TextView replyView;
  TextView timeView;

  AskExpertCommentHolder(AskExpertCommentAdapter paramAskExpertCommentAdapter) {
    this.adapter = paramAskExpertCommentAdapter;
  }
}
