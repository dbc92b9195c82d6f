/*
 * Runs the mobile-token screen where a trading account applies for, updates or cancels a token,
 * and shows the account's current six-digit code. init reads the account details from the intent
 * extras, binds the read-only fields and pre-fills the password, then shenqing wires the buttons.
 * The three send methods post the same fields under different function ids, tagged with request
 * ids 1, 2 and 3. httpCompleted dispatches on that id: it stores, updates or removes the account's
 * row in the shared static Storage.DONGTAIKOULING table, sets TradeLogin.flag_dongtai and closes
 * the screen. findbyaccount turns a stored row back into a code through generateOTP, using
 * HMAC-SHA1 with dynamic truncation.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Base64;
import com.android.dazhihui.util.MD5andKL;
import com.android.dazhihui.util.SHA1HMac;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class DynamicPassword extends WindowsManager {
    /**
     * Powers of ten indexed by digit count, so generateOTP supports 0 to 8 digits; a larger count
     * goes past the array.
     */
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
    /**
     * Lowercase hex digits indexed by nibble value, used by byte2Hex.
     */
    private static final char[] digitCap = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Shared by every instance and replaced with a fresh SHA1HMac on each generateOTP call.
     */
    private static SHA1HMac hmac;
    private String account;
    private EditText accountType;
    private String body;
    private String depart;
    private EditText et1;
    EditText et2;
    private TextView tl_tx2;
    private String type;
    private String typeName;

    public DynamicPassword() {
        // Instruction text shown by oncreatetishi; the other fields start empty until init
        // replaces them from the intent extras.
        this.body = "使用说明：\n1 、  动 态口令技术，可加强客户的账号安全。同一客户同时只能在一个手机上开通并使用手机令牌。\n2 、 为保障交易安全，申请手机令牌时，需要校验客户的账号密码。\n3 、 令牌客户更换手机时，需要在新安装的示例交易程序上执行更新令牌功能。\n4 、 申请令牌成功后，密钥将加密保存在手机本地。请妥善保管手机，勿将手机随意转借陌生人。\n5 、 由于无线网络环境不稳定等原因造成令牌客户登录失败时，请进行令牌更新后再进行登录操作。\n6 、 申请令牌后，动态口令将自动在后台进行计算，不需客户输入。\n7 、 令牌注销功能需要在客户成功登录交易后进行操作。如果有特殊情况不能正常登录交易，请先进行令牌更新并正常登录交易后再进行注销令牌操作。\n8 、 如有任何使用问题，请拨打 00000 咨询。 ";
        this.account = "";
        this.type = "";
        this.typeName = "";
        this.depart = "";
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first; for example, byte 0xAB
     * gives "ab". The >>> on the sign-extended byte still yields the right nibble because of the &
     * 15 mask.
     */
    public static String byte2Hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < b.length; n++) {
            sb.append(digitCap[(b[n] >>> 4) & 15]);
            sb.append(digitCap[b[n] & 15]);
        }
        return sb.toString();
    }

    /**
     * K is passed to hmac_sha1 as the key text and C is the counter. The low nibble of the hash's
     * last byte picks an offset from 0 to 15, so the hash must be at least 19 bytes long. The four
     * bytes from that offset form a 31-bit value, with the top bit masked off. The code is that
     * value modulo 10^digits, left-padded with zeros.
     */
    public static String generateOTP(String K, int C, int digits) {
        hmac = new SHA1HMac();
        byte[] text = new byte[8];
        // The counter fills the last four bytes, big-endian
        for (int i = text.length - 1; i >= 4; i--) {
            // Example: C = 258 leaves text as 00 00 00 00 00 00 01 02. The first four bytes stay
            // zero, so only the low 32 bits of the counter take part.
            text[i] = (byte) (C & 255);
            C >>= 8;
        }
        String counterText = null;
        try {
            // ISO-8859-1 maps each byte to one char, so bytes 0 to 255 survive the round trip into
            // a String for hmac_sha1.
            counterText = new String(text, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] hash = hmac.hmac_sha1(K, counterText);
        System.out.println("hash length: " + hash.length);
        int offset = hash[hash.length - 1] & 15;
        // Example: if the truncated value is 1234 and digits is 6, 1234 % 1000000 gives "1234",
        // and the loop below pads it to "001234".
        String result = Integer.toString((((((hash[offset] & 127) << 24) | ((hash[offset + 1] & 255) << 16)) | ((hash[offset + 2] & 255) << 8)) | (hash[offset + 3] & 255)) % DIGITS_POWER[digits]);
        while (result.length() < digits) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Gives the same lowercase hex as byte2Hex by a different route. Adding 256 always yields
     * three hex digits, and substring(1) drops the leading 1; for example, 0x0A becomes 266, then
     * "10a", then "0a".
     */
    public static String getHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            result = new StringBuilder(String.valueOf(result)).append(Integer.toString((b[i] & 255) + 256, 16).substring(1)).toString();
        }
        return result;
    }

    /**
     * Looks up the value in column 3 of the TRADE_ACCOUNTS row whose column 1 equals the account.
     * If several rows match, the last one wins. It returns "" when nothing matches or the table is
     * null.
     */
    public static String getcusid(String account) {
        String result = "";
        if (Storage.TRADE_ACCOUNTS == null) {
            return "";
        }
        for (int i = 0; i < Storage.TRADE_ACCOUNTS.length; i++) {
            if (account.equals(Storage.TRADE_ACCOUNTS[i][1])) {
                result = Storage.TRADE_ACCOUNTS[i][3];
            }
        }
        return result;
    }

    /**
     * Builds the same request as sendshenqing and sendzhuxiao except for the function id. The
     * password comes from et2, which zhuxiao can rebind to another layout. The last argument of
     * sendRequest is the id that httpCompleted switches on; 3 means update.
     */
    final void sendgengxin() {
        DataHolder data = new DataHolder("12170");
        data.setString("1205", "13");
        data.setString("1203", Storage.MOBILE_ACCOUNT[0]);
        data.setString("1016", this.account);
        data.setString("1005", this.depart);
        data.setString("1030", this.et2.getText().toString());
        data.setString("1207", "");
        data.setString("1021", this.type);
        data.setString("1584", this.account);
        TradePack[] pack = new TradePack[]{new TradePack(data.getData())};
        Request request = new Request(pack, 21000, this.screenId);
        sendRequest(request, 3);
    }

    /**
     * Sends the apply request, tagged with request id 1 for httpCompleted.
     */
    final void sendshenqing() {
        DataHolder data = new DataHolder("12166");
        data.setString("1205", "13");
        data.setString("1203", Storage.MOBILE_ACCOUNT[0]);
        data.setString("1016", this.account);
        data.setString("1005", this.depart);
        data.setString("1030", this.et2.getText().toString());
        data.setString("1207", "");
        data.setString("1021", this.type);
        data.setString("1584", this.account);
        TradePack[] pack = new TradePack[]{new TradePack(data.getData())};
        Request request = new Request(pack, 21000, this.screenId);
        sendRequest(request, 1);
    }

    /**
     * Sends the cancel request, tagged with request id 2, and reads the password from whichever
     * et2 is currently bound.
     */
    private void sendzhuxiao() {
        DataHolder data = new DataHolder("12168");
        data.setString("1205", "13");
        data.setString("1203", Storage.MOBILE_ACCOUNT[0]);
        data.setString("1016", this.account);
        data.setString("1005", this.depart);
        data.setString("1030", this.et2.getText().toString());
        data.setString("1207", "");
        data.setString("1021", this.type);
        data.setString("1584", this.account);
        TradePack[] pack = new TradePack[]{new TradePack(data.getData())};
        Request request = new Request(pack, 21000, this.screenId);
        sendRequest(request, 2);
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Rows of DONGTAIKOULING hold the key in column 0, the account in column 1 and the counter
     * text in column 2. The last row matching the account wins. If column 2 does not parse, the
     * counter stays 0; rows written in this class store "1" there.
     */
    public String findbyaccount(String account) {
        String result = "";
        int counter = 0;
        if (Storage.DONGTAIKOULING == null) {
            return result;
        }
        for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
            if (Storage.DONGTAIKOULING[i][1].equals(account)) {
                result = Storage.DONGTAIKOULING[i][0];
                try {
                    counter = Integer.parseInt(Storage.DONGTAIKOULING[i][2]);
                } catch (Exception e) {
                }
            }
        }
        // The stored key goes through MD5andKL.JM before the Base64 padding and decoding below.
        result = MD5andKL.JM(result);
        try {
            // Pad the Base64 text to a multiple of four characters
            if (result.length() % 4 != 0) {
                int padCount = 0;
                // Appends at most three '=' characters; for example, a length of 10 gives 10 % 4 =
                // 2, so two are added to reach 12.
                while (padCount < 4) {
                    if (result.length() % 4 == 0) {
                        break;
                    }
                    result = new StringBuilder(String.valueOf(result)).append("=").toString();
                    padCount++;
                }
            }
            // The decoded bytes become hex text, which generateOTP receives as the HMAC key, with
            // a fixed length of six digits.
            result = getHexString(Base64.decode(result));
            return generateOTP(result, counter, 6);
        } catch (Exception e2) {
            e2.printStackTrace();
            // On any failure the JM-transformed, padded text is returned in place of a code, and
            // shenqing displays it.
            return result;
        }
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] pack = response.getTradePack();
        // A response tagged -1369 is ignored before anything else is checked.
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        // Without a trade pack, only a cancel response (id 2) shows a connection-failure toast;
        // apply and update responses end silently.
        if (pack == null) {
            if (response.getTradeRequestId() == 2) {
                Toast toast = Toast.makeText(this, "　　连接失败，请重试。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            return;
        }
        DataHolder data = DataHolder.getFrom(pack[0].getData());
        String cusID;
        // Apply: the key is field 1586 of the first result row after MD5andKL.KL. It is first
        // saved for every trading account that shares this account's column-3 id, then saved or
        // updated for this account itself. Because save_DynamicPassword skips accounts that
        // TradeLogin.checked reports, the second step cannot add a duplicate row.
        if (response.getTradeRequestId() == 1) {
            String key;
            if (data.isOK()) {
                key = MD5andKL.KL(data.getString(0, "1586"));
                cusID = "";
                for (int i = 0; i < Storage.TRADE_ACCOUNTS.length; i++) {
                    if (this.account.equals(Storage.TRADE_ACCOUNTS[i][1])) {
                        cusID = Storage.TRADE_ACCOUNTS[i][3];
                    }
                }
                if (!cusID.equals("")) {
                    for (int i = 0; i < Storage.TRADE_ACCOUNTS.length; i++) {
                        if (cusID.equals(Storage.TRADE_ACCOUNTS[i][3])) {
                            save_DynamicPassword(key, Storage.TRADE_ACCOUNTS[i][1], "1");
                        }
                    }
                }
                if (TradeLogin.checked(this.account)) {
                    update_DynamicPassword(key, this.account);
                } else {
                    save_DynamicPassword(key, this.account, "1");
                }
                Toast toast = Toast.makeText(this, "手机令牌申请成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TradeLogin.flag_dongtai = 0;
                finish();
            } else if (data.getString("21009").indexOf("162021150") != -1) {
                Toast toast = Toast.makeText(this, "您已经是认证客户，请选择 “更新令牌 ”。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // Cancel: both success branches show the same toast, set flag_dongtai to 1 and finish; the
        // stored row is removed only when TradeLogin.checked reports the account.
        if (response.getTradeRequestId() == 2) {
            if (!data.isOK()) {
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TradeLogin.checked(this.account)) {
                remove_DynamicPassword(this.account);
                Toast toast = Toast.makeText(this, "手机令牌注销成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TradeLogin.flag_dongtai = 1;
                finish();
            } else {
                Toast toast = Toast.makeText(this, "手机令牌注销成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TradeLogin.flag_dongtai = 1;
                finish();
            }
        }
        // Update: a missing application (error text containing this code) gets its own message. On
        // success the new key replaces the stored one, or is saved as a new row if none is known,
        // then flag_dongtai returns to 0.
        if (response.getTradeRequestId() == 3) {
            String key;
            if (!data.isOK()) {
                if (data.getString("21009").indexOf("162003150") != -1) {
                    Toast toast = Toast.makeText(this, "您还未申请手机令牌，请先选择 “ 申请令牌 ”", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                key = MD5andKL.KL(data.getString(0, "1586"));
                if (TradeLogin.checked(this.account)) {
                    update_DynamicPassword(key, this.account);
                    Toast toast = Toast.makeText(this, "手机令牌更新成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    save_DynamicPassword(key, this.account, "1");
                    Toast toast = Toast.makeText(this, "手机令牌更新成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                TradeLogin.flag_dongtai = 0;
                finish();
                return;
            }
        }
    }

    @Override
    public void httpException(Exception exception) {
    }

    @Override
    public void init() {
        // The screen id travels in every Request built by the send methods.
        this.screenId = 30863;
        Bundle bundle = getIntent().getExtras();
        this.account = bundle.getString("account");
        this.type = bundle.getString("type");
        this.typeName = bundle.getString("typeName");
        this.depart = bundle.getString("depart");
        setContentView(R.layout.dongtaikouling);
        View titleBack = findViewById(R.id.title_back);
        ((TextView) findViewById(R.id.title_str)).setText("申请手机令牌");
        titleBack.setOnClickListener(new DynamicPasswordBackListener(this));
        this.accountType = (EditText) findViewById(R.id.tl_accountType_1);
        this.et1 = (EditText) findViewById(R.id.tl_account_1);
        this.et2 = (EditText) findViewById(R.id.tl_et3_1);
        this.accountType.setText(this.typeName);
        this.accountType.setFocusable(false);
        this.et1.setText(TradeHelper.maskAccount(this.account));
        this.et1.setFocusable(false);
        // The extras key is spelled "passwrod", so callers must use that same spelling for the
        // password to be pre-filled.
        String passwrod = bundle.getString("passwrod");
        if (!(passwrod == null || passwrod.length() == 0)) {
            this.et2.setText(passwrod);
            this.et2.setSelection(passwrod.length());
        }
        shenqing();
        // The instruction dialog appears only for accounts without a stored token.
        if (!TradeLogin.checked(this.account)) {
            oncreatetishi();
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // finish() runs and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public void onOptionMenuSelect(int id) {
    }

    public void oncreatetishi() {
        // Shows body with an apply button, a back button and a cancel listener; the listener
        // classes decide what each choice does.
        new AlertDialog.Builder(this).setTitle("使用说明").setMessage(this.body).setPositiveButton("申请", new DynamicPasswordDialogListener(this)).setNegativeButton("返回", new DynamicPasswordFinishListener(this)).setOnCancelListener(new DynamicPasswordCancelListener(this)).show();
    }

    /**
     * Rewrites the shared table without the account's row and persists it through Storage. A
     * single stored row is dropped without comparing its account.
     */
    public void remove_DynamicPassword(String account) {
        if (!(Storage.DONGTAIKOULING == null || Storage.DONGTAIKOULING.length == 0)) {
            Storage storage = new Storage(this);
            if (Storage.DONGTAIKOULING.length != 1) {
                int count = 0;
                // The copy is sized for exactly one matching row; the kept rows are the same array
                // objects, not copies.
                String[][] temp = (String[][]) Array.newInstance(String.class, new int[]{Storage.DONGTAIKOULING.length - 1, 3});
                for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
                    if (!account.equals(Storage.DONGTAIKOULING[i][1])) {
                        temp[count] = Storage.DONGTAIKOULING[i];
                        count++;
                    }
                }
                Storage.DONGTAIKOULING = temp;
            } else {
                Storage.DONGTAIKOULING = null;
            }
            storage.save(36);
            storage.close();
        }
    }

    /**
     * Does nothing for an account TradeLogin.checked already reports. New rows hold the key,
     * account, type, a customer id and the device id. Column 3 always comes from
     * getcusid(this.account), not from the account parameter, so sibling accounts saved during
     * apply receive this screen's customer id. In every shown call, type is "1".
     */
    public void save_DynamicPassword(String key, String account, String type) {
        if (!TradeLogin.checked(account)) {
            // getDeviceId needs the phone-state permission; its result fills column 4 of the new
            // row.
            String deviceId = ((TelephonyManager) getSystemService("phone")).getDeviceId();
            if (Storage.DONGTAIKOULING == null || Storage.DONGTAIKOULING.length == 0) {
                Storage storage = new Storage(this);
                Storage.DONGTAIKOULING = (String[][]) Array.newInstance(String.class, new int[]{1, 5});
                Storage.DONGTAIKOULING[0][0] = key;
                Storage.DONGTAIKOULING[0][1] = account;
                Storage.DONGTAIKOULING[0][2] = type;
                Storage.DONGTAIKOULING[0][3] = getcusid(this.account);
                Storage.DONGTAIKOULING[0][4] = deviceId;
                storage.save(36);
                storage.close();
                return;
            }
            Storage storage = new Storage(this);
            List<String[]> list = new ArrayList<>();
            for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
                list.add(Storage.DONGTAIKOULING[i]);
            }
            // The new entry goes first, followed by the existing ones
            Storage.DONGTAIKOULING = (String[][]) Array.newInstance(String.class, new int[]{list.size() + 1, 5});
            for (int i = 0; i < list.size() + 1; i++) {
                if (i == 0) {
                    Storage.DONGTAIKOULING[i][0] = key;
                    Storage.DONGTAIKOULING[i][1] = account;
                    Storage.DONGTAIKOULING[i][2] = type;
                    Storage.DONGTAIKOULING[i][3] = getcusid(this.account);
                    Storage.DONGTAIKOULING[i][4] = deviceId;
                } else {
                    Storage.DONGTAIKOULING[i] = list.get(i - 1);
                }
            }
            storage.save(36);
            storage.close();
        }
    }

    /**
     * Shows the current code from findbyaccount when the account has a token, or a not-enabled
     * text otherwise. It also wires the apply and update buttons.
     */
    public void shenqing() {
        ((Button) findViewById(R.id.tl_btn1_1)).setOnClickListener(new DynamicPasswordShenqingListener(this));
        this.tl_tx2 = (TextView) findViewById(R.id.tl_tx2_dongtai_1);
        if (TradeLogin.checked(this.account)) {
            this.tl_tx2.setText(findbyaccount(this.account));
        } else {
            this.tl_tx2.setText("未开通手机令牌");
        }
        ((Button) findViewById(R.id.tl_btn2_1)).setOnClickListener(new DynamicPasswordUpdateListener(this));
    }

    @Override
    public void showToast(int titleid) {
        // Id 0 reports an empty password and id 1 reports an account without a token; other ids
        // show nothing.
        if (titleid == 0) {
            Toast toast = Toast.makeText(this, "  没有填写密码！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (titleid == 1) {
            Toast toast = Toast.makeText(this, "　　该账号没有申请手机令牌！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void update() {
    }

    /**
     * First sets the new key and counter "1" on every row for the account, remembering the last
     * such row's customer id. It then gives the same key to every row with that customer id.
     * Example: if accounts A and B share customer id X, updating A also updates B.
     */
    public void update_DynamicPassword(String key, String account) {
        if (!(Storage.DONGTAIKOULING == null || Storage.DONGTAIKOULING.length == 0)) {
            Storage storage = new Storage(this);
            String cusid = "";
            for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
                if (account.equals(Storage.DONGTAIKOULING[i][1])) {
                    Storage.DONGTAIKOULING[i][0] = key;
                    Storage.DONGTAIKOULING[i][2] = "1";
                    cusid = Storage.DONGTAIKOULING[i][3];
                }
            }
            if (!cusid.equals("")) {
                for (int i = 0; i < Storage.DONGTAIKOULING.length; i++) {
                    if (cusid.equals(Storage.DONGTAIKOULING[i][3])) {
                        Storage.DONGTAIKOULING[i][0] = key;
                        Storage.DONGTAIKOULING[i][2] = "1";
                    }
                }
            }
            storage.save(36);
            storage.close();
        }
    }

    /**
     * Swaps in the cancel layout and rebinds et1 and et2 to its views, so sendzhuxiao reads the
     * password typed here rather than on the first layout.
     */
    public void zhuxiao() {
        setContentView(R.layout.dongtaikouling2);
        this.et1 = (EditText) findViewById(R.id.tl_account);
        this.et2 = (EditText) findViewById(R.id.tl_et3);
        this.et1.setText(TradeHelper.maskAccount(this.account));
        this.et1.setFocusable(false);
        ((Button) findViewById(R.id.tl_btn3)).setOnClickListener(new DynamicPasswordCloseListener(this));
    }
}
