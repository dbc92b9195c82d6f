/*
 * Event handler that WeChatWebClickListener registers before a chat link share; both callbacks do
 * nothing, so WeChat's answer is ignored.
 */
package com.obravan.dazhihui.analytics;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WeChatWebCallback implements IWXAPIEventHandler {
    final WeChatWebClickListener parent;

    WeChatWebCallback(WeChatWebClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp arg0) {
    }
}
