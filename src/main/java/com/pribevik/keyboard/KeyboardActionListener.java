package com.pribevik.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

/**
 * Key handling for KeyboardUtil2. With an input field the keys edit it at the cursor; without one
 * they fill and clear the six password boxes. Cancel hides the keyboard; shift and mode change do
 * nothing, the layout has one case only.
 */
class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener
{
    private final KeyboardUtil2 keyboard;

    KeyboardActionListener(KeyboardUtil2 keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {
        if (primaryCode == Keyboard.KEYCODE_DELETE)
        {
            if (keyboard.inputField != null)
            {
                keyboard.deleteChar();
            }
            else
            {
                keyboard.clearLastBox();
            }
        }
        else if (primaryCode == Keyboard.KEYCODE_CANCEL)
        {
            keyboard.hide();
        }
        else if (primaryCode >= 0)
        {
            String text = String.valueOf((char) primaryCode);
            if (keyboard.inputField != null)
            {
                keyboard.insertText(text);
            }
            else
            {
                keyboard.fillNextBox(text);
            }
        }
    }

    @Override
    public void onPress(int primaryCode)
    {
    }

    @Override
    public void onRelease(int primaryCode)
    {
    }

    @Override
    public void onText(CharSequence text)
    {
    }

    @Override
    public void swipeLeft()
    {
    }

    @Override
    public void swipeRight()
    {
    }

    @Override
    public void swipeDown()
    {
    }

    @Override
    public void swipeUp()
    {
    }
}
