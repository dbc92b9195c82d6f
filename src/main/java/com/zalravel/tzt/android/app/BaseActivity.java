/*
 * Base activity that registers each instance with the SessionManager singleton on create and
 * removes it on destroy. It also declares empty hook methods for subclasses to override.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * 业务办理子模块界面的基类。
 * 创建时加入 SessionManager、销毁时移出，退出登录或返回主程序时由 SessionManager 一并关闭。
 */
public class BaseActivity extends Activity {

	/** a(int, Callback) 的回调类型，调用方在隐藏代码里 */
	public interface Callback {
	}

	/** a(int, ResponseNode) 的应答节点类型，使用方在隐藏代码里 */
	public static class ResponseNode {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		// The activity is removed before super.onDestroy(), so the session no longer holds it once
		// it is torn down.
		SessionManager.getInstance().remove(this);
		super.onDestroy();
	}

	// 以下是子类覆盖的钩子，子类的实现在隐藏的本地代码里；参数名取自子类。基类不处理。

	public void a() {
	}

	public void a(int iAction, int iStyle, String linkUrl) {
	}

	public void b() {
	}

	public void c() {
	}

	/** 基类没有可查的值，返回调用方给的 value */
	public String c(String key, String value) {
		// For example, c("k", "v") returns "v"; the key is ignored.
		return value;
	}

	public void a(LinearLayout layout) {
	}

	public void b(int arg0, int arg1, String arg2, String arg3) {
	}

	public void l() {
	}

	public void a(int action, Callback callback) {
	}

	protected void b(String title, int action) {
	}

	public void a(int nCURCMD, ResponseNode xmlnode) {
	}
}
