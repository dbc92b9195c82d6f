/*
 * LinearLayout subclass that adds nothing of its own. Its AttributeSet constructor lets XML
 * layouts inflate it.
 */
package com.zalravel.tzt.android.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 业务办理子模块界面的标题栏（水平排列）。界面在隐藏代码里创建和填充它，Java 侧只用到类型。
 */
public class TitleBar extends LinearLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
