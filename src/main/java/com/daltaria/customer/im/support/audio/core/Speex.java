/*
 * Package-private JNI binding to the native "speex" library. It exposes open, decode, encode,
 * close and reset as native methods.
 */
package com.daltaria.customer.im.support.audio.core;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

class Speex {

    static {
        fixHelper.fixfunc(new int[]{31588,31589});
    }

    static {
        // Static blocks run once, in order, on class load. If the native library is missing, this
        // throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("speex");
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public native int open(int req);

    public native int decode(final byte data[], final short[] lin, final int size);

    public native int encode(short[] lin, int offset, byte[] encoded, int framesize);

    public native void close();

    public native void reset();

}
