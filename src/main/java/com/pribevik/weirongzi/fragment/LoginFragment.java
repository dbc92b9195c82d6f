/*
 * Login screen fragment: it reads the account and password fields, checks that both are filled and
 * sends the login request, with LoginCallback handling the reply. The password field is kept off
 * the system soft input and paired with a KeyboardUtil2 keyboard, while the account field uses the
 * system keyboard. Four listener classes swap between the two keyboards through the shared
 * inputMethodManager field. The host activity must implement DialogListener, which onAttach stores
 * for LoginCallback.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pribevik.keyboard.KeyboardUtil2;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.listener.DialogListener;
import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.weirongzi.util.PreferenceStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用户登录
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
    /*屏蔽方法*/
    public void disableSystemKeyboard(EditText mEditText) {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN applies to the whole activity window, not only the given
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // The method is picked by API level: setShowSoftInputOnFocus from 16 on,
        // setSoftInputShownOnFocus on 14 and 15. It is then called by reflection.
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        // Below API 14 no method name is set, so the input type is cleared to TYPE_NULL instead.
        if (methodName == null) {
            mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod(methodName, boolean.class);
                method.setAccessible(true);
                // Passing false stops the field from showing soft input when it gains focus.
                method.invoke(mEditText, false);
            } catch (NoSuchMethodException e) {
                // Only a missing method falls back to TYPE_NULL; the other failures are printed
                // and leave the field as it was.
                mEditText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 交易密码输入框
     */
    private EditText passwordEdit;

    /**
     * 帐号输入框
     */
    private EditText accountEdit;

    /**
     * 登录按钮
     */
    private Button loginButton;

    /**
     * 协议按钮
     */
    private Button agreementButton;

    /**
     * Both are filled by login() and read by LoginCallback on success. password holds the output
     * of NumberUtils.rsaPublicKeyCrypt, not the typed text.
     */
    String account, password;

    private String loginType;
    /**
     * Set in onAttach from the host activity; LoginCallback passes it the loading dialog on
     * success.
     */
    DialogListener activityListener;
    /**
     * Assigned in initViews before the field listeners are attached, and shared by all four of
     * them.
     */
    InputMethodManager inputMethodManager;

    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click always
     * pass.
     */
    long lastClickTime = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // DialogListener.
        activityListener = (DialogListener) activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent;
        long currentTime = System.currentTimeMillis();
        //两秒内的重复点击不处理
        if (currentTime - lastClickTime > 2 * 1000) {
            // Example: after a click at 4000, a click at 5000 (a 1000 ms gap) is dropped. One at
            // 6500 (a 2500 ms gap) passes and becomes the new lastClickTime. Dropped clicks do not
            // move the timer.
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (v.getId() == R.id.btnLogin) {
            // The button is unclickable only while login() itself runs; the two-second guard above
            // is what spaces out repeated taps.
            loginButton.setClickable(false);
            login();
            loginButton.setClickable(true);
        } else if (v.getId() == R.id.btnAgreement) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("http://loan.example/eloan/resources/doc/CAagreement.pdf"));
            // The stock browser is tried first.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If that browser is missing, the component is cleared and the intent is sent
                // again, so any app that handles VIEW can open the link.
                intent.setComponent(null);
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    // If no app can handle the link, the error is only printed.
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmentLogin, container, false);
    }

    String emptyText = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views and listeners are wired before the superclass call.
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void login() {
        account = accountEdit.getText().toString();
        // The password is encrypted before the empty checks, and those checks read the edit texts
        // directly.
        password = NumberUtils.rsaPublicKeyCrypt(getActivity(), passwordEdit.getText().toString());
        loginType = "0";
        // An empty account or password shows a toast and sends nothing, and the loading dialog
        // appears only once both are present.
        if (TextUtils.isEmpty(accountEdit.getText())) {
            Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ((BaseActivity) getActivity()).loadingDialog = LoadingDialog.showLoading(getActivity(), "登录中…", false, null);
        // The API call gets the application context, while the callback keeps the activity for its
        // dialogs.
        ApiClient.login(getActivity().getApplicationContext(), account, loginType, password, new LoginCallback(this, (BaseActivity) getActivity()));
    }

    /**
     * 初始化所有的UI控件与事件监听
     *
     * @param view
     */
    private void initViews(View view) {
        loginButton = (Button) view.findViewById(R.id.btnLogin);
        agreementButton = (Button) view.findViewById(R.id.btnAgreement);
        accountEdit = (EditText) view.findViewById(R.id.etAccount);
        passwordEdit = (EditText) view.findViewById(R.id.etPassword);
        loginButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        // Pre-fills the account that LoginCallback last saved under cif_account.
        accountEdit.setText(PreferenceStore.getInstance(getActivity()).getString("cif_account"));

        // Keeps the password field from raising the system keyboard, so only the KeyboardUtil2
        // keyboard appears there.
        disableSystemKeyboard(passwordEdit);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // A single KeyboardUtil2 bound to passwordEdit is shared by all four field listeners, so
        // hiding it from the account field and showing it from the password field act on the same
        // keyboard.
        final KeyboardUtil2 keyboardUtil2 = new KeyboardUtil2(null, this, getActivity().getApplicationContext(),
                passwordEdit, "0", new LoginKeyboardListener(this));
        passwordEdit.setOnTouchListener(new PasswordTouchListener(this, view, keyboardUtil2));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this, view, keyboardUtil2));
        accountEdit.setOnTouchListener(new AccountTouchListener(this, keyboardUtil2, view));
        accountEdit.setOnFocusChangeListener(new AccountFocusListener(this, keyboardUtil2, view));
    }

}
