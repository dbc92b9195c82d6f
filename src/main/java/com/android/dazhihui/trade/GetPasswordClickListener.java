/*
 * Get-password button handler on the mobile verification page: it logs analytics event 160001 with
 * the view's context, then calls MobileVerifed.initverifed_handleCommand.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.obravan.dazhihui.analytics.ExceptionReporter;

class GetPasswordClickListener implements View.OnClickListener {

    final MobileVerifedPagerAdapter adapter;

    GetPasswordClickListener(MobileVerifedPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ExceptionReporter.logEvent(v.getContext(), "160001");
        this.adapter.mobileVerifed.initverifed_handleCommand();
    }
}
