/*
 * Declares a screen on the WindowsManager base that also acts as a View.OnClickListener, supplying
 * the inherited callbacks for setup, update, cleanup, teardown and HTTP success or failure.
 */
package com.android.dazhihui.view.news;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class NewsFundActivity extends WindowsManager implements View.OnClickListener {
	private RelativeLayout contentLayout;

	static {
		// Runs once when the class is first loaded and passes the listed ints to
		// fixHelper.fixfunc.
		fixHelper.fixfunc(new int[]{11488, 11489, 11490, 11491, 11492, 11493, 11494, 11495});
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
