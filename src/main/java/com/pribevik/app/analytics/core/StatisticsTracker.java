/*
 * Forwards feature-usage events to the event log of ExceptionReporter. Every public method is a
 * thin alias that ends in either logEvent or logEventWithParams, so the track and trackEvent
 * overloads behave exactly like onEvent and onEventWithParams. Nothing is checked, buffered or
 * changed here, so null or empty ids and params pass straight through.
 */
package com.pribevik.app.analytics.core;

import android.content.Context;

import com.obravan.dazhihui.analytics.ExceptionReporter;

import java.util.Map;

/**
 * 功能点统计（事件号如 "141322"），记入 ExceptionReporter 的事件日志。
 */
public class StatisticsTracker {

	public static void onEvent(Context context, String eventId) {
		ExceptionReporter.logEvent(context, eventId);
	}

	public static void onEventWithParams(Context context, String eventId, Map<String, Object> params) {
		ExceptionReporter.logEventWithParams(context, eventId, params);
	}

	public static void track(Context context, String eventId) {
		onEvent(context, eventId);
	}

	public static void track(Context context, String eventId, Map<String, Object> params) {
		onEventWithParams(context, eventId, params);
	}

	public static void trackEvent(Context context, String eventId) {
		onEvent(context, eventId);
	}

	public static void trackEvent(Context context, String eventId, Map<String, Object> params) {
		onEventWithParams(context, eventId, params);
	}
}
