package com.android.dazhihui.trade.strategy;

import android.app.Activity;
import android.widget.Toast;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The strategy-trade risk agreements the client has to sign before using strategy orders.
 * customQueryList asks for them (12894: one row per agreement, 1868 id, 1867 address of its text,
 * 1581 "1" when signed; 1026 "2" in the header for the second-generation full-screen dialog);
 * each unsigned one is shown in turn, and confirming it signs it (12896 with its id). When none is
 * left unsigned the screen closes with RESULT_OK.
 */
public class StrategyRiskPresenter {
    private static final int QUERY = 1, SIGN = 2;

    private StrategyRiskWarming screen;
    private final List<String[]> agreements = new ArrayList<String[]>();
    private final Set<String> signed = new HashSet<String>();
    private boolean v2;
    private boolean loaded;
    /** The agreement on screen: { id, url }, or null. */
    private String[] current;

    public StrategyRiskPresenter(StrategyRiskWarming screen) {
        this.screen = screen;
    }

    /** Whether the agreements are shown in the second-generation (full-screen) dialog. */
    public boolean isv2() {
        return v2;
    }

    public void customQueryList() {
        send(TradeHelper.getDataHolder("12894"), QUERY);
    }

    private void send(DataHolder holder, int id) {
        if (holder != null && screen != null) {
            screen.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, screen.screenId), id);
        }
    }

    /** Whether the agreement at url has been agreed to. */
    public boolean getAgreement(String url) {
        return signed.contains(url);
    }

    /** The client confirmed the agreement on screen: it counts as agreed and is signed. */
    public void setAgreements() {
        if (current != null) {
            signed.add(current[1]);
            DataHolder holder = TradeHelper.getDataHolder("12896");
            send(holder == null ? null : holder.setString("1868", current[0]), SIGN);
        }
    }

    /** Shows the next unsigned agreement; with none left the screen is done. */
    public void showRiskWarming() {
        if (screen == null || !loaded) {
            return;
        }
        for (String[] agreement : agreements) {
            if (!signed.contains(agreement[1])) {
                if (current != agreement) {
                    current = agreement;
                    screen.showDialog(agreement[1], false, true, v2);
                }
                return;
            }
        }
        current = null;
        screen.setResult(Activity.RESULT_OK);
        screen.finish();
    }

    public void handleResponse(NetResponse response) {
        TradePack[] packs = response.getTradePacks();
        if (screen == null || packs == null || packs.length == 0
                || response.getRequestId() != QUERY && response.getRequestId() != SIGN) {
            return;
        }
        DataHolder holder = DataHolder.parse(packs[0].getData());
        if (!holder.isSuccess()) {
            if (current != null) {
                signed.remove(current[1]);
                current = null;
            }
            Toast.makeText(screen, holder.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (response.getRequestId() == QUERY) {
            agreements.clear();
            for (int i = 0; i < holder.getRowCount(); i++) {
                String url = holder.getString(i, "1867");
                agreements.add(new String[] { holder.getString(i, "1868"), url == null ? "" : url });
                if ("1".equals(holder.getString(i, "1581"))) {
                    signed.add(url == null ? "" : url);
                }
            }
            v2 = "2".equals(holder.getString("1026"));
            loaded = true;
            screen.refreshData();
        } else {
            screen.onResult("1", holder.getString(0, "1208"));
        }
        showRiskWarming();
    }

    /** Recomputes the state from the agreements received (the screen's data changed). */
    public void setValue() {
        if (current != null && signed.contains(current[1])) {
            current = null;
        }
    }

    public void clear() {
        screen = null;
        agreements.clear();
        signed.clear();
        current = null;
    }
}
