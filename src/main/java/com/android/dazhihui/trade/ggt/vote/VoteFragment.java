package com.android.dazhihui.trade.ggt.vote;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.ggt.GgtResultPage;

/**
 * Results of the network votes of one stock-connect market (argument "kind": 0 Shanghai, 1 Shenzhen) with
 * that market's shareholder account (12774, columns from the 12775 dictionary). It loads when its
 * page is first selected (loadData), or at once when it is the entry page ("enterPage").
 */
public class VoteFragment extends GgtResultPage {
    boolean loaded;

    public VoteFragment() {
        super("12774");
    }

    @Override
    public void loadData() {
        loaded = true;
        super.loadData();
    }

    @Override
    protected String[] getHeaders() {
        return orNone(TradeLogin.Headers12775);
    }

    @Override
    protected String[] getFields() {
        return orNone(TradeLogin.fields12775);
    }
}
