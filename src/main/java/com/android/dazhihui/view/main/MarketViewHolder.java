/*
 * Caches one market row's name, zx and zf text views so recycled rows skip findViewById.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

class MarketViewHolder {
    final GlobalMarketAdapter adapter;
    public TextView nameView;
    public TextView zfView;
    public TextView zxView;

    MarketViewHolder(GlobalMarketAdapter marketViewHolder) {
        this.adapter = marketViewHolder;
    }
}
