/*
 * Opens the add-warning screen for the tapped search result, either to edit the warning already
 * set for that stock or to create a new one, then closes the search screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;

class SearchWarnItemClickListener implements AdapterView.OnItemClickListener {
    final SearchStockWarnScreen screen;

    SearchWarnItemClickListener(SearchStockWarnScreen screen) {
        this.screen = screen;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored until a handler message sets mCanClick.
        if (this.screen.mCanClick) {
            Bundle b = new Bundle();
            // The lookup uses the real code, not the shown one; a negative index means no warning
            // exists yet.
            int index = Functions.isExistWarnCode((String) this.screen.realCodes.get(position));
            // an existing warning is edited, otherwise a new one is added
            if (index >= 0) {
                b.putInt("screenId", 8002);
                // The matching warning from sWarningSets is stored globally before the switch.
                Globe.warningItem = Globe.sWarningSets.get(index);
            } else {
                b.putInt("screenId", 8001);
            }
            // names and realCodes are read at the same row position.
            b.putString("name", (String) this.screen.names.get(position));
            b.putString("code", (String) this.screen.realCodes.get(position));
            this.screen.changeTo(AddWarningScreen.class, b);
            this.screen.finish();
        }
    }
}
