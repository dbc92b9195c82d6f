package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A two-state switch built in code: a rounded track, optionally labelled at both ends, and a
 * cursor that covers one half. Checked puts the cursor at the right end. The cursor is dragged by
 * SwitchViewTouchListener; on release calculateIscheck slides it to the nearer end (a tap without
 * a drag slides it to the other end), and SwitchViewAnimationListener settles it, flips isChecked
 * and tells the listener when the side changed. Must be created by a WindowsManager, whose paging
 * is paused while the cursor is held.
 */
public class SwitchView extends RelativeLayout {

    public interface OnSwitchCheckedChangeListener {
        void onSwitchCheckedChanged(boolean isChecked);
    }

    private static final int ANIMATION_DURATION = 200;

    Context context;
    ImageView iv_switch_cursor;
    private LinearLayout track;
    int bg_left;
    int bg_right;
    int cursor_left;
    int cursor_top;
    int cursor_right;
    int cursor_bottom;
    int margin;
    /** 1 while the cursor slides to the left end, 0 while it slides to the right end. */
    int currentFlag;
    boolean isChecked;
    /** Set by calculateIscheck when the running slide ends on the other side. */
    boolean checkedChange;
    Handler mHandler = new SwitchViewHandler(this);
    OnSwitchCheckedChangeListener onCheckedChangeListener;

    public SwitchView(Context context, boolean checked) {
        this(context, checked, null, null);
    }

    public SwitchView(Context context, boolean checked, String leftText, String rightText) {
        super(context);
        this.context = context;
        this.isChecked = checked;
        margin = dip(2);
        int width = dip(60);
        int height = dip(30);

        track = new LinearLayout(context);
        track.setBackgroundDrawable(roundRect(0xFFCCCCCC, 0));
        if (leftText != null && rightText != null) {
            track.addView(label(leftText), new LinearLayout.LayoutParams(0, height, 1));
            track.addView(label(rightText), new LinearLayout.LayoutParams(0, height, 1));
        }
        addView(track, new RelativeLayout.LayoutParams(width, height));

        iv_switch_cursor = new ImageView(context);
        iv_switch_cursor.setBackgroundDrawable(roundRect(0xFFFFFFFF, 0xFF999999));
        addView(iv_switch_cursor, new RelativeLayout.LayoutParams(width / 2 - margin, height - 2 * margin));
        iv_switch_cursor.setOnTouchListener(new SwitchViewTouchListener(this));
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private GradientDrawable roundRect(int color, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dip(4));
        if (strokeColor != 0) {
            drawable.setStroke(1, strokeColor);
        }
        return drawable;
    }

    private TextView label(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bg_left = track.getLeft();
        bg_right = track.getRight();
        int cursorWidth = iv_switch_cursor.getWidth();
        cursor_top = track.getTop() + margin;
        cursor_bottom = track.getBottom() - margin;
        if (isChecked) {
            cursor_right = bg_right - margin;
            cursor_left = cursor_right - cursorWidth;
        } else {
            cursor_left = bg_left + margin;
            cursor_right = cursor_left + cursorWidth;
        }
        iv_switch_cursor.layout(cursor_left, cursor_top, cursor_right, cursor_bottom);
    }

    public void setOnCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /** Moves the cursor to the side for checked without telling the listener. */
    public void setChecked(boolean checked) {
        isChecked = checked;
        requestLayout();
    }

    /** Called when the cursor is released: slides it to an end and records whether the side changes. */
    void calculateIscheck() {
        int cursorWidth = cursor_right - cursor_left;
        int leftEnd = bg_left + margin;
        int rightEnd = bg_right - margin - cursorWidth;
        boolean toRight;
        if (cursor_left == (isChecked ? rightEnd : leftEnd)) {
            toRight = !isChecked;
        } else {
            toRight = cursor_left + cursorWidth / 2 > (bg_left + bg_right) / 2;
        }
        checkedChange = toRight != isChecked;
        int offset;
        if (toRight) {
            currentFlag = 0;
            offset = rightEnd - cursor_left;
        } else {
            currentFlag = 1;
            offset = cursor_left - leftEnd;
        }
        TranslateAnimation animation = new TranslateAnimation(0, toRight ? offset : -offset, 0, 0);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new SwitchViewAnimationListener(this, offset));
        iv_switch_cursor.startAnimation(animation);
    }
}
