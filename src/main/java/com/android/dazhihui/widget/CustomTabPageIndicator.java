/*
 * A horizontally scrolling tab strip that serves as a PageIndicator for a ViewPager. Tab creation,
 * styling, measuring, page-change handling and attach and detach work all run in native methods.
 * The Java code holds the state they share, such as tab colours, edge and middle tab drawables,
 * current item, tab count and listeners, and adds plain setters for some of it. The two-argument
 * setViewPager is the one place where call order shows: the pager is bound before the current item
 * is set.
 */
package com.android.dazhihui.widget;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

public class CustomTabPageIndicator extends HorizontalScrollView implements
        PageIndicator {

    /**
     * Null until initStaticFields runs in the static block.
     */
    private static CharSequence emptyTitle = null;

    static {
        // hands the native members of this class to fixHelper
        fixHelper.fixfunc(new int[]{12911, 12912, 12913, 12914, 12915, 12916, 12917, 12918, 12919, 12920, 12921, 12922,
                12923, 12924, 12925, 12926, 12927, 12928, 12929, 12930, 12931, 12932, 12933, 12934, 12935});
        initStaticFields();
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static void initStaticFields() {
        emptyTitle = "";
    }

    public native void onTabsChanged();

    /**
     * A callback that takes the position of a tab. reselectListener is the field of this type.
     */
    public interface OnTabReselectedListener {
        public void onTabReselected(int position);
    }

    public native LinearLayout getTabsContainer();

    /**
     * A tab label that remembers the index passed at construction and starts unselected. It is an
     * inner class, so creating one needs an enclosing CustomTabPageIndicator instance.
     */
    public class TabView extends TextView {

        private int index;
        private boolean selected;

        static {
            // hands the native members of this class to fixHelper
            fixHelper.fixfunc(new int[]{11329, 11330, 11331});
            // never true at runtime
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public TabView(Context context, int index) {
            super(context);
            this.index = index;
            this.selected = false;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    }


    public CustomTabPageIndicator(Context context) {
        super(context);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public native void setOnTabReselectedListener(OnTabReselectedListener listener);

    public native void setOnTabClickListener(View.OnClickListener listener);

    public native void notifyDataSetChanged();

    public native void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public native void setViewPager(ViewPager view);

    public native void setCurrentItem(int item);

    /** Binds the pager, then shows initialPosition, as PageIndicator asks. */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    private native void addTab(int index);

    /**
     * This setter and the ones below only store the value. They call nothing that restyles or
     * redraws tabs that already exist.
     */
    public void setSelectedFontColor(int selectedFontColor) {
        this.selectedFontColor = selectedFontColor;
    }

    public int getUnSelectedFontColor() {
        return this.unSelectedFontColor;
    }

    public void setUnSelectedFontColor(int unSelectedFontColor) {
        this.unSelectedFontColor = unSelectedFontColor;
    }

    public void setLeftTabDrawableRes(int leftTabDrawableRes) {
        this.leftTabDrawableRes = leftTabDrawableRes;
    }

    public void setMiddleTabDrawableRes(int middleTabDrawableRes) {
        this.middleTabDrawableRes = middleTabDrawableRes;
    }

    public void setRightTabDrawableRes(int rightTabDrawableRes) {
        this.rightTabDrawableRes = rightTabDrawableRes;
    }

    private native void addTabWithTitle(int index, CharSequence title, int leftIconIndex, int rightIconIndex);

    @Override
    public native void onPageScrollStateChanged(int arg0);

    @Override
    public native void onPageScrolled(int arg0, float arg1, int arg2);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void onAttachedToWindow();

    @Override
    public native void onDetachedFromWindow();


    private native void updateTabStyles();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);


    /**
     * scrollOffset, tabPadding, tabBackgroundRes and tabPaddingLeftRight have no Java setters and
     * start at 0.
     */
    private int scrollOffset;
    private int tabPadding;
    private int tabBackgroundRes;

    private int tabPaddingLeftRight;

    private int leftTabDrawableRes;
    private int middleTabDrawableRes;
    private int rightTabDrawableRes;

    private int selectedFontColor;
    private int unSelectedFontColor;

    /**
     * No Java-bodied method in this class writes currentItem, tabCount, pendingRunnable, animating
     * or last, so only the native members change them.
     */
    private int currentItem;
    private OnTabReselectedListener reselectListener;

    private int tabCount;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private ViewPager viewPager;


    private View.OnClickListener tabClickListener;

    private TabStyle tabStyle;
    private Runnable pendingRunnable;
    private boolean animating;
    private int last;
}
