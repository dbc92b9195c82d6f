/*
 * Caches a program comment row's time and content views.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

class ProgramCommentHolder {
  final ProgramCommentAdapter adapter;
  TextView contentView;
  TextView timeView;

  ProgramCommentHolder(ProgramCommentAdapter paramProgramCommentAdapter) {
    this.adapter = paramProgramCommentAdapter;
  }
}
