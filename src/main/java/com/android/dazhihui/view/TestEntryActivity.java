/*
 * Declares a WindowsManager screen whose lifecycle and network callbacks are all native. It also
 * has eight private native setters, each taking one boolean for an option, named first through
 * eighth.
 */
package com.android.dazhihui.view;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class TestEntryActivity extends WindowsManager {

    static {
        fixHelper.fixfunc(new int[]{2659, 2660, 2661, 2662, 2663, 2664, 2665, 2666, 2667, 2668, 2669, 2670, 2671, 2672,
                2673});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception error);

    @Override
    public native void destroy();

    /**
     * All eight setters have the same signature; no Java code calls them, so every call comes from
     * native code.
     */
    private native void setFirstOption(boolean isRight);

    private native void setSecondOption(boolean isRight);

    private native void setThirdOption(boolean isRight);

    private native void setFourthOption(boolean isRight);

    private native void setFifthOption(boolean isRight);

    private native void setSixthOption(boolean isRight);

    private native void setSeventhOption(boolean isRight);

    private native void setEighthOption(boolean isRight);
}
