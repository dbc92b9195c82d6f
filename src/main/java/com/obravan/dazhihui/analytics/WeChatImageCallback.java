/*
 * Event handler that WeChatImageClickListener registers before a chat image share; both callbacks
 * are empty, so any WeChat request or response is ignored.
 */
package com.obravan.dazhihui.analytics;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WeChatImageCallback implements IWXAPIEventHandler {
    final WeChatImageClickListener parent;

    WeChatImageCallback(WeChatImageClickListener parent2) {
        this.parent = parent2;
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp arg0) {
    }
}
