package com.android.dazhihui.trade.ggt.vote;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Groups stay expanded: a click on a group header is consumed without collapsing it.
 */
class VoteGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final GGTVoteDeclare declare;

    VoteGroupClickListener(GGTVoteDeclare declare) {
        this.declare = declare;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
