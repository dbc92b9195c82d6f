/*
 * Holds the program's shared constants as fields of one interface: numeric ids for screens,
 * actions, protocol messages, web requests, permissions and user-action statistics, string keys
 * such as the BUNDLE_ names, URL texts, market and security type codes, and small arrays of names
 * and drawable ids. Every field is implicitly public, static and final, and a class implementing
 * the interface can use the names unqualified. Compile-time constant values are copied into each
 * class that reads them, so an edit here reaches a caller only once that caller is recompiled. The
 * arrays and LDB_INFO_URL are instead evaluated once, when the interface is first initialized.
 */
package com.android.dazhihui;

import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

/**
 * 系统定义静态类</br>
 * </br>
 * <b>该类仅供系统调用，匆私自修改</b>
 */
public interface GameConst {

	/* ---------------------------------------系统参数 type----------------------------------------------------------- */

	String IMEI_STR = "IMEI_STR"; // 手机IMEI码
	String MOBLE_TYPE = "mobile"; // 手机类型

	/**
	 * A complete address with scheme and host, so unlike the relative url_ texts further down it
	 * needs no base before it can be loaded.
	 */
	String WEBVIEW_DEFAULT_LINK = "http://mo.example/util/1121tz/index.php"; // 默认地址
	/**
	 * The value is the text "webview_default_color", a key name rather than a color number.
	 */
	String WEBVIEW_DEFAULT_COLOR = "webview_default_color"; // 默认颜色

	/* ---------------------------------------全局变量 type----------------------------------------------------------- */

	// 程序启动是否需要升级
	int NEED_TIP_UPDATE = 0; // 需要提示升级
	/**
	 * NEED_TIP_UPDATE is 0 and this is 1, so zero stands for yes here; the same 0-for-yes order
	 * appears in INFO_IS_SHOW, LOGIN_IS_AUTO, NAME_IS_MARK and CONNECT_IS_SUCCESS, the reverse of
	 * YES_IS_VIP, so compare against the names rather than treating the value as a boolean.
	 */
	int DNT_NEED_TIP_UPDATE = 1; // 该版本不需要提示升级


	/* --------------------------------------消息类型 type--------------------------------- */
	byte MSG_COMMON = 0;
	/**
	 * No MSG_ constant uses 1; the direction codes run 2 to 5 and MSG_FIRE is 6. Each initializer
	 * is an int literal small enough for a byte, so the compiler narrows it without a cast.
	 */
	byte MSG_UP = 2;
	byte MSG_DOWN = 3;
	byte MSG_LEFT = 4;
	byte MSG_RIGHT = 5;
	byte MSG_FIRE = 6;

	int ISSUE_COUNT = 10;
	//最低收益
	int MIN_YIELD = 30;
	/**
	 * Holds the same 30 as MIN_YIELD but is a separate field, so either can change without
	 * affecting the other.
	 */
	int MIN_YIELD_RATE = 30;
	
	// 按钮静态images
	int imageView_mineStock = 0; // 自选股
	/**
	 * The imageView_ values run 0 through 14 without a gap or repeat, fifteen in all, so each fits
	 * as an index into a fifteen-slot array.
	 */
	int imageView_edit = 1; // 编辑
	int imageView_addNumStock = 2; // 添加数字股票
	int imageView_addStock = 3; // 添加股票
	int imageView_delStock = 4; // 删除股票
	int imageView_refresh = 5; // 刷新页面
	int imageView_bdg = 6;
	int imageView_qqzs = 7; 
	int imageView_gnzs = 8;
	int imageView_kfjj = 9;
	int imageView_fbjj = 10;
	int imageView_shgz = 11;
	int imageView_szgz = 12;
	int imageView_zdsz = 13;
	int imageView_dzh = 14;

	String WARN_MESS_ID = "LastWarnId";
	String WARN_PUBLIC_ID = "LastPublicWarnId";
	/**
	 * Each WARN_ key text differs from its field name (WARN_MESS_ID holds "LastWarnId"), so
	 * searching the code for the key text will not find the field name.
	 */
	String WARN_MINESTOCK_ID = "LastMineStockWarnId";

	// 股票市场(不可更改)
	int MARKET_SHANGHAI = 0; // 上海
	/**
	 * The MARKET_ codes run 0 through 14 with no gaps or repeats. The heading marks them as fixed,
	 * so a new market would take 15 rather than shift an existing number.
	 */
	int MARKET_SHENZHEN = 1; // 深圳
	int MARKET_HONGKONG = 2; // 香港
	int MARKET_GLOBAL = 3;
	int MARKET_PLATE = 4; // 板块
	int MARKET_MONEY = 5;
	int MARKET_BOND = 6; // 债券
	int MARKET_GOODSFUTURE = 7; // 商品期货
	int MARKET_INDEXFUTURE = 8; // 股指期货
	int MARKET_GOLDCOMM = 9;
	int MARKET_OTHER = 10;//其他
	int MARKET_SHENSANBAN = 11; // 三板
	int MARKET_SHENZHENH = 12;
	int MARKET_OPTION = 13; //期权
	int MARKET_HONGKONGHH = 14;
	
	/**
	 * 0xFFFD is 65533: it fits in 16 unsigned bits but exceeds Short.MAX_VALUE of 32767, so stored
	 * in a signed short it would read back as 65533 − 65536 = −3.
	 */
	int GZQH_INDEX = 0xFFFD;
	
	// 股票类型
	int TYPE_INDEX = 0; // 指数
	/**
	 * Type codes are not contiguous: no TYPE_ constant uses 4 or 9, and TYPE_OPTION (5) and
	 * TYPE_ARRANT (14) are separate values although their comments name the same kind.
	 */
	int TYPE_STOCK = 1; // A股
	int TYPE_FUND = 2; // 基金
	int TYPE_DEBT = 3; // 债券
	int TYPE_OPTION = 5; // 权证
	int TYPE_MONEY = 6;
	int TYPE_FUTURE = 7;// 期货
	int TYPE_FUTUREINDEX = 8;// 股指期货
	int TYPE_ETF = 10; // ETF 
	int TYPE_LTF = 11; // LOF  
	int TYPE_COV_BOND = 12; //可转债 
	int TYPE_TRUST = 13;
	int TYPE_ARRANT = 14; //（深圳）权证
	int TYPE_REPO = 15; //回购
	int TYPE_STOCKB = 16; //（深圳/沪市）B股
	int TYPE_COMM = 17;
	int TYPE_CHURUKU=18;//出入库量指数

	String CUR_MONEY_CENTER_STATUS = "money_cur_stus";
	String PRE_MONEY_CENTER_STATUS = "money_pre_stus";
	String FUNDS_INFO = "FUNDS_INFO"; // 理财模块默认页面的信息
	String FUNDS_TIME = "FUNDS_TIME"; // 理财模块页面的信息
	String FUNDS_CONFIG = "FUNDS_CONFIG"; // 理财模块按钮分类配置信息
	/**
	 * The text "NEEDTIPUPDATE" is a key and is unrelated by value to the int constants
	 * NEED_TIP_UPDATE and DNT_NEED_TIP_UPDATE above, whose names differ from it only by
	 * underscores.
	 */
	String NEEDTIPUPDATE = "NEEDTIPUPDATE"; // 标记软件更新
	/**
	 * STOCKS_LATER and STOCK_LATER further down hold different texts, "STOCKS_LATER" and
	 * "STOCK_LATER", so mixing them up reads or writes a different key.
	 */
	String STOCKS_LATER = "STOCKS_LATER"; // 使用过但未添加自选股
	String STOCKS_LATER_NAME = "STOCKS_LATER_NAME";
	String SYSTEM_ID = "SYSTEM_ID";
	String RMS_NAME = "DAZHIHUI";
	String OPEN_ADS_PICTURE = "OPEN_ADS_PICTURE";
	String OPEN_ADS_PICTURE_CONFIG = "OPEN_ADS_PICTURE_CONFIG";
	/**
	 * These four file names start with a slash, so appending one to a directory path without a
	 * trailing slash gives exactly one separator, while appending to a path that ends in a slash
	 * gives two.
	 */
	String MORE_FUNCTION_DATE = "/moreFunctionDate.txt";
	String USERD_TO_ADD_FUNCTION_DATE = "/usersToAddFunctionDate.txt";
	String ADVERTISING_ADDRESS = "/advertisingAddress.txt";
	String DEFAULT_FUNCTION_DATE ="/defaultFunctionDate.txt";

	String USER_ID = "USER_ID";

	// 账号登陆
	String USER_NAME = "USER_NAME";
	String USER_PASSWORD = "USER_PASSWORD";
	String USER_MD5_PWD = "USER_MD5_PWD";
	String USER_RSA_PWD = "USER_RSA_PWD";
	String USER_SELF_DATE = "USER_SELF_DATE";
	String USER_TAG = "USER_TAG";
	String USER_FINGER = "USER_FINGER";
	String NICK_NAME = "NICK_NAME";
	/**
	 * TRADE_TYPE holds "type", the same text as BUNDLE_KEY_TYPE; if both are put into one map or
	 * Bundle, the second put replaces the first.
	 */
	String TRADE_FLAG = "flag";
	String TRADE_TYPE = "type";
	String TRADE_ACCOUNT = "account";
	String TRADE_DEPART = "depart";

	String USER_RANID = "USER_RANID";
	String SHOW_MINE_STOCK_POP = "SHOW_MINE_STOCK_POP";

	String TICKET_CLOUD_INFO = "TICKET_CLOUD_INFO";
	/**
	 * The OMIT_SWITCHER_ keys cover five games and the PLAY_METHOD_ keys three; each key text
	 * equals its field name.
	 */
	String OMIT_SWITCHER_SSQ = "OMIT_SWITCHER_SSQ";
	String OMIT_SWITCHER_DLT = "OMIT_SWITCHER_DLT";
	String OMIT_SWITCHER_5_IN_11 = "OMIT_SWITCHER_5_IN_11";
	String OMIT_SWITCHER_QLC = "OMIT_SWITCHER_QLC";
	String OMIT_SWITCHER_QXC = "OMIT_SWITCHER_QXC";
	String PLAY_METHOD_SSQ = "PLAY_METHOD_SSQ";
	String PLAY_METHOD_DLT = "PLAY_METHOD_DLT";
	String PLAY_METHOD_5_IN_11 = "PLAY_METHOD_5_IN_11";


	String IS_VIP = "IS_VIP";
	/**
	 * YES_IS_VIP is 1 and NO_ISNT_VIP is 0, the usual one-for-yes order, unlike the pairs in this
	 * file where the yes case is 0.
	 */
	int YES_IS_VIP = 1;
	int NO_ISNT_VIP = 0;


	String TRADE_LOCK_PASSWORD = "trade_lock_password";

	String TIME_KLINE 	= "TIME_KLINE";
	String TIME_MINUTE 	= "TIME_MINUTE";
	String TIME_STOCK_MINE 	= "TIME_STOCK_MINE";
	String TIME_RANK 	= "TIME_RANK";
	String FIRST_WARN 	= "FIRST_WARN";
	String FIRST_VIEW 	= "FIRST_VIEW";// 首次进入首页
	String INFO_AUTO_SHOW = "INFO_AUTO_SHOW";// 信息栏默认展开
	String PHONE_NUMBER = "PHONE_NUMBER";// 手机号
	String REGISTER_FROM_TYPE = "REGISTER_FROM_TYPE";
	String LOGIN_TYPE = "LOGIN_TYPE";
	String COMPANY_ID = "COMPANY_ID";// 公司id
	String STOCK_VERSION = "STOCK_VERSION";// 股票版本号
	String LOTTERY_EVENT_TIME = "LOTTERY_EVENT_TIME";// 彩票活动时间
	String NEWVERSION = "NEWVERSION";// app版本号
	String HOTKEY_TITLE = "HOTKEY_TITLE";// app热词
	String HOTKEY_CHECK = "HOTKEY_CHECK";// app热词 选择框
	String HOTKEY_ID = "HOTKEY_ID";// app热词 id
	/**
	 * The HOTKEY_ keys come in three title/check/id sets: the first without a suffix, then _2 and
	 * _3, each key text equal to its field name.
	 */
	String HOTKEY_TITLE_2 = "HOTKEY_TITLE_2";// app热词
	String HOTKEY_CHECK_2 = "HOTKEY_CHECK_2";// app热词 选择框
	String HOTKEY_ID_2 = "HOTKEY_ID_2";// app热词 id
	String HOTKEY_TITLE_3 = "HOTKEY_TITLE_3";// app热词
	String HOTKEY_CHECK_3 = "HOTKEY_CHECK_3";// app热词 选择框
	String HOTKEY_ID_3 = "HOTKEY_ID_3";// app热词 id

	String LIST_MARKET_TYPE_CONFIG = "LIST_MARKET_TYPE_CONFIG";// 分市场配置
	String LIST_WORLD_MARKET_TYPE_CONFIG = "LIST_WORLD_MARKET_TYPE_CONFIG";// 分市场配置

	// 股票代码
	String INFO_STOCK_CODE = "SH600859";

	// 股票url
	String MY_STOCKS_URL_PREFIX = "http://mnews.example/";
	// 默认进入的页面
	String LEFT_INDEX_CODE = "LEFT_INDEX_CODE"; // 代码
	/**
	 * The LEFT_ and RIGHT_ keys form two code/name/type triplets whose texts equal their field
	 * names.
	 */
	String LEFT_INDEX_NAME = "LEFT_INDEX_NAME"; // 名字
	String LEFT_INDEX_TYPE = "LEFT_INDEX_TYPE"; // 类型
	String RIGHT_INDEX_CODE = "RIGHT_INDEX_CODE"; // 代码
	String RIGHT_INDEX_NAME = "RIGHT_INDEX_NAME"; // 名字
	String RIGHT_INDEX_TYPE = "RIGHT_INDEX_TYPE"; // 类型

	String TABLE_F10 = "TABLE_F10";
	int KLINE_BIAS = 4;

	/**
	 * Each of these keys has a _NAME partner, in the same way the code arrays below have parallel
	 * name arrays.
	 */
	String STOCK_LATER = "STOCK_LATER";
	String STOCK_LATER_NAME = "STOCK_LATER_NAME";
	String STOCK_FREE = "STOCK_FREE";
	String STOCK_FREE_NAME = "STOCK_FREE_NAME";
	String NEED_CHANGE_PWD = "NEED_CHANGE_PWD";

	/**
	 * The six numbers equal TYPE_OPTION, TYPE_ETF, TYPE_COV_BOND, TYPE_TRUST, TYPE_ARRANT and
	 * TYPE_REPO, but are written as literals, so renumbering one of those constants leaves this
	 * array unchanged.
	 */
	int[] STOCK_TYPE_HADENT_INT = new int[] { 5, 10, 12, 13, 14, 15 };
	/**
	 * Holds seven two-letter prefixes. Codes elsewhere in this file put such a prefix before the
	 * digits: "SZ399006" in STOCK_LIST_FREE splits into "SZ" and "399006", and INFO_STOCK_CODE
	 * into "SH" and "600859".
	 */
	String[] STOCK_TYPE_HAD_STR = new String[] { "SZ", "SH", "BI", "SC", "DC", "ZC", "SF" };
	// 自选股上限
	int MAX_MINE_STOCK_NUM = 100;
	/**
	 * MAX_MINE_STOCK_NUM is 100 while these two limits are 50 each; they are separate values, so
	 * changing one does not adjust the others.
	 */
	int STOCK_MAX_NUM_FREE = 50;
	int STOCK_MAX_NUM_LATER = 50;

	String HSYD_PUSH_FLAG = "HSYD_PUSH_FLAG";
	String ZSYD_PUSH_FLAG = "ZSYD_PUSH_FLAG";
	String ZJLYD_PUSH_FLAG = "ZJLYD_PUSH_FLAG";
	String ZFYD_PUSH_FLAG = "ZFYD_PUSH_FLAG";
	String MINE_STOCK_PUSH_FLAG = "MINE_STOCK_PUSH_FLAG";
	String ZHB_REASON_TIME = "ZHB_REASON_TIME";
	String MINE_MSG_FLAG = "MINE_MSG_FLAG";
	String SERVER_CHOICE = "SERVER_CHOICE";
	String AUTO_LOGIN = "AUTO_LOGIN";
	String MESSAGEBOX_CHOICE = "MESSAGEBOX_CHOICE";
	String SMSMESSAGEBOX_CHOICE = "SMSMESSAGEBOX_CHOICE";
	String GPRS_CHOICE = "GPRS_CHOICE";
	String SHORTCUT_CHOICE = "SHORTCUT_CHOICE";
	String SHORTCUT_MENU = "SHORTCUT_MENU";
	String SYNCHRO_AUTO = "SYNCHRO_AUTO";
	String SYNCHRO_AUTO_TYPE = "SYNCHRO_AUTO_TYPE";
	String MINESTOCK_SUM = "MINESTOCK_SUM";
	String VACT = "VACT";

	/**
	 * The operation codes are 0, 1, 2 and then 4; nothing here uses 3.
	 */
	int MINE_STOCK_ADD = 0;
	int MINE_STOCK_DEL = 1;
	int MINE_STOCK_REPLACE = 2;
	int MINE_STOCK_SYNCHRO = 4;
	/**
	 * 0 means shown and 1 not shown, so a test for shown compares with INFO_IS_SHOW rather than
	 * checking for a non-zero value.
	 */
	int INFO_IS_SHOW = 0;
	int INFO_NOT_SHOW = 1;

	String freestock_receiver = "freestock_receiver";

	/**
	 * −1 can never be a valid array or list index, so it can mark an empty selection without
	 * clashing with position 0.
	 */
	int NONE_INDEX = -1;

	/**
	 * The three EXRIGHTS_ values 0, 1 and 2 are distinct, with 0 for the none case.
	 */
	int EXRIGHTS_NONE = 0;
	int EXRIGHTS_PREVIOUS = 1;
	int EXRIGHTS_NEXT = 2;

	/**
	 * infoUrl, ztjkUrl, jptjUrl and similar fields spell out the host themselves instead of
	 * building on URL_ROOT, so changing URL_ROOT leaves them pointing where they did.
	 */
	String infoUrl = "http://mnews.example/wap/news/news/gaoduan/index.html";
	// 免费关联股票窗口ID
	String IS_FIRST_IN_FREESOCK = "IS_FIRST_IN_FREESTOCK";
	// 最新版本是否是第一次进入
	String IS_FIRST_IN_HOME = "IS_FIRST_IN_HOME";
	/**
	 * These key texts match their field names, unlike IS_FIRST_IN_FREESOCK above, whose text
	 * spells "IS_FIRST_IN_FREESTOCK".
	 */
	String IS_FIRST_IN_MXFA = "IS_FIRST_IN_MXFA";
	String IS_FIRST_IN_MINUTE = "IS_FIRST_IN_MINUTE";

	String FUNDSJSON = "FUNDSJSON";
	String FUNDSJSON_IMG = "FUNDSJSON_IMG";
	String FUNDSJSON_IMGVS = "FUNDSJSON_IMGVS";
	String LIMITS = "LIMITS";
	String FUNDS_MONEY = "FUNDS_MONEY";
	String USER_BIND_INFO = "USER_BIND_INFO";

	/**
	 * STOCK_LIST_FREE and STOCK_LIST_FREE_NAME are parallel: index i of one pairs with index i of
	 * the other, so both hold three entries and must change together; index 0 pairs "SZ399006"
	 * with "创业板指".
	 */
	String[] STOCK_LIST_FREE = new String[] { "SZ399006", "SZ399001", "SH000001" };
	String[] STOCK_LIST_FREE_NAME = new String[] { "创业板指", "深证成指", "上证指数" };
	/**
	 * Both arrays are empty, so a loop over them does nothing and any index lookup throws
	 * ArrayIndexOutOfBoundsException. For the non-empty arrays in this file, final fixes only the
	 * reference; an element written by one caller is seen by every other.
	 */
	String[] STOCK_LIST_LATEST = {};
	String[] STOCK_LIST_LATEST_NAME = {};
	/**
	 * Eight tab names, paired by position with the eight drawable ids in popupWin_Table_Ids. The
	 * variants ending in 1 hold identical contents but are separate arrays, so an edit to one is
	 * not seen through the other.
	 */
	String[] popupWin_Table_Names = { "最新浏览", "决策系统", "五分钟涨幅", "股指/期货", "基金", "外汇市场", "港股行情", "债券" };
	String[] popupWin_Table_Names1 = { "最新浏览", "决策系统", "五分钟涨幅", "股指/期货", "基金", "外汇市场", "港股行情", "债券" };
	/**
	 * The trailing comma after the last id is allowed by Java and adds no element, so this array
	 * has eight entries, matching popupWin_Table_Names. The R.drawable ints are boxed to Integer
	 * when the array is built during interface initialization.
	 */
	Integer[] popupWin_Table_Ids = { R.drawable.menu_history, R.drawable.menu_jcxt, R.drawable.menu_zdf5min, R.drawable.menu_futures, R.drawable.menu_jj, R.drawable.menu_foreigncharge,
			R.drawable.menu_hkstock, R.drawable.menu_bound, };
	Integer[] popupWin_Table_Ids1 = { R.drawable.menu_history, R.drawable.menu_jcxt, R.drawable.menu_zdf5min, R.drawable.menu_futures, R.drawable.menu_jj, R.drawable.menu_foreigncharge,
			R.drawable.menu_hkstock, R.drawable.menu_bound, };
	/**
	 * Four lead images here and, below, nine news icons numbered 0 through 8.
	 */
	Integer[] userLead_img = { R.drawable.user_lead1, R.drawable.user_lead2, R.drawable.user_lead3, R.drawable.user_lead4 };

	Integer[] ids = new Integer[] { R.drawable.icon_news0, R.drawable.icon_news1, R.drawable.icon_news2, R.drawable.icon_news3, R.drawable.icon_news4, R.drawable.icon_news5, R.drawable.icon_news6,
			R.drawable.icon_news7, R.drawable.icon_news8 };

	/**
	 * CONNECT_CONSUME is written in hex but equals 1, while CONNECT_SYSTEM is 0.
	 */
	int CONNECT_CONSUME = 0x00000001;
	int CONNECT_SYSTEM = 0;
	String CONNECT_FLAG = "CONN_FLAG";
	String CONNCET_SUCCESS = "CONNCET_SUCCESS";
	/**
	 * Again 0 is the success case and 1 the failure.
	 */
	int CONNECT_IS_SUCCESS = 0;
	int CONNECT_NOT_SUCCESS = 1;

	/* --------------------------------------Url-------------------------- */
	String THE_DOMAIN_NAME = "http://203.0.113.104";
	// 资讯接口地址
	String URL_ROOT = "http://mnews.example/";
	// 更新版本接口
	String URL_WEB_UPGRADE = URL_ROOT + "wap/data/lottery/version.json";
	/**
	 * URL_ROOT ends with a slash and each suffix added to it starts without one, so URL_ROOT +
	 * "wap/data/scfl.json" joins with a single separator. Concatenating two constants yields
	 * another compile-time constant, which is inlined into callers.
	 */
	String URL_LOTT_GENERAL = URL_ROOT + "wap/data/lottery/lottery_config.json";
	// 登录、注册
	String url_register_yhxy = "http://pay.example/rulesregister.jsp"; // 注册
	/**
	 * The url_ paths from here to url_chjy carry no scheme or host, so they need a base before
	 * use; like the suffixes joined to URL_ROOT above, they start without a slash.
	 */
	String url_rmsj = "wap/ui/ydui/index.html";
	String url_rmxw = "wap/news/news/gaoduan/rmxw.html";
	String url_zxzs = "wap/news/news/gaoduan/zxzx.html";
	String url_jcsj = "wap/ui/ydui/jcsj.html";
	String url_yjbg = "wap/news/news/gaoduan/yjbg/1.html";
	String url_yzbw = "wap/news/news/gaoduan/yzbw/1.html";
	String url_ssgs = "wap/ui/ydui/ssgs.html";
	String url_hgsj = "wap/ui/ydui/hgsj.html";
	String url_jryw = "wap/news/news/gaoduan/jryw/1.html";
	String url_jrgg = "wap/news/news/gaoduan/jrgg/1.html";

	String url_qqsc = "wap/news/news/gaoduan/qqsc/1.html";
	String url_bgtd = "wap/news/news/gaoduan/bgtd/1.html";
	String url_dzhyj = "wap/news/news/gaoduan/zhyj/1.html";
	String url_gsxw = "wap/news/news/gaoduan/gsxw/1.html";
	String url_chjy = "wap/news/news/gaoduan/chjy/1.html";
	/**
	 * Unlike its neighbours this is a full address, and it contains a second full address after a
	 * "staticize/l=1024&" segment; the "l=1024&" part is the same text as LIMIT_LEVEL2_GOLD_TAG.
	 */
	String url_hjnc = "http://mnews.example/staticize/l=1024&http://mnews.example/wap/news/hjnc/gaoduan/hjnc_cjkx.html";

	String url_shuqian = "http://ads.example/adsFrontv/adsMoney.php?service=index";
	String url_ZHB_detail = "http://ads.example/adsFrontv/adsMoney.php?service=coinrecord";
	String yjfkUrl = "http://sq.example/feedback/mobile/index.php?r=yjfk.show"; // 意见反馈
	String ztjkUrl = "http://mnews.example/wap/news/ztjk/index.html";
	String jptjUrl = "http://mnews.example/wap/news/jptj/android.html";
	String registerUrl = "http://sq.example/market/register";
	String changePwdUrl = "http://sq.example/market/changepwd";

	/**
	 * roadShowUrl is the common prefix of url_sqfyb, registerUrl and changePwdUrl, but each of
	 * those is written out in full, so they do not follow changes to it.
	 */
	String roadShowUrl = "http://sq.example/market/";
	String url_sqfyb = "http://sq.example/market/index/";
	String url_sqhd = "http://sq.example/guess/index/id/1/";
	String url_sqly = "http://sq.example/roadshow";
	String url_sqtw = "http://sq.example/roadshow/optionmine";
	/**
	 * The query ends with "accessToken=" and no value, so a token has to be appended; characters
	 * such as & or # in it would need URL encoding to stay inside the parameter.
	 */
	String url_userCenter = "https://i.example/UserCenter/page/account/accoutManage?accessToken=";
	/**
	 * Carries an explicit port and ends with an empty "subjectId=" parameter that is completed by
	 * appending an id.
	 */
	String CLOUD_BBS = "http://reviews.example:8080/bbs_server/simplebbs.html?typeId=1001&subjectId=";
	// 首屏图页面地址
	String HOME_PAGE_URL = "/json/wml/json/config/homepage_android.json";
	/**
	 * These /json/... paths start with a slash and have no host, so they fit after a base without
	 * a trailing slash, such as THE_DOMAIN_NAME, whereas the URL_ROOT suffixes fit a base that
	 * ends with one.
	 */
	String FUNCTIONAL_APP_LIST_URL = "/json/wml/json/config/funlist_android.json";
	String LOTTERY_HALL_LEFT_URL = "http://ads.example/adsFrontv/p2.php?service=enter";
	/**
	 * STOCK_NEWS_URL, STOCK_TOPIC_URL and MARKET_XXDL_URL hold the same text; as equal
	 * compile-time constants they are one interned String, and only their _END suffixes tell the
	 * requests apart.
	 */
	String STOCK_NEWS_URL = "http://mnews.example/wap/data/ipad/stock/";
	String STOCK_NEWS_END = "list/1.json";
	String STOCK_TOPIC_URL = "http://mnews.example/wap/data/ipad/stock/";
	String STOCK_TOPIC_END = "hd/1.json";
	String DYNAMIC_URL = "http://mnews.example/wap/data/365/ydqs_index.json";
	/**
	 * ADV_URL, SQUARE_URL, MARKET_LIST_URL and url_withdraw_contraint are joined to URL_ROOT at
	 * compile time; classes reading them hold the joined text, so changing URL_ROOT needs those
	 * classes rebuilt as well.
	 */
	String ADV_URL =URL_ROOT + "wap/data/mobile/advImg.json";
	String ADVERTISING_IMAGES_URL = "/json/wml/json/config/htzq_advimg.json";
	String COMMON_MESSAGE = "/json/wml/json/config/tzggmore_android_1.json";
	String BOOT_ADVERTISING_IMAGES_URL = "/json/wml/json/config/htzq_openimg.json";
	String RECOMMEND_MORE_SHARES_ON_THE_SAME_BAY_URL = "/json/wml/json/config/drgptj/page_1.json";
	//研究报告
	String MORE_RESEARCH_INSTITUTE_REPORT_URL = "/json/wml/json/config/yjsbg/page_1.json";
	String HUODONG_URL = "http://mnews.example/wap/news/intro/yyshd/index.php";
	String SQUARE_URL =URL_ROOT + "wap/news/news/config/square.json";
	String MARKET_LIST_URL = URL_ROOT + "wap/data/scfl.json";
	/**
	 * Both F10 bases end with a slash, so the next segment is appended without one.
	 */
	String StockFYBaseURL = "http://dwhz.example/wap/data/fy/f10/";
	String StockYTBaseURL = "http://dwhz.example/wap/data/yt/f10/";

	int NEWS_MORE_SCREEN = 5203;
	int NEWS_XGFX_DETAIL = 957;
	
	/**
	 * NEWS_SSJP_URL ends in a slash and SSJP_DEF_PAGE does not start with one, so NEWS_SSJP_URL +
	 * SSJP_DEF_PAGE ends in ".../ipad/index.json" with one separator.
	 */
	String NEWS_SSJP_URL = URL_ROOT + "wap/news/ssgc/ipad/";
	String SSJP_DEF_PAGE = "index.json";
	
	/**
	 * Not a compile-time constant, because it calls Functions.getTimeMill(). The call runs once,
	 * during interface initialization, and the keytime value it produces stays fixed in this field
	 * while the class stays loaded. Reading this field, or any array field here, triggers that
	 * initialization; reading a constant field does not.
	 */
	String LDB_INFO_URL = "http://mnews.example/wap/data/gold/config.json?keytime=" + Functions.getTimeMill();
	String URL_ACCOUNT_DEPOSIT = "http://cp.example/lottery/index.php";
	String URL_QianGuiFirst = "https://8.example/m/tg.php";
	String URL_QianGui = "https://8.example/m/";
	/**
	 * Ends with an empty customer_no parameter; the account value is appended directly to this
	 * text.
	 */
	String URL_TRADE_GET_CUSTOMMANAGER = "http://broker.example:8098/gt/index.php?r=gt.getbroker&customer_no=";//根据资金账号获取专属理财经理信息
	String url_withdraw_contraint = URL_ROOT + "wap/data/lottery/czsm/tksm.html";
	String MARKET_XXDL_URL = "http://mnews.example/wap/data/ipad/stock/";
	String MARKET_XXDL_END = "index.json";

	String url_jinrongjie = "http://ads.example/adsFrontv/financialStreet.php?service=index";
	String url_homeAdv = "http://ads.example/adsFrontv/p1.php?service=getData";

	// WEB接口请求标示
	int WEB_MAINSCREEN_ID = 901;
	/**
	 * WEB_SQUARE, WEB_MAINSCREEN_CHANGE_ID and WEB_MAINSCREEN_NEWS_ID all equal 902, so they
	 * cannot be separate case labels in one switch, and a handler given 902 cannot tell which name
	 * was meant.
	 */
	int WEB_SQUARE = 902;
	int WEB_MAINSCREEN_CHANGE_ID = 902;
	int WEB_MAINSCREEN_DYNAMIC_ID = 959;
	int WEB_MAINSCREEN_NEWS_ID = 902;
	/**
	 * 904 is also WEB_CUSTOM_STOCK_INFO below, with the same limits as the 902 group.
	 */
	int WEB_MAINSCREEN_TXS_ID = 904;
	int WEB_NEWS_CONTENT = 903;
	int WEB_NEWS_JPZX = 905;
	int WEB_ADV_JSON = 906;
	int WEB_NEWSPOP_MENU = 907;
	int WEB_LEFT_JRYW = 908;
	int WEB_NEWS_TXS = 909;
	int WEB_NEWS_XWQD = 910;
	int WEB_NEWS_GDXW = 911;
	int WEB_NEWS_GGYW = 912;
	int WEB_STOCK_TOPIC = 913;
	int WEB_STOCK_ADDOPINION = 914;
	int WEB_STOCK_GETCOMMENT = 915;
	int WEB_NEWS_SSJP = 916;
	int WEB_KLINE_TECHNICAL = 917;
	int WEB_KLINE_BASIC = 918;
	int WEB_KLINE_DATA = 919;
	int WEB_STOCK_NEWS = 920;
	int WEB_MARKET_XXDL = 921;
	int WEB_KLINE_DATA_RZRQ = 922;
	int WEB_KLINE_DATA_CJHB = 923;
	int WEB_KLINE_DATA_GDZJC = 924;
	int WEB_KLINE_DATA_DZJY = 925;
	int WEB_GOLDEN_ID = 926;
	int WEB_GOLDEN_LDB = 932;
	int WEB_MARKET_LIST = 933;
	int WEB_GOLDEN_ASK = 934;
	int WEB_GOLDEN_MYASK = 935;
	int WEB_GOLDEN_MYFAVORITE = 936;
	int WEB_LDB_INFO = 937;
	int WEB_MORNING_POST_TODAY = 941;
	int WEB_MORNING_POST_YESTODAY = 942;
	int WEB_MORNINGPOST_DEL = 943;
	int WEB_ADV_JSON_LOTTERY = 954;//彩票首页图片
	int WEB_CHECK_UPDATE = 955;// 版本更新检查接口
	/**
	 * 950 is lower than the 954 and 955 declared before it, so this list is not in numeric order;
	 * check for clashes by value, not by position.
	 */
	int WEB_NEWS_IMG_JPZX = 950;

	int WEB_CUSTOM_STOCK_INFO = 904;//获取私有股票资讯信息
	
	String SECURITIES_RMS = "GTJA";

	// 个人中心请求接口标示
	int WEB_CLOUD_AD_JSON = 960;// 云广告数据接口
	/**
	 * The cloud request ids take 960 to 962, right after WEB_MAINSCREEN_DYNAMIC_ID at 959.
	 */
	int WEB_CLOUD_PAY_ORDER = 961;// 云购买
	int WEB_CLOUD_COMMENT = 962;// 云评论

	int LOGIN_IS_AUTO = 0;
	int LOGIN_NOT_AUTO = 1;

	int THE_NEWS_POLICY = 965;

	String Baseurl = "http://mnews.example/wap/html/1/";

	/**
	 * A boolean compile-time constant: tests on it are resolved at compile time and the compiler
	 * may drop the branch that cannot run, so flipping it takes effect only in recompiled callers.
	 */
	boolean tradeSocketModeSupported = true; // 是否支持socket交易

	/**
	 * 101 is also used by COMM_LOTTERY_EVENT, COMM_PUBLIC_SET and COMM_3009_101; ids from
	 * different families clash only if one switch or map mixes them.
	 */
	int SCREEN_BULL = 101;

	int SCREEN_LOGIN = 100; // 登陆界面
	int SCREEN_SEARCH = 200; // 查询界面
	int SCREEN_SMS = 600;
	int SCREEN_SMSG = 601;
	int SCREEN_TABLEF10 = 701;// F10界面-id701
	int SCREEN_FISRTVIEW_SET = 702;// 第一视图-id702
	int SCREEN_INFOSHOW_SET = 703;// 信息栏呈现设置-id703
	/**
	 * SCREEN_HKS is 700, just below the 701 to 703 settings screens declared above it.
	 */
	int SCREEN_HKS = 700;
	 
	/**
	 * 1000 is also COMM_INIT_DATA; the screen and protocol families reuse numbers across each
	 * other in many places.
	 */
	int SCREEN_MAINMENU = 1000; // 主界面
	int SCREEN_SUBMENU01 = 1001;
	int SCREEN_SUBMENU02 = 1002;
	int SCREEN_SUBMENU03 = 1003;
	int SCREEN_SUBMENU04 = 1004;
	int SCREEN_SUBMENU05 = 1005;

	
	int SCREEN_STOCK_PAY = 2010;
	
	int SCREEN_STOCK_DETAIL = 2030; //股票详细信息界面

	int SCREEN_MINE_STOCK_LIST = 1100;// 自选股
	int SCREEN_MINE_SET_LIST = 1101;// 自选股-配置

	/**
	 * 20000 is shared with SCREEN_CASH_RANKING_SHSZA and COMM_KEY_D, and SCREEN_MARKET_INDEX below
	 * shares 20101 with SCREEN_CASH_RANKING_HSZS.
	 */
	int SCREEN_RANKING = 20000; // 排行榜界面
	
	int SCREEN_MARKET_INDEX = 20101; // 大盘指数

	int REQUEST_PIP_MINESTOCK = 2202;
	int SCREEN_PINYIN_QUERY = 1400; // 拼音查询
	

	int SCREEN_LATER_STOCK_LIST = 1110;

	int SCREEN_USER_BANK = 506;
	
	
	int GOLDEN_LDB_EXPERT = 1134;

	int SCREEN_HOME = 2080; //首页
	int MAIN_STOCK_PIPE = 8000;

	int FRONT_PAGE_ADVERTISEMENTS = 967;// 首页广告

	int SCREEN_INTEREST_LEVEL = 5600; // 市场关注
	int SCREEN_INTEREST_STOCK_LIST = 5601; // 市场关注-股票列表
	int SCREEN_INTEREST_REGION_LIST = 5602; // 市场关注-板块列表

	int SCREEN_INLAND_MARKET = 5603; // 国内市场
	
	int SCREEN_MARKET_SUBPLATE = 5201; // 分市场-子板块

	int SCREEN_SHARE_VIEW = 7001; // 分享

	/**
	 * 910 is also WEB_NEWS_XWQD; several 91x and 92x screen ids further down overlap the WEB_
	 * request ids in the same way, such as SCREEN_SETTING and WEB_STOCK_NEWS at 920.
	 */
	int SCREEN_DEBUG = 910; // 调试

	int START_SCREEN_WDZX = 4001; // 我的自选
	int START_SCREEN_ZDPH = 4002;
	int START_SCREEN_ZXLL = 4003;
	int START_SCREEN_DPZS = 4004;
	int START_SCREEN_QQZS = 4005;
	int START_SCREEN_MAIN = 4006;
	/**
	 * START_DEFAULT_MAIN is 4000, one below the 4001 to 4006 start screens.
	 */
	int START_DEFAULT_MAIN = 4000;// 默认启动页
	

	int OPEN_AD_LOADER = 30102; // 广告页

	
	int SCREEN_STOCK_GG_LIST = 4201; // 公告列表

	int SCREEN_TRADE_MORE_FEATURES = 3121; // 更多功能
	
	int SCREEN_TRADE_TRANSFERTABLE = 3023;//查询转账流水
	int SCREEN_TRADE_TRANSFERMENU = 3028;//银证转账
	
	int SCREEN_TRADE_SERVICEINFO = 3083;// 业务介绍界面
	int SCREEN_TRADE_EXITPROMPT = 3029;//客户端退出提示界面
	
	int SCREEN_TRADE_REGISTERPROMPT = 3030;//资金账号注册说明页面

	String TRADE_TAG = "TRADE_TAG";

	int SELECT_LOGIN_TYPE = 3157;
	
	int SCREEN_THREE_MARKET_LOOK = 3151;
	
	int SCREEN_BOND_TRADING = 3160;
	
	int THE_HOMEPAGE_FUNCTION_BUTTON = 968;//首页按钮
	
	/**
	 * 0 means marked and 1 not, the same 0-for-yes order as INFO_IS_SHOW.
	 */
	int NAME_IS_MARK = 0;
	int NAME_NOT_MARK = 1;
	
	/** Function List **/
	int ACTION_CODE_REFRESH = 1; // 验证码刷新
	/**
	 * The ACTION_ codes from here to ACTION_NO_YCP_PERMISSION use each number from 1 to 24 exactly
	 * once, though they are not declared in numeric order: 5 comes before 4, and 16 is declared
	 * between 7 and 6.
	 */
	int ACTION_SET_FONTSIZE = 2; // 文字大小设置
	int ACTION_NAME_CLICK = 3; // 名字的点击
	int ACTION_ADD_STOCK = 5; // 自选股新增
	int ACTION_CLEAR_STOCK = 4; // 自选股清空
	int ACTION_CLEAR_WARN = 7; // 清空报警列表
	int ACTION_DESTORY_APP = 16; // 退出应用程序
	int ACTION_ADD_WARN = 6; // 添加报警
	int ACTION_CANCEL_WARN = 9; // 取消预警
	int ACTION_SAVE_WARN = 8; // 保存报警
	int ACTION_BACK_WARN = 10; // 报警返回
	int ACTION_EDIT_WARN = 11; // 报警编辑页面
	int ACTION_THIS_WEB = 12;
	int ACTION_OTHER_WEB = 13;
	int ACTION_SHOW_ADV = 14;// 显示广告窗
	int ACTION_CHANGE_TODEL = 15; // 修改为编辑态

	int ACTION_SHOW_SUBPOP = 17; // 显示二级弹出窗口
	int ACTION_GOTO_MINUTE = 18;
	int ACTION_SHOW_KLINE_EXRIGHT_POP = 19;
	int ACTION_SHOW_KLINE_PERIOD_KIND_POP = 20;
	int ACTION_SHOW_KLINE_VOL_INDEX_POP = 21;

	int ACTION_BACK = 22;
	int ACTION_BAIYIN_CAPITAL = 23; // 白银资金查询
	int ACTION_NO_YCP_PERMISSION = 24;

	/**
	 * These twenty-four ids run from 4534 to 4557 without a gap.
	 */
	int ACTION_JCZQ_HUNTOU = 4534; // 竞彩足球 混投
	int ACTION_JCZQ_SPF = 4535; // 竞彩足球 胜平负
	int ACTION_JCZQ_RQSPF = 4536; // 竞彩足球 让球胜平负
	int ACTION_JCZQ_BF = 4537; // 竞彩足球 比分
	int ACTION_JCZQ_ZJQ = 4538; // 竞彩足球 总进球
	int ACTION_JCZQ_BQC = 4539; // 竞彩足球 半全场
	int ACTION_JCZQ_YHTZ = 4540; // 竞彩足球 优化投资
	int ACTION_JCZQ_FQHM = 4541; // 竞彩足球 发起合买
	int ACTION_BEIDAN_RQSPF = 4542; // 北单 让球胜平负
	int ACTION_BEIDAN_BF = 4543; // 北单 比分
	int ACTION_BEIDAN_ZJQ = 4544; // 北单 总进球
	int ACTION_BEIDAN_SXDS = 4545; // 北单 上下单双
	int ACTION_BEIDAN_BQC = 4546; // 北单 半全场
	int ACTION_BEIDAN_FQHM = 4547; // 北单 发起合买
	int ACTION_JCLQ_SF = 4548; // 竞彩篮球 胜负
	int ACTION_JCLQ_RFSF = 4549; // 竞彩篮球 让分胜负
	int ACTION_JCLQ_DXF = 4550; // 竞彩篮球 大小分
	int ACTION_JCLQ_SFC = 4551; // 竞彩篮球 胜分差
	int ACTION_JCLQ_HUNTOU = 4552; // 竞彩篮球 混投
	int ACTION_JCLQ_FQHM = 4553; // 竞彩篮球 发起合买
	int ACTION_SFC_GL = 4554; // 胜负彩 过关
	int ACTION_SFC_FQHM = 4555; // 胜负彩 发起合买
	int ACTION_RXJ_GL = 4556; // 任选九 过关
	int ACTION_RXJ_FQHM = 4557; // 任选九 发起合买

	/**
	 * The five payment ids run 4614 to 4618; the USER_ACTION_PURCHASE_ ids end at 4613 and
	 * USER_ACTION_GROUP_BUY_SSQ starts at 4619, so these fill the range between them.
	 */
	int ACTION_PAY_JCZQ = 4614; // 竞彩足球买入支付
	int ACTION_PAY_JCLQ = 4615; // 竞彩篮球买入支付
	int ACTION_PAY_BEIDAN = 4616; // 北单买入支付
	int ACTION_PAY_SFC = 4617; // 胜负彩买入支付
	int ACTION_PAY_RXJ = 4618; // 任选九买入支付

	int ACTION_WORLD_CUP = 4022;
	int ACTION_WORLD_CUP_BET = 4632;
	int ACTION_YYS_HDZQ = 1163;

	/**
	 * 3004 is also COMM_LOTTERY, and JSON_DATA_PROTO below shares 3005 with COMM_STOCK_NEWS_JSON;
	 * each pair names one protocol value twice.
	 */
	int JCZQ_DATA_PROTO = 3004;

	int JSON_DATA_PROTO = 3005;// 资讯解析请使用3005的格式，这样协议号不必每次都更新。

	/**
	 * Both limits are plain ints. 2000000 × MAX_TIMES_ACCEPT = 2000000000 still fits below
	 * Integer.MAX_VALUE of 2147483647, but a factor of 1074 or more overflows int, so larger
	 * products need long arithmetic to stay exact.
	 */
	int MAX_TOTAL_COST_ACCEPT = 2000000;
	int MAX_TIMES_ACCEPT = 1000;

	String BUNDLE_SOURCE = "source";
	String BUNDLE_KEY_TYPE = "type";
	String BUNDLE_KEY_NEXURL = "nexturl";
	String BUNDLE_KEY_INDEX_TYPE = "index_type";
	String BUNDLE_KEY_HISTORY = "isHistory";
	String BUNDLE_KEY_STOCKINFO = "stockinfo";
	/**
	 * Key texts do not always follow the field names: BUNDLE_KEY_STOCKTYPE is "isStock" and
	 * BUNDLE_KEY_WARNTYPE is "isWarn", so sender and receiver have to use the same field, not a
	 * string guessed from the name.
	 */
	String BUNDLE_KEY_STOCKTYPE = "isStock";
	String BUNDLE_KEY_WARNTYPE = "isWarn";
	String BUNDLE_KEY_API_TYPE = "api_type";
	String BUNDLE_KEY_CODE = "code";
	String BUNDLE_KEY_NAME = "name";
	String BUNDLE_KEY_MARKET_VO = "market_vo";
	String BUNDLE_KEY_STOCK_VO = "stock_vo";
	String BUNDLE_KEY_XIWEI = "xiwei";
	String BUNDLE_KEY_XUHAO = "xuhao";
	String BUNDLE_KEY_CODES = "codes";
	String BUNDLE_KEY_NAMES = "names";
	String BUNDLE_KEY_LEN = "length";
	String BUNDLE_KEY_DATA = "data";
	String BUNDLE_KEY_COLOR = "color";
	String BUNDLE_KEY_PWD = "pwd";
	String BUNDLE_KEY_TRADEID = "tradeid";
	String BUNDLE_KEY_SUBMENUID = "submenuid";
	String BUNDLE_KEY_PROJECT_ID = "project_id";

	String BUNDLE_KEY_DATAKEY = "datakey";
	String BUNDLE_KEY_BROWSERTITLE = "browsertitle";

	String BUNDLE_KEY_URL = "url";
	String BUNDLE_KEY_PAGE_KEY = "page_key";

	String BUNDLE_KEY_SCREEN_TYPE = "screenType";
	String BUNDLE_KEY_SCREENID = "screenId";
	String BUNDLE_KEY_GAME_TYPE_ID = "game_type_id";
	// 新闻详情列表
	String BUNDLE_KEY_REGION = "region";
	String BUNDLE_KEY_SUBREGION = "subregion";

	String BUNDLE_KEY_SEARCH_TYPE = "searchType";

	String BUNDLE_OPTION_TYPE = "option_type";// option_type 透传
	String BUNDLE_OPTION_TITLE = "BUNDLE_OPTION_TITLE";

	/**
	 * BUNDLE_FROM_TYPE and the next two keys use their field names as text, while BUNDLE_POST_DATA
	 * and BUNDLE_GALLARY_FLAG return to short lowercase texts; a receiver must look up the same
	 * field the sender used.
	 */
	String BUNDLE_FROM_TYPE = "BUNDLE_FROM_TYPE";
	String BUNDLE_TRADE_TYPE = "BUNDLE_TRADE_TYPE";
	String BUNDLE_REGISTER_TYPE = "BUNDLE_REGISTER_TYPE";
	String BUNDLE_POST_DATA = "post_data";
	/**
	 * The text is "gallry", which differs from the field's spelling, so a hand-typed key spelled
	 * like the field would miss the entry.
	 */
	String BUNDLE_GALLARY_FLAG = "gallry";

	String BUNDLE_FUND_VALUES = "values";
	String BUNDLE_FUND_IS_CURRENCY = "is_currency";

	/**
	 * Every BUNDLE_JC_ key and the BUNDLE_LDB_ and BUNDLE_LOTTERY_ keys after them use their field
	 * names as text, so each is unique among these keys.
	 */
	String BUNDLE_JC_CODE_ID = "BUNDLE_JC_CODE_ID";
	String BUNDLE_JC_GROUP_ID = "BUNDLE_JC_GROUP_ID";// 组ID
	String BUNDLE_JC_CROP_ID = "BUNDLE_JC_CROP_ID";// 队ID
	String BUNDLE_JC_CROP_NAME = "BUNDLE_JC_CROP_NAME";// 队名
	String BUNDLE_JC_SERVICE_ID = "BUNDLE_JC_SERVICE_ID";// 服务id
	String BUNDLE_JC_COMPETITION_NAME = "BUNDLE_JC_COMPETITION_NAME";// 赛事名称
	String BUNDLE_JC_MATCH_ID = "BUNDLE_JC_MATCH_ID";// 赛事id
	String BUNDLE_JC_IS_SCREENING = "BUNDLE_JC_IS_SCREENING";
	String BUNDLE_JC_SUB_ID = "BUNDLE_JC_SUB_ID";// 赛事子id
	String BUNDLE_JC_CHILD_ID = "BUNDLE_JC_CHILD_ID";
	String BUNDLE_JC_STATUS = "BUNDLE_JC_STATUS";// 赛事进行状态
	String BUNDLE_JC_SHOW_BETTING = "BUNDLE_JC_SHOW_BETTING";
	String BUNDLE_LDB_EXPERT_LIST = "BUNDLE_LDB_EXPERT_LIST";// 专家列表
	String BUNDLE_LDB_EXPERT_POSITION = "BUNDLE_LDB_EXPERT_POSITION";// 下标
	String BUNDLE_LOTTERY_INFO_ID = "BUNDLE_LOTTERY_INFO_ID";
	
	// 标题
	String BUNDLE_TITLE = "title";

	// 新闻list传递参数标题 新闻ID 新闻时间
	String BUNDLE_NEWS_TITLE = "newstitle";
	String BUNDLE_NEWS_ID = "newsid";
	/**
	 * The key text is just "time"; it is the only BUNDLE_ key with that text, but a short common
	 * word collides easily if other code puts its own "time" entry into the same Bundle.
	 */
	String BUNDLE_NEWS_TIME = "time";

	String WIFI_PROXY = "WIFI_PROXY";
	String WIFI_PORT = "WIFI_PORT";
	/**
	 * The SIGN_ strings are one character each; SIGN_BOZHEHAO is the ASCII hyphen-minus, not a
	 * typographic dash.
	 */
	String SIGN_BOZHEHAO = "-";// 正常减号
	String SIGN_ADDGHAO = "+";// 正常加号
	String SIGN_XINGHAO = "*";// 星号
	String SIGN_EN_MAOHAO = ":";// 英文半角的冒号
	String SIGN_BAIFENHAO = "%";// 百分号
	String SIGN_KONGGEHAO = " ";// 空格
	/**
	 * A single Unicode ellipsis character, so its length() is 1, not 3.
	 */
	String SIGN_SHENGLUEHAO = "…";// 省略号
	String appname = "易阳指Plus";
	/**
	 * qsflag and qsname hold the same text but are separate fields, so an edit to one does not
	 * change the other.
	 */
	String qsflag = "示例证券";
	String phoneDefault = "400-00000000";

	String qsname = "示例证券";

	// 描点延时时间
	int MOVELINE_DELAY_TIME = 30;

	String DIVIDER_SIGN_FENGHAO = ";";// 分号;
	String DIVIDER_SIGN_JINGHAO = "#";// 井号
	String DIVIDER_SIGN_DOUHAO = ","; // 逗号
	/**
	 * If this is passed to String.split, the text is read as a regular expression, and "|" alone
	 * matches the empty string, splitting between every character; Pattern.quote or "\\|" splits
	 * on the bar itself.
	 */
	String DIVIDER_SIGN_SHUXIANHAO = "|";// 竖线
	/**
	 * Likewise "." as a regex matches any character, so String.split(".") returns an empty array;
	 * quote it before splitting.
	 */
	String DIVIDER_SIGN_DIANHAO = ".";
	String DIVIDER_SIGN_DENGGHAO = "=";
	/**
	 * Same text as SIGN_ADDGHAO, so both are one interned String. As a regex, "+" alone, like
	 * SIGN_XINGHAO's "*", throws PatternSyntaxException, so it also needs quoting before
	 * String.split.
	 */
	String DIVIDER_SIGN_ADDGHAO = "+";

	// 正常心跳：
	int NORMAL_HEART_TIME = 30; // 默认30s
	// 无线心跳
	int WIFI_HEART_TIME = 60; // s

	/**
	 * Charset names are matched case-insensitively, so "utf-8" resolves to the standard UTF-8
	 * charset, which every Java platform provides.
	 */
	String ENCODE = "utf-8";

	/**
	 * Together with KLINE_BIAS (4) and KLINE_KIND_BOLL (7), declared elsewhere in this file, these
	 * indicator codes use every number from 0 to 13 exactly once.
	 */
	int KLINE_VOL = 0;
	int KLINE_MACD = 1;
	int KLINE_KDJ = 2;
	int KLINE_RSI = 3;
	int KLINE_CCI = 5;
	int KLINE_WR = 6;
	int KLINE_DMA = 8;
	int KLINE_DDX = 9;
	int KLINE_DDY = 10;
	int KLINE_DDZ = 11;
	int KLINE_SUPL = 12;
	int KLINE_BS = 13;
	/**
	 * These three submenu indexes are a separate numbering from SUBMENU_TYPE_ further down, where
	 * ZHOUQI is 4, ZHIBIAO 3 and DDE 2.
	 */
	int KLINE_SUBMENU_INDEX_ZHOUQI = 0;
	int KLINE_SUBMENU_INDEX_ZHIBIAO = 1;
	int KLINE_SUBMENU_INDEX_DDE = 2;
	/**
	 * Converts a second count to milliseconds: NORMAL_HEART_TIME of 30 gives 30 × 1000 = 30000 and
	 * WIFI_HEART_TIME of 60 gives 60000.
	 */
	int MILLISECOND_TO_SECOND = 1000; // 一秒

	int REQUEST_WORLD_INDEX = 60001; // 外汇
	int REQUEST_RMB = 60002; // 人民币

	int COMM_QUOTATION_LIST = 2100;

	int COMM_LOGIN = 2936; // 登录

	int COMM_STOCK_TRADE_DATA = 2204; // 股票成交明细
	int COMM_STOCK_PRICE_FLUCTUATION = 2206;// 股票个股异动
	int COMM_FLASH_INDEX_DATA = 2207;

	int COMM_HISTORY_WARNING = 302; // 历史消息

	int COMM_WARN_MINESTOCK_NUM = 318;

	int COMM_OPEN_ADS_PICTURE_CONFIG = 951;// 开屏广告配置
	int COMM_OPEN_ADS_PICTURE = 952;// 开屏广告图片
	int COMM_OPEN_ADS_PICTURE_YYZ = 972;// 易阳指开屏广告图片
	int COMM_CHECK = 2904;// 检测服务器状态协议号

	int SUB_ACTIVITY_DIALOG_BASE_INDEX = 5000; // 子窗口起始索引值

	int COMM_ALERT_DATA = 2945;// 报警信息
	
	int COMM_NEW_MATCH_DATA = 2943;

	int COMM_STOCK_EXRIGHTS = 2958;//除权除息

	// 交易第二版编码
	int COMM_TRADE_LOGIN = 8100;// 登陆
	/**
	 * The second-version trade codes sit in the 8000s, with the account queries from 8100 up;
	 * COMM_TRADE_HEART_ID is the one exception.
	 */
	int COMM_TRADE_PUBLIC = 8000;// 预备协议
	int COMM_TRADE_KEY = 8010;// 加密密钥
	/**
	 * 0x1B207 is 111111 in decimal (65536 + 45056 + 512 + 7), far outside the 8000 to 8114 range
	 * of the other trade codes, so it does not collide with them.
	 */
	int COMM_TRADE_HEART_ID = 0x1B207;// 心跳
	int COMM_TRADE_BROKER_LIST = 8020;// 券商信息对应列表
	int COMM_TRADE_YYBM_LIST = 8021;// 营业部信息对应列表

	int COMM_TRADE_ASSETS = 8101;// 资产
	int COMM_TRADE_HOLDING = 8102;// 持股
	int COMM_TRADE_NEW_STOCK_CHECK = 8103;
	int COMM_TRADE_HISTORY = 8114;

	int COMM_IMPORTANT = 2964;
	int COMM_TIME = 2963;

	int COMM_INDEX_UPDOWN = 2965;

	int SCREEN_OPTION_TRADE = 2050;
	/**
	 * 2051 is also SCREEN_STOCK_TRADE in the screen list below.
	 */
	int SCREEN_SPOT_TRADE = 2051;

	String TRADEIP = "SERTRADEIP";

	int COMM_USER_CONNECTION = 2972;// 联机
	int COMM_STOCK_FX = 2973;
	int COMM_STOCK_BOMB = 2957;

	int COMM_LEVLE2_SUPL = 2928;// L2 补充指标
	int COMM_LEVLE2_STOCK_INDEX = 2929;// L2 个股指标
	int COMM_LEVLE2_BS = 2933;
	int COMM_LEVEL2_STOCK_BUYSELLVOL = 2924;// L2 内外盘量
	int COMM_LEVEL2_DDELIST = 2930;// L2DDE
	int COMM_LEVEL2_STOCK_DDX = 2918;
	int COMM_LEVEL2_STOCK_DDY = 2919;
	int COMM_LEVEL2_STOCK_DDZ = 2920;
	int COMM_LEVEL2_STOCK_MINDDE_DETAIL = 2921;
	int COMM_LEVEL2_STOCK_MINDDX = 2922;
	int COMM_LEVEL2_STOCK_TRADEVOL = 2923;

	int COMM_REGION_INTEREST = 2962;// 市场关注
	int COMM_STOCK_INTEREST = 2960;// 市场关注
	
	int COMM_NEW_QUOTATION_LIST = 2955;// 排行榜新协议
	int COMM_UI_TEXT = 2954;
	int COMM_MABIAO = 2956;
	int COMM_LEVEL2_TRADE_DATA = 2915;
	int COMM_LEVEL2_TRADE_LIST = 2917;
	int COMM_LEVEL2_TRADE_DETAIL = 2916;

	int COMM_LIVE_CONNECT = 2925;// 直播接口协议
	/**
	 * 2105 is also COMM_LEVEL2_STOCK_LIST in the block below.
	 */
	int COMM_LV2_LIST = 2105;

	int COMM_MOBILE_DATA = 1904;
	int COMM_PHONENUMBER_DATA = 2948;
	int COMM_CASH_RMB_DATA = 2500;

	int COMM_CFG_LIST = 2104; // 配置列表
	int OPTION_LIST = 2987; // 期权列表
	int COMM_LEVEL2_INDEX_BIGSTRADE = 2977;
	int COMM_LEVEL2_STOCK_BIGTRADE = 2976;
	int COMM_PUSH_QUOTATION_LIST = 2978;
	
	String TABLE_STRETCH = "TABLE_STRETCH";
	/**
	 * 106 and 107 equal COMM_DOWN_MINE_STOCK and COMM_GET_PHONENUMBER; being in different
	 * families, they clash only if handled in the same switch.
	 */
	int REQUEST_2955_WDZX = 106;// 我的自选
	int REQUEST_2955_ZXLL = 107;// 最新浏览
	int SCREEN_2955 = 21008;
	int SCREEN_2955_OPTION_LIST = 21009; // 期权
	int COMM_MODULE_LIST = 2984;
	int COMM_SPECIAL_INFO = 2986;
	int COMM_TWODAY_MINUTE_DATA = 2985; // 两日分时

	int SCREEN_HOME_PAGE_MANAGER = 30101;


	int COMM_AD_IMG = 2902;// 首页广告图
	int COMM_REGISTER = 2903;// 注册/登陆

	int SCREEN_DECISION_SYSTEM = 5605;// 决策系统
	int COMM_TOLD_FRIEND = 2908;// 邀请好友
	int COMM_FAILED = 2907;// 失败接口

	/**
	 * Fills the 7 slot in the KLINE_ indicator numbering above.
	 */
	int KLINE_KIND_BOLL = 7; // BOLL

	int COMM_USERINFO = 2910;// 个人信息

	/**
	 * 900 to 904 overlap the WEB_ request ids: 901 with WEB_MAINSCREEN_ID, 902 with the WEB_SQUARE
	 * group, 903 with WEB_NEWS_CONTENT and 904 with WEB_MAINSCREEN_TXS_ID.
	 */
	int COMM_CSY_EXP_LIST = 900;
	int COMM_CSY_EXP_GRAPH = 901;
	int COMM_CSY_EXP_DETAIL = 902;
	int COMM_OBSERVER_COMMENT_ID = 904;
	int COMM_STOCK_MINE_WARN = 903;// 提醒


	int SCREEN_NORMAL_INDEX = 10001; // 综合指数
	int SCREEN_YATAI_INDEX = 10002; // 亚太指数
	int SCREEN_OUMEI_INDEX = 10003; // 欧美指数

	int GOLDEN_LDB_MORE = 1135;

	// 通信协议码
	int COMM_INIT_DATA = 1000;
	/**
	 * 101 is shared with COMM_PUBLIC_SET and COMM_3009_101, all COMM_ names, so a dispatcher on
	 * the COMM_ value alone cannot separate them.
	 */
	int COMM_LOTTERY_EVENT = 101; // 彩票活动
	int COMM_PUBLIC_HEART = 102; // 通讯公共心跳码

	int COMM_STOCKPOND_LIST = 2949; // 股票池目录

	int COMM_KLINE_DATA = 2944;
	
	// 支付
	int COMM_PAY_CHANNEL = 3008;

	// 事件接口
	int COMM_EVENT = 3007;
	
	int COMM_STOCK_NEWS_JSON = 3005; // Json专用协议码
	
	int SINGAL_COST = 2;
	int SINGAL_COST_DLT_ZJTZ = 3;

	String AD_IMAGE = "AD_IMAGE";
	String AD_IMAGE_ID = "AD_IMAGE_ID";

	/**
	 * The ASK_TYPE_ values run 0 through 9 without gaps.
	 */
	int ASK_TYPE_ZX = 0;
	int ASK_TYPE_BBJC = 1;
	int ASK_TYPE_SVZJ = 2;
	int ASK_TYPE_ZXLL = 3;
	int ASK_TYPE_QQZS = 4;
	int ASK_TYPE_GGHQ = 5;
	int ASK_TYPE_WHSC = 6;
	int ASK_TYPE_ZQ = 7;
	int ASK_TYPE_DPZS = 8;
	int ASK_TYPE_ZDPH = 9;

	int CHECK_UPDATE = 8888;
	String CLOUD_BEAN_REASONS = "CLOUD_BEAN_REASONS";
	String CLOUD_ID = "CLOUD_ID";
	String CLOUD_PHONE_NUMBER = "CLOUD_PHONE_NUMBER";
	String CLOUD_REASON_TIME = "CLOUD_REASON_TIME";
	String CLOUD_TRADE = "云操盘";
	String CLOUD_TRADE_ADDRESS = "CLOUD_TRADE_ADDRESS";
	String CLOUD_TRADE_CODES = "CLOUD_TRADE_CODES";
	int COMMON_MESSAGE_FID = 971;

	/**
	 * From here to COMM_ZHIHUIBI_DETAIL the COMM_ ids are ordered by name, not by number, so
	 * neighbours by value are scattered; search by value before adding one, since several numbers
	 * are already taken twice.
	 */
	int COMM_2972_151 = 151;
	int COMM_3009 = 3009;
	int COMM_3009_101 = 101;
	int COMM_512_PUSH = 512;
	int COMM_ADD_WARNING = 300;
	int COMM_AUTO_REGISTER = 144;
	int COMM_BASE_DATA = 2200;
	int COMM_BIND_BANK_CARD_INFO = 159;
	/**
	 * COMM_BIND_DEVICEID, COMM_BIND_DEVICE_PHONENUM and COMM_GET_USER_INFO all equal 108, and
	 * COMM_PACKET_STATISTICS and COMM_SYNCHRO_MINE_STOCK both equal 105.
	 */
	int COMM_BIND_DEVICEID = 108;
	int COMM_BIND_DEVICE_PHONENUM = 108;
	int COMM_BIND_LOTTERY = 141;
	int COMM_BIND_OTHER = 147;
	int COMM_BIND_USER_INFO = 157;
	int COMM_CHANGE_NICKNAME = 142;
	int COMM_CHANGE_NULL_PWD = 148;
	int COMM_CHECK_USERNAME = 143;
	int COMM_CLOUD_BEANS = 155;
	int COMM_CLOUD_BEANS_REASON = 156;
	int COMM_DEL_WARNING = 301;
	int COMM_DOWN_MINE_STOCK = 106;
	int COMM_FUNDSIMG_CONFIG = 948;
	int COMM_FUNDS_CONFIG = 949;
	int COMM_FUND_BASE = 2310;
	int COMM_FUND_CGLB = 2312;
	int COMM_FUND_CYJG = 2314;
	int COMM_FUND_FEBD = 2313;
	int COMM_FUND_JJGK = 2315;
	int COMM_FUND_JZZS = 2311;
	int COMM_FUND_JZZZ = 2316;
	int COMM_FUND_LIST = 2331;
	int COMM_FUND_MONEY_DATA = 2301;
	int COMM_FUND_STOCK_DATA = 2300;
	int COMM_FUTRUE_TYPE_LIST = 2981;
	int COMM_FUTURE_JL_DATA = 2941;
	int COMM_FUTURE_LIST = 2937;
	int COMM_FUTURE_TABLE = 2938;
	int COMM_GET_BIND = 137;
	int COMM_GET_BIND_BANK_CARD_INFO = 160;
	int COMM_GET_BIND_USER_INFO = 158;
	int COMM_GET_CLOUD = 145;
	int COMM_GET_PHONENUMBER = 107;
	int COMM_GET_USER_INFO = 108;
	int COMM_GET_WISDOM_MONEY = 161;
	int COMM_GET_ZHB_COUNT = 154;
	int COMM_INFO_DETAIL_DATA = 2710;
	int COMM_INFO_LIST = 2700;
	int COMM_INFO_NEXT_LIST = 2701;
	int COMM_INTEREST_LIST = 2959;
	int COMM_INTEREST_LIST_NEWS = 2982;
	int COMM_JSON_DATA = 998;
	/**
	 * COMM_KEY_C and COMM_KEY_D equal SCREEN_STOCK_STATIS (21000) and SCREEN_RANKING (20000).
	 */
	int COMM_KEY_C = 21000;
	int COMM_KEY_D = 20000;
	int COMM_LEVEL2_STOCK_LIST = 2105;
	int COMM_LIST_MARKET_TYPE_CONFIG = 950;
	int COMM_LIST_WORLD_MARKET_TYPE_CONFIG = 953;
	int COMM_LOGIN_NEW = 130;
	int COMM_LOTTERY = 3004;
	int COMM_LOTTERY_PUSH_REGISTER = 500;
	int COMM_MACH_LIST = 2000;
	int COMM_MINUTE_DATA = 2942;
	int COMM_MOVE_DATA = 2940;
	int COMM_NEW_MINE_STOCK = 3003;
	int COMM_NEW_REGISTER = 149;
	int COMM_PACKET_STATISTICS = 105;
	int COMM_PART_STAT = 2103;
	int COMM_PUBLIC_SET = 101;
	int COMM_REGION_LIST = 2101;
	int COMM_REGISTER_MOBILE = 138;
	int COMM_RESET_PHONE_PWD = 139;
	int COMM_SERVICE_INFO = 1903;
	int COMM_STATIC_DATA = 2939;
	int COMM_STOCKPOND_MKTABLE = 2951;
	int COMM_STOCKPOND_NORMALTABLE = 2950;
	int COMM_STOCKPOND_SMS_WARNING = 2953;
	int COMM_STOCKPOND_WARNING = 2952;
	int COMM_STOCK_INFO = 2602;
	int COMM_SYNCHRO_MINE_STOCK = 105;
	int COMM_SYNCH_CODES = 1902;
	int COMM_TEXTVIEW_DATA = 2947;
	int COMM_TRADE_OUTSIDE = 2935;
	int COMM_UNBIND_DEVICEID = 109;
	int COMM_UPDATE_MINE_STOCK = 2912;
	int COMM_USERACTION_STATISTICS = 103;
	int COMM_USERINFO_STATISTICS = 3000;
	int COMM_USERLOGIN_CHECK = 113;
	int COMM_USERLOGIN_REGISTER = 111;
	int COMM_USERLOGIN_STATISTICS = 104;
	int COMM_USERLOGIN_USERINFO = 110;
	int COMM_USERNAME_REGISTER = 126;
	int COMM_VER_CLOUD_PHONENUM = 150;
	int COMM_VER_PHONENUMBER = 120;
	int COMM_WARNING = 3001;
	int COMM_WARNING_DATA = 2946;
	int COMM_WARNING_EDITSET = 308;
	int COMM_WARNING_MES = 304;
	int COMM_WARNING_RESET = 309;
	int COMM_WARNING_SET = 307;
	int COMM_WARN_MINE = 311;
	int COMM_WARN_MINENUM_UPDATE = 316;
	int COMM_WARN_PUBLIC_HISTORYMESS = 312;
	int COMM_WARN_PUBLIC_MESS = 310;
	int COMM_WARN_PUBLIC_REQUEST = 317;
	int COMM_WARN_STOCKS_UPDATE = 315;
	int COMM_WML_PAGE = 999;
	int COMM_WRAN_HEART = 305;
	int COMM_ZHIHUIBI_DETAIL = 153;

	int CUSTOMER_SERVICE = 3156;
	String DEVICE_ID = "DEVICE_ID";

	// 手势方向
	int DIR_UPDOWN = 1;
	/**
	 * DIR_ values start at 1, so 0 is never a direction here and can stand for no gesture without
	 * clashing.
	 */
	int DIR_LEFTRIGHT = 2;
	int DIR_UP = 3;
	int DIR_DOWN = 4;
	int DIR_LEFT = 5;
	int DIR_RIGHT = 6;

	int EXCHANGE_ACCOUNTINFO_COMMAND_ID = 7120;
	int EXCHANGE_GOODS_LIST_COMMAND_ID = 7130;
	String FROM_CLOUD = "FROM_CLOUD";
	String FROM_LOTTERY = "FROM_LOTTERY";
	String FROM_MAIN_INDEX = "FROM_MAIN_INDEX";
	String FROM_STOCK = "FROM_STOCK";
	/**
	 * 7140 is also STORE_AVDLIST_COMMAND_ID further down.
	 */
	int GET_BASIC_SOURSE_STATUS_COMMAND_ID = 7140;
	int GOLDEN_LDB_HOT_STOCK = 1136;
	int GOLEDN_LDB_ANSWER = 1133;
	int HOME_ADV_JSON = 958;
	int INSTITUTR_REPORT = 966;

	int KIND_ONE = 0;
	int KIND_TWO = 1;
	int KIND_THREE = 2;
	int KIND_FOUR = 3;
	int KIND_FIVE = 4;
	int KIND_SIX = 5;
	/**
	 * KIND_SUM is 6, one past KIND_SIX, which equals the count of the six values 0 through 5;
	 * KIND_CSY_EXPACT comes after it at 7.
	 */
	int KIND_SUM = 6;
	int KIND_CSY_EXPACT = 7;

	int LDB_EXPERT_ICON_URL = 938;

	// 权限
	int LIMIT_QQZS = 0;
	/**
	 * The LIMIT_ indexes run 0 to 13, then skip to 16 and 18.
	 */
	int LIMIT_WHSC = 1;
	int LIMIT_GGSC = 2;
	int LIMIT_GSZB = 3;
	int LIMIT_JDTJ = 4;
	int LIMIT_ZJJG = 5;
	int LIMIT_DZHYJ = 6;
	int LIMIT_LEVEL2_SZ = 7;
	int LIMIT_LEVEL2_SH = 8;
	int LIMIT_BS = 9;
	int LIMIT_LEVEL2_GOLD = 10;
	/**
	 * The number in this tag is 1 shifted left by LIMIT_LEVEL2_GOLD: 1 << 10 = 1024. LIMIT_FXJ_TAG
	 * below follows the same pattern, 1 << 13 = 8192 for LIMIT_FXJ.
	 */
	String LIMIT_LEVEL2_GOLD_TAG = "l=1024&";
	int LIMIT_STOCK_POND = 11;
	int LIMIT_DDE = 12;
	int LIMIT_FXJ = 13;
	String LIMIT_FXJ_TAG = "l=8192&";
	int LIMIT_MONI = 16;
	int LIMIT_YCP = 18;

	/**
	 * The four lock-password states take 0 to 3.
	 */
	int LOCK_PWD_STATE_SETTING = 0;
	int LOCK_PWD_STATE_MODIFY = 1;
	int LOCK_PWD_STATE_VERIFY_LOGIN = 2;
	int LOCK_PWD_STATE_VERIFY_ON_OFF = 3;

	/**
	 * An action text in reverse-domain form; sender and receiver must use this exact string for
	 * the two to match.
	 */
	String LOTTERY_LOGIN_ACTION = "com.android.dazhihui.action.login";
	int MAIN_GOLDEN = 40001;
	int MAIN_GOLDEN_LDB = 1130;
	/**
	 * 3001 is also COMM_WARNING and SCREEN_MOBILE_LOGIN, and 3003 is also COMM_NEW_MINE_STOCK.
	 */
	int MARKET_MODE_GNSC = 3001;
	int MARKET_MODE_QQSC = 3002;
	int MARKET_MODE_DZDZ = 3003;
	String MARK_NAME = "MARK_NAME";

	/**
	 * MENU_TYPE_ runs 0 through 11 without gaps, twelve types.
	 */
	int MENU_TYPE_MINUTE = 0;
	int MENU_TYPE_KLINE = 1;
	int MENU_TYPE_TABLE = 2;
	int MENU_TYPE_FUTURE_MINUTE = 3;
	int MENU_TYPE_FUTURE_KLINE = 4;
	int MENU_TYPE_GOODS_FUTURE_TABLE = 5;
	int MENU_TYPE_INDEX_FUTURE_TABLE = 6;
	int MENU_TYPE_FUND_MINUTE = 7;
	int MENU_TYPE_MINUTE_WARN = 8;
	int MENU_TYPE_KLINE_WARN = 9;
	int MENU_TYPE_STOCK_POND_TABLE = 10;
	int MENU_TYPE_LENS = 11;

	int MESSAGE_CENTER = 1159;
	/**
	 * Declared as byte; 5 fits without a cast.
	 */
	byte MINUTEKLINE_MENU_ARRAY_LENS = 5;

	int MODE_ONE = 0;
	int MODE_TWO = 1;
	int MODE_THREE = 2;
	int MODE_FOUR = 3;
	int MODE_FIVE = 4;
	int MODE_SIX = 5;

	int MONARCH_VIEWS = 969;
	int MORE_DUNCTION = 1219;
	int NEWS_MARKET = 970;
	String NOTIFICATION_ID = "notificationId";
	int ON_THE_DAY_OF_THE_STOCK = 964;
	String REALNAME_TYPE = "realuname";

	/**
	 * The five REQUEST_PIP_ ids are not sequential: 1020 to 1022, then 1201 and 2201.
	 */
	int REQUEST_PIP_MAINUP = 1020;
	int REQUEST_PIP_MAINLEFT = 1021;
	int REQUEST_PIP_MAINMODELEFT = 1022;
	int REQUEST_PIP_MAINRIGHT = 1201;
	int REQUEST_PIP_MAINMODERIGHT = 2201;

	String SAVE_BASIC_SOURSE_STATUS = "basic_sourse_status";
	String SAVE_KS_BET_CHIP = "SAVE_KS_BET_CHIP";

	/**
	 * From here to SCREEN_WORLD_MARKET_RMBZJJ the screen ids are ordered by name, so numbers are
	 * scattered and some repeat: 3021 is used three times, 3020 and 3050 twice each, and 2051,
	 * 20000 and 20101 repeat ids declared earlier.
	 */
	int SCREEN_ABOUT = 2067;
	int SCREEN_ACCOUNT_SIGN = 3164;
	int SCREEN_ACCOUNT_TERMINATION = 3166;
	int SCREEN_ACOUNTSETTING = 2076;
	int SCREEN_ACOUNTSETTING_UPDATE = 918;
	int SCREEN_APPDOWNLOAD = 919;
	int SCREEN_AUTHENTICATION_REGISTERED = 3049;
	int SCREEN_AdvanceRepurchaseTable = 30531;
	int SCREEN_AgentCancel = 30661;
	int SCREEN_AgentMenu = 30631;
	int SCREEN_AgentOpen = 30641;
	int SCREEN_AgentSet = 30651;
	int SCREEN_AppointmentRepurchaseTable = 30541;
	int SCREEN_BAIYIN_CANCEL_TABLE = 9004;
	int SCREEN_BAIYIN_CURRENT_DAY_TABLE = 9005;
	int SCREEN_BAIYIN_HISTORY_TABLE = 9006;
	int SCREEN_BAIYIN_HOLDING = 9003;
	int SCREEN_BAIYIN_MINUTE = 9002;
	int SCREEN_BARGAINFORM = 3068;
	int SCREEN_BARGAINTABLE = 3056;
	int SCREEN_BARGAINTABLEH = 3058;
	int SCREEN_BINARY_OPERATION_ENTRUST = 21007;
	int SCREEN_BINDPHONE = 2070;
	int SCREEN_BOND_MENU = 3169;
	int SCREEN_BOURSECHOICE = 3159;
	int SCREEN_BROWSER_VIEW = 6000;
	int SCREEN_BusinessTable = 30551;
	int SCREEN_CANCEL = 3047;
	int SCREEN_CANCELTABLE = 3054;
	int SCREEN_CAPITALTABLE = 3059;
	int SCREEN_CAPITALTRANSFERTABLE = 3124;
	int SCREEN_CAPITALTRANSFER_HISTORY = 3123;
	int SCREEN_CAPITAL_MERGE = 3126;
	int SCREEN_CAPITAL_TRANSFER = 3125;
	int SCREEN_CASH_RANKING_BDG = 4013;
	int SCREEN_CASH_RANKING_CYB = 20025;
	int SCREEN_CASH_RANKING_ETF = 20015;
	int SCREEN_CASH_RANKING_FXJS = 20009;
	int SCREEN_CASH_RANKING_HSZS = 20101;
	int SCREEN_CASH_RANKING_LOF = 20016;
	int SCREEN_CASH_RANKING_QQZS = 20102;
	int SCREEN_CASH_RANKING_REGION = 20105;
	int SCREEN_CASH_RANKING_SHA = 20011;
	int SCREEN_CASH_RANKING_SHB = 20012;
	int SCREEN_CASH_RANKING_SHGZ = 20013;
	int SCREEN_CASH_RANKING_SHJJ = 20014;
	int SCREEN_CASH_RANKING_SHSZA = 20000;
	int SCREEN_CASH_RANKING_SSB = 20028;
	int SCREEN_CASH_RANKING_SZA = 20021;
	int SCREEN_CASH_RANKING_SZB = 20022;
	int SCREEN_CASH_RANKING_SZGZ = 20023;
	int SCREEN_CASH_RANKING_SZJJ = 20024;
	int SCREEN_CASH_RANKING_TSZL = 20008;
	int SCREEN_CASH_RANKING_ZGCSB = 20029;
	int SCREEN_CASH_RANKING_ZXQY = 20001;
	int SCREEN_CASH_STEWARD = 3170;
	int SCREEN_CHANGEFINGERPWD = 2071;
	int SCREEN_CHANGEIN = 2075;
	int SCREEN_CHANGEOUT = 2074;
	int SCREEN_CHANGEPWD = 2072;
	int SCREEN_CLOUND_EXCHANGE_CONFIRM = 7500;
	int SCREEN_CLOUND_EXCHANGE_RECORDS = 7400;
	int SCREEN_CLOUND_LIST = 7101;
	int SCREEN_CLOUND_MAIN = 7100;
	int SCREEN_CLOUND_PURCHASE_RECORDS = 7300;
	int SCREEN_CLOUND_STORE_DETAIL = 7200;
	int SCREEN_CSY_EXP_DETAIL = 9001;
	int SCREEN_CSY_EXP_LIST = 9000;
	int SCREEN_CUSTOM_LEADING = 8500;
	int SCREEN_ContractTable = 30501;
	int SCREEN_CouponsTable = 30561;
	int SCREEN_DZDZ = 21011;
	int SCREEN_ENTRUSTTABLE = 3055;
	int SCREEN_EXIT = 914;
	int SCREEN_E_CONTRACT = 3171;
	int SCREEN_E_SIGN = 3162;
	int SCREEN_EntrustRepurchase = 30581;
	int SCREEN_FIVE_MINUTE = 4050;
	int SCREEN_FIVE_MINUTE_BDG = 4063;
	int SCREEN_FIVE_MINUTE_CYB = 4062;
	int SCREEN_FIVE_MINUTE_ETF = 4065;
	int SCREEN_FIVE_MINUTE_HSZS = 4064;
	int SCREEN_FIVE_MINUTE_LOF = 4066;
	int SCREEN_FIVE_MINUTE_QQZS = 4051;
	int SCREEN_FIVE_MINUTE_REGION = 4067;
	int SCREEN_FIVE_MINUTE_SHA = 4053;
	int SCREEN_FIVE_MINUTE_SHB = 4054;
	int SCREEN_FIVE_MINUTE_SHGZ = 4057;
	int SCREEN_FIVE_MINUTE_SHJJ = 4059;
	int SCREEN_FIVE_MINUTE_SHSZA = 4052;
	int SCREEN_FIVE_MINUTE_SZA = 4055;
	int SCREEN_FIVE_MINUTE_SZB = 4056;
	int SCREEN_FIVE_MINUTE_SZGZ = 4058;
	int SCREEN_FIVE_MINUTE_SZJJ = 4060;
	int SCREEN_FIVE_MINUTE_ZXQY = 4061;
	int SCREEN_FRAGMENT_ACTIVITY = 11000;
	int SCREEN_FUND = 2600;
	int SCREEN_FUNDBARGAINFORM = 3070;
	int SCREEN_FUNDBARGAINTABLE = 3063;
	int SCREEN_FUNDCANCELTABLE = 3065;
	int SCREEN_FUNDCOMPANYTABLE = 3067;
	int SCREEN_FUNDENTRUSTFORM = 3087;
	int SCREEN_FUNDENTRUSTTABLE = 3064;
	int SCREEN_FUNDHOLDINGTABLE = 3062;
	int SCREEN_FUNDMENU = 3051;
	int SCREEN_FUNDOPENFORM = 3071;
	int SCREEN_FUNDOPENTABLE = 3061;
	int SCREEN_FUND_ATONE = 3078;
	int SCREEN_FUND_CGLB = 2613;
	int SCREEN_FUND_CYJG = 2615;
	int SCREEN_FUND_ENTRUST_RG = 3076;
	int SCREEN_FUND_ENTRUST_SG = 3077;
	int SCREEN_FUND_FEBD = 2614;
	int SCREEN_FUND_HBJJ = 2602;
	int SCREEN_FUND_JBGK = 2612;
	int SCREEN_FUND_JZZS = 2611;
	int SCREEN_FUND_QBJJ = 2601;
	int SCREEN_FUND_REGISTERPROMPT = 3031;
	int SCREEN_FUND_RISK_EVALUATION = 3201;
	int SCREEN_FUND_RISK_INQUIRY = 3202;
	int SCREEN_FUND_XWGG = 2616;
	int SCREEN_FUNINFO_TABLE = 3110;
	int SCREEN_FUTRUES_COMMON_GN = 4101;
	int SCREEN_FUTRUES_COMMON_GW = 4102;
	int SCREEN_FUTRUES_MAIN = 4100;
	int SCREEN_FUTURES = 21010;
	int SCREEN_FundCancellation = 30611;
	int SCREEN_FundVoteEntrust = 30601;
	int SCREEN_FundVoteMenu = 30591;
	int SCREEN_FundVoteSelect = 30621;
	int SCREEN_GOLD_TIME_ASK = 2107;
	int SCREEN_GOLD_TIME_SEARCH = 2108;
	int SCREEN_HELP = 2077;
	int SCREEN_HOLDERTABLE = 3057;
	int SCREEN_HOME_GAME = 917;
	int SCREEN_IFUNDMENU = 3052;
	int SCREEN_IFUND_ATONE = 3080;
	int SCREEN_IFUND_ENTRUST_RG = 3081;
	int SCREEN_IFUND_ENTRUST_SG = 3079;
	int SCREEN_INDEX_DETAIL = 2040;
	int SCREEN_INFO_BASE = 2400;
	int SCREEN_INFO_IMPORT = 2500;
	int SCREEN_INFO_LANDMINE = 2300;
	int SCREEN_INFO_TIME = 2200;
	int SCREEN_INTERNATION_MARKET = 5604;
	int SCREEN_KLINE = 2100;
	int SCREEN_KLINE_MENU = 2101;
	int SCREEN_KLINE_RZRQ = 2102;
	int SCREEN_LDB = 21006;
	int SCREEN_LOGINS = 2079;
	int SCREEN_LOGIN_MOBILE_DATA = 3020;
	int SCREEN_LOGIN_VIEW = 3154;
	int SCREEN_LOTTERY_MODIFY_BIND_PHONE = 511;
	int SCREEN_LOTTERY_SECURITY_CENTER = 510;
	int SCREEN_LUCKYFORM = 3069;
	int SCREEN_LUCKYTABLE = 3060;
	int SCREEN_MARGINMENU = 3158;
	int SCREEN_MARGINMENULISTS = 3187;
	int SCREEN_MARGIN_ENTRUST = 3168;
	int SCREEN_MARKET_IMPORTANT_INDEX = 20017;
	int SCREEN_MARKET_PLATE = 5202;
	int SCREEN_MESSAGE = 3045;
	int SCREEN_MINUTE = 2000;
	int SCREEN_MINUTE_DETAIL = 2002;
	int SCREEN_MINUTE_FRIEND = 2003;
	int SCREEN_MINUTE_MENU = 2001;
	int SCREEN_MINUTE_NEWS = 2004;
	int SCREEN_MINUTE_SHOW = 2005;
	int SCREEN_MOBILE_DATA = 3000;
	int SCREEN_MOBILE_LOGIN = 3001;
	int SCREEN_MONEY_CHECK_TABLE = 3091;
	int SCREEN_MONEY_CHECK_TABLE_RZRQ = 3094;
	int SCREEN_MONEY_INFO = 3167;
	int SCREEN_MONEY_LIST_TABLE = 3088;
	int SCREEN_MONEY_SETTING = 3165;
	int SCREEN_MORN_POST = 21001;
	int SCREEN_MORN_POSTDEL = 21002;
	int SCREEN_NEWS_DETAIL = 2617;
	int SCREEN_NEWS_LIST = 6001;
	int SCREEN_NEWS_LIST_LEFT = 6003;
	int SCREEN_NEWS_LIST_RIGHT = 6002;
	int SCREEN_NGAME = 2066;
	int SCREEN_NUMBER_QUERY_LIST = 1420;
	int SCREEN_NewStockBuy = 30791;
	int SCREEN_NewStockMenu = 30781;
	int SCREEN_OBERVER = 3050;
	/**
	 * The only String among these screen ids; it is a key text, not a screen number.
	 */
	String SCREEN_ON_OR_OFF = "SCREEN_ON_OR_OFF";
	int SCREEN_OPTIONS = 21012;
	int SCREEN_PANKOU_INFORMATION = 2104;
	int SCREEN_PLANSELECT = 3127;
	int SCREEN_PLATE_LINKAGE = 2103;
	int SCREEN_PROTECTORFORM = 3046;
	int SCREEN_PURCHASE_LIMIT = 3300;
	int SCREEN_QUERY_LIST = 1410;
	int SCREEN_QUICK_LOGIN_MOBILE_DATA = 3021;
	int SCREEN_QUIT = 913;
	int SCREEN_RANKING_WDZX = 20107;
	int SCREEN_RANKING_ZXLL = 20106;
	int SCREEN_REGIST = 2078;
	int SCREEN_RISK_INFO = 3163;
	int SCREEN_RepurchaseTable = 30511;
	int SCREEN_RevenueTable = 30512;
	int SCREEN_SERVICEINFO = 3048;
	int SCREEN_SETFINGETPWD = 2069;
	int SCREEN_SETTING = 920;
	int SCREEN_SETTING_CLEANING = 927;
	int SCREEN_SETTING_NET = 922;
	int SCREEN_SETTING_OPTIONAL = 928;
	int SCREEN_SETTING_OPUPDATE = 929;
	int SCREEN_SETTING_SERVER = 921;
	int SCREEN_SETTING_TIME = 923;
	int SCREEN_SETTING_UPDATE = 924;
	int SCREEN_SHARE_OAUTH = 7002;
	int SCREEN_STOCK_CHART_KLINE = 2106;
	int SCREEN_STOCK_DDE = 21005;
	int SCREEN_STOCK_EXCHANGE_LISTS = 3092;
	int SCREEN_STOCK_EXCHANGE_LISTS_RZRQ = 3093;
	int SCREEN_STOCK_POND = 5200;
	int SCREEN_STOCK_REGION_LIST = 4500;
	int SCREEN_STOCK_STATIS = 21000;
	int SCREEN_STOCK_SV_LIST = 4200;
	int SCREEN_STOCK_TRADE = 2051;
	int SCREEN_SequelTable = 30521;
	int SCREEN_THREE_MARKET = 3150;
	int SCREEN_THREE_TRADEMENU = 3130;
	int SCREEN_TOPIC_POST = 2109;
	int SCREEN_TRADEMENU = 3050;
	int SCREEN_TRADE_ACCOUNTLIST = 3034;
	int SCREEN_TRADE_ACCOUNTPASS = 3086;
	int SCREEN_TRADE_ACCOUNTPASS_MONEY = 3153;
	int SCREEN_TRADE_AUTHENTICATIONPASS = 3152;
	int SCREEN_TRADE_BARGAINFORM = 3032;
	int SCREEN_TRADE_BARGAINTABLE = 3010;
	int SCREEN_TRADE_BARGAINTABLEH = 3011;
	int SCREEN_TRADE_CANCEL = 3008;
	int SCREEN_TRADE_CAPITAL = 3006;
	int SCREEN_TRADE_CCMX = 3180;
	int SCREEN_TRADE_COLLATERALTO = 3035;
	int SCREEN_TRADE_CONSUMERVOTE = 3036;
	int SCREEN_TRADE_DRCJ = 3176;
	int SCREEN_TRADE_DRWT = 3175;
	int SCREEN_TRADE_ENTRUST = 3007;
	int SCREEN_TRADE_ENTRUSTTABLE = 3009;
	int SCREEN_TRADE_ENTRUST_B2T = 3074;
	int SCREEN_TRADE_ENTRUST_B2T_MONEY = 3100;
	int SCREEN_TRADE_ENTRUST_BUY = 3072;
	int SCREEN_TRADE_ENTRUST_SELL = 3073;
	int SCREEN_TRADE_ENTRUST_T2B = 3075;
	int SCREEN_TRADE_FUNDATONE = 3015;
	int SCREEN_TRADE_FUNDBARGAINTABLE = 3020;
	int SCREEN_TRADE_FUNDCANCEL = 3018;
	int SCREEN_TRADE_FUNDCOMPANYTABLE = 3024;
	int SCREEN_TRADE_FUNDDIVIDEND = 3084;
	int SCREEN_TRADE_FUNDENTRUST = 3014;
	int SCREEN_TRADE_FUNDENTRUSTTABLE = 3019;
	/**
	 * SCREEN_TRADE_FUNDHOLDINGTABLE and SCREEN_TRADE_FUNDOPENTABLE below are both 3021, so a
	 * switch cannot hold a case for each.
	 */
	int SCREEN_TRADE_FUNDHOLDINGTABLE = 3021;
	int SCREEN_TRADE_FUNDMENU = 3026;
	int SCREEN_TRADE_FUNDOPENFORM = 3025;
	int SCREEN_TRADE_FUNDOPENTABLE = 3021;
	int SCREEN_TRADE_FUNDTRANSFER = 3085;
	int SCREEN_TRADE_HGT_LIST = 3186;
	int SCREEN_TRADE_HOLDINGTABLE = 3012;
	int SCREEN_TRADE_IFUNDATONE = 3017;
	int SCREEN_TRADE_IFUNDENTRUST = 3016;
	int SCREEN_TRADE_IFUNDMENU = 3027;
	int SCREEN_TRADE_INQUIRE = 3173;
	int SCREEN_TRADE_ITEM = 5501;
	int SCREEN_TRADE_JGD = 3179;
	int SCREEN_TRADE_LIST = 5500;
	int SCREEN_TRADE_LOGIN = 3002;
	int SCREEN_TRADE_LSCJ = 3178;
	int SCREEN_TRADE_LSWT = 3177;
	int SCREEN_TRADE_LUCKYFORM = 3033;
	int SCREEN_TRADE_LUCKYTABLE = 3013;
	int SCREEN_TRADE_MANAGER_INFO = 3155;
	int SCREEN_TRADE_ORDERS = 3172;
	int SCREEN_TRADE_QXKT = 3183;
	int SCREEN_TRADE_RECORD_INQUIRY = 3120;
	int SCREEN_TRADE_REGIONPART = 3004;
	int SCREEN_TRADE_REGIONTABLE = 3003;
	int SCREEN_TRADE_REMOVEACCOUNT = 3005;
	int SCREEN_TRADE_SYNCHCODES = 3082;
	int SCREEN_TRADE_THREE_C_BUY = 3144;
	int SCREEN_TRADE_THREE_C_SELL = 3145;
	int SCREEN_TRADE_THREE_D_BUY = 3142;
	int SCREEN_TRADE_THREE_D_SELL = 3143;
	int SCREEN_TRADE_THREE_ENTRUST_BUY = 3140;
	int SCREEN_TRADE_THREE_ENTRUST_SELL = 3141;
	int SCREEN_TRADE_TPSB = 3185;
	int SCREEN_TRADE_TRANSFER = 3022;
	int SCREEN_TRADE_WTCD = 3181;
	int SCREEN_TRADE_WTJY = 3182;
	int SCREEN_TRADE_XWSB = 3184;
	int SCREEN_TRADE_ZJCX = 3174;
	int SCREEN_TRANSFERMENU = 3053;
	int SCREEN_TRANSFERTABLE = 3066;
	int SCREEN_TRANSLATION = 2073;
	int SCREEN_Thb_2_tqghyy = 30564;
	int SCREEN_Thb_2_wtcx = 30563;
	int SCREEN_Thb_2_zycx = 30562;
	int SCREEN_TreasureMenu_1 = 30571;
	int SCREEN_TreasureMenu_2 = 30572;
	/**
	 * 102 is also COMM_PUBLIC_HEART.
	 */
	int SCREEN_UPDATE = 102;
	int SCREEN_USER = 500;
	int SCREEN_USERXIEYI = 2068;
	int SCREEN_USER_BIND = 503;
	int SCREEN_USER_CENTER = 507;
	int SCREEN_USER_INFO = 504;
	int SCREEN_USER_LOGIN = 502;
	int SCREEN_USER_REGISTER = 501;
	int SCREEN_USER_RELOGIN = 505;
	int SCREEN_WARN = 911;
	int SCREEN_WARNING = 10000;
	int SCREEN_WARNING_SETNEW = 8001;
	int SCREEN_WARNING_SETOLD = 8002;
	int SCREEN_WARRANT = 3089;
	int SCREEN_WORDS = 912;
	int SCREEN_WORLD_MARKET_GJS = 20110;
	int SCREEN_WORLD_MARKET_QQWH = 20104;
	int SCREEN_WORLD_MARKET_RMBHL = 5005;
	int SCREEN_WORLD_MARKET_RMBZJJ = 20109;

	/**
	 * SER_DU_IP's text is "SER_DIP" and SER_TRADE_IP's is "SERVER_TRADE_IP", so neither matches
	 * its field name, and TRADEIP above is yet another text, "SERTRADEIP".
	 */
	String SERIP = "SERIP";
	String SER_DU_IP = "SER_DIP";
	String SER_TRADE_IP = "SERVER_TRADE_IP";
	String STOCKPOND_ID = "STOCKPOND_ID";
	String STOCKPOND_WARN = "STOCKPOND_WARN";

	int STORE_AVDLIST_COMMAND_ID = 7140;
	int STORE_COMMAND_ID = 7110;
	int STORE_COMMAND_ID_DETAIL = 7210;
	int STORE_COMMAND_ID_PURCHASE_RECORDS = 7310;

	/**
	 * SUBMENU_NULL is −1, below every SUBMENU_TYPE_ value, like NONE_INDEX.
	 */
	int SUBMENU_NULL = -1;
	int SUBMENU_TYPE_INDEX_LV2 = 0;
	int SUBMENU_TYPE_STOCK_LV2 = 1;
	int SUBMENU_TYPE_DDE = 2;
	int SUBMENU_TYPE_ZHIBIAO = 3;
	int SUBMENU_TYPE_ZHOUQI = 4;

	int TIME_PER_BET = 600000;
	int UNEXPIRED_REPURCHASE_ASSETS = 12177;

	// 用户行为统计
	int USER_ACTION_3D_HEMAI = 4516;
	/**
	 * From here to USER_ACTION_ZXZJL the statistics ids are ordered by name. Several share a
	 * number: 1027, 1071, 1080, 1131, 1139, 1144, 4516 and 4520 each belong to two names, and 4521
	 * to three, so a value alone does not identify which of them was meant.
	 */
	int USER_ACTION_BASIC_LAY = 1139;
	int USER_ACTION_BOND_LIST = 1051;
	int USER_ACTION_BOTTOM_CLOUD = 1147;
	int USER_ACTION_BOTTOM_LOTTERY = 1185;
	int USER_ACTION_BOTTOM_MARKET = 1183;
	int USER_ACTION_BOTTOM_SHUQIANJIE = 1164;
	int USER_ACTION_BOTTOM_ZIXUAN = 1182;
	int USER_ACTION_BOTTOM_ZIXUN = 1184;
	int USER_ACTION_BROWSER_GGDL = 1071;
	int USER_ACTION_BROWSER_GGZX = 1070;
	int USER_ACTION_BROWSER_GSXW = 1072;
	int USER_ACTION_CASH_LIST = 1003;
	int USER_ACTION_CASH_RANKING_SSB = 1088;
	int USER_ACTION_CASH_RANKING_ZGCSB = 1089;
	int USER_ACTION_CHANGNEIBAO = 1165;
	int USER_ACTION_CHANGNEIBAO_ONE_SHENGOU = 1168;
	int USER_ACTION_CHANGNEIBAO_ONE_SHUHUI = 1169;
	int USER_ACTION_CHANGNEIBAO_SHENGOU = 1166;
	int USER_ACTION_CHANGNEIBAO_SHUHUI = 1167;
	int USER_ACTION_CHINESE_INDEX_LIST = 1004;
	int USER_ACTION_CJXW = 1096;
	int USER_ACTION_CSY_EXP = 1090;
	int USER_ACTION_CXGP = 1068;
	int USER_ACTION_DATA_LAY = 1140;
	int USER_ACTION_DDE_LIST = 1005;
	int USER_ACTION_DEALMAI = 1157;
	int USER_ACTION_DEAL_DDX = 1158;
	int USER_ACTION_DLT_DANTUO = 4505;
	int USER_ACTION_DLT_HEMAI = 4506;
	int USER_ACTION_DLT_NORMAL = 4504;
	int USER_ACTION_ENTRY_ADV = 4604;
	int USER_ACTION_ENTRY_COMPETITION = 4603;
	int USER_ACTION_ENTRY_DBL_BALL = 4602;
	int USER_ACTION_ENTRY_QUICK3 = 4601;
	int USER_ACTION_F10 = 1156;
	int USER_ACTION_FASTDEAR = 1142;
	int USER_ACTION_FUND_LIST = 1050;
	int USER_ACTION_FUTURE_BOHAI_LIST = 1034;
	int USER_ACTION_FUTURE_CBOT_LIST = 1046;
	int USER_ACTION_FUTURE_COMEX_LIST = 1045;
	int USER_ACTION_FUTURE_DLSP_LIST = 1038;
	int USER_ACTION_FUTURE_GJSXH_LIST = 1042;
	int USER_ACTION_FUTURE_GZQH_LIST = 1036;
	int USER_ACTION_FUTURE_ICEYT_LIST = 1047;
	int USER_ACTION_FUTURE_LDLME_LIST = 1043;
	int USER_ACTION_FUTURE_NYMEX_LIST = 1044;
	int USER_ACTION_FUTURE_SHHJ_LIST = 1041;
	int USER_ACTION_FUTURE_SHHY_LIST = 1035;
	int USER_ACTION_FUTURE_SHQH_LIST = 1037;
	int USER_ACTION_FUTURE_SPQZ_LIST = 1040;
	int USER_ACTION_FUTURE_XJPQH_LIST = 1076;
	int USER_ACTION_FUTURE_ZZSP_LIST = 1039;
	int USER_ACTION_GDXW = 1116;
	int USER_ACTION_GGDL = 1123;
	int USER_ACTION_GGGG = 1071;
	int USER_ACTION_GGSS_LIST = 1048;
	int USER_ACTION_GGYB = 1124;
	int USER_ACTION_GGYW = 1117;
	int USER_ACTION_GGZX = 1120;
	int USER_ACTION_GPSC = 1101;
	int USER_ACTION_GROUP_BUY_3D = 4621;
	int USER_ACTION_GROUP_BUY_AMOUNT = 4203;
	int USER_ACTION_GROUP_BUY_BJDC = 4628;
	int USER_ACTION_GROUP_BUY_COMPLETED = 4222;
	int USER_ACTION_GROUP_BUY_DLT = 4620;
	int USER_ACTION_GROUP_BUY_FILTER = 4209;
	int USER_ACTION_GROUP_BUY_FILTER_3D = 4212;
	int USER_ACTION_GROUP_BUY_FILTER_BJDC = 4219;
	int USER_ACTION_GROUP_BUY_FILTER_DLT = 4211;
	int USER_ACTION_GROUP_BUY_FILTER_JCLQ = 4218;
	int USER_ACTION_GROUP_BUY_FILTER_JCZQ = 4217;
	int USER_ACTION_GROUP_BUY_FILTER_PL3 = 4213;
	int USER_ACTION_GROUP_BUY_FILTER_PL5 = 4215;
	int USER_ACTION_GROUP_BUY_FILTER_QLC = 4214;
	int USER_ACTION_GROUP_BUY_FILTER_QXC = 4216;
	int USER_ACTION_GROUP_BUY_FILTER_RX9 = 4221;
	int USER_ACTION_GROUP_BUY_FILTER_SFC = 4220;
	int USER_ACTION_GROUP_BUY_FILTER_SSQ = 4210;
	int USER_ACTION_GROUP_BUY_JCLQ = 4627;
	int USER_ACTION_GROUP_BUY_JCZQ = 4626;
	int USER_ACTION_GROUP_BUY_PL3 = 4622;
	int USER_ACTION_GROUP_BUY_PL5 = 4624;
	int USER_ACTION_GROUP_BUY_POPULAR = 4204;
	int USER_ACTION_GROUP_BUY_PROGRAM_DETAIL = 4206;
	int USER_ACTION_GROUP_BUY_QLC = 4623;
	int USER_ACTION_GROUP_BUY_QUICK_PURCHASE = 4205;
	int USER_ACTION_GROUP_BUY_QXC = 4625;
	int USER_ACTION_GROUP_BUY_RXJ = 4630;
	int USER_ACTION_GROUP_BUY_SCORE = 4202;
	int USER_ACTION_GROUP_BUY_SEARCH = 4201;
	int USER_ACTION_GROUP_BUY_SFC = 4629;
	int USER_ACTION_GROUP_BUY_SSQ = 4619;
	int USER_ACTION_GSGG = 1097;
	int USER_ACTION_GUYOUHUI = 1180;
	int USER_ACTION_HALL_BANNER = 4016;
	int USER_ACTION_HALL_BD = 4013;
	int USER_ACTION_HALL_DLT = 4003;
	int USER_ACTION_HALL_FC3D = 4006;
	int USER_ACTION_HALL_GUESS_LIKE = 4001;
	int USER_ACTION_HALL_INFO = 4017;
	int USER_ACTION_HALL_KUAI_3 = 4004;
	int USER_ACTION_HALL_LUCKY = 4018;
	int USER_ACTION_HALL_PAGE = 4020;
	int USER_ACTION_HALL_PL3 = 4007;
	int USER_ACTION_HALL_PL5 = 4009;
	int USER_ACTION_HALL_QLC = 4008;
	int USER_ACTION_HALL_QXC = 4019;
	int USER_ACTION_HALL_RXJ = 4015;
	int USER_ACTION_HALL_SFC = 4014;
	int USER_ACTION_HALL_SSQ = 4002;
	int USER_ACTION_HALL_SYXW = 4005;
	int USER_ACTION_HALL_ZCLQ = 4012;
	int USER_ACTION_HALL_ZCZQ = 4010;
	int USER_ACTION_HALL_ZCZQ_STAR = 4011;
	int USER_ACTION_HOMELEFT_USERCENTER = 1243;
	int USER_ACTION_INLAND_MAKET = 1105;
	int USER_ACTION_JRTT = 1091;
	int USER_ACTION_KLINE = 1053;
	int USER_ACTION_KLINE_BS = 1059;
	int USER_ACTION_KLINE_CHUQUAN = 1226;
	int USER_ACTION_KLINE_DDCF = 1057;
	int USER_ACTION_KLINE_DDDX = 1055;
	int USER_ACTION_KLINE_INDEX_DDX = 1081;
	int USER_ACTION_KLINE_INDEX_DDY = 1082;
	int USER_ACTION_KLINE_INDEX_DDZ = 1083;
	int USER_ACTION_KLINE_JC = 1054;
	int USER_ACTION_KLINE_MOVE = 1225;
	int USER_ACTION_KLINE_ZB = 1061;
	int USER_ACTION_KLINE_ZDDY = 1056;
	int USER_ACTION_KLINE_ZLZJ = 1058;
	int USER_ACTION_KLINE_ZQ = 1060;
	int USER_ACTION_KS_2D = 4511;
	int USER_ACTION_KS_2S = 4510;
	int USER_ACTION_KS_3D = 4509;
	int USER_ACTION_KS_3S = 4508;
	int USER_ACTION_KS_FOL = 4512;
	int USER_ACTION_KS_VAL = 4507;
	int USER_ACTION_LA_11C5 = 4104;
	int USER_ACTION_LA_BD = 4112;
	int USER_ACTION_LA_DLT = 4102;
	int USER_ACTION_LA_FC = 4105;
	int USER_ACTION_LA_JCLQ = 4111;
	int USER_ACTION_LA_JCZQ = 4110;
	int USER_ACTION_LA_KS = 4103;
	int USER_ACTION_LA_PS = 4106;
	int USER_ACTION_LA_PW = 4108;
	int USER_ACTION_LA_QLC = 4107;
	int USER_ACTION_LA_QXC = 4109;
	int USER_ACTION_LA_SF = 4113;
	int USER_ACTION_LA_SSQ = 4101;
	int USER_ACTION_LDB_ASK = 1131;
	int USER_ACTION_LDB_SEARCH = 1132;
	int USER_ACTION_LEFT1 = 1108;
	int USER_ACTION_LEFT2 = 1109;
	int USER_ACTION_LEFT3 = 1110;
	int USER_ACTION_LEFT_AMOUNT = 1176;
	int USER_ACTION_LEFT_CLOUD = 1174;
	int USER_ACTION_LEFT_LOTTERY = 1175;
	int USER_ACTION_LEFT_NEWS = 1173;
	int USER_ACTION_LEFT_SETTING = 1172;
	int USER_ACTION_LEFT_TRADE = 1027;
	int USER_ACTION_LEFT_WARN = 1131;
	int USER_ACTION_LEFT_YUJING = 1080;
	int USER_ACTION_LEVEL_2_SD = 1085;
	int USER_ACTION_LIST_RMBZJJ = 1087;
	int USER_ACTION_MAINADVCLS = 1107;
	int USER_ACTION_MARKET_FIVE_ZDF_MORE = 1197;
	int USER_ACTION_MARKET_GLOBE_GUZHI_MORE = 1203;
	int USER_ACTION_MARKET_GLOBE_RMB_MORE = 1204;
	int USER_ACTION_MARKET_GLOBE_WAIHUI_MORE = 1205;
	int USER_ACTION_MARKET_GLOBE_YUANYOU_MORE = 1208;
	int USER_ACTION_MARKET_HK_AH_MORE = 1200;
	int USER_ACTION_MARKET_HK_GUOQI_MORE = 1201;
	int USER_ACTION_MARKET_HK_HK_MORE = 1202;
	int USER_ACTION_MARKET_HSL_MORE = 1199;
	int USER_ACTION_MARKET_JC = 1237;
	int USER_ACTION_MARKET_JC_DDE = 1238;
	int USER_ACTION_MARKET_JC_FIVE_ZF = 1240;
	int USER_ACTION_MARKET_JC_GGZJ = 1245;
	int USER_ACTION_MARKET_JC_JDTJ = 1242;
	int USER_ACTION_MARKET_JC_PLATE_ZJ = 1239;
	int USER_ACTION_MARKET_JC_YDZT = 1247;
	int USER_ACTION_MARKET_JC_YLYQ = 1241;
	int USER_ACTION_MARKET_OTHER_DYYT = 1228;
	int USER_ACTION_MARKET_OTHER_HBDZ = 1227;
	int USER_ACTION_MARKET_OTHER_JTGJS = 1229;
	int USER_ACTION_MARKET_OTHER_KMGZJS = 1230;
	int USER_ACTION_MARKET_OTHER_NJYTHG = 1231;
	int USER_ACTION_MARKET_OTHER_TJGJS = 1233;
	int USER_ACTION_MARKET_OTHER_TXCY = 1232;
	int USER_ACTION_MARKET_OTHER_YCPBY = 1235;
	int USER_ACTION_MARKET_OTHER_YCPQQ = 1236;
	int USER_ACTION_MARKET_OTHER_ZJSP = 1234;
	int USER_ACTION_MARKET_PLATE_MORE = 1195;
	int USER_ACTION_MARKET_QIQUAN = 1181;
	int USER_ACTION_MARKET_SEARCH = 1209;
	int USER_ACTION_MARKET_ZDF_MORE = 1196;
	int USER_ACTION_MARKET_ZD_GGT = 1409;
	int USER_ACTION_MARKET_ZJL_MORE = 1198;
	int USER_ACTION_MINE_STOCK_MORE = 1186;
	int USER_ACTION_MINUTE = 1052;
	int USER_ACTION_MINUTE_BIGDEARS = 1222;
	int USER_ACTION_MINUTE_DDJK = 1075;
	int USER_ACTION_MINUTE_GGFX = 1073;
	int USER_ACTION_MINUTE_HIDEDETAILS = 1216;
	int USER_ACTION_MINUTE_NEWS = 1144;
	int USER_ACTION_MINUTE_POP = 1215;
	int USER_ACTION_MINUTE_SEARCH = 1214;
	int USER_ACTION_MINUTE_SWITHCVIEW = 1217;
	int USER_ACTION_MINUTE_SWITHCVIEW_PAN = 1218;
	int USER_ACTION_MINUTE_ZJLX = 1074;
	int USER_ACTION_MY_LOTTERY_ALL = 4401;
	int USER_ACTION_MY_LOTTERY_CHASE = 4404;
	int USER_ACTION_MY_LOTTERY_MONEY = 4406;
	int USER_ACTION_MY_LOTTERY_PROGRAM_DETAIL = 4405;
	int USER_ACTION_MY_LOTTERY_SERVICE = 4407;
	int USER_ACTION_MY_LOTTERY_WAIT_PUBLISH = 4403;
	int USER_ACTION_MY_LOTTERY_WIN = 4402;
	int USER_ACTION_NAVIGATE = 1179;
	int USER_ACTION_NEWS = 1144;
	int USER_ACTION_NEWSPL = 1212;
	int USER_ACTION_NEWSTT = 1210;
	int USER_ACTION_NEWSXG = 1213;
	int USER_ACTION_NEWSZX = 1211;
	int USER_ACTION_NEWS_ADV_DETAIL = 1223;
	int USER_ACTION_NEWS_CONTENT_ADV_CLOSE = 1112;
	int USER_ACTION_PANKOU_INFO = 1143;
	int USER_ACTION_PARTSTATIC_LIST = 1006;
	int USER_ACTION_PLATE_LINK = 1141;
	int USER_ACTION_PLS_HEMAI = 4520;
	int USER_ACTION_PLS_ZHIXUAN = 4517;
	int USER_ACTION_PLS_ZULIU = 4519;
	int USER_ACTION_PLS_ZUSAN = 4518;
	int USER_ACTION_POKER_BAOZI = 4563;
	int USER_ACTION_POKER_BAOZIB = 4564;
	int USER_ACTION_POKER_DUIZI = 4561;
	int USER_ACTION_POKER_DUIZIB = 4562;
	int USER_ACTION_POKER_RXER = 4521;
	int USER_ACTION_POKER_RXLIU = 4525;
	int USER_ACTION_POKER_RXSAN = 4522;
	int USER_ACTION_POKER_RXSI = 4523;
	int USER_ACTION_POKER_RXWU = 4524;
	/**
	 * Equals USER_ACTION_POKER_RXER, 4521.
	 */
	int USER_ACTION_POKER_RXYI = 4521;
	int USER_ACTION_POKER_SUNZI = 4565;
	int USER_ACTION_POKER_SUNZIB = 4566;
	int USER_ACTION_POKER_TONGHUA = 4567;
	int USER_ACTION_POKER_TONGHUAB = 4568;
	int USER_ACTION_POKER_TONGHUAS = 4569;
	int USER_ACTION_POKER_TONGHUASB = 4570;
	int USER_ACTION_PROGRAM_DETAIL_BAO = 4208;
	int USER_ACTION_PROGRAM_DETAIL_PURCHASE = 4207;
	int USER_ACTION_PS_HEMAI = 4520;
	int USER_ACTION_PURCHASE_DLT = 4606;
	int USER_ACTION_PURCHASE_PS = 4610;
	int USER_ACTION_PURCHASE_PW = 4612;
	int USER_ACTION_PURCHASE_QLC = 4611;
	int USER_ACTION_PURCHASE_QS = 4607;
	int USER_ACTION_PURCHASE_QXC = 4613;
	int USER_ACTION_PURCHASE_SD = 4609;
	int USER_ACTION_PURCHASE_SSQ = 4605;
	int USER_ACTION_PURCHASE_SYXW = 4608;
	int USER_ACTION_PW_HEMAI = 4558;
	int USER_ACTION_PZJK = 1127;
	int USER_ACTION_QLC_HEMAI = 4560;
	int USER_ACTION_QTSC = 1122;
	int USER_ACTION_QXC_HEMAI = 4559;
	int USER_ACTION_REGION_LIST = 1007;
	int USER_ACTION_RMGP = 1128;
	int USER_ACTION_SD_HEMAI = 4516;
	int USER_ACTION_SD_ZHIXUAN = 4513;
	int USER_ACTION_SD_ZULIU = 4515;
	int USER_ACTION_SD_ZUSAN = 4514;
	int USER_ACTION_SEARCH = 1178;
	int USER_ACTION_SHANGZHENG_ZHANGDIE = 1188;
	int USER_ACTION_SHANGZHENG_ZHANGDIE_BANKUAI = 1190;
	int USER_ACTION_SHANGZHENG_ZHANGDIE_FIVE = 1189;
	int USER_ACTION_SHARED = 1192;
	int USER_ACTION_SHUQIAN = 1139;
	int USER_ACTION_SJFX_BROWSER = 1010;
	int USER_ACTION_SPQH = 1121;
	int USER_ACTION_SSJP = 1064;
	int USER_ACTION_SSQ_DANTUO = 4502;
	int USER_ACTION_SSQ_HEMAI = 4503;
	int USER_ACTION_SSQ_NORMAL = 4501;
	int USER_ACTION_STOCKLATER_LIST = 1002;
	int USER_ACTION_STOCKMINE_LIST = 1001;
	int USER_ACTION_STOCK_EDIT = 1177;
	int USER_ACTION_SV_LIST = 1008;
	int USER_ACTION_SYXW_QEZHI = 4529;
	int USER_ACTION_SYXW_QEZHU = 4530;
	int USER_ACTION_SYXW_QSZHI = 4531;
	int USER_ACTION_SYXW_QSZHU = 4532;
	int USER_ACTION_SYXW_QYI = 4528;
	int USER_ACTION_SYXW_RXBA = 4527;
	/**
	 * The USER_ACTION_SYXW_ ids from RXER to RXLIU reuse 4521 to 4525, the same numbers as the
	 * POKER_RX ids; RXQI (4526) and RXBA (4527) are unique to this group.
	 */
	int USER_ACTION_SYXW_RXER = 4521;
	int USER_ACTION_SYXW_RXLIU = 4525;
	int USER_ACTION_SYXW_RXQI = 4526;
	int USER_ACTION_SYXW_RXSAN = 4522;
	int USER_ACTION_SYXW_RXSI = 4523;
	int USER_ACTION_SYXW_RXWU = 4524;
	int USER_ACTION_TJHY = 1066;
	int USER_ACTION_TOPIC = 1137;
	int USER_ACTION_TOPIC_REPLY = 1138;
	int USER_ACTION_TRADE = 1027;
	int USER_ACTION_TXS = 1114;
	int USER_ACTION_TZXT = 1086;
	int USER_ACTION_WARN_NUMBER = 1080;
	int USER_ACTION_WHSC_LIST = 1049;
	int USER_ACTION_WORLD_INDEX_LIST = 1033;
	int USER_ACTION_XGFX = 1095;
	int USER_ACTION_XWQD = 1115;
	int USER_ACTION_XXPL = 1119;
	int USER_ACTION_YDQS = 1113;
	int USER_ACTION_ZHAN = 1193;
	int USER_ACTION_ZHGC = 1118;
	int USER_ACTION_ZIMU_CHAXUN = 1069;
	int USER_ACTION_ZJZB = 1100;
	int USER_ACTION_ZWB = 1093;
	int USER_ACTION_ZXDDE = 1126;
	int USER_ACTION_ZXZJL = 1125;

	String USER_BANK_INFO = "USER_BANK_INFO";

	// WAP页面
	int WAP_ACCOUNT = 15;
	/**
	 * The WAP_ page ids are ordered by name; they are distinct, use 1 to 31 except 17 and 29, and
	 * then 41 and 46 to 48.
	 */
	int WAP_BIND = 28;
	int WAP_BKJC = 1;
	int WAP_CYB = 21;
	int WAP_DDE = 30;
	int WAP_FUND = 7;
	int WAP_GUESS = 27;
	int WAP_GWQH = 20;
	int WAP_GZQH = 24;
	int WAP_HELP = 22;
	int WAP_HONGKONG = 12;
	int WAP_INDEX = 6;
	int WAP_INEX = 9;
	int WAP_JDTJ = 2;
	int WAP_JSKF = 23;
	int WAP_LAST = 4;
	int WAP_LOGIN = 25;
	int WAP_LOGIN_2 = 26;
	int WAP_MINE = 8;
	int WAP_MONI_FOLLOW_MASTER_MONI = 46;
	int WAP_MONI_FOLLOW_MASTER_REAL = 47;
	int WAP_MONI_TRADE = 48;
	int WAP_NEWS_PUBLISH_STOCK = 41;
	int WAP_PING = 10;
	int WAP_RANK = 5;
	int WAP_REGISTER = 19;
	int WAP_RMB = 13;
	int WAP_SETTING = 16;
	int WAP_STOCKLATER_KLINE = 31;
	int WAP_TOLDF = 18;
	int WAP_TOP = 3;
	int WAP_TRADE = 14;
	int WAP_WAIHUI = 11;

	String WARNING_ID = "WARNING_ID";
	String WEIBO_LOGIN_INFO = "WEIBO_LOGIN_INFO";
	/**
	 * Ends with "=", so it forms a name= prefix and the value is appended straight after it.
	 */
	String YDUI_TAG = "dzhyduiname=";
	/**
	 * Any implementing class that declares its own field named flag hides this constant, and an
	 * unqualified flag there then means the class's field; the text "flag" in TRADE_FLAG is
	 * unrelated to this int.
	 */
	int flag = 802;
	/**
	 * mJcMaxBei is 100000 and mZcMaxBei 1000, both ints; despite the lowercase m prefix they are
	 * static constants like the rest.
	 */
	int mJcMaxBei = 100000;
	int mZcMaxBei = 1000;
	
}
