package com.android.dazhihui.trade.ggt.vote;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A proposal row is filled in through its own vote boxes; a click on the row itself is consumed.
 */
class VoteChildClickListener implements ExpandableListView.OnChildClickListener {
    final GGTVoteDeclare declare;

    VoteChildClickListener(GGTVoteDeclare declare) {
        this.declare = declare;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }
}
