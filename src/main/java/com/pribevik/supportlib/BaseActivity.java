/*
 * Ties every screen to SkinManager. onCreate gives the manager a context, onPostCreate registers
 * and recolors once the subclass has set its layout, and onDestroy unregisters so the list no
 * longer holds the finished activity.
 */
package com.pribevik.supportlib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pribevik.changeskin.SkinManager;

/**
 * 各模块界面的公共基类：创建时登记到 SkinManager，换肤时随之重新着色，销毁时注销。
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SkinManager.getInstance().init(this);
	}

	/** 此时子类已设好布局，登记并按当前皮肤着色。 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SkinManager.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		SkinManager.getInstance().unregister(this);
		super.onDestroy();
	}
}
