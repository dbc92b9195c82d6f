/*
 * Handles taps on the fund vote menu list. It first moves the menu adapter's highlighted row to
 * the tapped position and redraws it, then switches the menu's content page by position. Only the
 * two query pages receive a bundle, and it carries just the screenId.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 基金定投菜单：开户进 FundVoteEntrust，消户与查询是日期查询页 FundCancellation（30611）和
 * FundVoteSelect（30621），由 screenId 决定标题与查询。
 */
class VoteMenuItemListener implements AdapterView.OnItemClickListener {
    final FundVoteMenu menu;

    VoteMenuItemListener(FundVoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is updated before the switch, so it follows the tap even for a position
        // past 2, which switches no page.
        this.menu.mAdapter.setSelectPosition(position);
        this.menu.mAdapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                this.menu.changeTo(FundVoteEntrust.class);
                break;
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 30611);
                this.menu.changeTo(FundCancellation.class, bundle);
                break;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 30621);
                this.menu.changeTo(FundVoteSelect.class, bundle);
                break;
            }
            default:
                break;
        }
    }
}
