/*
 * Caches one loan row's five text views so recycled rows skip lookups.
 */
package com.pribevik.weirongzi.adapter;

import android.widget.TextView;

class LoanViewHolder {
    public TextView applyNoView;
    public TextView amountView;
    public TextView applyDateView;
    public TextView endDateView;
    public TextView statusView;
}
