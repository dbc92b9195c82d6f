package com.android.dazhihui.trade.fund;

import java.util.TimerTask;

/**
 * Runs two seconds after the contract was signed and the success step shown: closes the screen.
 */
class DelayedStepTask extends TimerTask {
    final FundSignAgreement agreement;

    DelayedStepTask(FundSignAgreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public void run() {
        agreement.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                agreement.finish();
            }
        });
    }
}
