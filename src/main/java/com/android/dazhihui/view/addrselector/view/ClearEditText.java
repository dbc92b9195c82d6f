/*
 * Shows and hides a right-end clear icon as focus and text change. The constructor takes the icon
 * from the layout's right drawable, or a platform close icon when there is none, and sizes it. The
 * text watcher and onFocusChanged both switch the icon through setClearIconVisible, and
 * onTouchEvent empties the text when a tap lands on the icon. The focused flag is shared between
 * them, so text changed while the field lacks focus never shows the icon.
 */
package com.android.dazhihui.view.addrselector.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box with a clear icon at its right end. The icon shows while the box has focus and text;
 * a tap on it empties the box.
 */
public class ClearEditText extends EditText {
    private Drawable clearIcon;
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable, since compound drawables come in left, top, right, bottom
        // order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable at the bounds it already has, so the icon needs
        // its bounds set once here to show at its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden and stays in clearIcon so it can be put back later.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher also fires for text set in code while the field is unfocused, so the
                // flag keeps the icon hidden then.
                if (focused) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focused = gainFocus;
        setClearIconVisible(gainFocus && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon occupies the span from width minus total right padding to width minus plain
            // right padding. For example, with width 300, total right padding 58 and padding 10,
            // only x values between 242 and 290 count.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                // Emptying the text runs the watcher with length 0, which hides the icon again.
                setText("");
            }
        }
        // The event is still passed on, so focus and cursor handling work as usual, including
        // after a clear.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the other three drawables are kept.
        setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
    }
}
