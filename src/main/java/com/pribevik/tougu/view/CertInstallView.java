package com.pribevik.tougu.view;

/**
 * What the presenter asks of CertInstallActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface CertInstallView {
    void b(String message);
    void c(int state);
    void f();
    void g();
    String h();
}
