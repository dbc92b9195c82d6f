/*
 * Certificate-install screen. init inflates the layout, replaces the title's back icon with a
 * visible 取消 text button, makes the agreement text's links tappable and binds the confirm button
 * to a CertInstallClickListener. The static access$ bridges expose passwordInput,
 * agreementCheckBox, certPassword and installCertificate to other classes in the package.
 * installCertificate encrypts the password, shows a loading dialog and starts
 * CertificateChecker.check. The network reply then arrives at httpCompleted or httpException, and
 * both pass it to CertificateChecker.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.CertificateChecker;
import com.obravan.dazhihui.R;
import com.pribevik.weirongzi.util.NumberUtils;

/**
 * Httx证书安装活动
 */
public class HttxCertInstallActivity extends WindowsManager {
    // ==================== 成员变量 ====================
    private EditText passwordInput;
    private CheckBox agreementCheckBox;
    private Button confirmButton;
    /**
     * Set only through access$3800 and read back through access$3900.
     */
    private String certPassword;

    // ==================== 点击监听器 ====================
    private View.OnClickListener confirmClickListener = new CertInstallClickListener(this);

    static EditText access$3700(HttxCertInstallActivity activity) {
        return activity.passwordInput;
    }

    /**
     * Stores the password and returns the same string, so a caller can assign it and use it in one
     * expression.
     */
    static String access$3800(HttxCertInstallActivity activity, String password) {
        activity.certPassword = password;
        return password;
    }

    static String access$3900(HttxCertInstallActivity activity) {
        return activity.certPassword;
    }

    /**
     * Gives outside classes a route to the private installCertificate.
     */
    static void access$4000(HttxCertInstallActivity activity, String password) {
        activity.installCertificate(password);
    }

    static CheckBox access$4100(HttxCertInstallActivity activity) {
        return activity.agreementCheckBox;
    }

    @Override
    public void init() {
        // The layout must be set before the findViewById calls below; otherwise they find no
        // views.
        setContentView(R.layout.phonerecharge_install_certificate_fragment);
        setSystemUITransparent(true, findViewById(R.id.phonerecharge_sign_title), false);
        super.setTradeTitle("安装证书");

        // The back icon is hidden and the text button 取消 takes its place.
        findViewById(R.id.iv_title_normal_back).setVisibility(View.GONE);
        TextView backButton = (TextView) findViewById(R.id.tv_title_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText("取消");

        // 设置证书协议
        TextView agreementLink = (TextView) findViewById(R.id.tv_cert_agreement);
        // Without LinkMovementMethod, links inside this TextView render but do not respond to
        // taps.
        agreementLink.setMovementMethod(LinkMovementMethod.getInstance());

        passwordInput = (EditText) findViewById(R.id.phonerecharge_password);
        agreementCheckBox = (CheckBox) findViewById(R.id.phonerecharge_agreement_sign);
        confirmButton = (Button) findViewById(R.id.phonerecharge_install_confirm);
        // The listener is attached in init, so the button does nothing until init has run.
        confirmButton.setOnClickListener(confirmClickListener);
    }

    /**
     * 安装证书
     * @param password 证书密码
     */
    private void installCertificate(String password) {
        // Only the RSA-encrypted form of the password goes on to CertificateChecker; the plain
        // text is not passed further.
        String encryptedPassword = NumberUtils.rsaPublicKeyCrypt(getApplicationContext(), password);
        // The dialog is shown before the request starts, so it covers the whole wait.
        showNetLoadingDialog();
        // The first two arguments are null, and the encrypted password travels with a callback
        // bound to this activity.
        CertificateChecker.check(this, null, null, encryptedPassword, new CertInstallCallback(this));
    }

    @Override
    public void clean() {
    }

    /**
     * The check's reply is handed to CertificateChecker, which passes the result to the
     * CertInstallCallback given in installCertificate.
     */
    @Override
    public void httpCompleted(NetResponse response) {
        CertificateChecker.handleResponse(response);
    }

    @Override
    public void httpException(Exception exception) {
        // Only the failure is signalled; the Exception object itself is not passed to
        // CertificateChecker.
        CertificateChecker.handleException();
    }

    /**
     * Left empty, as are clean, the two menu hooks and destroy, so these WindowsManager hooks do
     * nothing on this screen.
     */
    @Override
    public void update() {
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int menuItemId) {
    }

    @Override
    public void destroy() {
    }
}
