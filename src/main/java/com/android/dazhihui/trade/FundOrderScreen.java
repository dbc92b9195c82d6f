/*
 * queryFund resets fundLevel and sends request 2, and readFundLevel fills fundLevel from a reply.
 * orderReply is the first step of a reply handler, as FundTransfer.httpCompleted uses it: it drops
 * -1369 and empty replies, so the handler only sees parsed data, and it raises the network warning
 * only for the order request.
 */
package com.android.dazhihui.trade;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;

/**
 * 基金下单页（FundEntrust 认购/申购、FundAtone 赎回、FundTransfer 转换）共用的部分：查基金信息
 * （11916，请求 2）及其风险等级，和下单回应的前处理（请求 4 为下单）。
 */
abstract class FundOrderScreen extends WindowsManager {

    /** 基金风险等级（1323）；查到前为 0，不触发风险确认。 */
    int fundLevel = 0;

    /** 查基金信息（11916 按 1090 过滤），请求 2。 */
    final void queryFund(String code) {
        // Reset before sending, so the level of the previously queried fund is not kept if the
        // reply never comes or carries no level.
        fundLevel = 0;
        DataHolder holder = TradeHelper.getDataHolder("11916").setString("1090", code).setString("1115", "")
                .setString("1206", "0").setString("1277", "1");
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
    }

    /** 由基金信息的第 0 行取风险等级（1323）。 */
    final void readFundLevel(DataHolder holder) {
        String level = holder.getString(0, "1323");
        try {
            // Null, empty or non-numeric values give 0. For example, " 3" gives 3 after trim,
            // while "A" throws and falls to 0.
            fundLevel = level == null || level.length() == 0 ? 0 : Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            fundLevel = 0;
        }
    }

    /**
     * 回应的数据；-1369 或没有数据时为 null（下单请求 4 没有数据时提示到当日委托里检查）。
     */
    final DataHolder orderReply(Response response) {
        TradePack[] packs = response.getTradePack();
        int id = response.getTradeRequestId();
        // -1369 replies are dropped even when they carry packs.
        if (id == -1369) {
            return null;
        }
        if (packs == null) {
            if (id == 4) {
                showMessage("　　网络连接异常，请查询当日委托，检查本次委托是否提交成功。");
            }
            return null;
        }
        return DataHolder.getFrom(packs[0].getData());
    }
}
