package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

/**
 * Shows a quote header. It inflates chartheadfield_layout through the WindowsManager and fills
 * five text views from parallel rows of data, colors, sizes and styles using Functions.initText.
 * setData swaps in new text and colours, and then initSubLayoutColor picks the background and
 * arrow from the sign of row 1. After a layout records the width of subLayout3, the next onMeasure
 * shrinks the font of text views 3 and 4 once so that both fit side by side.
 */
public class ChartHeadField extends LinearLayout {

    WindowsManager application;

    private TextView mTextView01;
    private DzhTextView mTextView02;
    private TextView mTextView03;
    private TextView mTextView04;
    private TextView mTextView05;
    private ImageView mImage_LeftArrow;
    private ImageView mImage_RightArrow;
    private ImageView mImageView;
    private Resources mResources;
    private LinearLayout subLayout1;
    private LinearLayout subLayout2;
    private LinearLayout subLayout3;
    private LinearLayout subLayout5;

    /**
     * Rows map to views as 0 → tx1, 1 → tx5, 2 → tx2, 3 → tx3 and 4 → tx4; the defaults are
     * placeholders.
     */
    private String[][] data;

    private int[][] colors;

    private int[][] sizes;

    private int[][] styles;

    private boolean hasCode = true;

    /**
     * Set after the one-time font fit in onMeasure so the fit does not run again.
     */
    private boolean mHasChanged;
    /**
     * Width of subLayout3 taken in onLayout; while it is 0, onMeasure skips the font fit.
     */
    private int mSubWidth3 = 0;
    private int mFontSize3 = 0;


    public ChartHeadField(Context context) {

        this(context, null);
    }

    public ChartHeadField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Throws ClassCastException unless the context is a WindowsManager.
        application = (WindowsManager) (context);
        mResources = context.getResources();
        init();
    }

    private int mSubWidth = 0;
    private int mFontSize = 0;

    public void init() {

        // 加载layout布局
        LinearLayout llayout = (LinearLayout) application
                .getLayoutView(R.layout.chartheadfield_layout);

        // 加载子布局
        mTextView01 = (TextView) llayout.findViewById(R.id.charthead_tx1);
        mTextView02 = (DzhTextView) llayout.findViewById(R.id.charthead_tx2);
        mTextView03 = (TextView) llayout.findViewById(R.id.charthead_tx3);
        mTextView04 = (TextView) llayout.findViewById(R.id.charthead_tx4);
        mTextView05 = (TextView) llayout.findViewById(R.id.charthead_tx5);

        mImage_LeftArrow = (ImageView) llayout.findViewById(R.id.charthead_iv1);
        mImage_RightArrow = (ImageView) llayout
                .findViewById(R.id.charthead_iv2);
        // 加载子布局layout
        subLayout1 = (LinearLayout) llayout.findViewById(R.id.charhead_layout_1);
        subLayout2 = (LinearLayout) llayout.findViewById(R.id.charhead_layout_3);
        subLayout3 = (LinearLayout) llayout.findViewById(R.id.charhead_layout_4);
        subLayout5 = (LinearLayout) llayout.findViewById(R.id.charhead_layout_5);


        // 添加左右箭头的点击响应
        ChartHeadClickListener listener = new ChartHeadClickListener(this);
        mImage_LeftArrow.setOnClickListener(listener);
        mImage_RightArrow.setOnClickListener(listener);


        mImageView = (ImageView) llayout.findViewById(R.id.charthead_iv3);

        Resources r = mResources;
        data = new String[][]{{"-"},
                {"-", "-"},
                {"-"},
                {r.getString(R.string.zuigao) + ":", "-"},
                {r.getString(R.string.zuidi) + ":", "-"}};
        colors = new int[][]{{0xffffffff},
                {0xffffffff, 0xffffffff},
                {0xffffffff},
                {0xffffffff, 0xffffffff},
                {0xffffffff, 0xffffffff}};
        sizes = new int[][]{{Globe.gameFontHeight},
                {Globe.stockPondFontSmall, Globe.stockPondFontSmall},
                {Globe.stockPondFontSmall},
                {Globe.subMenuFontWidth, Globe.subMenuFontWidth},
                {Globe.subMenuFontWidth, Globe.subMenuFontWidth}};
        // Values are passed through to Functions.initText row by row, in the same shape as data.
        styles = new int[][]{{1}, {1, 1}, {0}, {0, 0}, {0, 0}};
        mTextView02.setOneLine(true);
        Functions.initText(mResources, mTextView01, data[0], colors[0],
                sizes[0], styles[0]);
        Functions.initText(mResources, mTextView02, data[2], colors[2],
                sizes[2], styles[2]);
        Functions.initText(mResources, mTextView03, data[3], colors[3],
                sizes[3], styles[3]);
        Functions.initText(mResources, mTextView04, data[4], colors[4],
                sizes[4], styles[4]);
        Functions.initText(mResources, mTextView05, data[1], colors[1],
                sizes[1], styles[1]);

        addView(llayout);

    }

    public void initSubLayoutColor() {
        // Only the first character of data[1][0] counts: "+" and "-" choose the two arrow styles,
        // and anything else clears the arrow image.
        if (data[1][0].startsWith("+")) {
            subLayout1.setBackgroundResource(R.drawable.shape04);
            mImageView.setImageResource(R.drawable.minute_arrow);
        } else if (data[1][0].startsWith("-")) {
            subLayout1.setBackgroundResource(R.drawable.shape05);
            mImageView.setImageResource(R.drawable.minute_arrow_down);
        } else {
            subLayout1.setBackgroundResource(R.drawable.shape06);
            mImageView.setImageDrawable(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when the bounds change, and only once init has assigned the sub layouts.
        if (changed && subLayout1 != null) {
            int subLayout1Height = subLayout1.getHeight();
            int subLayout2Height = subLayout2.getHeight();

            // If text view 5 with its padding plus subLayout2 is at least as tall as subLayout1,
            // both paddings are dropped so the content fits.
            int total = mTextView05.getHeight() +
                    subLayout2.getPaddingTop() +
                    mTextView05.getPaddingTop() +
                    mTextView05.getPaddingBottom() + subLayout2Height;
            if (total >= subLayout1Height) {
                mTextView05.setPadding(0, 0, 0, 0);
                subLayout2.setPadding(0, 0, 0, 0);
            }
            // Recording this width makes the next onMeasure run the font fit.
            mSubWidth3 = subLayout3.getWidth();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        // Needs a width from an earlier onLayout, so the fit happens on a later measure pass, not
        // the first one.
        if (mSubWidth3 > 0 && !mHasChanged) {
            mFontSize3 = (int) mTextView03.getTextSize();
            int text3Width = BaseFuction.stringWidthWithSize(mTextView03.getText().toString(), mFontSize3);
            int text4Width = BaseFuction.stringWidthWithSize(mTextView04.getText().toString(), mFontSize3);
            // Shrinks in steps of 2 px with a 4 px gap: a 30 px font tries 28, 26, and so on,
            // until both widths plus 4 fit within mSubWidth3.
            while (text3Width + text4Width + 4 > mSubWidth3) {
                mFontSize3 -= 2;
                text3Width = BaseFuction.stringWidthWithSize(mTextView03.getText().toString(), mFontSize3);
                text4Width = BaseFuction.stringWidthWithSize(mTextView04.getText().toString(), mFontSize3);
            }
            // Rows 3 and 4 share the reduced size so the two lines stay the same.
            sizes[3][0] = mFontSize3;
            sizes[3][1] = mFontSize3;
            sizes[4][0] = mFontSize3;
            sizes[4][1] = mFontSize3;
            Functions.initText(mResources, mTextView03, data[3], colors[3],
                    sizes[3], styles[3]);
            Functions.initText(mResources, mTextView04, data[4], colors[4],
                    sizes[4], styles[4]);
            mHasChanged = true;
        }
    }

    public void setData(String[][] data, int[][] colors) {
        if (data != null) {
            this.data = data;
            // colors is read through this.colors[i], so it must be non-null and shaped like data
            // whenever data is non-null.
            this.colors = colors;

            // Reuses the current sizes and styles, including any size reduced by the one-time fit.
            Functions.initText(mResources, mTextView01, data[0], this.colors[0],
                    sizes[0], styles[0]);

            Functions.initText(mResources, mTextView02, data[2], this.colors[2],
                    sizes[2], styles[2]);

            Functions.initText(mResources, mTextView03, data[3], this.colors[3],
                    sizes[3], styles[3]);

            Functions.initText(mResources, mTextView04, data[4], this.colors[4],
                    sizes[4], styles[4]);

            Functions.initText(mResources, mTextView05, data[1], this.colors[1],
                    sizes[1], styles[1]);
            // Runs after the text is set so the sign check sees the new data[1][0].
            initSubLayoutColor();
        }
    }

    /**
     * Only stored; nothing in this class reads it.
     */
    public void setHasCode(boolean hasCode) {
        this.hasCode = hasCode;
    }
}
