package com.android.dazhihui.view.market;

import com.android.dazhihui.util.AccountUtil;

/**
 * The login check after a nrng nick-name event: when logged in, the nick name and the nrng id go
 * back to the page with the current operation.
 */
class NrngNickNameCallback implements AccountUtil.Callback {
    private final MarketViewActivity activity;
    private final String nickName;
    private final String nrngId;

    NrngNickNameCallback(MarketViewActivity activity, String nickName, String nrngId) {
        this.activity = activity;
        this.nickName = nickName;
        this.nrngId = nrngId;
    }

    @Override
    public void onSuccess(String result) {
        activity.nrngParam2 = nickName;
        activity.nrngParam3 = nrngId;
        activity.openNrngBrowser();
    }

    @Override
    public void onFailure(String message) {
        activity.openNrngBrowser();
    }
}
