/*
 * Declares a selected-news detail screen with the same base class, click handling and
 * audio-listener role as the recommend screen. Every method here is native, so this class holds no
 * Java logic: its fields hold a NewsBaseWrapper and the news id, title and URL. The static block
 * passes fixHelper.fixfunc a fixed list of integers when the class loads, before any of these
 * methods can run.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.audio.AudioPlaybackListener;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.news.NewsBaseWrapper;

/** 精选新闻详情页 */
public class SelectedDetailActivity extends WindowsManager implements View.OnClickListener, AudioPlaybackListener {

	private NewsBaseWrapper wrapper;

	private String newsId;
	private String newsTitle;
	private String newsUrl;

	// 方法实现由 fixHelper 在运行时注入
	static {
		fixHelper.fixfunc(new int[]{10677, 10678, 10679, 10680, 10681, 10682, 10683, 10684, 10685, 10686, 10687, 10688,
				10689, 10690});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	@Override
	public native void init();

	private native void initViews();

	private native void loadContent();

	//region 重写方法

	@Override
	public native void onPlayStart();

	@Override
	public native void onLoading(int i);

	@Override
	public native void onProgress(int i, int i1, int i2);

	@Override
	public native void onError(int i, int i1, int i2, String s);

	@Override
	public native void onStopped(String s);

	@Override
	public native void onPlayResume();

	@Override
	public native void onPlayPause();

	@Override
	public native void httpCompleted(NetResponse netResponse);

	@Override
	public native void httpException(Exception e);


	@Override
	public native void onClick(View v);
	//endregion
}
