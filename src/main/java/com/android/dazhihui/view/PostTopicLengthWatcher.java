/*
 * Caps the comment input by passing each edited text to the screen's truncate with 280 and "GBK",
 * and writes the result back when it is shorter.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评论输入框文本长度变化监听
 */

class PostTopicLengthWatcher implements TextWatcher {
   final PostTopicScreen screen;
   
   PostTopicLengthWatcher(PostTopicScreen screen) {
      this.screen = screen;
   }

   public void afterTextChanged(Editable editable) {
      try {
         String truncated = this.screen.truncate(editable.toString(), 280, "GBK");
         // setText re-enters afterTextChanged. Text that truncate does not shorten is left alone,
         // and any exception leaves the input as typed.
         if (truncated.length() < editable.toString().length()) {
            this.screen.mInputView.setText(truncated);
         }
      } catch (Exception e) {
         ;
      }

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
