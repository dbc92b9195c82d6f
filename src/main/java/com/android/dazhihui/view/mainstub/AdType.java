/*
 * Four constants in declared order, which ordinal() follows.
 */
package com.android.dazhihui.view.mainstub;

// 广告尺吋类型
enum AdType {
	AD_NONE,
	AD_LARGE,
	AD_MEDIUM,
	AD_SMALL,
}
