package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.Gallery;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;

/**
 * 引导页: a gallery of GameConst.userLead_img, one page each. Opened with "gallry" 1 on the first
 * run (the last page's button enters the home screen) and with 0 from the settings (view only).
 */
public class LeadScreen extends WindowsManager {
	LayoutInflater mFlater;
	LeadScreenButtonListener mBtnListener = new LeadScreenButtonListener(this);
	int mBtnFlag;

	@Override
	public void init() {
		screenId = 102;
		Bundle extras = getIntent().getExtras();
		mBtnFlag = extras == null ? 0 : extras.getInt("gallry");
		mFlater = LayoutInflater.from(this);
		Gallery gallery = new Gallery(this);
		gallery.setAdapter(new LeadGalleryAdapter(this, this));
		gallery.setOnItemSelectedListener(new LeadScreenItemSelectedListener(this));
		setContentView(gallery);
	}

	/** Leaves the guide for the home screen chosen by Globe.mStartActivity. */
	void gotoSepcifiedPage() {
		Functions.gotoSpecHomeActivity(this);
		finish();
		Globe.ViewContainer.remove(this);
	}

	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void httpException(Exception e) {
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

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}
}
