package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.InformationDetail;

import java.util.List;

/**
 * What the presenter asks of CfhSignProductActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface CfhSignProductView {
    void a(CharSequence title);
    void a(List<InformationDetail> productList, String emptyMessage);
    void b(String message);
    void b(boolean tint);
    void c(Intent intent);
    void c(boolean enabled);
    void d(boolean visible);
    void f();
    void g();
    void h();
    void i();
    boolean j();
    List<InformationDetail> k();
}
