/*
 * Builds a five-button bar by inflating a layout into this LinearLayout. A tap on any of the five
 * TextViews becomes a position from 0 to 4, which is passed to one listener, and then only that
 * button is marked selected. The fifth button (index 4) also exposes its text, height and screen
 * position, and upDateText switches its text between two string resources. Every constructor calls
 * initView, so tView is filled before any other method runs.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * @func 分时图底部的自定义菜单栏
 */
public class MinuteBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the buttons in the order initView fills them. That index is the position reported to
     * the listener and the one setSelected uses.
     */
    private TextView[] tView = new TextView[5];
    /**
     * Set through setOnChildListener. While it is null, taps are ignored and the selection does
     * not change.
     */
    private onChildClickListener mListener;
    private DisplayMetrics mDM;
    
    public MinuteBottomView(Context context) {
        super(context);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDM = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(mDM);

        initView();
    }

    public MinuteBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDM = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(mDM);

        initView();
    }

    public MinuteBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDM = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(mDM);

        initView();
    }

    public TextView getTextView(){
        return tView[4];
    }
    
    public int getViewHeight(){
        return tView[4].getHeight();
    }
    
    /**
     * Fills location, which getLocationOnScreen needs to be at least two ints long, with the fifth
     * button's on-screen x and y, and returns that button's width.
     */
    public int getViewLocation(int[] location){
        int w = 0;
        tView[4].getLocationOnScreen(location);
        w = tView[4].getWidth();
        return w;
    }
    
    public void initView() {
        // Inflated with no parent, so the XML root's layout params are not applied. The params
        // below give it full width and wrapped height instead.
        View cView = LayoutInflater.from(getContext()).inflate(R.layout.minute_bottom_ctrl, null);
        tView[0] = (TextView) cView.findViewById(R.id.ctrl_bottom_minute);
        tView[1] = (TextView) cView.findViewById(R.id.ctrl_bottom_dayskLine);
        tView[2] = (TextView) cView.findViewById(R.id.ctrl_bottom_weeksLine);
        tView[3] = (TextView) cView.findViewById(R.id.ctrl_bottom_fenzhong);
        tView[4] = (TextView) cView.findViewById(R.id.ctrl_bottom_deleteChoose);
        
        // All buttons share this view as their click handler, and onClick tells them apart by id.
        for(TextView t : tView)
            t.setOnClickListener(this);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(cView, params);
    }

    @Override
    public void onClick(View v) {
        // Returning here also skips setSelected, so the highlight stays where it was.
        if(mListener == null)
            return;
        // The listener is called before the highlight moves. For example, tapping
        // ctrl_bottom_weeksLine calls onChildClick(2) and then selects only index 2.
        switch(v.getId()){
        case R.id.ctrl_bottom_minute :
            mListener.onChildClick(0);
            setSelected(0);
            break;
        case R.id.ctrl_bottom_dayskLine :
            mListener.onChildClick(1);
            setSelected(1);
            break;
        case R.id.ctrl_bottom_weeksLine :
            mListener.onChildClick(2);
            setSelected(2);
            break;
        case R.id.ctrl_bottom_fenzhong :
            mListener.onChildClick(3);
            setSelected(3);
            break;
        case R.id.ctrl_bottom_deleteChoose :
            mListener.onChildClick(4);
            setSelected(4);
            break;
           
        }
        
    }
    
    /**
     * Only the first button's clickability changes; the other four keep theirs.
     */
    public void setEnable(boolean able){
        tView[0].setClickable(able);
    }
    
    public void setOnChildListener(onChildClickListener l) {
        mListener = l;
    }

    /**
     * Exactly one button ends up selected when position is 0 to 4; any other value clears all
     * five.
     */
    public void setSelected(int position){
        for(int i=0;i<tView.length;i++){
            if(i==position){
                tView[i].setSelected(true);
            }else{
                tView[i].setSelected(false);
            }
        }
    }
    
    public void setViewText(String s){
        tView[4].setText(s);
    }
    
    /**
     * true shows the delstock string on the fifth button; false shows addstock.
     */
    public void upDateText(boolean isSelfStock){
         if(isSelfStock){
            tView[4].setText(R.string.delstock);
         }else{
             tView[4].setText(R.string.addstock);
         }
    }

    public interface onChildClickListener {
        void onChildClick(int position);
    }
}
