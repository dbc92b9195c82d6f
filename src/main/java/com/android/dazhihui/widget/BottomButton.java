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
    
    public BottomButton(Context paramContext) {
        this(paramContext, null);
    }

    public BottomButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(
                paramAttributeSet, R.styleable.styleableAttrs06);
        this.type = localTypedArray.getInt(0, 0);
        localTypedArray.recycle();
        
        application = (WindowsManager) paramContext;
        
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
            myButton[i].setText(name[type][i]);
            myButton[i].setTextColor(Color.WHITE);
            myButton[i].setOnClickListener(listeners);
        }
    }
    
    public void setSelectedIndex(int index) {
        
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
            int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        View localView = getChildAt(0);
        if (localView.getVisibility() != 8)
            localView.layout(0, 0, getWidth(), getHeight());
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        getChildAt(0).measure(paramInt1, paramInt2);
    }

    public void setType(int type) {
        this.type = type;
    }
    
}
