package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.SignOrderInfo;

import java.util.List;

/**
 * What the presenter asks of SignOrderListActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface SignOrderListView {
    void f();
    void g();
    void i();
    String j();
    void k();
    void l();
    void b(String string);
    void a(List<SignOrderInfo> signOrderInfos);
    void a(Intent intent, int requestCode);
}
