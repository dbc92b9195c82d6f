/*
 * A RelativeLayout that can hold one resize listener; both setting the listener and reacting to
 * size changes run in native methods. Its only constructor takes a context and an attribute set,
 * the form used when inflating from layout XML.
 */
package com.android.dazhihui.widget;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

public class ResizeLayout extends RelativeLayout {

    static {
        // hands the native members of this class to fixHelper
        fixHelper.fixfunc(new int[]{4558, 4559, 4560});
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Gets the new width and height first, then the old ones.
     */
    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener resizeListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public native void setOnResizeListener(OnResizeListener listener);

    @Override
    protected native void onSizeChanged(final int w, final int h, final int oldw, final int oldh);

}
