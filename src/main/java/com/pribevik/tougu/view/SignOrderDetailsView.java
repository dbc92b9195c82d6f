/*
 * Declares the calls the sign-order details screen takes; many short names are overloaded, so the
 * static type of the argument picks the method.
 */
package com.pribevik.tougu.view;

import android.content.Intent;
import android.view.View;
import com.pribevik.tougu.model.ProductInfo;

import java.util.List;

/**
 * What the presenter asks of SignOrderDetailsActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface SignOrderDetailsView {
    void h();
    void f(boolean enabled);
    void f();
    void g();
    void b(View.OnClickListener listener);
    void c(View.OnClickListener listener);
    void d(View.OnClickListener listener);
    void c(Intent intent);
    void c(int requestCode);
    void c(String string);
    void a(CharSequence message);
    void a(Intent intent, int requestCode);
    /**
     * A bare null passed to a does not compile, because CharSequence, List and
     * View.OnClickListener are unrelated parameter types.
     */
    void a(View.OnClickListener listener);
    void k(CharSequence status);
    void o(CharSequence time);
    void l(CharSequence orderNo);
    void m(CharSequence date);
    void e(CharSequence code);
    void d(CharSequence name);
    void i(CharSequence quantity);
    void j(CharSequence fee);
    void c(boolean visible);
    void g(boolean visible);
    void g(CharSequence text);
    void h(CharSequence amount);
    void f(CharSequence price);
    void h(boolean visible);
    void d(boolean visible);
    void a(List<ProductInfo> productInfos);
    void b(boolean visible);
    /**
     * A String argument goes to b(String) below, not here, because String is more specific than
     * CharSequence; c(String) wins over c(CharSequence) the same way.
     */
    void b(CharSequence adminName);
    void b(String message);
    void a(boolean visible, CharSequence remark);
    void e(boolean visible);
    void n(CharSequence remark);
    void c(CharSequence amount);
}
