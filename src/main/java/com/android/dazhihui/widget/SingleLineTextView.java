/*
 * A TextView whose only change is a native onMeasure. Each of its three constructors passes its
 * arguments to the TextView constructor of the same shape.
 */
package com.android.dazhihui.widget;

import a.does.not.Exists2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ali.fixHelper;

public class SingleLineTextView extends TextView {

    static {
        // hands the native members of this class to fixHelper
        fixHelper.fixfunc(new int[]{4024, 4025, 4026, 4027});
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SingleLineTextView(Context context) {
        super(context);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * TargetApi only tells lint that the body may use Honeycomb calls, and SuppressWarnings hides
     * deprecation warnings. Neither adds a runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec) ;

}
