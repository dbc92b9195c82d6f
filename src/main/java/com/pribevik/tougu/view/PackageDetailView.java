package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.PackageInfo;
import com.pribevik.tougu.model.PriceInfo;
import com.pribevik.tougu.model.ProductInfo;

import java.util.List;

/**
 * What the presenter asks of PackageDetailActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface PackageDetailView {
    void a(Intent intent, int requestCode);
    void a(PackageInfo packageInfo);
    void a(CharSequence title);
    void a(String currentPrice, String oldPrice);
    void a(List<PriceInfo> priceList);
    void a(boolean enabled, CharSequence text);
    void b(CharSequence html);
    void b(String message);
    void b(List<PriceInfo> priceList);
    void b(boolean tint);
    void c(int count);
    void c(List<ProductInfo> productList);
    void c(boolean enabled);
    void f();
    void g();
    void i();
    void k();
    void l();
}
