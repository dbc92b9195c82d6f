/*
 * Extends NewsBaseWrapper with three private strings and adds native accessors: j and k each come
 * as a getter and setter pair, while l has only a setter. The constructor does nothing beyond
 * calling the base constructor.
 */
package com.android.dazhihui.view.news.freestock;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.view.news.NewsBaseWrapper;

public class NewsFreestockWrapper extends NewsBaseWrapper {
	private String sourceName;//来源名称
	private String subjectName;
	private String pageTitle;

	static {
		// supplies the bodies of the native methods
		fixHelper.fixfunc(new int[]{3629, 3630, 3631, 3632, 3633, 3634});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public NewsFreestockWrapper() {
		super();
	}

	public native String j();

	public native void j(String value);

	public native String k();

	public native void k(String value);

	public native void l(String value);
}
