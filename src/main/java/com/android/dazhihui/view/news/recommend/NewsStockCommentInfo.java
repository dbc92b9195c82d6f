/*
 * Holds one stock comment's data on top of the NewsBaseWrapper fields: an id, user name, content
 * text, avatar URL, like count, and hot, liked, deleted and top flags. The detail activity's
 * adapter reads its title and time. Every accessor is declared native, so which method reads or
 * writes which field cannot be seen in the Java source.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.view.news.NewsBaseWrapper;

public class NewsStockCommentInfo extends NewsBaseWrapper {
    private String commentId;
    private String userName;
    private String content;
    private boolean hot;
    private boolean liked;
    private int likeCount;
    private String avatarUrl;
    private boolean deleted;
    private boolean top;

    static {
        fixHelper.fixfunc(new int[]{13392, 13393, 13394, 13395, 13396, 13397, 13398, 13399, 13400, 13401, 13402, 13403,
                13404, 13405, 13406, 13407, 13408, 13409, 13410});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Does nothing, so every field starts at its Java default: null strings, false flags and a
     * like count of zero.
     */
    public NewsStockCommentInfo() {
    }

    public native void a(int value);

    public native void a(boolean value);

    public native void b(boolean value);

    public native void c(boolean value);

    public native void d(boolean value);

    public native String j();

    public native void j(String value);

    public native String k();

    public native void k(String value);

    public native void l(String value);

    public native boolean l();

    public native void m(String value);

    public native boolean m();

    public native int n();

    public native String o();

    public native boolean p();

    public native boolean q();

    public native String r();
}
