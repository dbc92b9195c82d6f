package com.android.dazhihui.widget.adv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广告条 ViewFlow, the banner flow the ad layouts (hj_ui_ads, ui_home_top) name. Same widget as
 * com.android.dazhihui.widget.ViewFlow.
 */
public class ViewFlow extends com.android.dazhihui.widget.ViewFlow {
	public interface ViewSwitchListener extends com.android.dazhihui.widget.ViewFlow.ViewSwitchListener {
	}

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
