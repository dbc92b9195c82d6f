/*
 * Raw comparator that sorts DaDanJYVo entries by descending getTimeData().
 */
package com.android.dazhihui.adapter;

import com.android.dazhihui.vo.DaDanJYVo;

import java.util.Comparator;

// Orders entries by time, newest first.
class TimeDescComparator implements Comparator {
    final DdanListAdapter adapter;

    TimeDescComparator(DdanListAdapter a) {
        adapter = a;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be DaDanJYVo, or the casts throw ClassCastException.
        return compareByTime((DaDanJYVo) o1, (DaDanJYVo) o2);
    }

    public int compareByTime(DaDanJYVo a, DaDanJYVo b) {
        // For example, a=930 and b=1000 gives 70, which is above zero, so b sorts before a.
        return b.getTimeData() - a.getTimeData();
    }
}
