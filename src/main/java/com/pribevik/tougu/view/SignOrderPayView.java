package com.pribevik.tougu.view;

/**
 * What the presenter asks of SignOrderPayActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface SignOrderPayView {
    String h();
    void f();
    void g();
    void i();
    void a(String error, String orderId);
    void b(String name);
    void c(String fee);
    void a(CharSequence logo);
    void b(CharSequence amount);
    void c(CharSequence fee);
    void d(CharSequence account);
    void e(CharSequence tip);
}
