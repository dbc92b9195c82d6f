package com.android.dazhihui.freestock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The own-stock groups (AppConfig.stockGroups) with their stocks and cost prices. Group "0" is the
 * default group and "HOLDING_GROUP" the stocks synchronised from the trade holdings. The groups are
 * kept in the preferences "free_stock" as JSON (GROUP_NO, GROUP_NAME, SHOW_ORDER and STOCKS of
 * STOCK_CODE, MARKET_CODE, COST); stocks added to a group also join the own-stock list
 * (Globe.vecFreeStock).
 */
public class FreeStockManager {
    public static final String HOLDING_GROUP = "HOLDING_GROUP";
    private static final String PREFS = "free_stock";
    private static final String KEY_GROUPS = "groups";

    private static FreeStockManager sInstance;

    /** The result of a group change. */
    public interface GroupListener {
        void onResult(boolean success, String message);
    }

    public static synchronized FreeStockManager getInstance() {
        if (sInstance == null) {
            sInstance = new FreeStockManager();
            sInstance.load(DzhApplication.getAppContext());
        }
        return sInstance;
    }

    private void load(Context context) {
        if (context == null || !AppConfig.stockGroups.isEmpty()) {
            return;
        }
        String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_GROUPS, null);
        if (text == null) {
            return;
        }
        try {
            JSONArray groups = new JSONArray(text);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.getJSONObject(i);
                StockGroup group = new StockGroup(g.optString("GROUP_NO"), g.optString("GROUP_NAME"));
                group.setShowOrder(g.optString("SHOW_ORDER"));
                JSONArray stocks = g.optJSONArray("STOCKS");
                for (int j = 0; stocks != null && j < stocks.length(); j++) {
                    JSONObject s = stocks.getJSONObject(j);
                    FreeStockItem item = new FreeStockItem(s.optString("STOCK_CODE"), s.optString("MARKET_CODE"),
                            s.optString("COST"));
                    item.mFreeStock.setGroupNo(group.getGroupNo());
                    group.appendItem(item);
                }
                AppConfig.stockGroups.add(group);
            }
        } catch (Exception e) {
            // A damaged entry leaves the groups read so far.
        }
    }

    /** Writes the groups and the own-stock list. */
    public void save(Context context) {
        JSONArray groups = new JSONArray();
        try {
            for (StockGroup group : AppConfig.stockGroups) {
                JSONObject g = new JSONObject();
                g.put("GROUP_NO", group.getGroupNo());
                g.put("GROUP_NAME", group.getGroupName());
                g.put("SHOW_ORDER", group.getShowOrder());
                JSONArray stocks = new JSONArray();
                for (FreeStockItem item : group.getItems()) {
                    if (item.type == FreeStockItem.STOCK) {
                        JSONObject s = new JSONObject();
                        s.put("STOCK_CODE", item.getCode());
                        s.put("MARKET_CODE", item.getMarket());
                        s.put("COST", item.getCost() == null ? "" : item.getCost());
                        stocks.put(s);
                    }
                }
                g.put("STOCKS", stocks);
                groups.put(g);
            }
        } catch (Exception e) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_GROUPS, groups.toString()).commit();
        Functions.saveFreeStock();
    }

    /** Every stock of every group. */
    public List<FreeStockItem> getStockList() {
        List<FreeStockItem> list = new ArrayList<FreeStockItem>();
        for (StockGroup group : AppConfig.stockGroups) {
            for (FreeStockItem item : group.getItems()) {
                if (item.type == FreeStockItem.STOCK) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** The cost price kept for a stock ("SH600000"), or null. */
    public String getPrice(String code) {
        for (FreeStockItem item : getStockList()) {
            if (code != null && code.equals(item.getMarket() + item.getCode()) && !TextUtils.isEmpty(item.getCost())) {
                return item.getCost();
            }
        }
        return null;
    }

    public StockGroup getGroup(String groupNo) {
        for (StockGroup group : AppConfig.stockGroups) {
            if (group.getGroupNo() != null && group.getGroupNo().equals(groupNo)) {
                return group;
            }
        }
        return null;
    }

    /** The group of the synchronised holdings, made when missing. */
    public StockGroup getHoldingGroup() {
        StockGroup group = getGroup(HOLDING_GROUP);
        if (group == null) {
            group = new StockGroup(HOLDING_GROUP, "持仓");
            group.sortIndex = AppConfig.stockGroups.size();
            AppConfig.stockGroups.add(group);
        }
        return group;
    }

    /** Gives the stocks held under the same market and code the new cost prices, and saves. */
    public void updateStocks(Context context, List<FreeStockItem> items) {
        List<FreeStockItem> held = getStockList();
        for (FreeStockItem item : items) {
            for (FreeStockItem h : held) {
                if (h.getMarket().equals(item.getMarket()) && h.getCode().equals(item.getCode())) {
                    h.setCost(item.getCost());
                }
            }
        }
        save(context);
    }

    /** Adds the stocks to the holding group and the own-stock list; save() writes them. */
    public void addStocks(Context context, List<FreeStockItem> items) {
        StockGroup group = getHoldingGroup();
        for (FreeStockItem item : items) {
            item.mFreeStock.setGroupNo(group.getGroupNo());
            if (!group.containsStock(item.mFreeStock)) {
                group.appendItem(item);
            }
            Functions.addFreeStock(item.getMarket() + item.getCode());
        }
    }

    /** Own-stock groups are for registered users only. */
    public boolean isRegistered(Context context) {
        return !TextUtils.isEmpty(Globe.userName);
    }

    /** A new group after the last one, numbered after the highest group number; a used name fails. */
    public void addGroup(Context context, String name, GroupListener listener) {
        int next = 1;
        for (StockGroup group : AppConfig.stockGroups) {
            if (name.equals(group.getGroupName())) {
                listener.onResult(false, "分组名称已存在");
                return;
            }
            try {
                next = Math.max(next, Integer.parseInt(group.getGroupNo()) + 1);
            } catch (NumberFormatException e) {
                // HOLDING_GROUP and other named groups take no number.
            }
        }
        StockGroup group = new StockGroup(String.valueOf(next), name);
        group.sortIndex = AppConfig.stockGroups.size();
        AppConfig.stockGroups.add(group);
        save(context);
        listener.onResult(true, null);
    }

    /** Saves a group the caller renamed; a name another group has fails. */
    public void modifyGroup(Context context, StockGroup group, GroupListener listener) {
        for (StockGroup other : AppConfig.stockGroups) {
            if (other != group && group.getGroupName().equals(other.getGroupName())) {
                listener.onResult(false, "分组名称已存在");
                return;
            }
        }
        save(context);
        listener.onResult(true, null);
    }
}
