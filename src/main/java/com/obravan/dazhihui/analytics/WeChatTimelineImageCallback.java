/*
 * Event handler that WeChatTimelineImageClickListener registers before a timeline image share;
 * both callbacks are empty, so WeChat's request and response are ignored.
 */
package com.obravan.dazhihui.analytics;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WeChatTimelineImageCallback implements IWXAPIEventHandler {
    final WeChatTimelineImageClickListener parent;

    WeChatTimelineImageCallback(WeChatTimelineImageClickListener parent2) {
        this.parent = parent2;
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp arg0) {
    }
}
