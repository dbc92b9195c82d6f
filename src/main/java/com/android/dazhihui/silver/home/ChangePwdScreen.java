/*
 * Screen for changing the login password using three fields: old password, new password and
 * confirmation. The confirm button checks the fields in order and shows the first failing rule as
 * a toast. If all pass, sendChangePwd sends request 127 holding the user name and the old and new
 * passwords, each encrypted separately and wrapped in a 2972 packet. httpCompleted reads the
 * return code of a 127 reply and passes codes 0, 1 and 2 on to ChangePwdHandler as empty messages.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.widget.MyEditText;
import com.obravan.dazhihui.R;

public class ChangePwdScreen extends WindowsManager implements View.OnClickListener {
    /**
     * Bound to the changepwd_qrbtn confirm button, despite its name.
     */
    private Button bindphone_bdbtn;
    private MyEditText changepwd_qrxmmed;
    private MyEditText changepwd_xmmed;
    private MyEditText changepwd_ysmmed;
    private ImageView head_ui_back;
    private TextView head_ui_title;
    private StockEncryptor mStkEncoder = null;
    private RelativeLayout mTitleView;
    private Handler mHandler = new ChangePwdHandler(this);
    RmsAdapter rms;
    /**
     * Used only for the equality check in onClick; it is never sent.
     */
    private String qrxmm = "";
    private String xmm = "";
    private String ysmm = "";

    public void init() {
        this.screenId = 2072;
        setContentView(R.layout.changepassword);
        this.mStkEncoder = new StockEncryptor(this);
        this.rms = RmsAdapter.get();
        findById();
        initData();
    }

    private void findById() {
        this.mTitleView = (RelativeLayout) findViewById(R.id.changepwd_head);
        this.head_ui_back = (ImageView) this.mTitleView.findViewById(R.id.head_ui_back);
        this.head_ui_back.setVisibility(View.VISIBLE);
        this.head_ui_title = (TextView) this.mTitleView.findViewById(R.id.head_ui_title);
        this.head_ui_title.setVisibility(View.VISIBLE);
        this.changepwd_ysmmed = (MyEditText) findViewById(R.id.changepwd_ysmmed);
        this.changepwd_xmmed = (MyEditText) findViewById(R.id.changepwd_xmmed);
        this.changepwd_qrxmmed = (MyEditText) findViewById(R.id.changepwd_qrxmmed);
        this.bindphone_bdbtn = (Button) findViewById(R.id.changepwd_qrbtn);
    }

    private void initData() {
        this.head_ui_title.setText(R.string.xgdlmm);
        this.head_ui_back.setOnClickListener(this);
        this.bindphone_bdbtn.setOnClickListener(this);
    }

    /**
     * Reads the old and new fields again instead of using the values onClick just checked; the
     * confirmation text is not part of the request.
     */
    private void sendChangePwd() {
        this.ysmm = this.changepwd_ysmmed.getText().toString().trim();
        this.xmm = this.changepwd_xmmed.getText().toString().trim();
        // Password change request 127 wrapped in a 2972 user action packet
        StructRequest l_request = new StructRequest(2972);
        l_request.writeByte(2);
        StructRequest structRequest = new StructRequest(127);
        structRequest.writeString(this.rms.getString("USER_NAME"));
        this.rms.close();
        // Old and new passwords are encrypted as two separate byte arrays, in that order, after
        // the user name.
        structRequest.writeByteArray(this.mStkEncoder.encrypt(this.ysmm.getBytes()), 0);
        structRequest.writeByteArray(this.mStkEncoder.encrypt(this.xmm.getBytes()), 0);
        l_request.writeByteArray(new UserActionDataFormat(structRequest).getContent());
        sendRequest(new Request(l_request, 2072), true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ui_back:
                finish();
                return;
            case R.id.changepwd_qrbtn:
                this.ysmm = this.changepwd_ysmmed.getText().toString().trim();
                this.xmm = this.changepwd_xmmed.getText().toString().trim();
                this.qrxmm = this.changepwd_qrxmmed.getText().toString().trim();
                // The old and confirmation length checks call each field's length(), while the new
                // password length check, the equality check and the request use trimmed text.
                if (this.changepwd_ysmmed.length() == 0) {
                    showToast(getString(R.string.shuruysmm));
                    return;
                }
                // The trimmed new password must be 4 to 19 characters, inclusive: "abc" (3) is
                // rejected, 19 characters pass, 20 are rejected.
                if (this.xmm.length() < 4 || this.xmm.length() > 19) {
                    showToast(getString(R.string.pwdRem));
                    return;
                } else if (this.changepwd_qrxmmed.length() == 0) {
                    showToast(getString(R.string.qqrxmm));
                    return;
                } else if (this.xmm.equals(this.qrxmm)) {
                    sendChangePwd();
                    return;
                } else {
                    showToast(getString(R.string.inputdoubleerror));
                    return;
                }
            default:
                return;
        }
    }

    public void clean() {
    }

    public void httpCompleted(Response rsp) {
        // Only replies carrying 2972 data are handled; any other reply is ignored.
        byte[] buf = rsp.getData(2972);
        if (buf != null) {
            StructResponse resp = new StructResponse(buf);
            StructResponse l_response = resp;
            // Skips the leading byte and the two shorts after the request id, which leaves the
            // return code next.
            resp.readByte();
            int wReqID = l_response.readShort();
            l_response.readShort();
            l_response.readShort();
            if (wReqID == 127) {
                // Only codes 0, 1 and 2 are forwarded; any other code sends no message, so the
                // screen gives no feedback.
                int retCode = resp.readByte();
                if (retCode == 0) {
                    this.mHandler.sendEmptyMessage(0);
                } else if (retCode == 1) {
                    this.mHandler.sendEmptyMessage(1);
                } else if (retCode == 2) {
                    this.mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Left empty: a failed request shows nothing and sends no handler message.
     */
    public void httpException(Exception e) {
    }

    public void destroy() {
    }

    public void update() {
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int action) {
    }
}
