/*
 * Item click handler that maps the tapped row to a first-view code in Globe.firstView. It stores
 * the code in rms under FIRST_VIEW and refreshes the list so the check mark moves.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;

class FirstViewSelectListener implements AdapterView.OnItemClickListener {
    final SettingThirdScreen screen;

    FirstViewSelectListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows 0 to 3 give 105, 318, 301 and 350. Any other row keeps the old code, which is still
        // written back.
        if (position == 1) {
            Globe.firstView = 318;
        } else if (position == 0) {
            Globe.firstView = 105;
        } else if (position == 2) {
            Globe.firstView = 301;
        } else if (position == 3) {
            Globe.firstView = 350;
        }
        this.screen.rms.put("FIRST_VIEW", Globe.firstView);
        this.screen.rms.close();
        this.screen.mAdapter.notifyDataSetChanged();
    }
}
