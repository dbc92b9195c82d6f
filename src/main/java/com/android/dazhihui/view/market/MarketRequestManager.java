package com.android.dazhihui.view.market;

import android.content.Context;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.RequestItem;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.request.RequestCacheManager;

/**
 * Deal-history pages for the more-deals screen, sent by HTTP to the quote host: the deals of a
 * stock (record 2941) and its Level-2 deal history (record 22917), each from an offset for a
 * count (code, i32 offset, u16 count).
 */
public class MarketRequestManager {
    private static MarketRequestManager sInstance;

    public static synchronized MarketRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new MarketRequestManager();
        }
        return sInstance;
    }

    private void send(String tag, int recordId, String code, int offset, int count, NetworkCallback callback) {
        if (Network.sSerHangIP == null || Network.sSerHangIP.length() == 0) {
            return;
        }
        RequestItem item = new RequestItem(recordId);
        item.setCode(code);
        item.setOffset(offset);
        item.setLength(count);
        RequestCacheManager.getInstance().request(tag, HqRequestManager.hostUrl(), new TradeRequest(item, 0),
                callback, 0);
    }

    /** A page of deals; the newest-deals poll (offset 0) and the paging have their own tags. */
    public void requestDealHistory(Context context, String code, int offset, int count, NetworkCallback callback) {
        send(offset == 0 && count < 40 ? "Deal_History_Poll" : "Deal_History", 2941, code, offset, count, callback);
    }

    public void requestLevel2DealHistory(Context context, String code, int offset, int count, NetworkCallback callback) {
        send("Level2_Deal_History", 22917, code, offset, count, callback);
    }
}
