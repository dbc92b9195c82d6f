package com.android.dazhihui.pojo;

/**
 * A news category the user can subscribe to, as listed by NewsSubscribeActivity (subscribed and
 * hot lists). The screen fills and reads it only in its hidden native bodies.
 */
public class OrderInfo {
}
