/*
 * Declares a WindowsManager screen with title, status, info and key text views, twenty-one buttons
 * and an authorization flag. init, both network callbacks and every private helper are native, and
 * no Java code reads or writes any of the fields, so how they are used is defined only on the
 * native side. The helper signatures show digit strings being appended, checked, encoded and
 * cleared, but not in what order they are called.
 */
package com.android.dazhihui.view;

import a.does.not.Exists2;

import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class SecretScreenEx extends WindowsManager {

    private TextView titleView;
    private TextView statusView;
    private TextView infoView;
    /**
     * Twenty-one buttons are kept as separate fields rather than an array, so adding one means
     * adding a new field here.
     */
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button button10;
    private Button button11;
    private Button button12;
    private Button button13;
    private Button button14;
    private Button button15;
    private Button button16;
    private Button button17;
    private Button button18;
    private Button button19;
    private Button button20;
    private Button button21;
    private TextView keyView;
    /**
     * No Java code here reads or writes this flag; only the native methods of this class can set
     * or check it.
     */
    private boolean hasAuthorized;

    static {
        fixHelper.fixfunc(new int[]{3847, 3848, 3849, 3850, 3851, 3852, 3853, 3854, 3855, 3856, 3857, 3858, 3859, 3860,
                3861, 3862, 3863, 3864, 3865, 3866, 3867, 3868, 3869, 3870, 3871, 3872, 3873, 3874, 3875});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception error);

    private native void resetInput();

    private native void appendDigit(String digit);

    private native void submitCode();

    /**
     * Takes two strings and returns a boolean computed in native code.
     */
    private native boolean checkPair(String part1, String part2);

    private native void disableButtons();

    private native void enableButtons();

    private native void saveState();

    private native void restoreState();

    private native boolean isValidCode(String code);

    private native void showHint();

    private native void hideHint();

    /**
     * resetInput, clearInput and clearAll are separate natives with no Java bodies, so their
     * differences are not visible here.
     */
    private native void clearInput();

    private native void showError();

    private native void hideError();

    private native void refreshStatus();

    private native void playSound();

    private native void stopSound();

    /**
     * Takes the input string and returns a new string computed natively.
     */
    private native String encodeInput(String input);

    private native void shakeView();

    /**
     * appendKey2 through appendKey6 each take one digit string, just as appendDigit does; what
     * sets them apart is not visible in Java.
     */
    private native void appendKey2(String digit);

    private native void appendKey3(String digit);

    private native void appendKey4(String digit);

    private native void appendKey5(String digit);

    private native void appendKey6(String digit);

    private native void clearAll();
}
