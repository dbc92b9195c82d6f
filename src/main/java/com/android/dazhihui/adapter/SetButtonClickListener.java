/*
 * Routes a click on one of three buttons to the adapter's EnterDzh, passing a target package name,
 * class name and ad page address. A click on any other view id does nothing.
 */
package com.android.dazhihui.adapter;

import android.view.View;

import com.obravan.dazhihui.R;

class SetButtonClickListener implements View.OnClickListener {
    final SetListAdapter adapter;

    SetButtonClickListener(SetListAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        String packName = ""; // 包名
        String ClassName = ""; // 类路径和名称
        String Adurl = null;  //广告页url地址。
        // Each known button id sets all three values. The default branch leaves both names empty.
        switch (v.getId()) {
            case R.id.ll_btn1:
                packName = "com.dazhihui.procustom";
                ClassName = "com.dazhihui.procustom.LoginScreen";
                Adurl = "http://wap.vendor.example/ad/gp.html";
                break;
            case R.id.ll_btn2:
                packName = "com.dazhihui.bankfinance";
                ClassName = "com.dazhihui.bankfinance.base.screen.dzh";
                Adurl = "http://wap.vendor.example/ad/gp.html";
                break;
            case R.id.ll_btn3:
                packName = "com.dazhihui.futures_dzh";
                ClassName = "com.dazhihui.futures_dzh.dzh.dzh";
                Adurl = "http://wap.vendor.example/ad/gp.html";
                break;
            default:
                break;
        }
        // Empty names from the default branch fail this check, so EnterDzh runs only for the three
        // listed ids.
        if (packName != null && ClassName != null && packName.length() > 0
                && ClassName.length() > 0) {
            adapter.EnterDzh(packName, ClassName, Adurl);
        }
    }
}
