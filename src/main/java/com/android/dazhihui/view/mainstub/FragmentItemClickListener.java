/*
 * Receives item taps from the title's pop-up market list, which
 * TableLayoutBaseFragment.createTitleObj builds for menu markets; it keeps the fragment it was
 * created with.
 */
package com.android.dazhihui.view.mainstub;

import android.view.View;
import android.widget.AdapterView;

class FragmentItemClickListener implements AdapterView.OnItemClickListener {

    final TableLayoutBaseFragment fragment;

    FragmentItemClickListener(TableLayoutBaseFragment tablelayoutbasefragment) {
        super();
        fragment = tablelayoutbasefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long l) {
    }
}
