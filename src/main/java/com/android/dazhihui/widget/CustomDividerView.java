/*
 * A bare View whose drawing happens in the native onDraw. It keeps a divider colour and Paint as
 * instance state, and it exposes two public static mode values, which the static block sets to 0
 * and 1 through initStaticFields.
 */
package com.android.dazhihui.widget;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ali.fixHelper;

public class CustomDividerView extends View {

    public CustomDividerView(Context context) {
        super(context);
    }

    public CustomDividerView(Context context,AttributeSet attr) {
        super(context, attr);
    }


    @Override
    protected native void onDraw(Canvas canvas) ;


    private int dividerColor;

    private Paint dividerPaint;

    public static int primaryMode;
    public static int secondaryMode;

    static {
        // hands the native members of this class to fixHelper
        fixHelper.fixfunc(new int[]{6301, 6302, 6303});
        initStaticFields();
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Called from the static block after fixfunc. Until it runs, both mode fields hold the default
     * 0.
     */
    static void initStaticFields() {
        primaryMode = 0;
        secondaryMode = 1;
    }

}
