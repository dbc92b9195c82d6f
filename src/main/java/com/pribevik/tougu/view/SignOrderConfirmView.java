/*
 * Declares the calls the sign-order confirmation screen takes; several short names are overloads
 * told apart only by parameter type.
 */
package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.PriceInfo;

import java.util.List;

/**
 * What the presenter asks of SignOrderConfirmActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface SignOrderConfirmView {
    void h();
    void f();
    void g();
    /**
     * A String argument binds here, not to b(CharSequence), because String is the more specific
     * type.
     */
    void b(String string);
    void c(CharSequence message);
    void a(CharSequence message);
    void b(CharSequence message);
    /**
     * With five c overloads, a bare null argument is ambiguous and needs a cast.
     */
    void c(Intent intent);
    void c(int requestCode);
    String i();
    void a(Intent intent, int requestCode);
    void c(String string);
    void a(String string, String value);
    void f(CharSequence code);
    void g(CharSequence quantity);
    void h(CharSequence price);
    void i(CharSequence amount);
    void j(CharSequence fee);
    void k(CharSequence status);
    void l(CharSequence date);
    void e(CharSequence time);
    void b(boolean visible);
    void c(boolean selected);
    void d(boolean display);
    void d(CharSequence fee);
    void a(List<PriceInfo> priceInfos);
}
