/*
 * Handles a tap in the popup menu list: if a selection listener is registered, it receives the
 * tapped position and that row's label, and the popup is dismissed in every case.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

class MenuListItemClickListener implements AdapterView.OnItemClickListener {
    final MenuListPopupWindow popupWindow;
    
    MenuListItemClickListener( MenuListPopupWindow popupWindow ) {
        this.popupWindow = popupWindow;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (popupWindow.mOnSelectItmeListener != null) {
            // The cast to String requires the list's adapter to return Strings, as
            // MenuListPopupAdapter does from dataList.
            String label = (String) parent.getAdapter()
                    .getItem(position);
            popupWindow.mOnSelectItmeListener.select(position, label);
        }
        // Runs even when no listener is set, so any tap closes the popup.
        popupWindow.mPopupWindows.dismiss();
    }
}
