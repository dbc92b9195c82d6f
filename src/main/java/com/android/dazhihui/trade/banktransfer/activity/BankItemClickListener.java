/*
 * Handles a tap in the plain account list. It marks the row in the given adapter, records bank
 * type 0 and the position on the activity, and closes the screen with that choice.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.banktransfer.adapter.BankAccountAdapter;

/**
 * In the plain account list a tapped account is selected and returned (result 512 with
 * "selected" and "bank_type" 0).
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSelectActivity activity;
    final BankAccountAdapter adapter;

    BankItemClickListener(AccountSelectActivity activity, BankAccountAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's mark is updated even though the screen finishes right after. The
        // activity's selectedIndex and bankType match the extras sent back.
        adapter.setSelectedPosition(position);
        activity.bankType = 0;
        activity.selectedIndex = position;
        Intent intent = new Intent();
        intent.putExtra("selected", position);
        intent.putExtra("bank_type", 0);
        // 512 is the same result code that the back arrow and the select listeners return for a
        // chosen account.
        activity.setResult(512, intent);
        activity.finish();
    }
}
