package com.android.dazhihui.view.market;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.android.dazhihui.WindowsManager;

/**
 * Colours the status bar of the screen in front (the quote page tints it with its header colour).
 */
public class ColorHelper {

    public static void setStatusColor(int color) {
        WindowsManager screen = WindowsManager.getInstance();
        if (screen == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = screen.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
