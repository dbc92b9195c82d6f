package com.welrivel.macore.widerouter;

import android.os.Binder;

/**
 * 广域路由（跨进程路由中心）的接口桩（AIDL Stub 一类的 Binder），WideRouterConnectService 持有它。
 * 接口方法的实现在隐藏代码里，Java 侧只用到类型。
 */
public abstract class WideRouterStub extends Binder {
}
