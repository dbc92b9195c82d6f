package com.android.dazhihui;

import com.android.dazhihui.view.BoundCellphoneScreen;

/**
 * The phone registration a function without a registered phone asks for: the phone-binding screen.
 */
public class RegisterPhone_UserInfoActivity extends BoundCellphoneScreen {
}
