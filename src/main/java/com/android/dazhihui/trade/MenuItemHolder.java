/*
 * View holder for one trade menu row, caching its icon and title views together with the adapter
 * that created it.
 */
package com.android.dazhihui.trade;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder
{
    final TradeMenuGeneral.MenuListAdapter adapter;

    ImageView icon;
    TextView title;

    MenuItemHolder(TradeMenuGeneral.MenuListAdapter menulistadapter)
    {
        adapter = menulistadapter;
    }
}
