/*
 * Click handler that opens MinuteScreen for OptionListActivity's stock, passing its code and name
 * as the "code" and "name" string extras. Both values are read at click time, so changes made to
 * stockCode or stockName after construction are picked up.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.view.MinuteScreen;

class OptionMinuteClickListener implements View.OnClickListener {
    final OptionListActivity activity;
    
    OptionMinuteClickListener(OptionListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("code", this.activity.stockCode);
        bundle.putString("name", this.activity.stockName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.activity, MinuteScreen.class);
        this.activity.startActivity(intent);
    }
}
