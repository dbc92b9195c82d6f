/*
 * Declares a screen that extends WindowsManager and listens for view clicks, overriding the
 * lifecycle and HTTP result callbacks it inherits from that base: init, update, clean, destroy,
 * httpCompleted and httpException.
 */
package com.android.dazhihui.view.news;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class NewsFavoriteActivity extends WindowsManager implements View.OnClickListener {
	private RelativeLayout contentLayout;

	static {
		// Runs once at class load, handing the listed ints to fixHelper.fixfunc.
		fixHelper.fixfunc(new int[]{1525, 1526, 1527, 1528, 1529, 1530, 1531, 1532});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void httpCompleted(NetResponse obj) {

	}

	@Override
	public void httpException(Exception cause) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	@Override
	public void update() {

	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}


}
