/*
 * Collapses the expandable-list group that holds the first visible row of the account list
 * whenever the attached view is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.ExpandableListView;

class AccountListCollapseClickListener implements View.OnClickListener {
    final AccountList accountList;

    AccountListCollapseClickListener(final AccountList accountList) {
        this.accountList = accountList;
    }

    @Override
    public void onClick(final View v) {
        // The first visible flat row is turned into a packed position and then into its group
        // index, so a visible child row resolves to its parent group.
        final int packedPos = ExpandableListView.getPackedPositionGroup(this.accountList.mMarListView.getExpandableListPosition(this.accountList.mMarListView.getFirstVisiblePosition()));
        this.accountList.mMarListView.collapseGroup(packedPos);
    }
}
