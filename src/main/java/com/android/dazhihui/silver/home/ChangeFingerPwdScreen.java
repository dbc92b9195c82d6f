/*
 * Screen for changing the gesture (lock pattern) password. init builds the layout, gets the
 * RmsAdapter and LockPatternUtils, binds the views and then calls initData. initData reads the
 * stored pattern string once into nofingerpwd and picks a mode from it. With no stored pattern,
 * initLock installs a PatternSetListener and the text button gets R.string.pauseset. Otherwise a
 * PatternVerifyListener checks the drawn pattern and the button gets R.string.wangjimima, which
 * onClick later reads back to choose its action.
 */
package com.android.dazhihui.silver.home;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.LockPatternUtils;
import com.android.dazhihui.widget.LockPatternView;
import com.obravan.dazhihui.R;

public class ChangeFingerPwdScreen extends WindowsManager implements View.OnClickListener {
    private TextView changefingerpwd_tiaoguo;
    private TextView changefingerpwd_username;
    private ImageView head_ui_back;
    private TextView head_ui_title;
    LockPatternView lockPatternView;
    private RelativeLayout mTitleView;
    String nofingerpwd = "";
    String currentPwd = "";
    boolean state = false;
    boolean tag = false;
    RmsAdapter rms;
    LockPatternUtils util;

    /**
     * The order matters: rms and util must exist and findById must have bound the views before
     * initData dereferences them.
     */
    public void init() {
        this.screenId = 2071;
        setContentView(R.layout.changefingerpwd);
        this.rms = RmsAdapter.get();
        this.util = new LockPatternUtils(this);
        findById();
        initData();
    }

    private void findById() {
        this.mTitleView = (RelativeLayout) findViewById(R.id.changefingerpwd_head);
        this.head_ui_back = (ImageView) this.mTitleView.findViewById(R.id.head_ui_back);
        this.head_ui_back.setVisibility(View.VISIBLE);
        this.head_ui_title = (TextView) this.mTitleView.findViewById(R.id.head_ui_title);
        this.head_ui_title.setVisibility(View.VISIBLE);
        this.changefingerpwd_username = (TextView) findViewById(R.id.changefingerpwd_username);
        this.lockPatternView = (LockPatternView) findViewById(R.id.changefingerpwd_finger);
        this.changefingerpwd_tiaoguo = (TextView) findViewById(R.id.changefingerpwd_tiaoguo);
    }

    private void initData() {
        this.head_ui_title.setText(R.string.xgfingermm);
        this.head_ui_back.setOnClickListener(this);
        this.changefingerpwd_tiaoguo.setOnClickListener(this);
        // Read once here; both initLock and the branch below go by this cached copy, not by a
        // fresh read.
        this.nofingerpwd = this.util.getLockPaternString();
        // The user name row is filled only for a logged-in user, and the adapter is closed right
        // after its single read.
        if (Globe.isLogined()) {
            this.changefingerpwd_username.setText(this.rms.getString("USER_NAME"));
            this.rms.close();
        }
        // No stored pattern yet: go straight to drawing a new one
        if (this.nofingerpwd.length() <= 0 || this.nofingerpwd.toString().trim().equals("")) {
            this.changefingerpwd_tiaoguo.setText(R.string.pauseset);
            initLock();
            return;
        }
        this.changefingerpwd_tiaoguo.setText(R.string.wangjimima);
        this.lockPatternView.setOnPatternListener(new PatternVerifyListener(this));
    }

    /**
     * Shows the prompt and clears the view only when no pattern is stored, but always swaps in a
     * PatternSetListener, replacing any verify listener set earlier.
     */
    final void initLock() {
        if (this.nofingerpwd.length() <= 0 || this.nofingerpwd.toString().trim().equals("")) {
            Toast.makeText(this, "请先绘制您的手势密码", Toast.LENGTH_SHORT).show();
            this.lockPatternView.clearPattern();
        }
        this.lockPatternView.setOnPatternListener(new PatternSetListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ui_back:
                finish();
                return;
            case R.id.changefingerpwd_tiaoguo:
                // The button's own label picks the branch: with the R.string.wangjimima label set
                // in initData, the stored lock is cleared and the screen stays open; with any
                // other label, such as R.string.pauseset, the screen just finishes.
                if (this.changefingerpwd_tiaoguo.getText().toString().equals(getString(R.string.wangjimima))) {
                    this.util.clearLock();
                } else {
                    finish();
                }
                // Closed on both branches, after either the lock is cleared or finish() is called.
                this.rms.close();
                return;
            default:
                return;
        }
    }

    /**
     * Left empty; this screen sends no requests, so none of these callbacks has work to do.
     */
    public void clean() {
    }

    public void httpCompleted(Response rsp) {
    }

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
