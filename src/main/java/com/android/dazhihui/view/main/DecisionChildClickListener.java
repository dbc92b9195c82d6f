/*
 * Header child-click callback that returns true only when the clicked child's Integer tag is 0.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class DecisionChildClickListener implements OnChildClickedListener {
    final DecisionFragment fragment;

    DecisionChildClickListener(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean OnChildClick(View v) {
        // The tag must be a non-null Integer, or the cast or the unboxing throws.
        if (((Integer) v.getTag()).intValue() == 0) {
            return true;
        }
        return false;
    }
}
