package com.pribevik.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The security keyboard view placed in layouts and driven through KeyboardUtil2.
 */
public class KeyboardView2 extends KeyboardView
{
    public KeyboardView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
