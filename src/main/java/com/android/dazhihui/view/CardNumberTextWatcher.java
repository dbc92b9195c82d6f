/*
 * Keeps the ID card field grouped as it is typed. beforeTextChanged counts the spaces in the old
 * text and clears the buffer. onTextChanged copies the new text into the buffer and decides
 * whether to reformat. afterTextChanged rebuilds the text with spaces and writes it back. The
 * three callbacks share the buffer, the old space count and the reformatPending flag, and rely on
 * being called in that order for each edit.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Formats the ID card input with spaces after the 6th and the 14th character.
 */
class CardNumberTextWatcher implements TextWatcher {
    private char[] charBuf;
    int cursorPos;
    /**
     * Set by onTextChanged and read by afterTextChanged; it also stops the watcher's own setText
     * from starting a second reformat.
     */
    boolean reformatPending;
    final BoundBankCardScreen screen;
    private StringBuffer buffer;
    int lastLength;
    int newLength;
    int spaceCount;

    CardNumberTextWatcher(BoundBankCardScreen screen) {
        this.screen = screen;
        this.lastLength = 0;
        this.newLength = 0;
        this.reformatPending = false;
        this.cursorPos = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    public void afterTextChanged(Editable editable) {
        int i;
        if (this.reformatPending) {
            // Selection end after the edit, measured in the new text before regrouping.
            this.cursorPos = this.screen.idCardEd.getSelectionEnd();
            i = 0;
            // Every space is stripped first so grouping always starts from the bare characters; i
            // stays put after a delete because the next character shifts into slot i.
            while (i < this.buffer.length()) {
                if (this.buffer.charAt(i) == ' ') {
                    this.buffer.deleteCharAt(i);
                    continue;
                }
                i++;
            }
            int count = 0;
            // After the first insert the second group starts at index 7, so the space at index 15
            // follows the 14th bare character. A space is inserted only when a character follows
            // it. For example, 18 characters become 6, space, 8, space, 4, while 14 characters get
            // only one space.
            for (i = 0; i < this.buffer.length(); i++) {
                if (i == 6 || i == 15) {
                    this.buffer.insert(i, ' ');
                    count++;
                }
            }
            // Moves the cursor past newly added spaces: typing the 7th character leaves the cursor
            // at 7, and one space now exists where there were none, so the cursor goes to 8.
            if (count > this.spaceCount) {
                this.cursorPos += count - this.spaceCount;
            }
            this.charBuf = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.charBuf, 0);
            String formatted = this.buffer.toString();
            // Clamped into [0, length] so setSelection always gets a valid index.
            if (this.cursorPos > formatted.length()) {
                this.cursorPos = formatted.length();
            } else if (this.cursorPos < 0) {
                this.cursorPos = 0;
            }
            // setText fires the callbacks again; the nested onTextChanged sees reformatPending
            // still true and clears it, so the nested afterTextChanged does nothing.
            this.screen.idCardEd.setText(formatted);
            Selection.setSelection(this.screen.idCardEd.getText(), this.cursorPos);
            this.reformatPending = false;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastLength = s.length();
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
        this.spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                this.spaceCount++;
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.newLength = s.length();
        this.buffer.append(s.toString());
        // Reformats only when the length changed and is above 3; a call that arrives while a
        // reformat is pending (the nested one from setText) resets the flag instead.
        if (this.newLength == this.lastLength || this.newLength <= 3 || this.reformatPending) {
            this.reformatPending = false;
        } else {
            this.reformatPending = true;
        }
    }
}
