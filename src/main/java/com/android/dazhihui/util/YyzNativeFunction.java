/*
 * Loads a JNI library when the class is first initialized and exposes one native method that
 * returns a URL string.
 */
package com.android.dazhihui.util;

/**
 * 提供和jni交互的native方法
 */
public class YyzNativeFunction {

    static {
        System.loadLibrary("annual-account-jni");
    }

    /**
     * 获取个人年账单的地址
     */
    public static native String getAnnualBillPersonalUrl(int isTest,
                                                         int test, String token);
}
