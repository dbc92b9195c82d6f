package com.zalravel.tzt.android.app;

/**
 * 视频见证的排队/房间请求。
 * TztVideoBaseActivity 发起请求时传入 Listener 接收结果；请求和回调的实现都在隐藏的本地代码里，
 * Java 侧只用到这个类型。
 */
public class VideoRequest {

	/** 视频请求结果的接收方 */
	public interface Listener {
	}
}
