/*
 * Builds a five-tab bottom bar. It inflates baiyin_ui_bottom_menu, gathers five button containers
 * and their five indicator images by id, and gives every button one shared
 * BaiyinBottomButtonClickListener. setSelectedIndex moves the highlight: it clears the previous
 * button's colour, selected state and indicator, then highlights the new index and stores it in
 * mCurrentIndex. The context passed in must be a WindowsManager.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

public class BaiyinBottomButton extends LinearLayout {
    
    Context mContext;
    LinearLayout[] mButtons; // 按钮
    ImageView[] mImageViews; // 按钮方块
    /**
     * Starts at 0, so the first setSelectedIndex call clears button 0 as though it were selected;
     * a value of -1 skips the clearing step.
     */
    int mCurrentIndex; // 选中

    private String[][] name = {
            {"行情", "资讯", "消息", "交易", "设置"},
        {"行情", "资讯", "消息", "交易", "设置"},
        {"行情", "资讯", "消息", "交易", "设置"} };

    private int type;

    Context application;
    
    public BaiyinBottomButton(Context context) {
        this(context, null);
        mContext = context;
    }

    public BaiyinBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;
        
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.styleableAttrs06);
        // Reads attribute index 0 of the styleable, defaulting to 0.
        this.type = typedArray.getInt(0, 0);
        typedArray.recycle();
        
        // Throws ClassCastException unless the context is a WindowsManager; the layout is inflated
        // with it.
        application = (WindowsManager) context;
        
        initButton();
    }
    
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void initButton() {
        
        LinearLayout bottomLayout = (LinearLayout) View.inflate(application, R.layout.baiyin_ui_bottom_menu, null);
        
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        
        addView(bottomLayout);
        
        // Both arrays hold five entries to match the five ids, so valid indexes are 0..4.
        mButtons = new LinearLayout[5];
        mImageViews = new ImageView[5]; 
        
        mButtons[0] = (LinearLayout)bottomLayout.findViewById(R.id.bottom_menu_button1);
        mButtons[1] = (LinearLayout)bottomLayout.findViewById(R.id.bottom_menu_button2);
        mButtons[2] = (LinearLayout)bottomLayout.findViewById(R.id.bottom_menu_button3);
        mButtons[3] = (LinearLayout)bottomLayout.findViewById(R.id.bottom_menu_button4);
        mButtons[4] = (LinearLayout)bottomLayout.findViewById(R.id.bottom_menu_button5);

        mImageViews[0] = (ImageView)bottomLayout.findViewById(R.id.bottom_menu_indicator1);
        mImageViews[1] = (ImageView)bottomLayout.findViewById(R.id.bottom_menu_indicator2);
        mImageViews[2] = (ImageView)bottomLayout.findViewById(R.id.bottom_menu_indicator3);
        mImageViews[3] = (ImageView)bottomLayout.findViewById(R.id.bottom_menu_indicator4);
        mImageViews[4] = (ImageView)bottomLayout.findViewById(R.id.bottom_menu_indicator5);

        BaiyinBottomButtonClickListener listeners = new BaiyinBottomButtonClickListener(this);
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setOnClickListener(listeners);
        }
    }
    
    /**
     * index must be 0..4; the first child of each button container must be a TextView.
     */
    public void setSelectedIndex(int index) {
        if (mCurrentIndex != -1) {
            if (mCurrentIndex != index) {
                ((TextView)mButtons[mCurrentIndex].getChildAt(0)).setTextColor(((TextView)mButtons[index].getChildAt(0)).getTextColors());
            }
            mButtons[mCurrentIndex].setSelected(false);
            mImageViews[mCurrentIndex].setVisibility(View.INVISIBLE);
        }
        
        ((TextView)mButtons[index].getChildAt(0)).setTextColor(Color.parseColor("#32adf2"));
        mImageViews[index].setVisibility(View.VISIBLE);
        mButtons[index].setSelected(true);
        mCurrentIndex = index;
    }

    public void setType(int type) {
        this.type = type;
    }
}
