/*
 * Binds a mobile number to the logged-in account by SMS code. init reads the caller's extras and
 * loads the device id. onClick either asks the server to send a code (request 2972, action 111) or
 * submits the number and code (action 129). httpCompleted reads each reply block it finds: 2972,
 * 3003, 2903 and 2904. A successful 129 saves the number to RMS and Storage and closes the screen.
 * A 120 or 2904 success instead calls bindDeviceId, whose 3003 reply can forward to GoldTimeAsk
 * when type is 1.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class BoundCellphoneScreen extends WindowsManager implements View.OnClickListener {
    private Button confirmBtn;
    private TextView call;
    private EditText number;
    private EditText verCode;
    private Button getVerCodeBtn;
    /**
     * The verification code as typed, parsed to an int in onClick and written into the action 129
     * request by checkVerNum.
     */
    private int verify;
    private String mPhoneNumber;
    private RmsAdapter mRms;
    /**
     * Comes from the "type" extra; the value 1 makes a successful device binding go on to
     * GoldTimeAsk.
     */
    private int mType;

    /**
     * The expert list and position are only held so they can be passed back unchanged to
     * GoldTimeAsk after binding.
     */
    private ArrayList<LdbUserInfoVo> mExpertList;
    private int pos;

    public void init() {
        setContentView(R.layout.bound_cellphone_screen);
        View titleBackBtn = findViewById(R.id.title_back);
        TextView titleStr = (TextView) findViewById(R.id.title_str);
        titleStr.setText("绑定手机号");
        titleBackBtn.setOnClickListener(new BoundCellphoneCloseListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, mExpertList stays null and pos and mType stay 0, so a successful
            // binding simply finishes.
            mExpertList = extras.getParcelableArrayList("BUNDLE_LDB_EXPERT_LIST");
            pos = extras.getInt("BUNDLE_LDB_EXPERT_POSITION");
            mType = extras.getInt("type");
        }

        mRms = RmsAdapter.get();
        // Globe.deviceId must be loaded here because bindDeviceId writes it into the action 108
        // request.
        Globe.deviceId = mRms.getString("DEVICE_ID");
        mRms.close();

        number = (EditText) findViewById(R.id.boundNumber);
        verCode = (EditText) findViewById(R.id.verCode);
        getVerCodeBtn = (Button) findViewById(R.id.getVerCode);
        confirmBtn = (Button) findViewById(R.id.boundConfirmBtn);
        call = (TextView) findViewById(R.id.cellphone);
        // The hotline number from resources is shown with a trailing space.
        call.setText(getResources().getString(R.string.phonenumber) + " ");
        TextPaint paint = call.getPaint();
        // setFlags replaces the paint's whole flag set, so after this line underline is the only
        // paint flag set.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getVerCodeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        call.setOnClickListener(this);
    }

    @Override
    public void update() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cellphone:
                String phone = getString(R.string.phonenumber);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.getVerCode:
                // length() counts the characters in the field, so any 11 characters pass; digits
                // are not checked.
                if (number == null || number.length() != 11) {
                    showToast("请输入11位手机号码");
                } else {
                    sendGetVerCode(number.getText().toString());
                }
                break;
            case R.id.boundConfirmBtn:
                if (number == null || number.length() != 11 || verCode == null || verCode.getText().toString().equals("")
                        || verCode.getText().toString().length() < 0) {
                    showToast("请输入手机号码和验证码");
                } else {
                    mPhoneNumber = number.getText().toString();
                    // The code is sent as an int, not as text, so a typed "0123" goes to the
                    // server as 123.
                    verify = Integer.parseInt(verCode.getText().toString());
                    // isPass 0 marks the first attempt; BindConfirm sends the same request again
                    // with 1.
                    checkVerNum(0);// 验证验证码
                }
                break;
        }

    }

    private void sendGetVerCode(String phoneNumber) {
        // Action 111 is wrapped inside a 2972 request after a leading byte of 2; the reply comes
        // back under 2972 with action 111.
        StructRequest sr = new StructRequest(2972);
        sr.writeByte(2);
        StructRequest userAction = new StructRequest(111);
        userAction.writeByte(2);
        userAction.writeString(phoneNumber);
        UserActionDataFormat uadf = new UserActionDataFormat(userAction);
        sr.writeByteArray(uadf.getContent());
        Request request = new Request(sr, screenId);
        sendRequest(request, true);
        sr.close();
    }

    private void sendRegister(String number) {
        // The number is sent as a bare string with no action wrapper; the reply is read in the
        // 2903 block of httpCompleted.
        StructRequest sr = new StructRequest(2903);
        sr.writeString(number);
        Request request = new Request(sr, screenId);
        sendRequest(request, true);
        sr.close();
    }

    private void bindDeviceId(String inputAccount) {
        // Action 108 carries the account and the device id wrapped in '#', e.g. "#abc#". The
        // Request is built without screenId, unlike the other senders here. The reply is handled
        // in the 3003 block.
        StructRequest sr = new StructRequest(3003);
        sr.writeByte(2);
        StructRequest userAction = new StructRequest(108);
        userAction.writeString(inputAccount);
        userAction.writeString("#" + Globe.deviceId + "#");
        UserActionDataFormat uadf = new UserActionDataFormat(userAction);
        sr.writeByteArray(uadf.getContent());
        Request req = new Request(sr);
        sr.close();
        userAction.close();
        sendRequest(req, true);
    }

    // 验证验证码
    private void checkVerNum(int isPass) {
        // Globe.userName and Globe.userRsaPwd must already be set, because action 129 sends them
        // together with the phone number, the code and the pass flag.
        StructRequest sr = new StructRequest(2972);
        sr.writeByte(2);
        StructRequest userAction = new StructRequest(129);
        userAction.writeString(Globe.userName);
        userAction.writeByteArray(Globe.userRsaPwd, 0);
        userAction.writeString(mPhoneNumber);
        userAction.writeInt(verify);
        userAction.writeByte(isPass);
        UserActionDataFormat uadf = new UserActionDataFormat(userAction);
        sr.writeByteArray(uadf.getContent());
        Request request = new Request(sr, screenId);
        sendRequest(request, true);
        sr.close();
    }


    public void httpCompleted(Response response) {

        // Every reply block is checked on its own, so one response can trigger several branches.
        // The 2972 block starts with a byte, then the action short, then two shorts that are
        // skipped.
        byte[] verCodeData = response.getData(2972);
        if (verCodeData != null) {
            StructResponse sr = new StructResponse(verCodeData);
            sr.readByte();
            int action = sr.readShort();
            sr.readShort();
            sr.readShort();
            if (action == 111) {
                int sign = sr.readByte();
                if (sign == 0) {
                    showToast(getString(R.string.checksuccess));
                } else if (sign == 1) {
                    showToast(getString(R.string.checkfallnumber));
                } else if (sign == 2) {
                    showToast(getString(R.string.checkfallother));
                }
                Functions.Log("register sign = " + sign);
            } else if (action == 120) {
                int sign = sr.readByte();
                if (sign == 0) {
                    Globe.userId = "" + sr.readInt();
                    Globe.userName = sr.readString();
                    sr.readString();
                    if (Globe.userId.equals("0")) {
                        Globe.phoneNumber = "";
                        showToast(getString(R.string.checknumberiswrong));
                    } else {
                        // On success the number is saved, and then bindDeviceId starts the 3003
                        // step.
                        Globe.phoneNumber = mPhoneNumber;
                        mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                        mRms.close();
                        bindDeviceId(Globe.phoneNumber);
                    }
                } else {
                    // Sign 2 or 4 gives the wrong-number message and any other non-zero sign gives
                    // the generic message; both clear the saved number.
                    switch (sign) {
                        case 2:
                        case 4:
                            Globe.phoneNumber = "";
                            mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                            mRms.close();
                            showToast(getString(R.string.phonenumberiswrong));
                            break;
                        default:
                            Globe.phoneNumber = "";
                            mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                            mRms.close();
                            showToast(getString(R.string.checknumberiswrong));
                            break;
                    }
                }
                Functions.Log("CHECK sign = " + sign);
            } else if (action == 125) { // 获取公钥
                // A non-zero sid carries a new public key for the market encryptor. In every case
                // the code check is then sent again with isPass 0.
                int sid = sr.readInt();
                if (sid != 0) {
                    String sKey = sr.readString();
                    DzhApplication.getAppInstance().getMarketEncryptor().setPublicKey(sKey, String.valueOf(sid));
                }
                checkVerNum(0);
            } else if (action == 129) {
                // Sign values for action 129: 0 means bound, 1 a wrong user or password, 2 a wrong
                // code, 3 that the number is already bound to another account, and 5 the userBind
                // message. Any other value gets a generic error.
                int sign = sr.readByte();
                if (sign == 0) {
                    showToast(R.string.lottery_auth_mobile_success);
                    Globe.phoneNumber = mPhoneNumber;
                    RmsAdapter rms = RmsAdapter.get();
                    rms.put("PHONE_NUMBER", Globe.phoneNumber);
                    rms.close();
                    // The registered mobile the trade and sync checks read, kept as InitVerifedBySmsPwd keeps it.
                    Storage store = new Storage(this);
                    // Storage slot 19 is only rewritten when the number differs from
                    // MOBILE_ACCOUNT[0], and the second entry is reset to "".
                    if (!mPhoneNumber.equals(Storage.MOBILE_ACCOUNT[0])) {
                        Storage.MOBILE_ACCOUNT = new String[]{mPhoneNumber, ""};
                        store.save(19);
                    }
                    finish();
                } else if (sign == 1) {
                    showToast(R.string.lottery_auth_mobile_user_pwd_error);
                } else if (sign == 2) {
                    showToast(R.string.lottery_auth_mobile_user_code_error);
                } else if (sign == 3) {
                    // Sign 3 is followed by the name of the account that already holds the number.
                    // A null name is shown as empty text in the rebind prompt.
                    String name = sr.readString();
                    showBindPhoneDialog(3, String.format("该手机号已经绑定%s账号，继续操作将解绑原绑定关系，是否继续？",
                            (name == null ? "" : name)));
                } else if (sign == 5) {
                    showToast(getString(R.string.userBind));
                } else {
                    showToast(R.string.lottery_auth_mobile_other_error);
                }
            }
        }

        byte[] boundPhoneData = response.getData(3003);
        // An empty block, a flag other than 2, or an action other than 108 all clear the saved
        // phone number and show bindFail.
        if (boundPhoneData != null) {
            if (boundPhoneData.length != 0) {
                StructResponse sr = new StructResponse(boundPhoneData);
                int flag = sr.readByte();
                Functions.Log("====flag: " + flag);
                if (flag == 2) {
                    int action = sr.readShort();
                    sr.readShort();
                    sr.readShort();
                    // In the action 108 reply, an error byte of 0 is success. Any non-zero error
                    // shows bindFail and closes the screen without clearing the saved number.
                    if (action == 108) {
                        int error = sr.readByte();
                        Functions.Log("====error: " + error);
                        if (error == 0) {
                            showToast(getResources().getString(R.string.bindSuccess));
                            // When mType is 1, the same list and position that arrived in init are
                            // sent on, so GoldTimeAsk reopens on the same expert.
                            if (mType == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", mExpertList);
                                bundle.putInt("BUNDLE_LDB_EXPERT_POSITION", pos);
                                changeTo(GoldTimeAsk.class, bundle);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            showToast(getResources().getString(R.string.bindFail));
                            finish();
                        }
                    } else {
                        Globe.phoneNumber = "";
                        mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                        mRms.close();
                        showToast(getResources().getString(R.string.bindFail));
                    }
                } else {
                    Globe.phoneNumber = "";
                    mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                    mRms.close();
                    showToast(getResources().getString(R.string.bindFail));
                }
            } else {
                Globe.phoneNumber = "";
                mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                mRms.close();
                showToast(getResources().getString(R.string.bindFail));
            }
        }
        byte[] registerData = response.getData(2903);
        if (registerData != null) {
            // The 2903 reply is a single flag: 0 means the code was sent, 1 means the number was
            // rejected, and anything else is another failure.
            StructResponse sr = new StructResponse(registerData);
            int flag = sr.readByte();
            if (flag == 0) {
                showToast(getString(R.string.checksuccess));
            } else if (flag == 1) {
                showToast(getString(R.string.checkfallnumber));
            } else {
                showToast(getString(R.string.checkfallother));
            }
            Functions.Log("register sign = " + flag);
        }
        byte[] loginData = response.getData(2904);
        // On sign 0 the fields are read in order: user id, limits as a long, then the limit times.
        if (loginData != null) {
            StructResponse sr = new StructResponse(loginData);
            int sign = sr.readByte();
            if (sign == 0) {
                mRms.put("PHONE_NUMBER", Globe.phoneNumber);
                mRms.close();
                Globe.userId = "" + sr.readInt();
                mRms.put("USER_ID", Globe.userId);
                mRms.close();
                long limits = sr.readLong();
                int[] limitsTime = sr.readInts();
                // When screenId is 503, the limits are read from the reply but not stored, so the
                // existing Globe.limits and limitsTime stay as they were.
                if (screenId != 503) {
                    Globe.limits = limits;
                    Globe.limitsTime = limitsTime;
                    mRms.put("LIMITS", Globe.limits);
                    mRms.close();
                }
                // After a 2904 success the device binding starts with the phone number already in
                // Globe.
                bindDeviceId(Globe.phoneNumber);
            } else {
                // On failure the number is cleared in memory only, not in RMS. WarnActivity opens
                // with type 8 for signs 2 and 4, and with type 9 for any other sign.
                switch (sign) {
                    case 2:
                    case 4:
                        Globe.phoneNumber = "";
                        Bundle b = new Bundle();
                        b.putInt("type", 8);
                        Intent i = new Intent();
                        i.putExtras(b);
                        i.setClass(this, WarnActivity.class);
                        startActivity(i);
                        break;
                    default:
                        Globe.phoneNumber = "";
                        Bundle b1 = new Bundle();
                        b1.putInt("type", 9);
                        Intent i1 = new Intent();
                        i1.putExtras(b1);
                        i1.setClass(this, WarnActivity.class);
                        startActivity(i1);
                }
            }
            Functions.Log("CHECK sign = " + sign);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void clean() {
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int kind) {
    }

    protected void BindConfirm(int loginType) {
        // The superclass handles every login type first. Only type 0 adds a resend of the action
        // 129 check with isPass set to 1.
        super.BindConfirm(loginType);
        switch (loginType) {
            case 0:
                checkVerNum(1);
                break;
        }
    }

    @Override
    public void httpException(Exception httpErrorMsg) {
    }
}
