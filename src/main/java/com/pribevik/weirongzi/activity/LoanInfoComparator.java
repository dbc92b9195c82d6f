/*
 * Orders loan records by status flag ascending, and within one flag by apply date descending. The
 * date strings are compared as text.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.model.LoanInfo;

import java.util.Comparator;

class LoanInfoComparator implements Comparator {
	final LoanRecordListActivity activity;

	LoanInfoComparator(LoanRecordListActivity listActivity) {
		activity = listActivity;
	}

    // 按状态升序，状态相同时按申请日期降序
    public int compareByStatusAndDate(LoanInfo o1, LoanInfo o2) {
        // For example, flags 1 and 2 give -1, so the flag-1 record sorts first. With equal flags,
        // a record whose date compares earlier gives 1 and sorts after.
        if (o1.getStatus_flag() > o2.getStatus_flag()) {
            return 1;
        }
        if (o1.getStatus_flag() == o2.getStatus_flag()) {
            if (o1.getApply_date().compareTo(o2.getApply_date()) < 0) {
                return 1;
            }
            return (o1.getApply_date().compareTo(o2.getApply_date()) == 0) ? 0 : -1;
        }
        return -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Any element that is not a `LoanInfo` throws `ClassCastException`.
		return compareByStatusAndDate((LoanInfo) o1, (LoanInfo) o2);
	}
}
