/*
 * Adds one private string to NewsBaseWrapper, together with a native getter and setter pair, both
 * named j. The empty constructor runs only the implicit base constructor.
 */
package com.android.dazhihui.view.news.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.view.news.NewsBaseWrapper;

public class NewsSelectedWrapper extends NewsBaseWrapper {
    private String selectedTitle; //优选

    static {
        // supplies the bodies of the native methods
        fixHelper.fixfunc(new int[]{3683, 3684, 3685});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NewsSelectedWrapper() {
    }

    public native String j();

    public native void j(String value);
}
