package com.android.dazhihui.trade.fund;

import com.android.dazhihui.view.DatePickerFragment;

import java.util.Locale;

/**
 * The picked start date of the plan: kept as year/month/day and as yyyyMMdd, and shown.
 */
class StartDateSetListener implements DatePickerFragment.DateSetListener {
    final FundAIPEntrustEx entrust;

    StartDateSetListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        entrust.startYear = year;
        entrust.startMonth = month;
        entrust.startDay = day;
        entrust.startDateText = String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day);
        entrust.setDateText(year, month, day, entrust.startDateView);
    }
}
