package com.android.dazhihui.widget.adv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广告条圆点指示器, the indicator the ad layouts name. Same widget as
 * com.android.dazhihui.widget.CircleFlowIndicator.
 */
public class CircleFlowIndicator extends com.android.dazhihui.widget.CircleFlowIndicator {
	public CircleFlowIndicator(Context context) {
		super(context);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
