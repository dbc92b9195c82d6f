package com.welrivel.macore.localrouter;

import android.os.Binder;

/**
 * 本地路由的跨进程接口桩（AIDL Stub 一类的 Binder），LocalRouterConnectService 持有它。
 * 接口方法的实现在隐藏代码里，Java 侧只用到类型。
 */
public abstract class RouterStub extends Binder {
}
