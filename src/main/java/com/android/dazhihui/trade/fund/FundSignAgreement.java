/*
 * Runs a fund-signing screen that moves through three stages: a digital signature agreement, an
 * electronic contract, and a success view. init binds views, reads the fund and two "needed" flags
 * from the launching intent, requests fund info (reply id 5) whose field is split into urls, and
 * then picks the first stage or finishes. The next button drives progress. In the signature stage
 * it keeps the entered password and starts certificate work through CertificateChecker callbacks;
 * in the contract stage it sends the sign request (reply id 3). httpCompleted routes replies by
 * request id, and showStep is the only writer of step, which onClick reads.
 */
package com.android.dazhihui.trade.fund;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.CertificateChecker;
import com.android.dazhihui.view.BrowserScreen;
import com.pribevik.app.R;
import com.pribevik.supportlib.cache.UserInfoCache;
import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Class name: FundSignAgreement.
 */
public class FundSignAgreement extends WindowsManager implements View.OnClickListener {

    private ImageView digitAgreementIcon, signSuccessIcon;
    private ScrollView electSignScrollView;
    private EditText certPassword;//数字证书密码
    private TextView electSignDetail;
    private ScrollView electContractScrollView;
    private RelativeLayout riskDiscloseLayout;
    private RelativeLayout electContractLayout;
    private CheckBox agreementCheckBox;
    private Button nextStepButton;
    private LinearLayout successTipLayout;
    /**
     * Parts of the fund-info field produced by splitUrls. It stays null until an id-5 reply
     * succeeds, so the link handlers fall back to built-in addresses.
     */
    private String[] urls;
    private boolean electSignNeeded, electContractNeeded;
    /**
     * Holds the trimmed password typed in the signature stage. installCertificate replaces it with
     * its RSA-encrypted form before passing it on.
     */
    private String password = "";
    private String signMd5 = "";
    /**
     * Sent as field 1396 in every sign request. Nothing in this class changes it, so each request
     * carries 1.
     */
    private int sequenceNo = 1;
    /**
     * Stage codes. showStep accepts only these three values and ignores any other.
     */
    final int stepSignAgreement = 0, stepElectContract = 1, stepSuccess = 2;
    /**
     * Current stage as last set by showStep. onClick reads it to decide what the next button does,
     * and it does nothing for stepSuccess.
     */
    private int step = 0;
    private String fundCompany = "", fundCode = "";
    AlertDialog progressDialog;

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int itemId) {

    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void init() {
        screenId = 3327;
        setContentView(R.layout.openfund_sign_agreement_activity);
        setSystemUITransparent(true, findViewById(R.id.openfund_sign_agreement_title), false);
        bindViews();
        readExtras();
        // Order matters here: showStep uses the views set in bindViews, and initStepFlow reads the
        // flags set in readExtras.
        initStepFlow();
    }

    private void bindViews() {
        digitAgreementIcon = (ImageView) findViewById(R.id.openfund_digit_agreement_iv);
        signSuccessIcon = (ImageView) findViewById(R.id.openfund_sign_success_iv);

        electSignScrollView = (ScrollView) findViewById(R.id.openfund_elect_sign_scrollview);
        certPassword = (EditText) findViewById(R.id.openfund_digit_cert_password);
        electSignDetail = (TextView)findViewById(R.id.openfund_elect_sign_detail);
        electSignDetail.setOnClickListener(this);

        electContractScrollView = (ScrollView) findViewById(R.id.openfund_elect_contract_scrollview);
        riskDiscloseLayout = (RelativeLayout) findViewById(R.id.openfund_risk_disclose_layout);
        electContractLayout = (RelativeLayout) findViewById(R.id.openfund_elect_contract_layout);
        riskDiscloseLayout.setOnClickListener(this);
        electContractLayout.setOnClickListener(this);

        successTipLayout = (LinearLayout) findViewById(R.id.openfund_elect_contract_success_tip);

        nextStepButton = (Button)findViewById(R.id.openfund_next_step);
        nextStepButton.setOnClickListener(this);

        agreementCheckBox = (CheckBox)findViewById(R.id.openfund_sign_agreement_cb);
        // The contract stage can proceed only once the agreement box is ticked. Unticking disables
        // the next button again, and showStep reapplies the same rule when it enters that stage.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }
            }
        });
    }

    private void readExtras() {
        Bundle extras = this.getIntent().getExtras();
        // With no extras, both flags stay false and fundCode stays empty, so no fund info is
        // requested and initStepFlow closes the screen.
        if (extras != null) {
            fundCompany = extras.getString("fundCompany", "");
            fundCode = extras.getString("fundCode", "");
            electSignNeeded = extras.getBoolean("isElectSignNeeded", false);
            electContractNeeded = extras.getBoolean("isElectContractNeeded", false);
        }
        if (!TextUtils.isEmpty(fundCode)) {
            requestFundInfo();
        }
    }

    public void requestFundInfo() {
        DataHolder dataHolder = TradeHelper.createRequest("12382")
                .put("6002", fundCode);
        TradePack[] tradePackArr = {new TradePack(dataHolder.getBytes())};
        // Request id 5 ties the reply to the branch in httpCompleted that fills urls.
        sendRequest(new TradeRequest(tradePackArr,21000,screenId),5);
    }

    private void initStepFlow() {
        // Without a contract requirement there is nothing to sign, so the screen closes. When a
        // signature agreement is also required it comes first; otherwise the flow starts at the
        // contract.
        if(!electContractNeeded){
            finish();
        } else if(electSignNeeded) {
            showStep(stepSignAgreement);
            setTradeTitle("电子签名约定书");
        } else {
            showStep(stepElectContract);
            setTradeTitle("电子合同签署");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.openfund_elect_sign_detail){
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://kh.broker.example/kh/busimanage/xys/dzqm_20170324.pdf"));
            startActivity(intent);
        } else if(viewId == R.id.openfund_risk_disclose_layout){
            String url = "https://www.broker.example/webtrade/fxjss.jsp?comeFrom=yyz&code=" + fundCode;
            // Uses the built-in address with the fund code appended, so fund code 000001 gives a
            // link ending in code=000001. If the fund-info reply produced at least seven parts,
            // the fourth part (index 3) is opened instead.
            if (urls != null && urls.length >= 7) {
                url = urls[3];
            }
            Bundle bundle = new Bundle();
            bundle.putString("nexturl", url);
            changeTo(BrowserScreen.class, bundle);
        } else if(viewId == R.id.openfund_elect_contract_layout){
            String url = "https://www.broker.example/webtrade/dzht.jsp?comeFrom=yyz&code=" + fundCode;
            // Same fallback rule as the risk link, but the reply must have at least eight parts
            // and index 7 is used.
            if (urls != null && urls.length >= 8) {
                url = urls[7];
            }
            Bundle bundle = new Bundle();
            bundle.putString("nexturl", url);
            changeTo(BrowserScreen.class, bundle);
        } else if(viewId == R.id.openfund_next_step){
            if(step == stepSignAgreement){
                // The trimmed password is kept in the field because the certificate steps read it
                // later. Blank or all-space input only shows a toast.
                password = certPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入资金账号密码", Toast.LENGTH_SHORT).show();
                } else {
                    loadSignData(1);
                }
            } else if (step == stepElectContract){
                requestSign();
            }
        }
    }

    @Override
    public void httpCompleted(NetResponse response) {
        // Responses consumed by the certificate checker stop here, before any packet is read.
        if (CertificateChecker.handleResponse(response)) {
            return;
        }
        TradePack[] tradePackArr = response.getTradePacks();
        // Replies with this id are ignored without parsing.
        if(response.getRequestId() == -1369){
            return;
        }
        if(tradePackArr == null) {
            Toast.makeText(this, "连接失败，请重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first packet is parsed. A failed result, for any request id, goes to
        // showMessageQuit and stops processing.
        DataHolder dataHolder = DataHolder.parse(tradePackArr[0].getData());
        if (!dataHolder.isSuccess()) {
            showMessageQuit(dataHolder.getMessage());
            return;
        }
        if (response.getRequestId() == 3) {
            if (dataHolder.isSuccess()) {
                String error1208 = dataHolder.getString(0, "1208");
                // The presence of field 1208 marks a completed signing. FundEntrustEx.isFirstLoad
                // is set to false, the success stage is shown, and a DelayedStepTask is scheduled
                // two seconds later on the Timer's own background thread rather than the UI
                // thread.
                if(error1208 != null){
                    FundEntrustEx.isFirstLoad = false;
                    showStep(stepSuccess);
                    new Timer().schedule(new DelayedStepTask(this),2000L);
                    return;
                }
                String error1947 = dataHolder.getString(0, "1947");
                // Field 1947 carries a message for the user: confirming resends the same sign
                // request, and cancelling closes the screen. If neither field is present, the
                // reply leaves the screen as it is.
                if (error1947 != null) {
                    new CommonDialog.AlertDialogBuilder(this).setTitle("提示信息").setMessage(error1947).setPositiveButton("确定", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestSign();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                    return;
                }
            }
        } else if(response.getRequestId() == 5){
            if (dataHolder.isSuccess()) {
                String fundInfo = dataHolder.getString(0, "1867");
                // A missing field 1867 makes splitUrls return null, so urls becomes null and the
                // links use their built-in addresses.
                urls = splitUrls(fundInfo);
            }
        }

    }

    @Override
    public void httpException(Exception exc) {
        // Network failures are passed to CertificateChecker, and no message is shown here.
        CertificateChecker.handleException();
    }

    //数字证书操作
    /**
     * 读取 cur_time 并加载数据
     */
    private void loadSignData(int initDigitCert) {
        // The cached cur_time and the stage value go to CertificateChecker.init, and
        // CurTimeCallback, which receives initDigitCert, decides what follows. The progress dialog
        // opened here is replaced, not stacked, by later showProgressDialog calls.
        String curTime = UserInfoCache.getInstance(this).getString("cur_time");
        showProgressDialog("数据加载中...",true,false,false);
        CertificateChecker.init(this, curTime, new CurTimeCallback(this,initDigitCert));
    }

    /**
     * 电子合同签名
     */
    void signContract(int initDigitCert) {
        String formType = "A";
        // Value 2 selects form type B; any other value keeps A.
        if (initDigitCert == 2) {
            formType = "B";
        }
        // Each list holds a single key naming the electronic signature md5, id and version fields,
        // passed to CertificateChecker.signContract alongside signMd5.
        ArrayList<String> md5Keys = new ArrayList<String>();
        md5Keys.add("electronic_signature_md5");

        ArrayList<String> formIdKeys = new ArrayList<String>();
        formIdKeys.add("electronic_signature_id");

        ArrayList<String> formVersionKeys = new ArrayList<String>();
        formVersionKeys.add("electronic_signature_version");
        showProgressDialog("合同签署中...",true,false,false);
        CertificateChecker.signContract(initDigitCert,this, md5Keys, formIdKeys, formVersionKeys, signMd5, formType,
                new SignCallback(this));
    }

    /**
     * 安装数字证书
     */
    void installCertificate(int initDigitCert) {
        // The password is encrypted in place, so the field holds ciphertext afterwards. The
        // certificate install receives null for its second and third arguments.
        password = NumberUtils.rsaPublicKeyCrypt(this, password);
        showProgressDialog("证书安装中...",true,false,false);
        CertificateChecker.installCertificate(this, null,null, password,
                new CertInstallCallback(this,initDigitCert));
    }

    public String[] splitUrls(String link) {
        if (link != null) {
            // The separator is the control character with code 2, and escaping it with a backslash
            // makes the regex match it literally. Limit -1 keeps trailing empty parts, so
            // "a<2>b<2>" yields "a", "b" and "". A null link returns null.
            String splitStr = Character.toString((char) 2);
            return link.split("\\" + splitStr, -1);
        }
        return null;
    }

    private void requestSign() {
        // Builds request 12386 with the fund code, the fund company, an empty 1800, "0" for 1026
        // and sequenceNo. Request id 3 routes the reply to the signing branch of httpCompleted.
        DataHolder dataHolder = TradeHelper.createRequest("12386")
                .put("1090", fundCode)
                .put("1115", fundCompany)
                .put("1800", "")
                .put("1026", "0")
                .putInt("1396", sequenceNo);
        TradePack[] tradePackArr = {new TradePack(dataHolder.getBytes())};
        sendRequest(new TradeRequest(tradePackArr,21000,screenId),3);
    }

    /**
     * The parameter shadows the field. The field is updated at the end of each branch, and values
     * other than the three stage codes change nothing.
     */
    void showStep(int step) {
        if(step == stepSignAgreement){
            electSignScrollView.setVisibility(View.VISIBLE);
            digitAgreementIcon.setImageResource(R.drawable.dzht_normal);
            signSuccessIcon.setImageResource(R.drawable.ktcg);

            electContractScrollView.setVisibility(View.GONE);
            successTipLayout.setVisibility(View.GONE);
            nextStepButton.setText("下一步");
            nextStepButton.setEnabled(true);
            this.step = stepSignAgreement;
        } else if(step == stepElectContract){
            electSignScrollView.setVisibility(View.GONE);
            electContractScrollView.setVisibility(View.VISIBLE);
            successTipLayout.setVisibility(View.GONE);

            digitAgreementIcon.setImageResource(R.drawable.dzht_focused);
            signSuccessIcon.setImageResource(R.drawable.ktcg);
            nextStepButton.setText("同意");
            // Re-entering the contract stage keeps the button state in line with the checkbox,
            // matching its listener.
            if(agreementCheckBox.isChecked()){
                nextStepButton.setEnabled(true);
            } else {
                nextStepButton.setEnabled(false);
            }

            this.step = stepElectContract;
        } else if(step == stepSuccess){
            electSignScrollView.setVisibility(View.GONE);
            electContractScrollView.setVisibility(View.VISIBLE);
            successTipLayout.setVisibility(View.VISIBLE);

            digitAgreementIcon.setImageResource(R.drawable.dzht_focused);
            signSuccessIcon.setImageResource(R.drawable.ktcg_focused);
            nextStepButton.setText("确定");
            // Ticking the box also fires the checkbox listener, which enables the button, so the
            // explicit call keeps the result the same either way.
            agreementCheckBox.setChecked(true);
            nextStepButton.setEnabled(true);

            this.step = stepSuccess;
        }
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(String msg, boolean isShowBar, boolean isShowTitle, boolean isShowBut) {
        // Only one progress dialog is kept: a visible earlier one is dismissed before the field is
        // replaced.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.cashsteward_open_dialog, null);
        Button btn = (Button) view.findViewById(R.id.btn_confirm);
        if (!isShowBut) {
            btn.setVisibility(View.GONE);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        View title_contain = view.findViewById(R.id.title_container);
        if (!isShowTitle) {
            title_contain.setVisibility(View.GONE);
        }
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        if (!isShowBar) {
            progress.setVisibility(View.GONE);
        }
        // The button, shown only when isShowBut is true, just dismisses the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.content);
        progressDialog.setView(view);
        if (textView != null && msg != null) {
            textView.setText(msg);
        }
        progressDialog.show();
        // The window size is set after show(). Width is 70% of AppConfig.screenWidth in integer
        // math, so a width of 1080 gives 1080*7/10 = 756.
        Window win = progressDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = AppConfig.screenWidth * 7 / 10;
        win.setAttributes(lp);
    }

}
