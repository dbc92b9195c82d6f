package com.android.dazhihui.trade.ggt.behavior;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Results of the corporate-action declarations of one stock-connect market (argument "kind": 0 Shanghai, 1 Shenzhen) with
 * that market's shareholder account (12776, columns from the 12777 dictionary). It loads when its
 * page is first selected (loadData), or at once when it is the entry page ("enterPage").
 */
public class BehaviorResultFragment extends EntrustTodayPage {
    private static final String[] NONE = { "" };
    boolean isLoaded;

    private int kind() {
        return getArguments() == null ? 0 : getArguments().getInt("kind", 0);
    }

    @Override
    public void onResume() {
        if (!isLoaded && getArguments() != null && getArguments().getBoolean("enterPage", false)) {
            loadData();
        }
        super.onResume();
    }

    public void loadData() {
        isLoaded = true;
        refresh();
    }

    @Override
    protected DataHolder buildQuery() {
        String accountType = kind() == 1 ? "21" : "17";
        String account = TradeHelper.getShareholderAccount(accountType);
        DataHolder holder = TradeHelper.getDataHolder("12776");
        if (holder == null || account == null) {
            return null;
        }
        return holder.setString("1021", accountType).setString("1019", account).setString("1036", "")
                .setInt("1206", 0).setInt("1277", 100).setString("1022", "").setString("1023", "")
                .setString("6738", String.valueOf(kind())).setString("2315", "3");
    }

    @Override
    protected String[] getHeaders() {
        return TradeLogin.Headers12777 == null ? NONE : TradeLogin.Headers12777;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields12777 == null ? NONE : TradeLogin.fields12777;
    }
}
