/*
 * Declares a user-profile settings screen: rows and labels for avatar, nickname, gender and
 * birthday, fields holding the edited nickname, avatar URL and gender, three ints for a chosen
 * date, and the UserInfoModel being edited. Every method is declared native and bound through JNI,
 * so the Java side fixes only their signatures. Avatar handlers take a Uri or an image path, and
 * readImageBytes returns the content behind a Uri as a byte array. Results come back through
 * onActivityResult, httpCompleted and httpException.
 */
package com.android.dazhihui.view.userInfo;

import a.does.not.Exists2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.UserInfoModel;
import com.android.dazhihui.net.NetResponse;

/**
 * 用户信息设置
 *
 */
public class UserInfoSettingActivity extends WindowsManager {

    private View avatarRow;
    private TextView avatarLabel;
    private ImageView avatarImage;
    private View nicknameRow;
    private TextView nicknameText;
    private View genderRow;
    private TextView genderText;
    private String nickname;
    private TextView birthdayText;
    private String avatarUrl;
    private String gender;
    private int selectedYear, selectedMonth, selectedDay;
    private UserInfoModel userInfo;
    private View.OnClickListener clickListener;

    // 注册热修复替换的方法，并阻止类被预校验
    static {
        // Runs once at class initialisation, before any instance exists, so it precedes every call
        // to the native methods declared below.
        fixHelper.fixfunc(new int[]{11038, 11039, 11040, 11041, 11042, 11043, 11044, 11045, 11046, 11047, 11048, 11049,
                11050, 11051, 11052, 11053, 11054, 11055, 11056});
        if (Build.VERSION.SDK_INT <= 0) {
            // SDK_INT is at least 1 on a running device, so the branch body never executes; it
            // only keeps a reference to Exists2.
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void bindViews();

    /** 清空回收 **/
    @Override
    public native void clean();

    @Override
    public native void update();

    /** 填充用户基本信息 **/
    private native void fillUserInfo(UserInfoModel userInfo);

    @Override
    public native void destroy();

    @Override
    public native void onResume();

    private native void showAvatarOptions();

    private native void showGenderDialog();

    private native void showBirthdayDialog();

    private native void handleAvatarResult(Uri uri);

    private native void uploadAvatar(String imagePath);

    private native void loadAvatar(String uri, ImageView imageView);

    private native byte[] readImageBytes(Uri imgUri);

    /** 保存 **/
    private native void saveUserInfo();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

}
