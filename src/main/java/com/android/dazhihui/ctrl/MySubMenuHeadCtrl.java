/*
 * A horizontal header with a bold white label and an arrow image; the label shows the entry of
 * Globe.SubMenuName2 found at MainMenuType[mainMenuIndex], and open and close swap the arrow
 * between its up and down drawables. Call setMainMenuType before setMainIndex: until the array is
 * set, the label-filling methods do nothing. The isVisible flag is only stored and read back, and
 * is not tied to the view's own visibility.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

public class MySubMenuHeadCtrl extends LinearLayout {
    private Context context = null;
    private TextView tv;
    private ImageView mImage;
    private boolean isVisible;
    private int mainMenuIndex;//主拦目索引
    /**
     * Maps each main index to a position in Globe.SubMenuName2.
     */
    private int[]  MainMenuType;//子菜单索引

    public MySubMenuHeadCtrl(Context context) {
        this(context, null);
    }

    public MySubMenuHeadCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(android.view.Gravity.CENTER);
        this.initLayout();
    }

    private void initLayout() {
        // Clears existing children so that only the label and the arrow remain.
        this.removeAllViews();
        tv = new TextView(this.context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Globe.stockPondFontSmall);
        tv.setTypeface(Typeface.DEFAULT_BOLD);// 加粗
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(Color.WHITE);
        // The label's width is fixed by the dip60 dimension resource, and its height wraps the
        // text.
        LayoutParams lParams = new LayoutParams((int) context.getResources().getDimension(R.dimen.dip60), LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lParams);
        mImage = new ImageView(this.context);
        // Runs after mImage is created, so the arrow starts out pointing down.
        close();
        LayoutParams lParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams2.setMargins(0, 0, 10, 0);
        mImage.setLayoutParams(lParams2);
        this.addView(tv);
        this.addView(mImage);
    }

    public void close() {
        if (mImage != null) {
            mImage.setImageResource(R.drawable.pupdown);
        }
    }

    public int getMainIndex() {
        // Refreshes the label text as a side effect, without resetting the arrow.
        setName();
        return mainMenuIndex;
    }

    public int[] getMainMenuType() {
        return MainMenuType;
    }
    public void initShowData(){
        // Skips the update while the array, either child view is null, or while the index is not
        // below the array length.
        if(MainMenuType!=null && tv!=null && mImage!=null && mainMenuIndex<MainMenuType.length){
            // Example: with MainMenuType {3, 5} and index 1, the label gets
            // SubMenuName2.elementAt(5).
            String name = Globe.SubMenuName2.elementAt(MainMenuType[mainMenuIndex]);
            tv.setText(name);
            // Any new selection resets the arrow to the closed state.
            close();
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void open() {
        if (mImage != null) {
            mImage.setImageResource(R.drawable.pupup);
        }
    }

    public void setMainIndex(int mainMenuIndex) {
        this.mainMenuIndex = mainMenuIndex;
        // Updates the label and closes the arrow straight away, when the array is already set.
        initShowData();
}

    public void setMainMenuType(int[] mainMenuType) {
        MainMenuType = mainMenuType;
    }

    /**
     * Same lookup as initShowData, but it leaves the arrow as it is.
     */
    public void setName() {
        if (MainMenuType != null && tv != null && mImage != null && mainMenuIndex < MainMenuType.length) {
            String name = Globe.SubMenuName2.elementAt(MainMenuType[mainMenuIndex]);
            tv.setText(name);
        }
    }

    public void setVisible(boolean isVisible) {
        // Only records the flag; nothing is shown or hidden.
        this.isVisible = isVisible;
    }
}
