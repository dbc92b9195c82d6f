/*
 * Fills the search box with an item picked from a popup menu. It first strips all whitespace and,
 * for an all-Chinese name, swaps in the first pinyin form, then places the cursor after the text.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.MenuListPopupWindow;
import com.android.dazhihui.newtrade.PinyinGen;

import java.util.regex.Pattern;

class SearchStockPickListener implements MenuListPopupWindow.OnSelectItmeListener {
    final SearchStockScreen screen;

    SearchStockPickListener(SearchStockScreen screen) {
        this.screen = screen;
    }

    public void select(int position, String name) {
        // A null pick is ignored.
        if (name != null) {
            String temp = Pattern.compile("\\s+").matcher(name).replaceAll("");
            // Chinese names are replaced by their pinyin so they can be searched
            if (Pattern.matches("[\\u4E00-\\u9FA5]+", temp)) {
                String[] pinyins = PinyinGen.getPinyins(temp);
                if (pinyins != null && pinyins.length > 0) {
                    temp = pinyins[0];
                }
            }
            this.screen.mInput.setText(temp);
            this.screen.mInput.setSelection(temp.length());
        }
    }
}
