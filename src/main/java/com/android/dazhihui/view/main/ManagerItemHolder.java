/*
 * View holder caching a settings row's title, info and icon views; which of them get set depends
 * on the adapter's screen type.
 */
package com.android.dazhihui.view.main;

import android.widget.ImageView;
import android.widget.TextView;

class ManagerItemHolder {
    final SettingThirdAdapter adapter;
    ImageView iconView;
    TextView infoView;
    TextView titleView;

    ManagerItemHolder(SettingThirdAdapter adapter) {
        this.adapter = adapter;
    }
}
