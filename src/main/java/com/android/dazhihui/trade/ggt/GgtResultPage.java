package com.android.dazhihui.trade.ggt;

import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Results of the declarations of one stock-connect market (argument "kind": 0 Shanghai, 1 Shenzhen) with
 * that market's shareholder account, queried with the subclass's function (behavior.BehaviorResultFragment
 * 12776, vote.VoteFragment 12774). It loads when its page is first selected (loadData), or at once when it
 * is the entry page ("enterPage").
 */
public abstract class GgtResultPage extends EntrustTodayPage {
    private static final String[] NONE = { "" };
    private final String function;
    private boolean pageLoaded;

    protected GgtResultPage(String function) {
        this.function = function;
    }

    private int kind() {
        return getArguments() == null ? 0 : getArguments().getInt("kind", 0);
    }

    @Override
    public void onResume() {
        if (!pageLoaded && getArguments() != null && getArguments().getBoolean("enterPage", false)) {
            loadData();
        }
        super.onResume();
    }

    public void loadData() {
        pageLoaded = true;
        refresh();
    }

    @Override
    protected DataHolder buildQuery() {
        String accountType = kind() == 1 ? "21" : "17";
        String account = TradeHelper.getShareholderAccount(accountType);
        DataHolder holder = TradeHelper.getDataHolder(function);
        if (holder == null || account == null) {
            return null;
        }
        return holder.setString("1021", accountType).setString("1019", account).setString("1036", "")
                .setInt("1206", 0).setInt("1277", 100).setString("1022", "").setString("1023", "")
                .setString("6738", String.valueOf(kind())).setString("2315", "3");
    }

    /** The columns of the function's dictionary, or one empty column before it has come. */
    protected static String[] orNone(String[] columns) {
        return columns == null ? NONE : columns;
    }
}
