package com.android.dazhihui.trade.ggt.vote;

import com.android.dazhihui.pojo.VoteItem;

import java.util.Comparator;

/**
 * Orders the proposals of a group by proposal code, numerically where both codes are numbers
 * (so "2" comes before "10" and "1.02" before "1.10"), otherwise as text.
 */
class VoteItemComparator implements Comparator<VoteItem> {
    final GGTVoteDeclare declare;

    VoteItemComparator(GGTVoteDeclare declare) {
        this.declare = declare;
    }

    @Override
    public int compare(VoteItem a, VoteItem b) {
        String x = a.name == null ? "" : a.name.trim();
        String y = b.name == null ? "" : b.name.trim();
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }
}
