/*
 * Implements the lead screen gallery's selection callbacks with empty bodies, so selecting or
 * clearing an item has no effect.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * LeadScreen引导页的Item选择监听器
 */
class LeadScreenItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final LeadScreen screen;

    LeadScreenItemSelectedListener(LeadScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
