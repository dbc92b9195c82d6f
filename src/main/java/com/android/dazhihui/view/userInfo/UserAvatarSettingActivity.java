/*
 * Declares the state of an avatar-selection screen: an AsyncImageLoader, a GridView backed by an
 * AvatarAdapter over a list of avatar names, camera and album text views, a cancel view and an
 * empty view. Every method is declared native and bound through JNI. The class takes clicks
 * through View.OnClickListener, network results through httpCompleted and httpException, and
 * returning activities through onActivityResult.
 */
package com.android.dazhihui.view.userInfo;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.silver.util.AsyncImageLoader;

import java.util.List;

/**
 * 设置用户头像
 *
 */

public class UserAvatarSettingActivity extends WindowsManager implements View.OnClickListener {

    private AsyncImageLoader imageLoader;
    private View emptyView;
    private TextView cameraText, albumText;
    private View cancelView;
    private GridView avatarGrid;
    private AvatarAdapter avatarAdapter;
    private List<String> avatarNames;

    // 注册热修复替换的方法，并阻止类被预校验
    static {
        // Static initialisation runs once, before the first instance exists, so this call happens
        // before any native method below can run.
        fixHelper.fixfunc(new int[]{9993, 9994, 9995, 9996, 9997, 9998, 9999, 10000, 10001, 10002, 10003, 10004, 10005,
                10006});
        // SDK_INT is never zero or below on a real device, so this body does not run; it only
        // holds a class literal that refers to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void bindViews();

    private native void setupAvatarGrid();

    private native void selectAvatar(String avatar);

    private native void saveAvatar(String avatar);

    private native String getSelectedAvatar();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void clean();

    @Override
    public native void update();

    @Override
    public native void destroy();

    @Override
    public native void onClick(View view);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);
}
