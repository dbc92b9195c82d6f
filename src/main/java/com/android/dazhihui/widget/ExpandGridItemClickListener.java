/*
 * Treats a click on the grid item whose name is the localized more string as a toggle for the
 * expanded grid, and passes every other click to the wrapped listener.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

class ExpandGridItemClickListener implements AdapterView.OnItemClickListener {
    final ExpandalbeGridView gridView;
    private final AdapterView.OnItemClickListener listener;

    ExpandGridItemClickListener(ExpandalbeGridView v, AdapterView.OnItemClickListener listener) {
        this.gridView = v;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is cast to MarketVo, so the adapter must hold MarketVo items.
        if (this.gridView.mContext.getString(R.string.more).equals(((MarketVo) parent.getAdapter().getItem(position)).getName())) {
            // 8 is View.GONE, so a gone expanded grid is expanded and a shown one is collapsed; a
            // toggle click never reaches the wrapped listener.
            if (8 == this.gridView.mGridExpanded.getVisibility()) {
                this.gridView.expand();
                return;
            } else {
                this.gridView.unExpand();
                return;
            }
        }
        this.listener.onItemClick(parent, view, position, id);
    }
}
