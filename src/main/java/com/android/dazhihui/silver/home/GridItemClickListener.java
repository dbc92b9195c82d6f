/*
 * Opens the app chosen in the recommended-apps grid. The clicked position indexes the same list
 * that AccountSettingHandler gave the adapter, and the package name and app URL are stored on the
 * AcountSettingScreen before openApp is called.
 */
package com.android.dazhihui.silver.home;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.UpdateVo;

import java.util.List;

/**
 * 
 * @ClassName GridItemClickListener
 * @Description: 应用列表点击监听，打开所选应用
 * 
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSettingHandler outer;        //得到所属对象
	private final List listUpdate;

	GridItemClickListener(AccountSettingHandler acountSettingHandler, List listUpdate) {
		outer = acountSettingHandler;
		this.listUpdate = listUpdate;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		outer.outer.packagName = ((UpdateVo) listUpdate.get(position))
				.getPackageName();
		// appUrl is kept on the screen, and the field is the one AccountSettingHandler message 6
		// passes to the download thread.
		outer.outer.appUrl = ((UpdateVo) listUpdate.get(position)).getAppUrl();
	    outer.outer.openApp(((UpdateVo) listUpdate.get(position)).getPackageName());
	}
}
