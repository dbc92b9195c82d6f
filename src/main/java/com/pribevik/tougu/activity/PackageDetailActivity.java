/*
 * Package detail screen on BaseActivity. It receives a PackageInfo, price strings, HTML text,
 * price lists and a product list, and holds views for image, name, price, state, count, date and
 * description. It also has a NoScrollWebView, tag and info grids, and a product list fed by a
 * ProductAdapter, with two separate PriceAdapter instances. It implements PackageDetailView and
 * declares an EventBus handler for EventMessage on the main thread. Every method except the
 * constructor and the two static accessors is native; the accessors give other classes the two
 * price adapters.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.PriceAdapter;
import com.pribevik.tougu.adapter.ProductAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.event.EventMessage;
import com.pribevik.tougu.model.PackageInfo;
import com.pribevik.tougu.model.PriceInfo;
import com.pribevik.tougu.model.ProductInfo;
import com.pribevik.tougu.presenter.impl.PackageDetailPresenter;
import com.pribevik.tougu.view.PackageDetailView;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.widget.NoScrollGridView;
import com.pribevik.tougu.widgt.NoScrollWebView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品包详情页面
 */
public class PackageDetailActivity extends BaseActivity implements PackageDetailView {
    private ImageView leftIcon2;
    private ImageView rightIcon2;
    private TextView titleText4;
    private Button buyButton;
    private ImageView imageView;
    private TextView nameText;
    private TextView priceText;
    private TextView stateText;
    private TextView countText;
    private TextView dateText;
    private TextView descText;
    private NoScrollWebView webView;
    private NoScrollGridView tagGrid;
    private NoScrollGridView infoGrid;
    private NoScrollListView productList;
    /**
     * priceAdapter and detailAdapter share one type, so the compiler cannot catch a mix-up.
     * access$3700 returns priceAdapter and access$3800 returns detailAdapter, and swapping those
     * bodies would hand callers the other adapter without any error.
     */
    private PriceAdapter priceAdapter;
    private PriceAdapter detailAdapter;
    private ProductAdapter productAdapter;

    PackageDetailPresenter presenter8;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{7951, 7952, 7953, 7954, 7955, 7956, 7957, 7958, 7959, 7960, 7961, 7962, 7963, 7964,
                7965, 7966, 7967, 7968, 7969, 7970, 7971, 7972, 7973, 7974, 7975, 7976, 7977, 7978});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static PriceAdapter access$3700(PackageDetailActivity activity) {
        return activity.priceAdapter;
    }

    static PriceAdapter access$3800(PackageDetailActivity activity) {
        return activity.detailAdapter;
    }

    public PackageDetailActivity() {
    }

    private native void m();

    private native void n();

    @Override
    public native void a(Intent intent, int requestCode);

    @Override
    protected native void a(ActivityCallback presenter);

    @Override
    public native void a(PackageInfo packageInfo);

    @Override
    public native void a(CharSequence title);

    /**
     * Both parameters are Strings, so the compiler does not check their order. A call a(oldPrice,
     * currentPrice) compiles and passes the two prices the wrong way round.
     */
    @Override
    public native void a(String currentPrice, String oldPrice);

    @Override
    public native void a(List<PriceInfo> priceList);

    @Override
    public native void a(boolean enabled, CharSequence text);

    @Override
    public native void b(CharSequence html);

    @Override
    public native void b(String message);

    @Override
    public native void b(List<PriceInfo> priceList);

    @Override
    public native void b(boolean tint);

    @Override
    public native void c(int count);

    @Override
    public native void c(List<ProductInfo> productList);

    @Override
    public native void c(boolean enabled);

    @Override
    public native void f();

    @Override
    public native void g();

    public native boolean h();

    @Override
    public native void i();

    public native boolean j();

    @Override
    public native void k();

    @Override
    public native void l();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Widened to public from Activity's protected onDestroy, which Java permits when overriding.
     */
    @Override
    public native void onDestroy();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEventMainThread(EventMessage message);

}
