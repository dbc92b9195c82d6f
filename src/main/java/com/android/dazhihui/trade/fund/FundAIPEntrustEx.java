/*
 * Screen for adding or modifying a fund regular-investment (AIP) plan. An AIPInfo in the intent
 * extras selects edit mode, which locks every field except the amount. In add mode, scheduleSearch
 * debounces fund searches and parseSearchResults shows the matches in a suggestion panel.
 * requestFundStatus (REQ_QUOTE) fills the fund name, worth and status views and stores the company
 * code and risk level that later steps read; its success then starts the available-funds query and
 * a fund-info query. The entrust button validates the form and goes through checkRisk,
 * checkRiskGate and the evaluation requests to proceedByStatus, which opens the modify or open
 * confirmation according to editMode. Trade requests go out through sendRequest with a request id,
 * and httpCompleted dispatches each answer on that id.
 */
package com.android.dazhihui.trade.fund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.cashsteward.SessionState;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.fund.model.AIPInfo;
import com.android.dazhihui.trade.fund.model.FundEntrustItem;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.view.DatePickerFragment;
import com.android.dazhihui.view.DayPickerDialog;
import com.android.dazhihui.widget.LoadingDialog;
import com.android.dazhihui.yyznetapi.FundNetApi;
import com.pribevik.app.R;
import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;
import com.pribevik.supportlib.module.fxcp.FxcpRiskConfig;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基金定投委托（新增/修改）界面。
 *
 * 特性：
 * 1. 实时搜索（输入时联想基金代码）
 * 2. 自动获取基金名称
 * 3. 显示基金基本信息（净值、状态）
 * 4. 查询可用资金
 * 5. 输入验证
 * 6. 日期选择器（开始日期、结束日期）
 * 7. 风险评测
 */
public class FundAIPEntrustEx extends WindowsManager implements View.OnClickListener, DayPickerDialog.DayPickerListener {

    /**
     * Read once in init with TradeHelper.getTradeToken(0) and passed to the network call in
     * submitAIP.
     */
    private String tradeToken;

    /**
     * Handler message code for the debounced search; scheduleSearch removes pending messages of
     * this code before posting a new one.
     */
    private static final int MSG_SEARCH_FUND = 1;
    /**
     * Request ids given to sendRequest and matched in httpCompleted; REQ_QUOTE tags the fund
     * status query sent by requestFundStatus.
     */
    private static final int REQ_QUOTE = 2;
    private static final int REQ_ASSET = 3;
    private static final int REQ_SUBMIT = 4;
    /**
     * requestRiskEvaluation uses REQ_EVALUATION and requestRiskResult uses REQ_EVALUATION + 1
     * (11); httpCompleted also checks both answers against screenId.
     */
    private static final int  REQ_EVALUATION = 10;

    /**
     * Tag for the registration request that checkAccountAndOpen sends when a fund account already
     * exists.
     */
    private static final int REQ_OPEN_REGISTER = 25;

    /**
     * Tag for the user-info request; its answer fills SessionState.userInfo and calls
     * checkAccountAndOpen again.
     */
    private static final int REQ_GET_USER_INFO = 21;

    // 模式：0=新增，1=修改
    private int editMode;
    /**
     * Set from aipInfo only in edit mode and written into codeEdit by fillFields.
     */
    private String fundCode;// 基金代码
    /**
     * Edit mode reads this from aipInfo as a yyyyMMdd-style string; add mode builds it with
     * TradeHelper.formatDate. resetForm copies it back into startDateText.
     */
    private String startDate;// 开始日期
    private String endDate;// 结束日期
    /**
     * Non-null only in edit mode. fillFields and modifyAIP read it without a null check, so both
     * rely on editMode being 1.
     */
    private AIPInfo aipInfo;

    /**
     * Defaults restored by resetForm. In add mode the months are Calendar's 0-based months; in
     * edit mode fillFields keeps the month as parsed (1-based) and shifts only startMonth and
     * endMonth.
     */
    private int defaultStartYear;// 默认开始年
    private int defaultStartMonth;// 默认开始月
    private int defaultStartDay;// 默认开始日
    private int defaultEndYear;// 默认结束年
    private int defaultEndMonth;// 默认结束月
    private int defaultEndDay;// 默认结束日

    // 开始日期信息
    int startYear;
    /**
     * Current selection. The month is 0-based, which is what setDateText expects and what is
     * passed to the picker as its "month" argument.
     */
    int startMonth;
    int startDay;

    // 结束日期信息
    int endYear;
    int endMonth;
    int endDay;

    // 显示文本
    String startDateText;
    /**
     * onClick compares this with startDateText before submitting, and submitAIP and confirmOpen
     * send or show it as the end date.
     */
    String endDateText;

    /**
     * Sentinel for "no fund risk level known yet".
     */
    private static final int ASSOCIATE_NONE = - 1;

    /**
     * Fund risk level taken from field "1323" of the status answer. At the -1 default, any user
     * level of -1 or above passes the comparison, so the tip is shown instead of the evaluation
     * area.
     */
    private int riskLevel = ASSOCIATE_NONE;

    /** 基金注册信息 **/
    private String fundCompanyCode = "";
    private String fundCompanyName = "";
    /**
     * Only "0" lets proceedByStatus open a confirmation dialog; resetForm and a successful
     * registration answer set it back to "0".
     */
    String accountStatus = "0";
    private String fundRiskInfo = "";


    // 颜色常量
    private int colorNormal = 0xff333333;
    private int colorHint = 0xffcccccc;
    private int colorDisabled = 0xff777777;

    /**
     * Created in init after initViews and resetForm, so scheduleSearch works only after init has
     * finished.
     */
    private Handler handler;
    EditText codeEdit;
    EditText amountEdit;
    private View nameContainer, basicInfoContainer;
    private TextView nameView, worthView, statusView;
    private TextView canUseView;
    private Button entrustButton;
    TextView dayPerMonthView,startDateView, endDateView;

    // 每月定投扣款日，默认为1号
    private String dayPerMonthText = "1";
    /**
     * Day of the month for the deduction, kept in step with dayPerMonthText; the int is passed to
     * the day picker, and the text goes to submitAIP and confirmOpen.
     */
    private int dayPerMonth = 1;


    /**
     * Custom number keyboard dialog built over codeEdit in initViews; hideKeyboard and
     * onBackPressed dismiss it.
     */
    LoadingDialog numberKeyboard;

    // 联想列表
    private EntrustListAdapter associateAdapter;
    /**
     * List handed to associateAdapter in initViews; parseSearchResults clears and refills this
     * same object instead of replacing it.
     */
    private List<FundEntrustItem> searchResults;
    ListView associateList;
    /**
     * Holds the suggestion list. parseSearchResults sets its top margin, and hideAssociate or a
     * back press hides it.
     */
    private View associatePanel;
    private AssociateItemClickListener itemClickListener;
    /**
     * Code taken from a suggestion click. requestFundStatus sends it, and onActivityResult
     * re-checks the risk areas only when it is non-empty.
     */
    String selectedFundCode;

    /** 风险评测区域 **/
    private View evaluationContainer;

    /**
     * Shown instead of evaluationContainer when the user's risk level is at least the fund's
     * level.
     */
    private View tipContainer;

    /**
     * Top margin of the suggestion panel; stays 0 until parseSearchResults computes it the first
     * time the panel is shown.
     */
    private int associateTopOffset = 0;

    @Override
    public void init() {
        // Attached to every TradeRequest sent from this screen; the evaluation answers in
        // httpCompleted must carry the same id.
        screenId = 3323;

        setContentView(R.layout.fund_aip_entrust_ex);
        // An AIPInfo in the extras means edit mode (1). Missing extras or no AIPInfo means add
        // mode (0), and each mode sets its own title.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            aipInfo = data.getParcelable("");
            if (aipInfo != null) {
                fundCode = aipInfo.getFundName();
                editMode = 1;
                super.setTradeTitle(getResources().getString(R.string.title_modify_aip));
            } else {
                editMode = 0;
                super.setTradeTitle(getResources().getString(R.string.title_add_aip));
            }
        } else {
            editMode = 0;
            super.setTradeTitle(getResources().getString(R.string.title_add_aip));
        }

        setSystemUITransparent(true,findViewById(R.id.trade_title),false);
        tradeToken = TradeHelper.getTradeToken(0);

        // initViews ends with fillFields, so the default dates exist before resetForm copies them
        // back in add mode.
        initViews();

        if (editMode == 0) {
            resetForm();
        }

        // 初始化 Handler（用于 debounce）
        handler = new MessageHandler();

        // The colors are given to the adapter after initViews has created it.
        associateAdapter.setTextColors(colorNormal, colorHint);
        // Checks the user's risk level once on open with no callback, unlike checkRisk, which
        // continues through RiskCheckCallback.
        FxcpRiskChecker.checkRiskLevel(this, null);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        codeEdit = (EditText) findViewById(R.id.et_code);
        // A change to codeEdit, including a setText call, notifies this watcher.
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));

        // 基金名称区域
        nameContainer = findViewById(R.id.name_container);
        nameView = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.tv_detail).setOnClickListener(this);

        // 基金基本信息区域（净值和状态）
        basicInfoContainer = findViewById(R.id.basic_info_container);
        worthView = (TextView) findViewById(R.id.tv_worth);
        statusView = (TextView) findViewById(R.id.tv_status);

        // 风险评测区域
        evaluationContainer = findViewById(R.id.evalution_container);
        tipContainer = findViewById(R.id.tip_container);

        ((TextView) findViewById(R.id.tv_re_evaluation)).setOnClickListener(this);

        // 每月定投扣款日选择
        findViewById(R.id.date_per_month_container).setOnClickListener(this);

        // 结束日期选择
        findViewById(R.id.end_date_container).setOnClickListener(this);

        //开始日期选择
        findViewById(R.id.start_date_container).setOnClickListener(this);

        dayPerMonthView = (TextView) findViewById(R.id.tv_date_per_month);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        amountEdit = (EditText) findViewById(R.id.et_num);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));

        canUseView = (TextView) findViewById(R.id.tv_can_use);
        entrustButton = (Button) findViewById(R.id.btn_entrust);
        entrustButton.setOnClickListener(this);

        // 数字键盘
        DialogUtil.disableSoftInput(codeEdit, codeEdit, amountEdit);
        numberKeyboard = new LoadingDialog(this, this, codeEdit, R.xml.number_demecial);
        // One touch listener is shared by both input fields and the suggestion list.
        InputTouchListener touchListener = new InputTouchListener(this);

        codeEdit.setOnTouchListener(touchListener);
        amountEdit.setOnTouchListener(touchListener);

        // 联想列表
        associateList = (ListView) findViewById(R.id.lv_associate);
        associateList.setOnTouchListener(touchListener);
        associatePanel = findViewById(R.id.associate_panel);

        // The adapter starts with this empty list, so no suggestions exist before the first
        // search.
        searchResults = new ArrayList<>();
        associateAdapter = new EntrustListAdapter(this, searchResults);
        associateList.setAdapter(associateAdapter);
        itemClickListener = new  AssociateItemClickListener();
        associateList.setOnItemClickListener(itemClickListener);

        // fillFields uses every view found above, so this call has to stay last.
        fillFields();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that runs init. It runs searchFund
     * for MSG_SEARCH_FUND and ignores every other code.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH_FUND:
                    searchFund();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Choosing a suggestion clears the form, then puts the chosen code into codeEdit, which also
     * notifies codeEdit's text watcher.
     */
    class AssociateItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            resetForm();
            codeEdit.setText(searchResults.get(position).fundCode);
            // The cursor goes to the end of the new text. Because resetForm has just cleared
            // selectedFundCode, the code must be stored after that call, as the next line does.
            moveCursorToEnd(codeEdit);

            // 记录选中的基金代码
            selectedFundCode = codeEdit.getText().toString();
        }
    }

    /**
     * @see com.android.dazhihui.WindowsManager#update()
     */
    @Override
    public void update() {
    }

    private void fillFields() {

        // Edit mode fills the code, dates, day and amount from aipInfo, disables the code field
        // and the date and day containers, grays them and hides their arrows, so only the amount
        // stays editable.
        if( 1 == editMode ) {
            codeEdit.setText(fundCode);
            codeEdit.setEnabled(false);

            // Dates from aipInfo must be at least 7 digit characters in year, month, day order, or
            // substring or parseInt throws. For example, a month part of "03" gives
            // defaultStartMonth 3 and startMonth 2.
            startDate = aipInfo.getAccount();
            startDateText = startDate;
            defaultStartYear = Integer.parseInt(startDateText.substring(0, 4));
            startYear = defaultStartYear;
            defaultStartMonth = Integer.parseInt(startDateText.substring(4, 6));
            startMonth = defaultStartMonth - 1; /** 调整月份**/
            defaultStartDay = Integer.parseInt(startDateText.substring(6));
            startDay = defaultStartDay;

            findViewById(R.id.start_date_container).setEnabled(false);

            endDate = aipInfo.getProtocolNo();
            endDateText = endDate;
            defaultEndYear = Integer.parseInt(endDateText.substring(0, 4));
            endYear = defaultEndYear;
            defaultEndMonth = Integer.parseInt(endDateText.substring(4, 6));
            endMonth = defaultEndMonth - 1; /** 调整月份**/
            defaultEndDay = Integer.parseInt(endDateText.substring(6));
            endDay = defaultEndDay;

            findViewById(R.id.end_date_container).setEnabled(false);

            dayPerMonthText = aipInfo.getDay();
            // parseInt throws NumberFormatException if the stored day is not a plain integer.
            dayPerMonth = Integer.parseInt(dayPerMonthText);
            findViewById(R.id.date_per_month_container).setEnabled(false);

            amountEdit.setText(aipInfo.getDealDate());

            codeEdit.setTextColor(colorDisabled);
            endDateView.setTextColor(colorDisabled);
            startDateView.setTextColor(colorDisabled);
            nameView.setTextColor(colorDisabled);
            dayPerMonthView.setTextColor(colorDisabled);
            findViewById(R.id.day_arrow).setVisibility(View.GONE);
            findViewById(R.id.begin_date_arrow).setVisibility(View.GONE);
            findViewById(R.id.end_date_arrow).setVisibility(View.GONE);

        } else {
            // Add-mode defaults: the start comes from TradeHelper.getCalendar(0) and the end from
            // getCalendar(365). Each sets its default, current and text fields, with Calendar's
            // 0-based months.
            Calendar abstractAccountStartDate = TradeHelper.getCalendar(0);
            defaultStartYear = abstractAccountStartDate.get(Calendar.YEAR);
            startYear = defaultStartYear;
            defaultStartMonth = abstractAccountStartDate.get(Calendar.MONTH);
            startMonth = defaultStartMonth;
            defaultStartDay = abstractAccountStartDate.get(Calendar.DAY_OF_MONTH);
            startDay = defaultStartDay;

            startDate = TradeHelper.formatDate(abstractAccountStartDate);
            startDateText = startDate;

            Calendar abstractAccountEndDate = TradeHelper.getCalendar(365);
            defaultEndYear = abstractAccountEndDate.get(Calendar.YEAR);
            endYear = defaultEndYear;
            defaultEndMonth = abstractAccountEndDate.get(Calendar.MONTH);
            endMonth = defaultEndMonth;
            defaultEndDay = abstractAccountEndDate.get(Calendar.DAY_OF_MONTH);
            endDay = defaultEndDay;
            endDate = TradeHelper.formatDate(abstractAccountEndDate);
            endDateText = endDate;

            codeEdit.setTextColor(colorNormal);
            endDateView.setTextColor(colorNormal);
            startDateView.setTextColor(colorNormal);
            nameView.setTextColor(colorNormal);
            dayPerMonthView.setTextColor(colorNormal);
        }

        // Both branches end here, so the views show the day and dates the chosen branch set.
        dayPerMonthView.setText(dayPerMonthText + "");
        setDateText(startYear, startMonth, startDay, startDateView);
        setDateText(endYear, endMonth, endDay, endDateView);
    }

    void scheduleSearch() {
        // Debounce: each call cancels the pending search and posts a new one 500 ms later, so a
        // burst of keystrokes leads to one searchFund call that reads the final text.
        handler.removeMessages(MSG_SEARCH_FUND);
        handler.sendEmptyMessageDelayed(MSG_SEARCH_FUND, 500);
    }

    boolean isCodeComplete() {
        String code = codeEdit.getText().toString();
        // A code counts as complete at exactly 6 characters, the same length that onClick and
        // updateSubmitEnabled require.
        return 6 == code.length();
    }

    void hideAssociate() {
        if (View.GONE != associatePanel.getVisibility()) {
            associatePanel.setVisibility(View.GONE);
        }
    }

    void resetForm() {

        // Clears everything tied to the previous fund: the info views, the amount, the per-fund
        // state below and the dates and day, so a newly chosen fund starts clean.
        evaluationContainer.setVisibility(View.GONE);
        basicInfoContainer.setVisibility(View.INVISIBLE);

        // 开始日期
        startDateText = startDate;
        // The texts go back to startDate and endDate as fillFields set them, while the numeric
        // parts below go back to the defaults.
        endDateText = endDate;

        setDateText(defaultStartYear, defaultStartMonth, defaultStartDay, startDateView);
        startYear = defaultStartYear;
        startMonth = defaultStartMonth;
        startDay = defaultStartDay;
        // 结束日期
        setDateText(defaultEndYear, defaultEndMonth, defaultEndDay, endDateView);
        endYear = defaultEndYear;
        endMonth = defaultEndMonth;
        endDay = defaultEndDay;

        dayPerMonth = 1;
        dayPerMonthText = String.valueOf(dayPerMonth);
        dayPerMonthView.setText(dayPerMonthText + "");

        amountEdit.setText("");

        nameView.setText("");
        worthView.setText("");
        statusView.setText("");
        canUseView.setText("");

        // 隐藏基本信息
        nameContainer.setVisibility(View.GONE);
        tipContainer.setVisibility(View.GONE);

        selectedFundCode = "";

        accountStatus = "0";
        fundCompanyCode = "";
        fundCompanyName = "";
        // Back to the ASSOCIATE_NONE value, so the risk comparison waits for the next status
        // answer.
        riskLevel = -1;
    }

    void setDateText(int startYear, int startMonth, int startDay, TextView view) {
        // The month is 0-based, so 1 is added, and the result is padded to two digits. For
        // example, month 8 and day 5 give "-09-05", and month 9 and day 10 give "-10-10". This
        // method also formats end dates despite its parameter names.
        String text = startYear + "";
        text += "-";
        text += startMonth < 9 ? "0" + (startMonth + 1) : (startMonth + 1) + "";
        text += "-";
        text += startDay <= 9 ? "0" + startDay : startDay + "";

        view.setText(text);
    }


    /**
     * 按输入的关键字联想搜索基金
     */
    private void searchFund() {
        // The keyword is trimmed; an empty or blank entry sends nothing and leaves the current
        // suggestions as they are.
        String keyWord = codeEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(keyWord)){
            com.android.dazhihui.yyznetapi.FundSearchApi.search(this, keyWord, new FundSearchCallback(this));
        }
    }

    /**
     * 查询基金基本信息
     *
     * @param fundCode 基金代码
     * @param accountCode 基金公司代码
     */
    private void queryFundInfo(String fundCode, String accountCode) {
        // Both codes must be non-empty. In this screen it runs after a successful status answer,
        // which provides fundCompanyCode.
        if (!TextUtils.isEmpty(fundCode) && !TextUtils.isEmpty(accountCode)) {
            com.android.dazhihui.yyznetapi.FundNetApi.queryFundInfo(this, fundCode, accountCode, new FundInfoCallback(this));
        }
    }

    /**
     * 查询基金状态
     */
    public void requestFundStatus() {
        // Sends selectedFundCode, so that field must hold the code before this is called; the
        // answer comes back tagged REQ_QUOTE.
        DataHolder pack = TradeHelper.createHolder("11916").put("1090", selectedFundCode).put("1206", "0").put("1277", "1");

        TradePack[] tradePacks = new TradePack[]{new TradePack(pack.toBytes())};
        com.android.dazhihui.net.TradeRequest tradeRequest = new com.android.dazhihui.net.TradeRequest(tradePacks, 21000, this.screenId);
        this.sendRequest(tradeRequest, REQ_QUOTE);

    }

    /**
     * 查询可用资金
     */
    public void requestFundAccount() {
        // The REQ_ASSET answer writes field "1078" into canUseView through the money_can_use
        // string.
        DataHolder pack = TradeHelper.createHolder("11104").put("1028", "0").put("1234", "1");

        TradePack[] tradePacks = new TradePack[]{new TradePack(pack.toBytes())};
        com.android.dazhihui.net.TradeRequest tradeRequest = new com.android.dazhihui.net.TradeRequest(tradePacks, 21000, this.screenId);
        this.sendRequest(tradeRequest, REQ_ASSET);

    }

    /**
     * 提交新增定投
     */
    public void submitAIP() {
        // Uses fundCompanyCode from the status answer and the current day, end date and amount.
        // The reply goes to SubmitCallback, not to httpCompleted.
        FundNetApi.submitAip(this, fundCompanyCode, codeEdit.getText().toString(), dayPerMonthText, tradeToken,
                endDateText, amountEdit.getText().toString(), "", "0", "0", new SubmitCallback(this));
    }

    /**
     * 修改基金定投AIP业务
     */
    public void modifyAIP() {
        // The amount is written into aipInfo before the call, so aipInfo holds the new amount
        // whatever the call's outcome.
        aipInfo.setReserved(amountEdit.getText().toString());

        com.android.dazhihui.yyznetapi.AipModifyApi.modifyAip(this, amountEdit.getText().toString(), aipInfo, new ModifyCallback(this));
    }

    /**
     * 查询风险评测信息
     */
    private void requestRiskEvaluation() {

        // The request carries only its function id. A successful answer opens a dialog with field
        // "1582", and its confirm button goes to RiskTipConfirmListener.
        DataHolder pack = TradeHelper.createHolder("12162");

        TradePack[] tradePacks = new TradePack[]{new TradePack(pack.toBytes())};
        com.android.dazhihui.net.TradeRequest tradeRequest = new com.android.dazhihui.net.TradeRequest(tradePacks, 21000, this.screenId);
        this.sendRequest(tradeRequest, REQ_EVALUATION);
    }

    /**
     * 查询风险评测结果
     */
    void requestRiskResult() {

        // Tagged REQ_EVALUATION + 1. httpCompleted calls proceedByStatus whether this succeeds or
        // fails.
        DataHolder pack = TradeHelper.createHolder("12164");

        TradePack[] tradePacks = new TradePack[]{new TradePack(pack.toBytes())};
        com.android.dazhihui.net.TradeRequest tradeRequest = new com.android.dazhihui.net.TradeRequest(tradePacks, 21000, this.screenId);
        this.sendRequest(tradeRequest, REQ_EVALUATION + 1);
    }


    /**
     *  查询用户信息
     * @param bn 请求编号
     */
    public void requestData(int bn) {
        // The caller chooses the tag; checkAccountAndOpen passes REQ_GET_USER_INFO.
        DataHolder pack = TradeHelper.createHolder("12052");

        TradePack[] tradePacks = new TradePack[]{new TradePack(pack.toBytes())};
        com.android.dazhihui.net.TradeRequest tradeRequest = new com.android.dazhihui.net.TradeRequest(tradePacks, 21000, this.screenId);
        this.sendRequest(tradeRequest, bn);
    }

    /**
     *  检查基金账户，未开户时跳转开户
     */
    public void checkAccountAndOpen()
    {
        // 尚无用户信息缓存
        if (SessionState.userInfo == null) {
            // With no cached user info, it fetches it first. The answer caches the info and calls
            // this method again, which then takes the else branch; a failed answer only shows a
            // toast.
            Toast.makeText(this, "正在获取用户信息,请稍后...", Toast.LENGTH_LONG).show();
            requestData(REQ_GET_USER_INFO);

        } else {

            //判断是否已经注册过此基金
            if (!SessionState.hasFundAccount()) {
                // With no fund account, it opens OpenFundAccount with the company name and code
                // under request code 0x11, and onActivityResult handles the OK result.
                Intent intent = new Intent();
                intent.setClass(this, OpenFundAccount.class);
                Bundle b = new Bundle();
                b.putString("fundCompanyName", fundCompanyName);
                b.putString("fundCompanyCode", fundCompanyCode);
                intent.putExtras(b);
                startActivityForResult(intent, 0x11);

            } else {
                // Registration request: every cached user-info field is copied in, and the fund
                // company fields are added after.
                DataHolder pack = TradeHelper.createHolder("11918");

                if (SessionState.userInfo != null) {

                    String[] strName = SessionState.userInfo.getKeys();
                    for (int i = 0; i < strName.length; i++) {

                        pack.put(strName[i], SessionState.userInfo.getValue(strName[i]));
                    }
                }

                pack.put("1115", fundCompanyCode).put("1031", "")
                        .put("1025", "").put("1293", "1").put("1114", "");

                TradePack[] tradePacks = new TradePack[]{new TradePack(pack.toBytes())};
                com.android.dazhihui.net.TradeRequest tradeRequest = new com.android.dazhihui.net.TradeRequest(tradePacks, 21000, this.screenId);
                sendRequest(tradeRequest, REQ_OPEN_REGISTER);
            }

        }
    }

    /**
     * @see com.android.dazhihui.WindowsManager#httpCompleted(NetResponse)
     */
    @Override
    public void httpCompleted(NetResponse response) {
        TradePack[] packs = response.getTradePacks();

        // Answers with request id -1369 are ignored. A null pack array shows a message only for
        // REQ_SUBMIT; other requests end without feedback.
        if (response.getRequestId() != -1369) {
            if (packs == null) {
                if (response.getRequestId() == REQ_SUBMIT) {
                    showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
                }
            } else {
                // Only the first pack is parsed, and every branch below reads row 0.
                DataHolder holer = DataHolder.parse(packs[0].getData());

                if (response.getRequestId() == REQ_QUOTE) {
                    // A successful status answer shows the fund's name, worth with its date, and
                    // status. It stores the company code, company name and risk level for the
                    // later steps.
                    if (holer.isSuccess() && holer.getRowCount() > 0) {

                        nameContainer.setVisibility(View.VISIBLE);
                        basicInfoContainer.setVisibility(View.VISIBLE);

                        nameView.setText(holer.getString(0, "1091"));
                        String worth = holer.getString(0, "1094");
                        String date = holer.getString(0, "2462");
                        worthView.setText(worth + "  (" + date + ")");
                        statusView.setText(holer.getString(0, "1123"));
                        fundCompanyCode = holer.getString(0, "1115");
                        fundCompanyName = holer.getString(0, "1089");
                        fundRiskInfo = holer.getString(0, "6145");
                        String risk = holer.getString(0, "1323");
                        if (!TextUtils.isEmpty(risk)) {
                            // parseInt throws on a non-numeric level; an empty field keeps the
                            // previous riskLevel.
                            riskLevel = Integer.parseInt(risk);
                        }

                        // If the user's level is below the fund's, the re-evaluation area is
                        // shown, for example user 2 against fund 3. At equal levels or higher, the
                        // tip is shown instead.
                        if (FxcpRiskConfig.userRiskLevel < riskLevel) {
                            evaluationContainer.setVisibility(View.VISIBLE);
                            tipContainer.setVisibility(View.GONE);
                        } else {
                            evaluationContainer.setVisibility(View.GONE);
                            tipContainer.setVisibility(View.VISIBLE);
                        }

                        // Both follow-up queries start only after this success, because
                        // queryFundInfo needs the fundCompanyCode stored above.
                        requestFundAccount();
                        queryFundInfo(codeEdit.getText().toString(), fundCompanyCode);
                    }
                } else if (response.getRequestId() == REQ_ASSET) {

                    if (holer.isSuccess() && holer.getRowCount() > 0) {
                        String canUse = holer.getString(0, "1078");
                        canUseView.setText(getResources().getString(R.string.money_can_use, canUse));
                    }
                } else if (response.getRequestId() == REQ_SUBMIT) {
                    if (holer.isSuccess()) {
                        String reqestId = holer.getString(0, "1042");
                        // On success, field "1042" is shown as the contract number and the screen
                        // quits.
                        showMessageQuit("　　委托请求提交成功。合同号为：" + reqestId);

                    } else {
                        showMessage(holer.getErrorMessage());
                    }

                } else if (response.getRequestId() == REQ_EVALUATION && response.getScreenId() == screenId) {

                    if (holer.isSuccess() ) {
                        String level = holer.getString(0, "1582");
                        new CommonDialog.Builder(this).setTitle("").setMessage(level)
                                .setPositiveButton("", new RiskTipConfirmListener(this))
                                .setNegativeButton("", null).show();

                    } else {
                        Toast toast = Toast.makeText(this, holer.getErrorMessage(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } else if (response.getRequestId() == REQ_EVALUATION + 1 && response.getScreenId() == screenId) {

                    // A failed result query shows a toast and still goes on to proceedByStatus, so
                    // it does not stop the order.
                    if (!holer.isSuccess()) {
                        Toast toast = Toast.makeText(this, holer.getErrorMessage(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        proceedByStatus();
                    } else {
                        String fxpcInfo = holer.getString(0, "1208");
                        if (fxpcInfo != null) {
                            Toast toast = Toast.makeText(this, fxpcInfo, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        // Sets FundMoreMenu.menuMode to 1 before going on; checkRiskGate calls
                        // FundMoreMenu.isModeOne to decide whether to skip the evaluation request.
                        FundMoreMenu.menuMode = 1;
                        proceedByStatus();
                    }

                } else if (response.getRequestId() == REQ_OPEN_REGISTER) {

                    // A successful registration sets accountStatus to "0", so proceedByStatus
                    // opens the confirmation. A failure sends the user to OpenFundAccount under
                    // request code 0x11.
                    if (holer.isSuccess()) {
                        holer.getString(0, "1042");
                        accountStatus = "0";
                        proceedByStatus();
                    } else {
                        Intent intentRegister = new Intent();
                        intentRegister.setClass(this, OpenFundAccount.class);
                        Bundle b = new Bundle();
                        b.putString("fundName", nameView.getText().toString());
                        b.putString("fundCompanyCode", fundCompanyCode);
                        intentRegister.putExtras(b);
                        startActivityForResult(intentRegister, 0x11);

                    }

                } else if (response.getRequestId() == REQ_GET_USER_INFO) {
                    if (holer.isSuccess() && holer.getRowCount() > 0) {
                        // A new holder replaces any cached info, and every field of row 0 is
                        // copied as a string. Re-entering checkAccountAndOpen then takes the
                        // branch for a non-null cache, so this does not loop.
                        SessionState.userInfo = new DataHolder(null);

                        String[] strNames = holer.getFieldNames(0);
                        for (int i = 0; i < strNames.length; i++) {

                            SessionState.userInfo.put(strNames[i], holer.getString(0, strNames[i]));
                        }
                        checkAccountAndOpen();
                    } else {
                        Toast.makeText(this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    /**
     * @see WindowsManager#onCreateOptionMenu(Menu)
     */
    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    /**
     * @see WindowsManager#onOptionMenuSelect(int)
     */
    @Override
    public void onOptionMenuSelect(int position) {

    }

    @Override
    public void showToast(int toast) {
        // Codes come from onClick's checks: 0 for an empty code or amount, 1 for a code whose
        // length isn't 6, 2 for an end date not after the start; code 3 and any other value also
        // show a centered toast.
        if (toast == 0) {
            Toast t = Toast.makeText(this,
                    "", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (toast == 1) {
            Toast t = Toast.makeText(this,
                    "", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (toast == 2) {
            Toast t = Toast.makeText(this,
                    "   结束时间必须大于起始时间", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (toast == 3) {
            Toast t = Toast.makeText(this,
                    "　　正在获取数据中，请稍候……", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else {
            Toast t = Toast.makeText(this,
                    "", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }

    /**
     * @see com.android.dazhihui.WindowsManager#clean()
     */
    @Override
    public void clean() {

    }

    /**
     * @see com.android.dazhihui.WindowsManager#destroy()
     */
    @Override
    public void destroy() {
    }

    /**
     * 隐藏数字键盘
     */
    void hideKeyboard() {
        numberKeyboard.dismiss();
    }

    @Override
    public void onBackPressed() {
        // 优先关闭键盘
        if (numberKeyboard.isShowing()) {
            numberKeyboard.dismiss();
            return;
        } else if (View.GONE != associatePanel.getVisibility()) {
            // 关闭联想列表
            associatePanel.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }

    void showRiskWarning() {
        // The confirm button goes to StartEvaluationListener.
        new CommonDialog.Builder(this).setTitle("")
                .setMessage("您还没有风险等级或者风险等级已过期，不允许进行基金交易，是否开始风险等级测评？")
                .setPositiveButton("", new StartEvaluationListener(this))
                .setNegativeButton("", null).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_re_evaluation) {
            // Starts the evaluation with request code 16; onActivityResult handles its RESULT_OK.
            FxcpRiskChecker.startEvaluation(this, 16);
        } else if (id == R.id.btn_entrust) {
            // 检查表单
            if (codeEdit.getText().length() == 0 || amountEdit.getText().length() == 0) {
                // 代码或金额为空
                showToast(0);
            } else if (codeEdit.getText().length() != 6) {
                showToast(1);
            } else if (startDateText.compareTo(endDateText) >= 0){
                // This is a string comparison, so it follows date order only when both texts use
                // the same fixed-width digit layout. Equal dates are rejected too.
                showToast(2);
            } else {

                // A form that passes every check goes on to checkRisk, which continues
                // asynchronously through RiskCheckCallback.
                checkRisk();
            }
        } else if (id == R.id.date_per_month_container) {
            // Each picker and its listener are created once and then reused; the isAdded check
            // stops a second tap from adding a fragment that is already showing.
            if (dayPickerDialog == null) {
                dayPickerDialog = new DayPickerDialog();
                dayPickerDialog.setDayPickerListener(FundAIPEntrustEx.this);
            }
            if (!dayPickerDialog.isAdded()) {
                Bundle b = new Bundle();
                // The current day is passed so the picker opens on it.
                b.putInt("dayPerMonth", dayPerMonth);
                dayPickerDialog.setArguments(b);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dayPickerDialog, "select_day");
                ft.commit();
            }
        }
        else if (id == R.id.start_date_container) {
            if (startDatePicker == null) {
                startDatePicker = new DatePickerFragment();
                if (startDateListener == null) {
                    startDateListener = new StartDateSetListener(this);
                }
                startDatePicker.setDateSetListener(startDateListener);
            }
            if (!startDatePicker.isAdded()) {
                Bundle b = new Bundle();
                // The picker gets the 0-based month held in startMonth.
                b.putInt("year", startYear);
                b.putInt("month", startMonth);
                b.putInt("day", startDay);
                startDatePicker.setArguments(b);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(startDatePicker, "select_start_date");
                ft.commit();
            }
        }
        else if (id == R.id.end_date_container) {
            if (endDatePicker == null) {
                endDatePicker = new DatePickerFragment();
                if (endDateListener == null) {
                    endDateListener = new EndDateSetListener(this);
                }
                endDatePicker.setDateSetListener(endDateListener);
            }
            if (!endDatePicker.isAdded()) {
                Bundle b = new Bundle();
                // Same steps as the start picker, with the end-date fields and a separate tag.
                b.putInt("year", endYear);
                b.putInt("month", endMonth);
                b.putInt("day", endDay);
                endDatePicker.setArguments(b);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(endDatePicker, "select_end_date");
                ft.commit();
            }
        } else if (id == R.id.tv_detail) {
            // Opens the fund detail for whatever text is in codeEdit, whatever its length.
            FormatUtils.openFundDetail(codeEdit.getText().toString(), FundAIPEntrustEx.this, 1);
        }

    }

    /**
     * 每月定投日选择
     */
    private DayPickerDialog dayPickerDialog;

    @Override
    public void onDayPicked(int day) {
        // Sets both the int and its text; submitAIP and confirmOpen read the text.
        dayPerMonth = day;
        dayPerMonthText = String.valueOf(dayPerMonth);
        dayPerMonthView.setText(dayPerMonthText + "");
    }

    /**
     * 开始日期选择
     */
    private DatePickerFragment startDatePicker;

    private DatePickerFragment.DateSetListener startDateListener;

    /**
     * 结束日期选择
     */
    private DatePickerFragment endDatePicker;
    private DatePickerFragment.DateSetListener endDateListener;

    private void checkRisk() {
        // The flow continues in RiskCheckCallback, which is built with this screen.
        FxcpRiskChecker.checkRiskLevel(FundAIPEntrustEx.this, new RiskCheckCallback(this));
    }

    private void showWebDialog() {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("");
        webView.getSettings().setSavePassword(false);
        if (android.os.Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        new CommonDialog.Builder(this).setTitle("").setView(webView)
                .setPositiveButton("", new WebDialogConfirmListener(this))
                .setNegativeButton("", null).show();
    }

    void checkRiskGate() {
        // If FundMoreMenu.isFxcpEnabled returns false, the user gets the risk warning. Otherwise
        // the evaluation request is sent, unless FundMoreMenu.isModeOne returns true, in which
        // case the order goes straight to proceedByStatus.
        if (!FundMoreMenu.isFxcpEnabled()) {
            showRiskWarning();
        } else {
            if (!FundMoreMenu.isModeOne()) {
                requestRiskEvaluation();
            } else {
                proceedByStatus();
            }
        }
    }

    private void proceedByStatus() {
        // Only status "0" reaches a confirmation dialog, modify or open depending on editMode;
        // other values end in a dialog or message instead.
        if ("0".equals(accountStatus)) {
            if (1 == editMode) {
                confirmModify();
            } else {
                confirmOpen();
            }

        } else if (" ".equals(accountStatus)) {
            showNotOpenDialog();
        } else if (!"".equals(accountStatus) && !"".equals(accountStatus)
                && !"".equals(accountStatus)) {
            showMessage(
                    "您的基金账号暂无法进行相关交易，详情请咨询客户经理或00000");
        } else {
            showMessage("您的基金账户开户请求正在等待基金公司确认，确认后即可定投，请稍晚再试。");
        }
    }

    /**
     * 提示 定投修改确认
     */
    private void confirmModify() {
        // The summary lists the fund name, the code and the new amount. Confirm goes to
        // ModifyConfirmListener, and a touch outside does not dismiss the dialog, so the user must
        // pick a button.
        String text = "";
        text += nameView.getText().toString() + "\n";
        text += codeEdit.getText() + "\n";
        text += "您的定投金额将修改为：" + amountEdit.getText().toString() + "\n";

        View view = getLayoutInflater().inflate(R.layout.custom_trade_normal_light_dialog, null);
        ((TextView)view.findViewById(R.id.title)).setText("");
        ((TextView)view.findViewById(R.id.message)).setText(text);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.confirm, new ModifyConfirmListener(this))
                .setNegativeButton(R.string.cancel, new ModifyCancelListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提示定投确认
     */
    private void confirmOpen() {
        // The open summary also shows the deduction day, the amount and the end date; confirm goes
        // to OpenConfirmListener.
        String text = "";
        text += nameView.getText().toString() + "\n";
        text += codeEdit.getText() + "\n";
        text += "每月扣款日：" + dayPerMonthText + "\n";
        text += "" + amountEdit.getText().toString() + "\n";
        text += "" + endDateText + "\n";

        View view = getLayoutInflater().inflate(R.layout.custom_trade_normal_light_dialog, null);
        ((TextView)view.findViewById(R.id.title)).setText("定投开户确认");
        ((TextView)view.findViewById(R.id.message)).setText(text);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.confirm, new OpenConfirmListener(this))
                .setNegativeButton(R.string.cancel, new OpenCancelListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提示基金账户未开通
     */
    private void showNotOpenDialog() {
        // Shows WarnActivity's agreement text; confirm goes to OpenAccountListener.
        new CommonDialog.Builder(this).setTitle("")
                .setMessage(WarnActivity.getRiskAgreementText())
                .setNegativeButton("", null).setPositiveButton("", new OpenAccountListener(this)).create().show();
    }

    void parseSearchResults(JSONArray array) {
        // The list is rebuilt from each object's fundName, fundCode and statusName; optString does
        // not throw on a missing key.
        searchResults.clear();
        for (int i = 0; i < array.length(); ++i) {
            JSONObject object = array.optJSONObject(i);
            FundEntrustItem item = new FundEntrustItem();
            item.fundName = object.optString("fundName");
            item.fundCode = object.optString("fundCode");
            item.statusName = object.optString("statusName");
            searchResults.add(item);
        }

        // 刷新
        associateAdapter.notifyDataSetChanged();

        // 显示/隐藏联想面板
        if (0 == searchResults.size() || isCodeComplete()) {
            // The panel hides when nothing matched or the code already has 6 characters, so a
            // complete code does not leave the list open.
            hideAssociate();
        } else {
            // Scrolls back to the first match for each new result set.
            associateList.setSelection(0);
            // Computed only the first time the panel is shown: the code_container height plus 6dp,
            // converted by AccountUtil.dip2px, places the panel below the code row. A later change
            // in height is not picked up.
            if (0 == associateTopOffset) {
                associateTopOffset = findViewById(R.id.code_container).getHeight()
                        + AccountUtil.dip2px(this, 6.0F);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams)associatePanel.getLayoutParams();
                params.setMargins(0, associateTopOffset, 0, 0);
                associatePanel.setLayoutParams(params);
            }
            associatePanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 移动光标到最后
     */
    void moveCursorToEnd(EditText editText) {
        // Null or empty text leaves the cursor where it is; otherwise the cursor goes after the
        // last character.
        if(null != editText && null != editText.getText()
                && editText.getText().length() > 0){
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 更新提交按钮状态
     */
    void updateSubmitEnabled() {
        String code = codeEdit.getText().toString();
        // The button is enabled only with a 6-character code and a non-empty amount; onClick
        // checks the same things again.
        boolean codeReady = !TextUtils.isEmpty(code) && code.length() == 6;
        boolean amountReady = !TextUtils.isEmpty(amountEdit.getText().toString());
        if (codeReady && amountReady) {
            entrustButton.setEnabled(true);
        } else {
            entrustButton.setEnabled(false);
        }
    }


    /**
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 风险评测返回
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // Request code 16 shows the new level name. When a fund is chosen, it repeats the
            // status answer's comparison with the updated user level.
            String levelInfo = "" + FxcpRiskConfig.userRiskLevelName + "";
            new CommonDialog.Builder(this).setTitle("").setMessage(levelInfo).setPositiveButton("", null).create().show();

            if (!TextUtils.isEmpty(selectedFundCode)) {
                if (FxcpRiskConfig.userRiskLevel < riskLevel) {
                    evaluationContainer.setVisibility(View.VISIBLE);
                    tipContainer.setVisibility(View.GONE);
                } else {
                    evaluationContainer.setVisibility(View.GONE);
                    tipContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 0x11 && resultCode == RESULT_OK) {
            // Request code 0x11 from OpenFundAccount updates accountStatus and goes back into
            // proceedByStatus.
            accountStatus = "";

            proceedByStatus();
        }
    }

}
