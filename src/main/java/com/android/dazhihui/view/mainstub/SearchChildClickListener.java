/*
 * Header child-click handler for search: when the clicked view's Integer tag is 3, it calls
 * Functions.statisticsUserAction with code 1209, starts SearchStockScreen from the fragment's
 * activity and returns true; any other tag returns false.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class SearchChildClickListener implements OnChildClickedListener {

    final FreeStockFragment fragment;

    SearchChildClickListener(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }

    @Override
    public boolean OnChildClick(View view) {
        boolean flag = false;
        if (((Integer) view.getTag()).intValue() == 3) {
            flag = true;
            Functions.statisticsUserAction("", 1209);
            Intent intent = new Intent(fragment.getActivity(),
                    SearchStockScreen.class);
            fragment.startActivity(intent);
        }
        return flag;
    }
}
