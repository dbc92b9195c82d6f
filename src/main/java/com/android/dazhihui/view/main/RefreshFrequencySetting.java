/*
 * A settings screen with four seek bars labelled news, quote, index and trade, each with a value
 * text view, plus an RmsAdapter. It listens to changes on its own seek bars and receives network
 * replies. Every method it declares, including init and the seek bar and network callbacks, is
 * native, so none of its behaviour is written in Java.
 */
package com.android.dazhihui.view.main;

import a.does.not.Exists2;

import android.os.Build;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.rms.RmsAdapter;

/**
 * 刷新频率设置界面
 */
public class RefreshFrequencySetting extends WindowsManager implements SeekBar.OnSeekBarChangeListener {

	static {
		fixHelper.fixfunc(new int[]{12129, 12130, 12131, 12132, 12133, 12134, 12135, 12136});
		// The branch runs only when the reported SDK level is zero or less.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	private RmsAdapter rmsAdapter;
	private SeekBar newsRefreshSeekBar;
	private SeekBar quoteRefreshSeekBar;
	private SeekBar indexRefreshSeekBar;
	private SeekBar tradeRefreshSeekBar;
	private TextView newsValueText;
	private TextView quoteValueText;
	private TextView indexValueText;
	private TextView tradeValueText;
	@Override
	public native void init();
	private native void a(String param);
	@Override
	public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
	@Override
	public native void onStartTrackingTouch(SeekBar seekBar);
	@Override
	public native void onStopTrackingTouch(SeekBar seekBar);
	@Override
	public native void httpCompleted(NetResponse response);
	@Override
	public native void httpException(Exception exception);
}
