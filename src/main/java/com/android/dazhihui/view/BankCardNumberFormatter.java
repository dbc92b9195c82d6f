/*
 * Groups a bank card number into blocks of four digits separated by spaces as it is typed.
 * beforeTextChanged empties the buffer and counts the existing spaces, onTextChanged copies the
 * new text in and decides whether to reformat, and afterTextChanged reinserts the spaces, writes
 * the text back and places the cursor.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * 银行卡号输入格式化：每四位插入一个空格
 */
class BankCardNumberFormatter implements TextWatcher {
   int lastLength;
   int currentLength;
   boolean formatting;
   int cursorPos;
   private char[] charBuffer;
   private StringBuffer digitsBuffer;
   int spaceCount;
   final BoundBankCardScreen screen;
   
   BankCardNumberFormatter(BoundBankCardScreen screen) {
      this.screen = screen;
      this.lastLength = 0;
      this.currentLength = 0;
      this.formatting = false;
      this.cursorPos = 0;
      this.digitsBuffer = new StringBuffer();
      this.spaceCount = 0;
   }

   public void afterTextChanged(Editable s) {
      if(this.formatting) {
         this.cursorPos = this.screen.cardNumEd.getSelectionEnd();

         int index = 0;
         while(index < this.digitsBuffer.length()) {
            if(this.digitsBuffer.charAt(index) == 32) {
               this.digitsBuffer.deleteCharAt(index);
               continue;
            }
            ++index;
         }

         int insertedSpaces = 0;

         for(int pos = 0; pos < this.digitsBuffer.length(); ++pos) {
            // Positions count the spaces already inserted, so "12345678" becomes "1234 5678", and
            // the loop then ends because 9 is not below the new length of 9.
            if(pos == 4 || pos == 9 || pos == 14 || pos == 19) {
               this.digitsBuffer.insert(pos, ' ');
               ++insertedSpaces;
            }
         }

         // Typing a fifth digit after "1234" adds one space against none before, so a cursor at 5
         // moves to 6. Deletions never move it back.
         if(insertedSpaces > this.spaceCount) {
            int oldCursor = this.cursorPos;
            this.cursorPos = oldCursor + (insertedSpaces - this.spaceCount);
         }

         this.charBuffer = new char[this.digitsBuffer.length()];
         this.digitsBuffer.getChars(0, this.digitsBuffer.length(), this.charBuffer, 0);
         String formatted = this.digitsBuffer.toString();
         if(this.cursorPos > formatted.length()) {
            this.cursorPos = formatted.length();
         } else if(this.cursorPos < 0) {
            this.cursorPos = 0;
         }

         // setText re-enters this watcher. Because formatting is still true, the nested
         // onTextChanged clears it, the nested afterTextChanged skips, and the recursion stops.
         this.screen.cardNumEd.setText(formatted);
         Selection.setSelection(this.screen.cardNumEd.getText(), this.cursorPos);
         this.formatting = false;
      }

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      this.lastLength = s.length();
      if(this.digitsBuffer.length() > 0) {
         this.digitsBuffer.delete(0, this.digitsBuffer.length());
      }

      this.spaceCount = 0;

      for(int i = 0; i < s.length(); ++i) {
         if(s.charAt(i) == 32) {
            ++this.spaceCount;
         }
      }

   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.currentLength = s.length();
      this.digitsBuffer.append(s.toString());
      // Edits that keep the length, or that leave three characters or fewer, are not reformatted.
      if(this.currentLength != this.lastLength && this.currentLength > 3 && !this.formatting) {
         this.formatting = true;
      } else {
         this.formatting = false;
      }

   }
}
