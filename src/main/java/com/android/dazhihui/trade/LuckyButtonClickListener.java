/*
 * The empty check runs before the length check, so an empty field gets toast 0 even if the other
 * field is too short. Only length is checked, not content or order: any 8 characters pass, letters
 * included, and a start after the end is not rejected.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.DateActivity;

/**
 * 配号查询表单的查询键：起止日期都须填写且为 8 位（yyyyMMdd），之后以这段日期打开新股配号查询
 * （LuckyTable，screenId 11148）。
 */
class LuckyButtonClickListener implements View.OnClickListener {
    final LuckyForm form;

    LuckyButtonClickListener(LuckyForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        String sdate = this.form.lf_sdate.getText().toString();
        String edate = this.form.lf_edate.getText().toString();
        if (sdate.length() == 0 || edate.length() == 0) {
            this.form.showToast(0);
        } else if (sdate.length() != 8 || edate.length() != 8) {
            this.form.showToast(1);
        } else {
            Bundle bundle = new Bundle();
            // LuckyTable receives the range under DateActivity's start and end keys.
            bundle.putInt("screenId", 11148);
            bundle.putString(DateActivity.KEY_START_DATE, sdate);
            bundle.putString(DateActivity.KEY_END_DATE, edate);
            this.form.changeTo(LuckyTable.class, bundle);
        }
    }
}
