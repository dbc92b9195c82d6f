/*
 * Theme news screen that pairs a pull-to-refresh layout with a RecyclerView, a news adapter, a
 * header item and a news list. As an OnNewsItemListener it takes item events through a(View, int)
 * and a(String). The isLoading flag is set through access$3900 and read through access$4500, so
 * code outside the class shares the flag with the screen. Other accessors expose the theme name
 * and id, the list, adapter, RecyclerView and refresh layout, and run the private text handlers b,
 * c, d and the step d().
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.news.OnNewsItemListener;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

import java.util.List;

public class NewsThemeDetailActivityEx extends WindowsManager implements OnNewsItemListener {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF footerView;
    /**
     * Starts false; the shown writer is access$3900 and the shown reader is access$4500.
     */
    private boolean isLoading;
    private String themeName;
    private String themeId;
    private NewsModel headerNews;
    private List<NewsModel> newsList;
    private String keyword;
    private TextView emptyView;

    static {
        fixHelper.fixfunc(new int[]{10260, 10261, 10262, 10263, 10264, 10265, 10266, 10267, 10268, 10269, 10270, 10271,
                10272, 10273, 10274, 10275, 10276});
        // Never true on a device; only keeps the reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static String access$3700(NewsThemeDetailActivityEx ex) {
        return ex.themeName;
    }

    static void access$3800(NewsThemeDetailActivityEx ex, String text) {
        ex.b(text);
    }

    /**
     * Returns the value it stores, e.g. access$3900(ex, true) sets isLoading and evaluates to
     * true.
     */
    static boolean access$3900(NewsThemeDetailActivityEx ex, boolean isLoading) {
        ex.isLoading = isLoading;
        return isLoading;
    }

    static RecyclerView access$4000(NewsThemeDetailActivityEx ex) {
        return ex.recyclerView;
    }

    static void access$4100(NewsThemeDetailActivityEx ex, String text) {
        ex.c(text);
    }

    static String access$4200(NewsThemeDetailActivityEx ex) {
        return ex.themeId;
    }

    static void access$4300(NewsThemeDetailActivityEx ex, String text) {
        ex.d(text);
    }

    static PtrClassicFrameLayout access$4400(NewsThemeDetailActivityEx ex) {
        return ex.refreshLayout;
    }

    static boolean access$4500(NewsThemeDetailActivityEx ex) {
        return ex.isLoading;
    }

    /**
     * Hands out the screen's own list object, not a copy, so adding to or clearing it changes this
     * screen's news list.
     */
    static List access$4600(NewsThemeDetailActivityEx ex) {
        return ex.newsList;
    }

    static void access$4700(NewsThemeDetailActivityEx ex) {
        ex.d();
    }

    static NewsAdapter access$4800(NewsThemeDetailActivityEx ex) {
        return ex.adapter;
    }

    public NewsThemeDetailActivityEx() {
    }

    @Override
    public native void init();

    private native void a();

    private native void b();

    private native void c();

    /**
     * Two a overloads, a(View, int) and a(String), implement OnNewsItemListener, while private a()
     * is a separate method with no arguments.
     */
    @Override
    public native void a(View view, int position);

    private native void d();

    private native void b(String text);

    private native void c(String text);

    private native void d(String text);

    @Override
    public native void a(String text);

    private native void e();

    private native void f();

    private native void g();

    private native void h();

    @Override
    public native void httpCompleted(NetResponse result);

    @Override
    public native void httpException(Exception exception);
}
