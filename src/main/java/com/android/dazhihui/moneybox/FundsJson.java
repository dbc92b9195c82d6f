package com.android.dazhihui.moneybox;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.n.TradeHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The money box (钱柜) configuration and state shared by its screens. Every screen passes its
 * replies here (WindowsManager); the reply of the funds configuration request
 * (GameConst.COMM_FUNDS_CONFIG) is kept (RMS FUNDS_CONFIG) and read: the introduction page
 * ("pageurl") and per securities company ("securities": id, name) its money funds ("sbuys": one
 * row of texts per fund, the fund code at index 5). securitiesID picks the company the user trades
 * with, dataID the chosen fund; goState says where to go on after the trade login (1 subscription,
 * 2 redemption, 3 the money box home).
 */
public class FundsJson {

    /** One securities company of the configuration and its money funds. */
    public static class Securities {
        public String id;
        public String name;
        public String[][] Sbuys;
    }

    public static int goState;
    public static String pageUrl;
    public static Securities[] securities_data;
    public static int securitiesID;
    public static int dataID;

    public static void HandleResponse(Response response, WindowsManager screen) {
        if (response == null || response.getCommId() != GameConst.COMM_FUNDS_CONFIG) {
            return;
        }
        byte[] data = response.getData();
        if (data == null || data.length == 0) {
            return;
        }
        try {
            String json = new String(data, "UTF-8");
            parse(json);
            RmsAdapter.get().put(GameConst.FUNDS_CONFIG, json);
        } catch (Exception e) {
            // a reply that is not the configuration leaves the one already read
        }
    }

    static void parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        pageUrl = root.optString("pageurl", null);
        JSONArray list = root.optJSONArray("securities");
        Securities[] result = new Securities[list == null ? 0 : list.length()];
        String trader = TradeHelper.getTradeName();
        int selected = 0;
        for (int i = 0; i < result.length; i++) {
            JSONObject o = list.getJSONObject(i);
            Securities s = new Securities();
            s.id = o.optString("id");
            s.name = o.optString("name");
            JSONArray funds = o.optJSONArray("sbuys");
            s.Sbuys = new String[funds == null ? 0 : funds.length()][];
            for (int j = 0; j < s.Sbuys.length; j++) {
                JSONArray row = funds.getJSONArray(j);
                s.Sbuys[j] = new String[row.length()];
                for (int k = 0; k < row.length(); k++) {
                    s.Sbuys[j][k] = row.optString(k);
                }
            }
            if (trader != null && trader.equals(s.name)) {
                selected = i;
            }
            result[i] = s;
        }
        securities_data = result;
        securitiesID = selected;
        dataID = 0;
    }
}
