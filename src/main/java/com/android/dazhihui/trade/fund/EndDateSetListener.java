package com.android.dazhihui.trade.fund;

import com.android.dazhihui.view.DatePickerFragment;

import java.util.Locale;

/**
 * The picked end date of the plan: kept as year/month/day and as yyyyMMdd, and shown.
 */
class EndDateSetListener implements DatePickerFragment.DateSetListener {
    final FundAIPEntrustEx entrust;

    EndDateSetListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        entrust.endYear = year;
        entrust.endMonth = month;
        entrust.endDay = day;
        entrust.endDateText = String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day);
        entrust.setDateText(year, month, day, entrust.endDateView);
    }
}
