package com.android.dazhihui.trade.ggt.behavior;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.ggt.GgtResultPage;

/**
 * Results of the corporate-action declarations of one stock-connect market (argument "kind": 0 Shanghai, 1 Shenzhen) with
 * that market's shareholder account (12776, columns from the 12777 dictionary). It loads when its
 * page is first selected (loadData), or at once when it is the entry page ("enterPage").
 */
public class BehaviorResultFragment extends GgtResultPage {
    boolean isLoaded;

    public BehaviorResultFragment() {
        super("12776");
    }

    @Override
    public void loadData() {
        isLoaded = true;
        super.loadData();
    }

    @Override
    protected String[] getHeaders() {
        return orNone(TradeLogin.Headers12777);
    }

    @Override
    protected String[] getFields() {
        return orNone(TradeLogin.fields12777);
    }
}
