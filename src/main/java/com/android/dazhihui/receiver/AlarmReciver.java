package com.android.dazhihui.receiver;

/**
 * WarningService's wake-up alarm: starts the service again, as StartWarningServiceAlarmReciver does.
 */
public class AlarmReciver extends StartWarningServiceAlarmReciver {
}
