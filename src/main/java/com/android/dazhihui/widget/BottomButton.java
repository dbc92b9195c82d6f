/*
 * Builds a five-button bar from the button_ele layout, labels the buttons from the row of name
 * chosen by type, makes the text white, and attaches one shared BottomButtonClickListener.
 * onMeasure and onLayout pass the bar's own specs and full bounds to the single inflated child.
 * The context must be a WindowsManager.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

public class BottomButton extends LinearLayout {

	private Button[] myButton;
    private int type;
    
    private String[][] name = {
        {"首页", "排行", "自选", "交易", "更多"},
        {"首页", "排行", "自选", "交易", "更多"},
        {"首页", "排行", "自选", "交易", "更多"} };

    Context application;
    
    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.styleableAttrs06);
        // type indexes the rows of name, so it must be 0..2, or initButton throws
        // ArrayIndexOutOfBoundsException.
        this.type = typedArray.getInt(0, 0);
        typedArray.recycle();
        
        // Throws ClassCastException unless the context is a WindowsManager.
        application = (WindowsManager) context;
        
        initButton();
    }

    public void initButton() {
        myButton = new Button[5];
        LinearLayout layout = (LinearLayout) View.inflate(application, R.layout.button_ele, null);
        
        addView(layout);
        myButton[0] = ((Button) layout.findViewById(R.id.btnele_btn1));
        myButton[1] = ((Button) layout.findViewById(R.id.btnele_btn2));
        myButton[2] = ((Button) layout.findViewById(R.id.btnele_btn3));
        myButton[3] = ((Button) layout.findViewById(R.id.btnele_btn4));
        myButton[4] = ((Button) layout.findViewById(R.id.btnele_btn5));

        BottomButtonClickListener listeners = new BottomButtonClickListener(this);
        for (int i = 0; i < myButton.length; i++) {
            // Column i of the chosen row labels button i, in layout order btn1..btn5.
            myButton[i].setText(name[type][i]);
            myButton[i].setTextColor(Color.WHITE);
            myButton[i].setOnClickListener(listeners);
        }
    }
    
    public void setSelectedIndex(int index) {
        
    }

    protected void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Overrides LinearLayout's placement and stretches the one inflated child over the whole
        // bar, unless it is GONE.
        View child = getChildAt(0);
        if (child.getVisibility() != View.GONE)
            child.layout(0, 0, getWidth(), getHeight());
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child is measured again with the bar's own specs, so it matches the size used in
        // onLayout.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Labels are applied only in initButton, so a type stored here does not relabel buttons
     * already set up.
     */
    public void setType(int type) {
        this.type = type;
    }
    
}
