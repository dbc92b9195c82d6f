/*
 * Drives a two-page ViewPager that first registers a mobile number and then logs in with it. init
 * inflates the same page layout twice and opens on page 1. The page listener keeps registerMode in
 * step, so handleCommand reads either et_phone2 (register) or et_phone and et_password (login).
 * Register and resend replies both come back through httpCompleted, told apart by request ids 1
 * and 0. The resend countdown runs on handler through MobileVerifiedCountdownTask, and
 * stopButtonTimer and destroy end it.
 */
package com.android.dazhihui.trade;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * 手机号码验证（补充资料登录）：两页。第 0 页（模式 0）只填手机号码，确定后用 13028 注册，
 * 通信密码由短信下发；第 1 页（模式 1）填手机号码和通信密码，"获取密码"用 13028 重发并倒计时，
 * 确定后保存号码和密码进入账号列表做通信验证。
 */
public class MobileVerifed extends WindowsManager {

    ArrayList<View> viewList = new ArrayList<View>();
    EditText et_phone2;
    EditText et_phone;
    EditText et_password;
    Button send_passbtn;
    /**
     * These hold the text, background and colour send_passbtn had before the countdown;
     * stopButtonTimer puts them back.
     */
    String mOriginalText;
    Drawable mOriginalBackground;
    int mOriginalTextColor;
    /** The mode of the page on screen (see getRegiesterMode). */
    int registerMode = 1;
    final Handler handler = new Handler();
    /**
     * This field holds the milliseconds left on the resend countdown: initverifed_handleCommand
     * sets 60000 and stopButtonTimer sets 0. TIME_COUNT_INTERVAL is the 1000 ms step.
     */
    long TIME_COUNT_FUTURE;
    long TIME_COUNT_INTERVAL = 1000L;
    private ViewPager pager;

    @Override
    public void init() {
        screenId = GameConst.SCREEN_MOBILE_DATA;
        setContentView(R.layout.mobileverifed_layout);
        super.setTradeTitle("手机号码验证");
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList.add(inflater.inflate(R.layout.mobileverifed_page, null));
        viewList.add(inflater.inflate(R.layout.mobileverifed_page, null));
        pager = (ViewPager) findViewById(R.id.mobileVerifed_pager);
        pager.setAdapter(new MobileVerifedPagerAdapter(this));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                registerMode = getRegiesterMode(position);
            }
        });
        // Login is the default page, and registerMode starts at 1 so it already matches this page.
        pager.setCurrentItem(1);
    }

    /** Page 0 registers a number, page 1 logs in with number and communication password. */
    int getRegiesterMode(int position) {
        // Every position other than 0 maps to mode 1.
        return position == 0 ? 0 : 1;
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the trimmed number, or null after a toast. A null field counts as empty, so a page
     * without its field reads as a missing number.
     */
    private String checkedMobile(EditText field) {
        String mobile = field == null ? "" : field.getText().toString().trim();
        if (mobile.length() == 0) {
            toast("　　手机号码必须填写。");
            return null;
        }
        if (mobile.length() != 11) {
            toast("　　手机号码须为 11 位。");
            return null;
        }
        return mobile;
    }

    /**
     * requestId tells the replies apart in httpCompleted: 1 for registering from page 0, 0 for a
     * resend from page 1.
     */
    private void sendRegister(String mobile, int requestId) {
        DataHolder data = new DataHolder("13028").setString("2002", mobile).setString("1205", "13");
        sendRequest(new Request(new TradePack[] {new TradePack(15, data.getData())}, 20000, screenId), requestId);
    }

    /**
     * registerMode picks which page's fields are read. On page 0 only the number is checked and
     * sent with request id 1, and nothing is saved until the reply.
     */
    public void handleCommand() {
        if (registerMode == 0) {
            String mobile = checkedMobile(et_phone2);
            if (mobile != null) {
                sendRegister(mobile, 1);
            }
            return;
        }
        String mobile = checkedMobile(et_phone);
        if (mobile == null) {
            return;
        }
        String password = et_password.getText().toString();
        if (password.length() == 0) {
            toast("　　手机号码、通信密码都必须填写。");
            return;
        }
        // The pair is saved before stopButtonTimer, which zeroes TIME_COUNT_FUTURE and restores
        // the button before the screen switches.
        Storage store = new Storage(this);
        Storage.ENTRUST_NAME = TradeHelper.TRADER_NAME;
        Storage.MOBILE_ACCOUNT = new String[] {mobile, password};
        store.save(19);
        store.close();
        stopButtonTimer();
        Bundle bundle = new Bundle();
        bundle.putBoolean("accobool", true);
        changeTo(AccountList.class, bundle);
        finish();
    }

    /** 获取通信密码：重发短信并在按钮上倒计时 60 秒。 */
    public void initverifed_handleCommand() {
        String mobile = checkedMobile(et_phone);
        if (mobile == null) {
            return;
        }
        sendRegister(mobile, 0);
        // The countdown length is set before the task is posted, so it is in place when the
        // handler runs the task.
        TIME_COUNT_FUTURE = 60000L;
        // post queues the task on the handler that was created with this screen.
        handler.post(new MobileVerifiedCountdownTask(this));
    }

    void stopButtonTimer() {
        TIME_COUNT_FUTURE = 0L;
        // send_passbtn may still be null, and then the restore is skipped; TIME_COUNT_FUTURE is
        // cleared either way.
        if (send_passbtn != null) {
            send_passbtn.setClickable(true);
            send_passbtn.setText(mOriginalText);
            send_passbtn.setBackgroundDrawable(mOriginalBackground);
            send_passbtn.setTextColor(mOriginalTextColor);
        }
    }

    @Override
    public void httpCompleted(Response resp) {
        TradePack[] packs = resp.getTradePack();
        if (resp.getTradeRequestId() == -1369 || packs == null) {
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            // Only a failed resend (request 0) stops the countdown. Every pending handler callback
            // is removed first so no queued step runs again, then the button is restored. A failed
            // register only shows the message.
            if (resp.getTradeRequestId() == 0) {
                handler.removeCallbacksAndMessages(null);
                stopButtonTimer();
            }
            toast(holder.getMessage());
            return;
        }
        if (resp.getTradeRequestId() == 1) {
            // Registered: the password comes by SMS and is entered on the login page.
            String mobile = et_phone2.getText().toString().trim();
            // The saved pair leaves the password slot empty, to be filled on the login page.
            Storage store = new Storage(this);
            Storage.MOBILE_ACCOUNT = new String[] {mobile, ""};
            store.save(19);
            store.close();
            // Switching to page 1 fires the page listener, which sets registerMode to 1. The
            // number is copied over only when the login field exists.
            pager.setCurrentItem(1);
            if (et_phone != null) {
                et_phone.setText(mobile);
            }
        }
        // The success toast is shown for both request ids, so a successful resend shows the same
        // text.
        toast("注册成功,请查收短信验证码 。");
    }

    @Override
    public void destroy() {
        // Clearing the handler's queue keeps a pending countdown step from running after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
