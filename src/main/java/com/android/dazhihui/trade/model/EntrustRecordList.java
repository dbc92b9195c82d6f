/*
 * Turns each row of a 12904 reply into an EntrustRecord, copying the named fields and, for the
 * detail view, every field id from OTCMenu that the row actually has.
 */
package com.android.dazhihui.trade.model;

import com.android.dazhihui.trade.OTCMenu;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The rows of a 12904 reply as EntrustRecords.
 */
public class EntrustRecordList {
    private final ArrayList<EntrustRecord> records = new ArrayList<EntrustRecord>();

    public EntrustRecordList(TradePack pack) {
        DataHolder holder = DataHolder.parse(pack.getData());
        // The ids are fetched once, outside the loop, and they decide which fields each record's
        // map keeps.
        String[] ids = OTCMenu.getOrderIds();
        for (int i = 0; i < holder.getRowCount(); i++) {
            EntrustRecord record = new EntrustRecord();
            // An absent direction fails at trim and non-numeric text fails at parse; either way
            // the value becomes -1 instead of stopping the parse. For example, " 95 " gives 95.
            try {
                record.businessType = Integer.parseInt(holder.getString(i, "1026").trim());
            } catch (Exception e) {
                record.businessType = -1;
            }
            record.productName = holder.getString(i, "2363");
            record.productCode = holder.getString(i, "6002");
            record.entrustPrice = holder.getString(i, "1041");
            record.entrustAmount = holder.getString(i, "1040");
            record.entrustTime = holder.getString(i, "1248");
            record.riskLevel = holder.getString(i, "3009");
            record.id = new Hashtable<String, String>();
            for (String id : ids) {
                String value = holder.getString(i, id);
                // Hashtable rejects null values, so fields the row lacks are left out of the map
                // rather than stored.
                if (value != null) {
                    record.id.put(id, value);
                }
            }
            records.add(record);
        }
    }

    public ArrayList<EntrustRecord> getRecords() {
        return records;
    }
}
