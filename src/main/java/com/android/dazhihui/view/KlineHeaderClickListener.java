/*
 * Handles clicks on the K-line screen's image header by the clicked child's Integer tag: tag 10
 * closes the screen and tag 11 opens the stock search screen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomImageHeader.OnChildClickedListener;

class KlineHeaderClickListener implements OnChildClickedListener {

    final KlineScreen screen;

    KlineHeaderClickListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void OnChildClick(View view) {
        // A null tag throws NullPointerException on unboxing and a non-Integer tag throws
        // ClassCastException; other Integer values are ignored.
        switch (((Integer) view.getTag()).intValue()) {
            case 10:
                screen.finish();
                break;
            case 11:
                Intent intent = new Intent(screen, SearchStockScreen.class);
                screen.startActivity(intent);
                break;

            default:
                break;
        }

    }

}
