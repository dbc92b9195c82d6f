/*
 * Declares an edit screen for a single user value: a title, a hint, an input field with a clear
 * control and a save label, plus the input type, original value, editing flag and maximum length.
 * Every method, including submitUpdate, is declared native and bound through JNI, with network
 * results arriving through httpCompleted and httpException.
 */
package com.android.dazhihui.view.userInfo;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

/** Activity:更新用户信息 **/

public class UserInfoUpdateActivity extends WindowsManager {

    private View rootView;
    private TextView titleText, hintText;
    private EditText inputEdit;
    private View clearView;
    private TextView saveText;
    private String inputType;
    private String originalValue;
    private boolean isEditing;
    private int maxLength;
    private View.OnClickListener clickListener;

    // 注册热修复替换的方法，并阻止类被预校验
    static {
        fixHelper.fixfunc(new int[]{13243, 13244, 13245, 13246, 13247, 13248, 13249, 13250});
        if (Build.VERSION.SDK_INT <= 0) {
            // SDK_INT can never be zero or below on a device, so this line does not run; the
            // branch only names Exists2.
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void submitUpdate();

    @Override
    public native void clean();

    @Override
    public native void update();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

}
