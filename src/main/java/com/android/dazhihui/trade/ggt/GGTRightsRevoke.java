package com.android.dazhihui.trade.ggt;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.app.R;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.HashMap;

public class GGTRightsRevoke extends WindowsManager {
    class RightsInfo {
        String accountId;
        String seatCode;
        String marketType;
    }

    MenuAdapter menuAdapter = null;
    private String[] menuTitles = {"沪港通权限撤销", "深港通权限撤销"};
    HashMap<String, RightsInfo> rightsByKey = new HashMap<>();

    @Override
    public void init() {
        this.screenId = 3343;
        setContentView(R.layout.fundmenu_layout);
        setSystemUITransparent(true, findViewById(R.id.tradeMenu_title), false);
        ListView listView = (ListView) findViewById(R.id.FundMenu_ListView);
        this.menuAdapter = new MenuAdapter(this.menuTitles, this);
        listView.setAdapter(this.menuAdapter);
        listView.setOnItemClickListener(new RevokeItemClickListener(this));
        super.setTradeTitle("权限撤销");
    }

    public void requestRevoke(String marketType) {
        DataHolder dataHolder = TradeHelper.createHolder("12376").put("1026", marketType);
        TradePack tradePack = new TradePack(dataHolder.encode());
        sendRequest(new TradeRequest(new TradePack[]{tradePack}, 21000, this.screenId), 2);
    }

    public void revokeRights(String marketType) {
        RightsInfo rights = this.rightsByKey.get(marketType);
        if (rights == null) {
            Toast.makeText(this, "未获取到权限信息", Toast.LENGTH_LONG).show();
            return;
        }
        String accountType = "";
        if ("2".equals(marketType) || "4".equals(marketType)) {
            accountType = "21";
        } else if ("3".equals(marketType) || "5".equals(marketType)) {
            accountType = "17";
        }
        String code = TradeHelper.getShareholderAccount(accountType);
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "未查询到对应的股东账号", Toast.LENGTH_LONG).show();
            return;
        }
        DataHolder dataHolder = TradeHelper.createHolder("12380").put("1864", rights.seatCode).put("1026", "1").put("1021", rights.marketType).put("1019", code).put("1800", rights.accountId);
        TradePack tradePack = new TradePack(dataHolder.encode());
        sendRequest(new TradeRequest(new TradePack[]{tradePack}, 21000, this.screenId), 5);
    }

    private static String[] splitRights(String setting) {
        return setting.split("\\" + '\u0002', -1);
    }

    @Override
    public void httpCompleted(NetResponse response) {
        if (response.getStatus() != -1369) {
            DataHolder dataHolder = DataHolder.parse(response.getTradePacks()[0].getData());
            if (response.getRequestCode() == 2) {
                if (dataHolder.isSuccess()) {
                    String[] marketTypes = splitRights(dataHolder.getString(0, "1021"));
                    if (marketTypes.length <= 0) {
                        Toast.makeText(this, "无法获取市场类别", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String firstType = "";
                    for (int i = 0; i < marketTypes.length; i++) {
                        String marketType = marketTypes[i];
                        if (!TextUtils.isEmpty(marketType)) {
                            // 只保留第一个市场类别
                            if (!TextUtils.isEmpty(firstType)) {
                                marketType = firstType;
                            }
                            RightsInfo rightsInfo = new RightsInfo();
                            rightsInfo.marketType = marketType;
                            rightsInfo.accountId = dataHolder.getString(0, "1800");
                            rightsInfo.seatCode = dataHolder.getString(0, "1864");
                            this.rightsByKey.put(marketType, rightsInfo);
                            firstType = marketType;
                        }
                    }
                    confirmRevoke(firstType);
                }
            } else if (response.getRequestCode() == 5 && dataHolder.isSuccess()) {
                CommonDialog.AlertDialogBuilder alertDialogBuilder = new CommonDialog.AlertDialogBuilder(this);
                alertDialogBuilder.setMessage("账号权限已撤销，请重新登录交易！").setPositiveButton("确定", new ReloginListener(this));
                CommonDialog dialog = alertDialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    final void confirmRevoke(final String marketType) {
        CommonDialog.AlertDialogBuilder alertDialogBuilder = new CommonDialog.AlertDialogBuilder(this);
        alertDialogBuilder.setMessage("是否确定撤销权限").setPositiveButton("确定", new RevokeConfirmListener(this, marketType)).setNegativeButton("取消", null);
        CommonDialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void update() {
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void httpException(Exception e) {
    }
}
