/*
 * Holds three text views for one MorningPostListAdapter row, plus a reference back to that
 * adapter.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

class TextHolder {
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    final MorningPostListAdapter owner;

    TextHolder(MorningPostListAdapter morningPostListAdapter) {
        this.owner = morningPostListAdapter;
    }
}
