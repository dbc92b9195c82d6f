/*
 * Switches the application's market when a flipper item is clicked, then stores the clicked label
 * as subMenuName and refreshes the menu adapter.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FlipperItemClickListener implements AdapterView.OnItemClickListener {
    final FlipperCtrlEx flipper;

    FlipperItemClickListener(FlipperCtrlEx flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position wraps into the name array, e.g. position 7 with 5 names selects market 2.
        position %= this.flipper.name.length;
        this.flipper.application.switchMarket(position);
        if (view != null) {
            // The item view must be a TextView; a null view still switches the market but leaves
            // the highlight unchanged.
            this.flipper.subMenuName = ((TextView) view).getText().toString();
            this.flipper.imageAdapter.notifyDataSetChanged();
        }
    }
}
