/*
 * Applies results to an AcountSettingScreen on the handler's thread, choosing a branch by msg.what
 * and reading or writing the screen's fields through outer. Codes 0, 4 and 5 expect msg.obj to
 * hold a ZhBeanVo or a List. Code 5 also attaches a ScrollToTopRunnable and a
 * GridItemClickListener that are built around this handler, so those helpers reach the screen
 * through outer.outer. Codes not listed are ignored.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.android.dazhihui.silver.adapter.AppAdapter;
import com.android.dazhihui.silver.util.FileUtil;
import com.android.dazhihui.silver.util.LogUtil;
import com.android.dazhihui.vo.ZhBeanVo;
import com.obravan.dazhihui.R;

import java.util.List;

/**
 * 
 * @ClassName AccountSettingHandler
 * @Description:处理handler
 *
 */
class AccountSettingHandler extends Handler {
    final AcountSettingScreen outer;        //得到所属对象

	AccountSettingHandler(AcountSettingScreen acountSettingScreen) {
		outer = acountSettingScreen;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // 显示账户信息
			ZhBeanVo bean = (ZhBeanVo) msg.obj;
			outer.acountbottom_zhanghuming.setText(bean.getUserName());
			String BeanQuantity = bean.getBeanQuantity();
			// The quantity string is shown as received with a " 个" suffix, so "120" becomes "120
			// 个"; it is not parsed here.
			outer.acountbottom_zhdnumtv.setText(BeanQuantity+" 个");
			break;
		case 1: // 用户名或密码错误
			outer.showToast(outer.getString(R.string.yhmhmmcw));
			break;
		case 2: // 登录失败
			outer.showToast(outer.getString(R.string.dlsb));
			break;
		case 3: // 未登录
			// The logged-out panel is shown and the login panel is removed.
			outer.acount_setting_nologinrel.setVisibility(View.VISIBLE);
			outer.acount_setting_loginlinear.setVisibility(View.GONE);
			break;
		case 4: // 更新
			List listUpdate = (List) msg.obj;
			// A null or empty list starts nothing, so initThread with mode 0 runs only when the
			// list has at least one entry.
			if(listUpdate!=null && listUpdate.size()>0){
				outer.manager.initThread(0, listUpdate, "bb", "");
			}
			break;
		case 5: // 推荐应用
			List ListUpdate = (List) msg.obj;
			   // The adapter and the click listener share the same list, so a clicked grid
			   // position indexes the item the adapter drew there.
			   AppAdapter adapter = new AppAdapter(outer, ListUpdate, outer.image_giridview);
			   outer.image_giridview.setAdapter(adapter);
			   // Posting runs the scroll later on the view's queue, after the new adapter is set;
			   // an exception here is only logged, and the click listener is still attached.
			   try {
				   // ScrollView滚动到顶部
				   outer.acount_setting_scrollview.post(new ScrollToTopRunnable(this));
			  } catch (Exception e) {
				  LogUtil.log("OFF", "Exception==" + e.getMessage());
			  }
			  outer.image_giridview.setOnItemClickListener(new GridItemClickListener(this,ListUpdate));
			   break;
		case 6: // 下载应用
			String appPath = FileUtil.SdCard(outer, "CloudTrade.apk");
			// Both branches make the same initThread call with mode 2 and outer.appUrl; the only
			// difference is that an existing CloudTrade.apk at the SD card path is deleted first.
			if (FileUtil.fileIsExists(appPath)) {
				FileUtil.deleteFile(appPath);
				outer.manager.initThread(2, null, "aa", outer.appUrl);
			} else {
				outer.manager.initThread(2, null, "aa", outer.appUrl);
			}
			break;
		}
	}
}
