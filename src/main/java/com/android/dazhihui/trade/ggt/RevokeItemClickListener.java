package com.android.dazhihui.trade.ggt;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row 0 revokes the Shanghai-HK right, row 1 the Shenzhen-HK right: their rights are queried
 * first (business type 4 / 5), the reply asks for confirmation.
 */
class RevokeItemClickListener implements AdapterView.OnItemClickListener {
    final GGTRightsRevoke revoke;

    RevokeItemClickListener(GGTRightsRevoke revoke) {
        this.revoke = revoke;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        revoke.menuAdapter.setSelectedPosition(position);
        revoke.menuAdapter.notifyDataSetChanged();
        if (position == 0) {
            revoke.requestRevoke("4");
        } else if (position == 1) {
            revoke.requestRevoke("5");
        }
    }
}
