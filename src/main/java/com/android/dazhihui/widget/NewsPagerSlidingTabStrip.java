/*
 * A horizontally scrolling tab strip tied to a ViewPager, with an indicator, underline, dividers,
 * optional background bitmaps and per-tab text styling. Building tabs, drawing, scrolling to the
 * selected tab, styling and state saving all run in native methods, and the private fields hold
 * the state they share. PageChangeHandler is the strip's own ViewPager listener type, and
 * pageChangeListener can hold an outside one. SavedState carries a scroll position through a
 * Parcel.
 */
package com.android.dazhihui.widget;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import java.util.Locale;

public class NewsPagerSlidingTabStrip extends HorizontalScrollView {


    /**
     * Supplies a colour int for a given tab position.
     */
    public static interface ColorProvider {
        int getColorForPosition(int position);
    }

    public NewsPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public NewsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public native void setViewPager(ViewPager pager);

    private native void updateTabBounds(int left, int right);


    private native void addTab(int position, View tabView);

    private native void addTextTab(final int position, String title);

    private native void updateTabStyles();

    public native void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public native void notifyDataSetChanged();

    private native void scrollToChild(int position, int offset);

    public native LinearLayout getTabsContainer();

    public native void selectTab(int position);

    /**
     * Styling properties mostly come as native setter and getter pairs. The Resource variants take
     * a resource id rather than a colour value.
     */
    public native void setIndicatorColor(int indicatorColor);

    public native void setIndicatorColorResource(int resId);

    public native int getIndicatorColor();

    public native void setIndicatorHeight(int indicatorLineHeightPx);

    public native int getIndicatorHeight();

    public native void setUnderlineColor(int underlineColor);

    public native void setUnderlineColorResource(int resId);

    public native int getUnderlineColor();

    public native void setDividerColor(int dividerColor);

    public native void setDividerColorResource(int resId);

    public native int getDividerColor();

    public native void setDividerPadding(int dividerPaddingPx);

    public native int getDividerPadding();

    public native void setUnderlineHeight(int underlineHeightPx);

    public native int getUnderlineHeight();

    public native void setScrollOffset(int scrollOffsetPx);

    public native int getScrollOffset();

    public native void setShouldExpand(boolean shouldExpand);

    public native boolean getShouldExpand();

    public native void setAllCaps(boolean allCaps);

    @Override
    public native void onRestoreInstanceState(Parcelable state);

    @Override
    public native Parcelable onSaveInstanceState();

    public native void setTabBackground(int resId);

    public native int getTabBackground();

    public native void setTabPaddingLeftRight(int paddingPx);

    public native int getTabPaddingLeftRight();

    public native void setTextSize(int textSizePx);

    public native int getTextSize();

    public native void setTextColorResource(int resId);

    public native void setTextColor(int textColor);

    public native int getTextColor();

    public native void setTabSelectTextColor(int selectTextColor);

    /**
     * Drawing is native. rectPaint and dividerPaint are the Paint fields it can use, and both are
     * null until native code creates them.
     */
    @Override
    protected native void onDraw(Canvas canvas);

    public native void setShowBgIndicator(boolean showBottomIndicator);

    public native void setBgBitmapLeft(Bitmap bgBitmapLeft);

    public native void setBgBitmapRight(Bitmap bgBitmapRight);

    public native Bitmap getBgBitmapLeft();

    public native Bitmap getBgBitmapRight();

    public native void setBgRectColor(int bgRectColor);

    public native int getBgRectColor();

    public native void setUnderLinePadding(float padding);

    @Override
    protected native void finalize();


    /**
     * None of the Java-bodied members writes these fields. The constructors only call the
     * HorizontalScrollView ones, so every field starts at its default value until native code sets
     * it.
     */
    private int scrollOffset;

    private int indicatorHeight;
    private int underlineHeight;

    private int dividerPadding;
    private int dividerWidth;

    private int tabPadding;
    private int tabBackgroundRes;

    private int textColor;
    private int selectTextColor;
    private int textSize;

    private int underlineColor;

    private int tabTextColorRes;

    private boolean showBgIndicator;

    private Paint rectPaint;

    private Paint dividerPaint;

    private Bitmap bgBitmapLeft;

    private Bitmap bgBitmapRight;

    private int bgRectColor;
    private float underlinePadding;

    private Typeface tabTypeface;

    private Locale locale;

    private PageChangeHandler pageChangeHandler;

    private LinearLayout tabsContainer;
    private ViewPager viewPager;

    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;


    private boolean shouldExpand;
    private float positionOffset;
    private int tabCount;
    private int selectedPosition;

    /**
     * Attribute ids in a fixed order: index 0 is the android textSize and index 1 the android
     * textColor, so an array read against it returns values in that order. Null until
     * initStaticFields runs.
     */
    private static int[] TAB_ATTRS = null;

    static {
        // hands the native members of this class to fixHelper
        fixHelper.fixfunc(new int[]{5774, 5775, 5776, 5777, 5778, 5779, 5780, 5781, 5782, 5783, 5784, 5785, 5786, 5787,
                5788, 5789, 5790, 5791, 5792, 5793, 5794, 5795, 5796, 5797, 5798, 5799, 5800, 5801, 5802, 5803, 5804,
                5805, 5806, 5807, 5808, 5809, 5810, 5811, 5812, 5813, 5814, 5815, 5816, 5817, 5818, 5819, 5820, 5821,
                5822, 5823, 5824, 5825, 5826, 5827, 5828});
        initStaticFields();
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static void initStaticFields() {
        TAB_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    }

    /**
     * Public, so any code holding the strip can read or replace it directly.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    private int lastScrollPosition;

    private int indicatorColor;
    private int dividerColor;

    private boolean allCaps;

    /**
     * A private inner class, so each instance is bound to one strip, and its native callbacks can
     * reach that strip's fields.
     */
    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        static {
            // hands the native members of this class to fixHelper
            fixHelper.fixfunc(new int[]{5261, 5262, 5263, 5264, 5265});
            // never true at runtime
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native void onPageScrolled(int position, float positionOffset,
                                   int positionOffSetPixels);

        @Override
        public native void onPageScrollStateChanged(int state);

        @Override
        public native void onPageSelected(int position);
    }

    /**
     * Holds the superclass state plus one scroll position, so the position survives a save and
     * restore through a Parcel.
     */
    static class SavedState extends BaseSavedState {
        int savedScrollPosition;

        /**
         * Wraps the superclass state. savedScrollPosition stays 0 until it is assigned.
         */
        public SavedState(Parcelable state) {
            super(state);
        }

        /**
         * Reads the superclass state first and then the int, the same order writeToParcel uses.
         * Changing one order without the other misreads the parcel.
         */
        SavedState(Parcel in) {
            super(in);
            savedScrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedScrollPosition);
        }

        /**
         * The platform looks up this static CREATOR field by name to rebuild SavedState objects
         * from parcels.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
