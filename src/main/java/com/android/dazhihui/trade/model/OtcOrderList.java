/*
 * Reads each row of an OTC order reply into an OtcOrder in reply order.
 */
package com.android.dazhihui.trade.model;

import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;

import java.util.ArrayList;

/**
 * The rows of an OTC order query reply as OtcOrders.
 */
public class OtcOrderList {
    private final ArrayList<OtcOrder> orders = new ArrayList<OtcOrder>();

    public OtcOrderList(TradePack pack) {
        // Nothing is trimmed, converted or checked, so each field, present or not, holds whatever
        // DataHolder.getString returns for that row.
        DataHolder holder = DataHolder.parse(pack.getData());
        for (int i = 0; i < holder.getRowCount(); i++) {
            OtcOrder order = new OtcOrder();
            order.productName = holder.getString(i, "2363");
            order.productCode = holder.getString(i, "6002");
            order.buySellText = holder.getString(i, "1027");
            order.quantity = holder.getString(i, "1040");
            order.price = holder.getString(i, "1041");
            order.orderNo = holder.getString(i, "1042");
            orders.add(order);
        }
    }

    public ArrayList<OtcOrder> getOrders() {
        return orders;
    }
}
