package com.android.dazhihui.net;

import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.UserPacketStatistic;

/** A Request under the name the newer screens use, built from trade packs, request items or a URL. */
public class TradeRequest extends Request {

    public TradeRequest(TradePack[] packs, int commId, int screenId) {
        super(packs, commId, screenId);
    }

    public TradeRequest(RequestItem item, int screenId) {
        super(item, screenId);
    }

    public TradeRequest(RequestItem[] items, int screenId) {
        super(items, screenId);
    }

    public TradeRequest(String url, int commId, int screenId) {
        super(url, commId, screenId);
    }

    public void addParam(UserPacketStatistic param) {
        addPacketStatisticItem(param);
    }
}
