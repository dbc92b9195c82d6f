/*
 * Shows an About screen inside the WindowsManager framework, with a title bar, a back button and a
 * line giving the app version from UpdateManager. init sets screenId, loads the about layout, then
 * binds the views and fills them. The menu, network, clean, destroy and update hooks are empty
 * overrides.
 */
package com.android.dazhihui.silver.home;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.UpdateManager;
import com.obravan.dazhihui.R;

public class AboutScreen extends WindowsManager  implements View.OnClickListener {
	private RelativeLayout mTitleView;
	private ImageView head_ui_back;
	private TextView head_ui_title;
	private TextView about_appversion;

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int select) {

	}

@Override
public void clean() {

	
}

@Override
public void destroy() {
	
	
}

@Override
public void httpCompleted(Response response) {
}

@Override
public void httpException(Exception e) {
	
}

@Override
public void init() {
	screenId=2067;
	setContentView(R.layout.about);
	// findById must run first, since initData uses the views it assigns.
	findById();
	initData();
}

@Override
public void update() {
	
	
}

/**
 * 控件id绑定
 */
private void findById(){
	mTitleView = (RelativeLayout)findViewById(R.id.about_head);
	// The back button and title sit inside the header layout, so they are looked up from
	// mTitleView and made visible.
	head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
	head_ui_back.setVisibility(View.VISIBLE);
	head_ui_title = (TextView) mTitleView.findViewById(R.id.head_ui_title);
	head_ui_title.setVisibility(View.VISIBLE);
	about_appversion = (TextView) findViewById(R.id.about_appversion);

}
/**
 * 初始化数据
 */
private void initData(){
	head_ui_title.setText(R.string.about);
	head_ui_back.setOnClickListener(this);
	about_appversion.setText("版本:"+ UpdateManager.getVersionName(this));
	
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	// The back button closes this screen; other clicks are ignored.
	case R.id.head_ui_back:
     finish();
		break;

	default:
		break;
	}
	
}
}
