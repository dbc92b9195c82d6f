/*
 * Drives a trading login screen where the typed account number's length and first character decide
 * its account kind, and that kind shows or hides the branch and shareholder-type rows, resizes the
 * form rows and picks the password hint. Submitting goes through checkTradeAndLogin, which either
 * hands off to BootstrapManager.sendD with a callback or calls doLogin directly. In doLogin,
 * ID-card and one-account kinds call LoginApi, while capital and shareholder kinds build an
 * AccountModel and pass it to TradeConfig2. A BranchLoader thread fills branchUniqueMap from a
 * saved file or a bundled asset, and branch selection reads that map under the same lock. A
 * broadcast receiver registered in onStart and removed in onStop closes the screen once a server
 * switch that was in progress completes.
 */
package com.android.dazhihui.view.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.NetworkManager;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.freestock.AuthUtil;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.PreferenceHelper;
import com.android.dazhihui.util.YwblSession;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.widget.LoadingDialog;
import com.android.dazhihui.yyznetapi.BranchInfoApi;
import com.android.dazhihui.yyznetapi.LoginApi;
import com.bumptech.glide.Glide;
import com.pribevik.app.R;
import com.pribevik.supportlib.net.NetworkUtils;
import com.pribevik.supportlib.ui.TitleBarUtil;
import com.pribevik.supportlib.net.RequestCallback;
import com.pribevik.supportlib.cache.UserInfoCache;
import com.pribevik.supportlib.util.ErrorReporter;
import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.supportlib.widget.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginNoDefaultFragment extends FeedbackFragment implements android.view.View.OnClickListener, BootstrapDialog.Callback, StackTypeSelectDialog.Callback, LobbySelectDialog.Callback {
	/**
	 * Screen density shared by all instances, set in onActivityCreated and read by dpToPx; while
	 * it is still 0, dpToPx returns 0 for any input.
	 */
	private static float density;
	/**
	 * Static lists shared across instances that outlive any one fragment; onLobbySelected reads
	 * accountList, accountInfoList and accountPasswordList at the same position, so their entries
	 * must stay aligned by index.
	 */
	public static List<AccountModel> accountList = null;
	public static List<HashMap<String, String>> accountInfoList = null;
	public static List<String> accountPasswordList = null;
	/**
	 * 布局收起状态
	 */
	static int	STATE_COMPACT	= 0;
	/**
	 * Together with STATE_COMPACT these are the two states animateLayoutState switches between and
	 * compares against currentState.
	 */
	private static int STATE_EXPANDED   = 1;
	/**
	 * 默认布局的状态a
	 */
	private static int DEFAULTSTATEA    = 1;
	private static int DEFAULTSTATEB    = 0;
	/**
	 * 股东代码类型选择条目
	 */
	private RelativeLayout	stackTypeLayout;
	/**
	 * 股东代码类型标题
	 */
	private TextView		stackTypeText;
	/**
	 * 股东类型右边的箭头
	 */
	private ImageView		stackTypeIndicator;
	/**
	 * 股东代码类型弹出框
	 */
	private StackTypeSelectDialog				stackTypeDialog;
	/**
	 * 没有账号按钮
	 */
	Button			noAccountButton;
	/**
	 * 到开户界面的选择
	 */
	private TextView     openAccountText;
	private BootstrapDialog bootstrapDialog;
	private WindowsManager hostActivity;
	LoadingDialog		keyboardHelper;
	private WindowsManager windowsManager;
	/**
	 * 营业部选择框
	 */
	private LobbySelectDialog		lobbySelectDialog;
	/**
	 * 内容格
	 */
	private ViewGroup contentGroup;
	private ViewGroup		containGroup;
	/**
	 * 头像的layout
	 */
	private ViewGroup		avatarGroup;
	/**
	 * 需要风险提示
	 */
	private boolean showAlertOnStart;
	private Context alertContext;
	private ImageView		clearPasswordButton;
	/**
	 * 头像缩放动画
	 */
	private ObjectAnimator	modeAnimator;
	/**
	 * 账户类型显示
	 */
	TextView		accountStyleText;
	/**
	 * 密码中删除图标的父布局
	 */
	LinearLayout	passwordDeleteLayout;
	/**
	 * 登录问题入口
	 */
	private TextView			questionText;
	boolean				questionDialogShowing;
	private LoginQuestionDialog		questionDialog;
	private ProgressDialog		progressDialog;
	private boolean				ipChanging;
	private IpChangeReceiver ipChangeReceiver;
	private CircleImageView avatarView;
	private RelativeLayout accountLayout;
	private RelativeLayout passwordLayout;
	private View backView;
	EditText accountInput;
	LinearLayout		accountDeleteLayout;
	EditText passwordInput;
	private LinearLayout passwordFormLayout;
	private ImageView passwordEyeIcon;
	private RelativeLayout lobbyLayout;
	private TextView lobbyText;
	private boolean stackDialogOpen = false;
	/**
	 * branchName starts as this hint text, and the lobby label is greyed whenever the current name
	 * equals the same literal.
	 */
	private final String defaultBranchHint = "请选择开户营业部";
	private String	branchName				= defaultBranchHint;
	private String	branchId				= null;
	private String	branchNumberOut			= null;
	private String	stockType				= null;
	private String	accountNumber			= null;
	private String	accountCategory			= null;
	/**
	 * 当前输入的账户类型
	 */
	int accountKind = 0;
	/**
	 * 账户类型sequence
	 */
	private final int	KIND_ID_CARD		= 1;
	/**
	 * Kinds 1 to 4 are assigned by onAccountInputChanged from the input length; 0 means the length
	 * matched no kind, and doLogin then refuses to log in.
	 */
	private final int	KIND_ONE_ACCOUNT	= 2;
	final int	KIND_CAPITAL		= 3;
	final int	KIND_SHAREHOLDER	= 4;
	/**
	 * LoginNoDefaultFragment布局的当前状态
	 */
	private int currentState = STATE_EXPANDED;
	/**
	 * A Handler created without a Looper binds to the thread that constructs the fragment.
	 */
	Handler handler = new Handler();
	/**
	 * Moves focus to the account field only when it is blank, so text the user already typed keeps
	 * focus where it is.
	 */
	Runnable delayedFocusTask = new Runnable() {
		@Override
		public void run() {
			focusAccountInputIfEmpty();
		}
	};
	boolean handlerReady = false;
	/**
	 * Collects the form rows in top-to-bottom order: account, password, lobby, then stack type.
	 */
	private List<RelativeLayout> accountLayouts = new ArrayList<RelativeLayout>();
	/**
	 * 营业部list
	 */
	ArrayList<LobbyItem> lobbyList = new ArrayList<LobbyItem>();
	/**
	 * 营业部编号与unique的对应
	 */
	private HashMap<String, String> branchUniqueMap = new HashMap<String, String>();
	/**
	 * 保存布局的当前状态
	 */
	private int layoutMode = 2;

	/**
	 * 键盘存在时延迟300毫秒执行显示任务
	 */
	private void scheduleKeyboardShow() {
		// The task runs on a Timer thread after a 300 ms delay, and only when the custom keyboard
		// helper has been built by initViews.
		if (keyboardHelper != null) {
			new Timer().schedule(new ShowKeyboardTask(this), 300);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// A new receiver is created on every start because onStop unregisters the old one and sets
		// the field to null.
		ipChangeReceiver = new IpChangeReceiver();
		registerIpChangeReceiver();

		// Clears any pending server-switch flag, so a broadcast that arrives after a restart does
		// not close the screen.
		ipChanging = false;
	}
	/**
	 * 加载页面布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// windowsManager must be assigned before initViews, because initViews passes it to the
		// LoadingDialog keyboard helper.
		View view = inflater.inflate(R.layout.fragment_login_no_default_account_new, container, false);
		TitleBarUtil.setupTitleBar(getActivity(), getActivity().getWindow(), true, false,
				view.findViewById(R.id.login_title), false);
		windowsManager = (WindowsManager) getActivity();
		initViews(view);
		return view;
	}
	/**
	 * 创建布局完成之后调用
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so avatarView already exists when the image is loaded into it.
		loadAvatar();
		// Branch data is parsed off the main thread; branchUniqueMap stays empty until this thread
		// finishes.
		new BranchLoader().start();
		hostActivity = (WindowsManager) getActivity();
		// dpToPx depends on this value, so layout sizing gives correct results only after this
		// line has run.
		density = hostActivity.getResources().getDisplayMetrics().density;
		Bundle args = getArguments();
		// A "show_alert" argument set to true shows the risk disclosure as soon as the fragment is
		// created.
		if (args != null) {
			showAlertOnStart = args.getBoolean("show_alert", false);
			if (showAlertOnStart)
				showAlert(getActivity());
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Posting to the decor view defers OnResumeTask until the window's message queue reaches
		// it, so it runs after resume has returned.
		windowsManager.getWindow().getDecorView().post(new OnResumeTask(this));
	}
	public void showAlert(Context context) {
		alertContext = context;
		Message message = Message.obtain();
		// If the handler is not yet ready, the same message is passed to AlertMessageTask, which a
		// Timer runs after 300 ms.
		if (handlerReady)
			alertHandler.sendMessage(message);
		else
			new Timer().schedule(new AlertMessageTask(this, message), 300);
	}
	public void showRiskDisclosure() {
		 // The dialog uses alertContext, so showAlert must have stored a context before this runs.
		 ConfirmDialog dialog = new ConfirmDialog(alertContext, R.style.Theme_dialog_holo, new RiskDialogListener(this));
		 dialog.setMessage("示例金融提示您，如您选择[确定]，将视同开通手机网上交易功能。请认真阅读示例金融网站相关风险提示，若不能认同其中条款，您可选择[放弃]。");
		 dialog.show();
	}
	private void focusAccountInputIfEmpty() {
		// Whitespace-only text counts as empty because of trim.
		if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
			accountInput.setFocusable(true);
			accountInput.setFocusableInTouchMode(true);
			accountInput.requestFocus();
		}
	}
	@Override
	public void onSelectConfirmed() {
	}
	@Override
	public void onSelectCanceled() {
	}
	/**
	 * Pops this screen off the back stack when there is an entry; otherwise it finishes the host
	 * activity. It does nothing once the fragment is detached.
	 */
	final void goBack() {
		if (getActivity() != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
			}
			else {
				getActivity().finish();
			}
		}
	}
	/**
	 * 初始化所有控件
	 *
	 * @param mainView
	 */
	public void initViews(View mainView) {
		contentGroup =(ViewGroup) mainView.findViewById(R.id.content);
		containGroup = (ViewGroup) mainView.findViewById(R.id.contain);
		avatarGroup = (ViewGroup) mainView.findViewById(R.id.layout_usercenter_avatar);
		backView = mainView.findViewById(R.id.img_login_back);
		backView.setOnClickListener(this);
		accountLayout = (RelativeLayout) mainView.findViewById(R.id.layout_login_account);
		accountInput = (EditText) mainView.findViewById(R.id.et_login_account);
		// Hint text is drawn at 12 dp through setStyledHint, independent of the field's own text
		// size.
		setStyledHint(accountInput, 12, this.getString(R.string.login_account_hint));
		accountInput.addTextChangedListener(accountWatcher);
		accountDeleteLayout = (LinearLayout) mainView.findViewById(R.id.layout_login_account_delete);
		accountDeleteLayout.setOnClickListener(this);
		accountInput.setOnTouchListener(new AccountTouchListener(this));
		// The custom keyboard first targets the account field with keyboard type 5;
		// StockKeyboardListener.onNext later rebinds it to the password field with type 6.
		keyboardHelper = new LoadingDialog(windowsManager, mainView, accountInput, R.xml.number_demecial);
		keyboardHelper.bindEditText(accountInput);
		keyboardHelper.setKeyboardType(5);
		accountStyleText = (TextView) mainView.findViewById(R.id.tv_account_style);
		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
		accountLayouts.add(accountLayout);
		passwordLayout = (RelativeLayout) mainView.findViewById(R.id.layout_login_password);
		passwordInput = (EditText) mainView.findViewById(R.id.et_login_password);
		setStyledHint(passwordInput, 12, "请输入交易密码");
		passwordEyeIcon = (ImageView) mainView.findViewById(R.id.iv_login_password_form);
		passwordFormLayout = (LinearLayout) mainView.findViewById(R.id.layout_login_password_form);
		passwordFormLayout.setOnClickListener(this);
		clearPasswordButton = (ImageView) mainView.findViewById(R.id.iv_login_pass_delete);
		passwordDeleteLayout = (LinearLayout) mainView.findViewById(R.id.layout_login_pass_delete);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordInput.setOnTouchListener(new PasswordTouchListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
		accountLayouts.add(passwordLayout);
		lobbyLayout = (RelativeLayout) mainView.findViewById(R.id.layout_login_lobby);
		lobbyLayout.setOnClickListener(this);
		lobbyText = (TextView) mainView.findViewById(R.id.tv_login_lobby);
		accountLayouts.add(lobbyLayout);
		stackTypeLayout = (RelativeLayout) mainView.findViewById(R.id.layout_stack_type);
		stackTypeLayout.setOnClickListener(this);
		stackTypeText = (TextView) mainView.findViewById(R.id.tv_stack_type);
		stackTypeIndicator = (ImageView) mainView.findViewById(R.id.iv_stack_type_indicator);
		accountLayouts.add(stackTypeLayout);
		noAccountButton = (Button) mainView.findViewById(R.id.btn_login_no_account);
		// The login button starts disabled and only receives clicks once something enables it.
		noAccountButton.setEnabled(false);
		noAccountButton.setOnClickListener(this);
		openAccountText = (TextView)mainView.findViewById(R.id.tv_to_open_account);
		if(TradeConfig2.appType == 36){
			openAccountText.setText("理财帐号开户");
		}
		openAccountText.setOnClickListener(this);
		// 键盘的点击事件
		keyboardHelper.setListener(new StockKeyboardListener());
		// DialogUtil.bindEditTexts is given the password and account fields together.
		DialogUtil.bindEditTexts(passwordInput, accountInput);
		questionText = (TextView) mainView.findViewById(R.id.tv_login_question);
		questionText.setOnClickListener(new QuestionClickListener(this));
		avatarView = (CircleImageView) mainView.findViewById(R.id.iv_user_avatar);
	}
	/**
	 *
	 * 输入法输完后回调的方法
	 */
	public class StockKeyboardListener implements LoadingDialog.KeyboardListener {
		public StockKeyboardListener() {
		}
		@Override
		public void onNext() {
			// Moves input to the password field: focus moves first, then the keyboard is rebound
			// to it with type 6 and shown.
			if (keyboardHelper != null) {
				passwordInput.setFocusable(true);
				passwordInput.setFocusableInTouchMode(true);
				passwordInput.requestFocus();
				keyboardHelper.bindEditText(passwordInput);
				keyboardHelper.setKeyboardType(6);
				keyboardHelper.show();
			}
		}
		@Override
		public void onConfirm() {
			// Confirm on the keyboard goes through the same path as the login button, including
			// the bootstrap check.
			checkTradeAndLogin();
		}
		@Override
		public void onClose() {
			// Closing the keyboard also brings the form back to the expanded layout and restores
			// the avatar scale.
			keyboardHelper.hide();
			animateLayoutState(STATE_EXPANDED);
		}
	}
	/**
	 * 账户输入框的监听
	 */
	TextWatcher accountWatcher = new AccountTextWatcher(this);
	/**
	 * 密码输入框的监听
	 */
	TextWatcher passwordWatcher = new PasswordTextWatcher(this);
	private boolean needsTradePassword(String accountCategory) {
		if (TextUtils.isEmpty(accountCategory))
			return false;
		return accountKind == KIND_CAPITAL || accountKind == KIND_SHAREHOLDER;
	}
	void showLoginQuestionDialog() {
		// The flag stops a second tap from showing the dialog twice; the dialog is created once
		// and reused for later shows.
		if (!questionDialogShowing) {
			questionDialogShowing = true;
			if (questionDialog == null) {
				questionDialog = new LoginQuestionDialog();
				questionDialog.setListener(new QuestionDialogListener(this));
			}
			questionDialog.show(getActivity().getFragmentManager(), "show_login_question_dialog");
		}
	}
	/**
	 * 账户类型显示
	 **/
	void updateAccountTypeLabel() {
		// The label is updated only for non-empty input; an unknown kind hides the label and shows
		// an error toast instead.
		if (!TextUtils.isEmpty(accountInput.getText().toString().trim())) {
			switch (accountKind) {
				case KIND_ID_CARD :
					accountStyleText.setText("身份证");
					break;
				case KIND_ONE_ACCOUNT :
					accountStyleText.setText("一户通");
					break;
				case KIND_CAPITAL :
					accountStyleText.setText("资金账户");
					break;
				case KIND_SHAREHOLDER :
					accountStyleText.setText("股东账户");
					break;
				default :
					accountStyleText.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "账号类型错误!", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
	/**
	 * 登录页面的选择与监听
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_login_back) {
			goBack();
		}
		else if (id == R.id.layout_login_password_form) {

			// The eye icon toggles between a masked numeric password and plain digits by comparing
			// the exact input-type bit combination.
			if (passwordInput.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {// 如果当前是密码输入框,则形式切成数字

				passwordEyeIcon.setImageResource(R.drawable.login_password_openeye);
				passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				// setInputType moves the cursor, so the selection is reset to the end of the text
				// after each toggle.
				passwordInput.setSelection(passwordInput.getText().length());
			}
			else {// 当前是数字输入框

				passwordEyeIcon.setImageResource(R.drawable.login_password_closeye);
				passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().length());
			}
		}
		else if (id == R.id.layout_login_lobby) {
			// The in-page dialog is used only when an account is typed and lobbyList has entries;
			// otherwise the full-screen LobbySelectActivity opens.
			if (!TextUtils.isEmpty(accountInput.getText().toString().trim())&&lobbyList.size()>0) {
				lobbySelectDialog = new LobbySelectDialog();
				lobbySelectDialog.setLobbyList(lobbyList);
				lobbySelectDialog.setCallback(this);
				lobbySelectDialog.show(getActivity().getFragmentManager(), "lobby_select_dialog");
			}else{
				openLobbySelectActivity();
			}
		}
		else if (id == R.id.layout_login_account_delete) {

			accountInput.setText("");
		}
		else if (id == R.id.layout_stack_type) {
			// stackDialogOpen stops repeated taps from stacking dialogs;
			// onStackTypeDialogDismissed clears it.
			if (!stackDialogOpen) {

				stackDialogOpen = true;
				stackTypeDialog = new StackTypeSelectDialog();
				stackTypeDialog.setCallback(this);
				stackTypeDialog.show(getActivity().getFragmentManager(), "stack_type_select_dialog");
			}
		}
		else if (id == R.id.btn_login_no_account) {
			checkTradeAndLogin();
		}
		else if(id == R.id.tv_to_open_account){
			if(TradeConfig2.appType == 36){
				YwblSession.openWealthAccount(getActivity());
			}else {
				YwblSession.openAccount(getActivity());
			}
		}
	}
	private void checkTradeAndLogin() {
		// When TradePack reports that a bootstrap is required, login is handed to
		// BootstrapCallback through sendD instead of calling doLogin here.
		if (TradePack.isBootstrapRequired()) {
			BootstrapManager.getInstance().sendD(new BootstrapCallback(this));
		}
		else {
			doLogin();
		}
	}
	/**
	 * 股东代码类型选择回调
	 */
	@Override
	public void onStockTypeSelected(String name, String value) {

		// The chosen name replaces the placeholder in the darker 14 sp style. A value of "X"
		// triggers an error toast but is still stored as stockType.
		stackTypeText.setText(name);
		stackTypeText.setTextSize(14);
		stackTypeText.setTextColor(Color.parseColor("#222222"));
		stockType = value;
		if (stockType.equals("X")) {
			Toast.makeText(getActivity(), "股东代码类型错误!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 开户营业部选择回调
	 */
	@Override
	public void onBranchSelected(String key, String name, String value) {
		branchName = name;
		branchId = value;
		int mapSize;
		String unique;
		// The map is read under its own lock because the BranchLoader thread writes it with the
		// same lock.
		synchronized (branchUniqueMap) {
			mapSize = branchUniqueMap.size();
			unique = branchUniqueMap.get(key);
		}
		// An empty map means the branch data is not loaded or failed to parse. In that case only a
		// toast appears, although branchName and branchId were already assigned above.
		if (mapSize > 0) {
			branchNumberOut = unique;
			if (branchName.equals("请选择开户营业部")) {
				lobbyText.setTextColor(Color.parseColor("#dddddd"));
				lobbyText.setTextSize(12);
			}
			else {
				lobbyText.setTextColor(Color.parseColor("#222222"));
				lobbyText.setTextSize(12);
			}
			lobbyText.setText(branchName);
		}
		else {
			Toast.makeText(DzhApplication.getInstance(), "bankno转换出错，请退出重试", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onStackTypeDialogDismissed() {
		stackDialogOpen = false;
	}
	/**
	 * 打开全局的营业部选择
	 */
	@Override
	public void openLobbySelectActivity() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LobbySelectActivity.class);
		// Request code 1; the result comes back through onActivityResult, which reads the branch
		// extras.
		startActivityForResult(intent, 1);
	}
	@Override
	public void onLobbySelected(int value) {
		// value is a position shared by the three static lists; -1 or an empty accountList does
		// nothing. The token map is cached only when accountInfoList has entries, and login needs
		// a password at the same position.
		if(value != -1 &&
				accountList != null && accountList.size() != 0 ) {
			if (accountInfoList != null && accountInfoList.size() > 0){
				HashMap<String, String> tokenMap = accountInfoList.get(value);
				if (tokenMap != null){
					UserInfoCache.setTokenInfo(tokenMap);
				}
			}
			if(accountPasswordList != null && accountPasswordList.size() != 0 ){
				AccountModel accountModel = accountList.get(value);
				String accountPassword = accountPasswordList.get(value);
				TradeConfig2.getInstance((WindowsManager) getActivity()).login(accountModel, accountPassword);
			}else {
				Toast.makeText(getActivity().getApplicationContext(),
						"账号密码错误!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 调转回来做的
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result Intent the previous branch values stay, and the label is redrawn from the
		// current branchName.
		if (data != null) {
			branchName = data.getExtras().getString("ServiceHallName");
			branchId = data.getExtras().getString("ServiceHallID");
			branchNumberOut = data.getExtras().getString("BranchNumberOut");
		}
		// The placeholder name is drawn grey at 12 sp; a real branch is drawn dark at 14 sp.
		if (branchName.equals("请选择开户营业部")) {
			lobbyText.setTextColor(Color.parseColor("#dddddd"));
			lobbyText.setTextSize(12);
		}
		else {
			lobbyText.setTextColor(Color.parseColor("#222222"));
			lobbyText.setTextSize(14);
		}
		lobbyText.setText(branchName);
	}
	/**
	 * 监听上方的修改
	 */
	public void onAccountInputChanged(CharSequence s) {

		// Examples: 18 characters gives KIND_ID_CARD (any length of 15 or more does), 12 gives
		// KIND_ONE_ACCOUNT, 8 or 14 gives KIND_CAPITAL, and 11 or 13 falls through to kind 0 with
		// the lobby row shown.
		int count = s.length();
		if (count >= 15) {
			accountKind = KIND_ID_CARD;
			setStyledHint(passwordInput, 12, "一户通密码");
			if (lobbyLayout.getVisibility() == View.VISIBLE) {
				lobbyLayout.setVisibility(View.GONE);
			}
			if (stackTypeLayout.getVisibility() == View.VISIBLE) {
				stackTypeLayout.setVisibility(View.GONE);
			}
		}
		else if (count == 12) {
			accountKind = KIND_ONE_ACCOUNT;
			setStyledHint(passwordInput, 12, "一户通密码");
			if (lobbyLayout.getVisibility() == View.VISIBLE) {
				lobbyLayout.setVisibility(View.GONE);
			}
			if (stackTypeLayout.getVisibility() == View.VISIBLE) {
				stackTypeLayout.setVisibility(View.GONE);
			}
		}
		else if (count >= 1 && count <= 9 || count == 14) {
			accountKind = KIND_CAPITAL;
			setStyledHint(passwordInput, 12, "交易密码");
			if (lobbyLayout.getVisibility() == View.GONE) {
				lobbyLayout.setVisibility(View.VISIBLE);
			}
			if (stackTypeLayout.getVisibility() == View.VISIBLE) {
				stackTypeLayout.setVisibility(View.GONE);
			}
		}
		else if (count == 10) {
			// A 10-character account beginning with '0' or an uppercase letter is treated as a
			// shareholder account and shows the stock-type row; any other 10-character account is
			// a capital account.
			char firstCh = s.charAt(0);
			setStyledHint(passwordInput, 12, "交易密码");
			if (firstCh == '0' || (firstCh >= 'A' && firstCh <= 'Z')) {
				accountKind = KIND_SHAREHOLDER;

				if (lobbyLayout.getVisibility() == View.GONE) {
					lobbyLayout.setVisibility(View.VISIBLE);
				}
				if (stackTypeLayout.getVisibility() == View.GONE)
					stackTypeLayout.setVisibility(View.VISIBLE);
			}
			else {
				accountKind = KIND_CAPITAL;

				if (lobbyLayout.getVisibility() == View.GONE) {
					lobbyLayout.setVisibility(View.VISIBLE);
				}
				if (stackTypeLayout.getVisibility() == View.VISIBLE)
					stackTypeLayout.setVisibility(View.GONE);
			}
		}
		else {
			accountKind = 0;
			setStyledHint(passwordInput, 12, "交易密码");
			if (lobbyLayout.getVisibility() == View.GONE) {
				lobbyLayout.setVisibility(View.VISIBLE);
			}
			if (stackTypeLayout.getVisibility() == View.VISIBLE)
				stackTypeLayout.setVisibility(View.GONE);
		}
		// Every input change ends by re-laying out the rows for the new kind; applyLayoutMode
		// returns early when the mode is unchanged.
		onAccountKindChanged(accountKind);
	}
	void doLogin() {

		// Login runs only inside LoginActivity; in any other host this method returns without
		// feedback.
		if (!(getActivity() instanceof LoginActivity)) {

			return;
		}
		// 判断录入用户名
		String account = accountInput.getText().toString().trim();
		final String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(getActivity(), "账号不能为空!", Toast.LENGTH_SHORT).show();
		}
		else {
			// Only 14-character accounts are reformatted by TradeHelper before they are sent.
			if (account.length() == 14) {
				account = TradeHelper.formatAccount(account);
			}
			// Maps the kind to the category code sent to the server: ID card "2", one account "0",
			// capital "1", and for shareholder the selected stockType, which is null until a type
			// is picked.
			switch (accountKind) {
				case KIND_ID_CARD :
					accountCategory = "2";
					break;
				case KIND_ONE_ACCOUNT :
					accountCategory = "0";
					break;
				case KIND_CAPITAL :
					accountCategory = "1";
					break;
				case KIND_SHAREHOLDER :
					accountCategory = stockType;
					break;
				default :
					Toast.makeText(getActivity(), "账号类型错误!", Toast.LENGTH_SHORT).show();
					return;
			}
			// Clears any earlier login account before this attempt starts.
			TradeConfig2.loginAccount = null;
			// Categories "0" and "2" log in by device id and a transformed password through
			// LoginApi. Any other category, including a null stockType, goes to the branch-based
			// path below.
			if (accountCategory != null && (accountCategory.equals("0") || accountCategory.equals("2"))) {
				String devno = NetworkUtils.getDeviceId(getActivity().getApplicationContext());
				// The password is passed through NumberUtils.rsaPublicKeyCrypt, and that result,
				// not the raw text, is what LoginApi receives.
				String temp = NumberUtils.rsaPublicKeyCrypt(getActivity().getApplicationContext(), password);
				accountNumber = account;
				TradeConfig2.loginPassword = password;
				String versionid = TradeConfig.versionIds[0];
				String authStr = AuthUtil.getAuthString(getActivity().getApplicationContext(), versionid);
				hostActivity.showNetLoadingDialog();
				// appType 36 takes the token-login path, whose callback also receives the raw
				// password; other app types use tradeCallBack.
				if (TradeConfig2.appType == 36) {
					loginWithToken(account, devno, password, temp, versionid, authStr);
				}
				else {
					LoginApi.login(getActivity().getApplicationContext(), account, devno, temp, versionid, authStr, tradeCallBack);
				}
			}
			else {
				TradeConfig2.loginPassword = null;
				// The branch-based path needs a selected branch; without branchId it only shows a
				// toast.
				if (branchId != null) {

					Date date = new Date();
					// The error count is keyed by "branchId-account", for example "12-123456789".
					// Once it reaches TradeHelper.maxPasswordErrorCount, a message appears showing
					// the same Date object, formatted, instead of logging in.
					if (TradeHelper.getPasswordErrorCount(getActivity().getApplicationContext(), branchId + "-" + account, date) >= TradeHelper.maxPasswordErrorCount) {
						showMessage("账号【" + account + "】已经连续5次密码输入错误,将限制登录至:\n"
								+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(date));
					}
					else {
						// USER_CODE is sent as an empty string, and BRANCH_NO_OUT comes from
						// whichever of onBranchSelected or onActivityResult last set it.
						AccountModel accountModel = new AccountModel();
						accountModel.setACCT_TYPE(accountCategory);
						accountModel.setBRANCH_NO(branchId);
						accountModel.setACCT_CODE(account);
						accountModel.setBRANCH_NAME(branchName);
						accountModel.setApiSource("new");
						accountModel.setUSER_CODE("");
						accountModel.setBRANCH_NO_OUT(branchNumberOut);
						TradeConfig2.getInstance((WindowsManager) getActivity()).login(accountModel, password);
					}
				}
				else {
					if(getActivity() != null) {
						Toast.makeText(getActivity().getApplicationContext(),
								"请选择开户营业部",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	/**
	 * 账户登录回调
	 */
	RequestCallback tradeCallBack = new LoginResponseCallback(this);
	/**
	 * Creates each list on first use and appends the same model to both, keeping the fragment's
	 * static list and TradeConfig2's list in step.
	 */
	void addAccountModel(AccountModel accountModel) {
		if (accountList == null) {
			accountList = new ArrayList<AccountModel>();
		}
		if (TradeConfig2.accountModels == null) {
			TradeConfig2.accountModels = new ArrayList<AccountModel>();
		}
		accountList.add(accountModel);
		TradeConfig2.accountModels.add(accountModel);
	}
	/**
	 * optString turns a missing key into an empty string. token_serial_no repeats gt_iwm_id and
	 * user_token repeats token, so each is stored under two keys.
	 */
	HashMap<String, String> parseTokenInfo(JSONObject info) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", info.optString("token"));
		map.put("client_name", info.optString("client_name"));
		map.put("cif_account", info.optString("cif_account"));
		map.put("gt_iwm_id", info.optString("gt_iwm_id"));
		map.put("sysnode_id", info.optString("sysnode_id"));
		map.put("client_id", info.optString("client_id"));
		map.put("cur_time", info.optString("cur_time"));
		map.put("user_code", info.optString("user_code"));
		map.put("busin_account", info.optString("busin_account"));
		map.put("token_serial_no", info.optString("gt_iwm_id"));
		map.put("user_token", info.optString("token"));
		return map;
	}
	private void loginWithToken(String account, String devno, String password, String temp, String versionid, String authStr) {
		// TokenLoginCallback is given the raw password along with the arguments sent to the
		// server.
		LoginApi.loginWithToken(getActivity().getApplicationContext(), account, devno, temp, versionid, authStr, new TokenLoginCallback(this, password));
	}
	/**
	 * 按键（返回键）回调
	 */
	@Override
	public boolean handleBackPress() {
		boolean result = true;
		// Returns false only when the press was used to close the custom keyboard and re-expand
		// the form, and true otherwise.
		if (keyboardHelper != null && keyboardHelper.isShowing()) {
			keyboardHelper.hide();
			animateLayoutState(STATE_EXPANDED);
			result = false;
		}
		return result;
	}
	@Override
	public void onStop() {
		super.onStop();
		// The IllegalArgumentException that unregisterReceiver throws for a receiver that is not
		// registered is caught. The field is set to null only after a successful unregister.
		if (getActivity() != null && ipChangeReceiver != null) {
			try {
				getActivity().unregisterReceiver(ipChangeReceiver);
				ipChangeReceiver = null;
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	private void registerIpChangeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pribevik.daizhihui.IPChanged");
		// Listens only for this one action string, which onReceive checks again.
		getActivity().registerReceiver(ipChangeReceiver, filter);
	}
	public class IpChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.pribevik.daizhihui.IPChanged")) {

				// Acts only while a server switch is flagged: it dismisses the progress dialog,
				// clears both switch flags, resets the network client and finishes the activity so
				// the user logs in again.
				if (ipChanging) {
					progressDialog.dismiss();
					ipChanging = false;
					TradeHelper.changingServer = false;
					ErrorReporter.getInstance().report("LoginWithDefaultFragment change ip success");
					NetworkManager.getInstance().getClient().reset();
					Toast.makeText(getActivity(), "成功切换服务器，请重新登录", Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
			}
		}
	}
	public void loadAvatar() {

		if (getActivity() != null) {
			final WindowsManager activity = (WindowsManager) getActivity();
			String userHead = PreferenceHelper.getInstance(activity).getString("PREF_USER_HEAD");

			if (!TextUtils.isEmpty(userHead)) {

				Glide.with(activity).load(userHead).placeholder(R.drawable.user_default_icon).dontAnimate().into(avatarView);
				// View.setBackground exists only from API 16, so older devices use the deprecated
				// setBackgroundDrawable to clear the background behind the loaded image.
				if (Build.VERSION.SDK_INT < 16) {
					avatarView.setBackgroundDrawable(null);
				}
				else {
					avatarView.setBackground(null);
				}
				avatarView.invalidate();
			}
		}
	}
	/**
	 * 对不同类型的账号进行选择界面的排版调整
	 *
	 * @param type
	 */
	public void onAccountKindChanged(int type) {
		// ID-card and one-account kinds use mode 2, shareholder uses mode 4, and capital and
		// unknown kinds use mode 3.
		switch (type) {
			case KIND_ID_CARD :
				applyLayoutMode(2);
				break;
			case KIND_ONE_ACCOUNT :
				applyLayoutMode(2);
				break;
			case KIND_CAPITAL :
				applyLayoutMode(3);
				break;
			case KIND_SHAREHOLDER :
				applyLayoutMode(4);
				break;
			default :
				applyLayoutMode(3);
				break;
		}
	}
	/**
	 * 更改布局相关比重
	 * @param mode
	 */
	private void applyLayoutMode(int mode) {
		// Mode 2 puts a 65 dp top margin on the account row with 50 dp rows, mode 3 uses 30 dp
		// with 50 dp rows, and mode 4 uses 30 dp with 40 dp rows. The rows are chained with BELOW
		// rules in each mode.
		if (layoutMode != mode) {
			// New params are built by copying the current ones, so the old rules and sizes carry
			// over before the mode-specific values are applied.
			RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(accountLayout.getLayoutParams());
			RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(passwordLayout.getLayoutParams());
			RelativeLayout.LayoutParams lobbyParams = new RelativeLayout.LayoutParams(lobbyLayout.getLayoutParams());
			RelativeLayout.LayoutParams stackTypeParams = new RelativeLayout.LayoutParams(stackTypeLayout.getLayoutParams());
			if (mode == 2) {
				accountParams.setMargins(0, dpToPx(65), 0, 0);
				accountParams.height = dpToPx(50);
				passwordParams.height = dpToPx(50);
				lobbyParams.height = dpToPx(50);
				stackTypeParams.height = dpToPx(50);
				passwordParams.addRule(RelativeLayout.BELOW, R.id.layout_login_account);
				lobbyParams.addRule(RelativeLayout.BELOW, R.id.layout_login_password);
				stackTypeParams.addRule(RelativeLayout.BELOW, R.id.layout_login_lobby);
				accountLayout.setLayoutParams(accountParams);
				passwordLayout.setLayoutParams(passwordParams);
				lobbyLayout.setLayoutParams(lobbyParams);
				stackTypeLayout.setLayoutParams(stackTypeParams);
			}
			if (mode == 3) {
				accountParams.setMargins(0, dpToPx(30), 0, 0);
				accountParams.height = dpToPx(50);
				passwordParams.height = dpToPx(50);
				lobbyParams.height = dpToPx(50);
				stackTypeParams.height = dpToPx(50);
				passwordParams.addRule(RelativeLayout.BELOW, R.id.layout_login_account);
				lobbyParams.addRule(RelativeLayout.BELOW, R.id.layout_login_password);
				stackTypeParams.addRule(RelativeLayout.BELOW, R.id.layout_login_lobby);
				accountLayout.setLayoutParams(accountParams);
				passwordLayout.setLayoutParams(passwordParams);
				lobbyLayout.setLayoutParams(lobbyParams);
				stackTypeLayout.setLayoutParams(stackTypeParams);
			}
			if (mode == 4) {
				accountParams.setMargins(0, dpToPx(30), 0, 0);
				accountParams.height = dpToPx(40);
				passwordParams.height = dpToPx(40);
				lobbyParams.height = dpToPx(40);
				stackTypeParams.height = dpToPx(40);
				passwordParams.addRule(RelativeLayout.BELOW, R.id.layout_login_account);
				lobbyParams.addRule(RelativeLayout.BELOW, R.id.layout_login_password);
				stackTypeParams.addRule(RelativeLayout.BELOW, R.id.layout_login_lobby);
				accountLayout.setLayoutParams(accountParams);
				passwordLayout.setLayoutParams(passwordParams);
				lobbyLayout.setLayoutParams(lobbyParams);
				stackTypeLayout.setLayoutParams(stackTypeParams);
			}


			layoutMode = mode;
		}
	}
	/**
	 * 动画执行方法
	 *
	 * @param modeIndex 获取动画的方式
	 */
	void animateLayoutState(int modeIndex) {
		if (currentState != modeIndex) {
			// The compact state lifts the content by a fifth of the container height, using
			// integer division; a 1000 px container gives -200. The expanded state returns it to
			// 0.
			int translationY = modeIndex == STATE_COMPACT ? -containGroup.getHeight() / 5 : 0;
			ObjectAnimator animator = ObjectAnimator.ofFloat(contentGroup, "translationY", translationY).setDuration(300);
			animator.addListener(new LayoutAnimatorListener(this));
			if (modeIndex == STATE_COMPACT) {
				PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.75F);
				PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.75F);
				modeAnimator = ObjectAnimator.ofPropertyValuesHolder(avatarGroup, scaleX, scaleY).setDuration(300);
			}
			else {
				PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F);
				PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F);
				modeAnimator = ObjectAnimator.ofPropertyValuesHolder(avatarGroup, scaleX, scaleY).setDuration(300);
			}
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(modeAnimator, animator);
			animatorSet.start();
			// The state is recorded as soon as the animation starts, so repeat calls with the same
			// target are ignored even while it is still running.
			currentState = modeIndex;
		}
	}
	public int dpToPx(float dp) {
		// Rounds to the nearest pixel: density 1.5 and 65 dp gives 97.5 + 0.5, which truncates to
		// 98 px.
		return (int) (density * dp + 0.5F);
	}
	public void fetchBranchInfo(String id) {
		BranchInfoApi.fetch(DzhApplication.getInstance(), id, new BranchQueryCallback(this));
	}

	class BranchLoader extends Thread {
		@Override
		public void run() {
			// Prefers a saved copy under the app's files/branch directory, and falls back to the
			// bundled asset when that file is missing or is a directory.
			File parentFile = new File(windowsManager.getFilesDir() + File.separator + "branch");
			File branchFile = new File(parentFile, "branchList.json");
			String branchJson = null;
			if (!branchFile.exists() || branchFile.isDirectory())
				branchJson = readAssetText("lobby_select_json.txt");
			else {
				branchJson = readFileText(branchFile);
			}
			parseBranchList(branchJson);
		}
	}

	/**
	 * Lines are joined with no separator, which still gives valid JSON. A missing file gives an
	 * empty string, which then fails parsing in parseBranchList.
	 */
	private String readFileText(File file) {
		StringBuilder stringBuilder = new StringBuilder();
		Scanner sc = null;
		try {
			sc = new Scanner(file);
			while (sc.hasNextLine()) {
				stringBuilder.append(sc.nextLine());
			}
		}
		catch (FileNotFoundException f) {
		}
		finally {
			if (sc != null)
				sc.close();
		}
		return stringBuilder.toString();
	}

	/**
	 * Any read error is printed and whatever text was read so far is returned; close errors are
	 * ignored.
	 */
	private String readAssetText(String filename) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(windowsManager.getAssets().open(filename)));
			String line;
			while ((line = in.readLine()) != null)
				stringBuilder.append(line);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (in != null)
				try {
					in.close();
				}
				catch (Exception e) {
				}
		}
		return stringBuilder.toString();
	}

	private void parseBranchList(String json) {
		try {
			// Expects an array whose first object has a "root" array; each element of it has a
			// "node" array of objects carrying "branch_no" and "unique".
			JSONArray jsonPar = new JSONArray(json);
			JSONObject par = jsonPar.getJSONObject(0);
			JSONArray provinces = par.getJSONArray("root");
			JSONObject[] provArray = new JSONObject[provinces.length()];
			for (int i = 0; i < provinces.length(); i++) {
				provArray[i] = provinces.getJSONObject(i);
				JSONArray branches = provArray[i].getJSONArray("node");
				for (int j = 0; j < branches.length(); j++) {
					JSONObject branchObj = branches.getJSONObject(j);
					String branchNo = branchObj.optString("branch_no");
					String unique = branchObj.optString("unique");
					// Each put takes the map's lock to match the reader in onBranchSelected. A
					// duplicate branch_no keeps the last value, and a parse error keeps entries
					// already added.
					synchronized (branchUniqueMap) {
						branchUniqueMap.put(branchNo, unique);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置editText默认显示时的文字大小
	 * @param editText 对应的编辑框
	 * @param size 文字大小
	 * @param hint 默认显示文字
	 */
	private void setStyledHint(EditText editText, int size, String hint) {
		SpannableString edittextHint = new SpannableString(hint);
		// The true flag makes the size be read as dp rather than pixels, and the span covers the
		// whole hint.
		AbsoluteSizeSpan hintSize = new AbsoluteSizeSpan(size, true);
		edittextHint.setSpan(hintSize, 0, edittextHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannedString(edittextHint));
	}
	Handler uiHandler = new LoginUiHandler(this);

	/**
	 * Any message sent to this handler shows the risk disclosure, whatever its content.
	 */
	Handler alertHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			 showRiskDisclosure();
		}
	};
}
