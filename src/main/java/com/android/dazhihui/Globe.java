/*
 * Holds the process-wide state of the app in public static fields: login and session flags,
 * warning and message counters, server time, screen geometry and layout rectangles, shared bitmaps
 * and drawables, stock pond lists, trade data holders and ad force-close flags. Most fields are
 * read and written directly from elsewhere, with no locking; only the Vector and Hashtable
 * containers synchronize their own operations. The few methods wrap private flags, derive
 * time-based validity (token age, a one-minute key time, the http key window) or reset groups of
 * related flags. The http key methods also drive BootstrapManager session requests from the
 * elapsed time they track.
 */
package com.android.dazhihui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.dazhihui.model.StockPondElement;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.pojo.WarningItem;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionStruct;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.vo.NewPopVo;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Globe
{
	public static boolean sNetAvailable = false;// 当前网络是否可用
	/**
	 * Private so that writes go through setLoginState; isLogined and checkToken read it.
	 */
	private static boolean sLogined = false;// 当前用户是否已经登陆
	public static boolean isConneted  = false;// 判断账号是否连上线
	public static boolean tradeChangeTag = false;//交易预留参数改变标致
	public static boolean sIsLogining = false;//是否正在登陆
	public static boolean sCanPush = false;// 推送变量
	public static String sLotteryUser = "";// 当前幸运大转盘用户

	// 幸运用户ID
	public static int sLotteryUserId = 0;// 当前幸运大赛用户

	// 积分
	public static int sDzhScore = 0;
	// 等级
	public static int sDzhGrade = 0;
	// 保存所有获取到的用户操作
	public static Hashtable<String,UserActionStruct> sUserActionStructs = new Hashtable<String,UserActionStruct>();
	/**
	 * Vector rather than a plain list, so single add or remove calls are synchronized across
	 * threads.
	 */
	public static Vector<UserPacketStatistic> sUserPacketStatistic = new Vector<UserPacketStatistic>();
	public static boolean sUploadLog = false;//是否上传内存日志

	public static long sWarnGetTime = 0; // 客服页面预警消息的时间
	public static long sWarnSendTime = 0; // 当前用户发出预警消息的时间
	public static int sWarnHeartTime = 45;// 预警消息空闲等待时间

	public static int sWarnHttpHeartTime = 300;// 从首页发试盘消息经过的时间 每隔5分钟发一次http的心跳

	public static int sWarnMessNum = 0;
	// 公共预警消息
	public static List<String> sWarnPublicMess;

	public static long stockVersion = 0;

	// 是否立即发送信息
	public static boolean sSendInfoNow;
	// 是否立即发送手机号
	public static boolean sSendPhoneNumberNow;

	/**
	 * Logs only while the stored state is still logged-out, so a change from false to true is
	 * logged but a logout from true is not.
	 */
	public static void setLoginState(boolean ls){
		if(!sLogined)
			Functions.Log(">>> set LoginState " + ls);
		sLogined = ls;
	}

	public static boolean isLogined(){
		return sLogined;
	}

	/**
	 * Writes sVersionUpdateNeeded, which is declared further down; that is fine because fields are
	 * reached at call time, not at class initialization.
	 */
	public static void setVersionUpdateFlag(boolean flag){
		sVersionUpdateNeeded = flag;
	}

	public static String sTenHundred = "";// 收盘数据中使用 万 或 百万 作为单位字符串
	public static String sHundredMillion = "";// 收盘数据中使用 亿 作为单位字符串
	public static int sCompanyId = 0;// 交易 公司ID

	public static int zipSign = 0;

	public static int sWarnSubExtend = 0;//订阅warnId
	public static int sMessWarnId = 0;//私信warnId
	public static int sMessPublicId = 0;//公共消息id
	public static int sMineStockWarnId = 0;//自选股消息id

	public static int sPublicWarnId = 0;//系统消息id

	public static int sUnReadMessNum = 0;// 未读个人消息数
	public static int sUnReadMineMessNum = 0;// 未读自消息数
	public static int sUnReadMineStockNum = 0;// 未读自选股消息数

	// 系统是否自动打开详细资料 1是代表已经打开
	public static int infoAutoShow = 0;
	// 锁屏开关 0代表开
	public static int screenOnorOff = 0;

	// 数据同步
	public static int STK_SYNC_ENABLE = 1;// 启用数据同步
	public static int STK_SYNC_DISABLE = 2;// 禁用数据同步
	/**
	 * Starts disabled (2); compare it with STK_SYNC_ENABLE and STK_SYNC_DISABLE rather than with
	 * raw numbers.
	 */
	public static int needSynchro = STK_SYNC_DISABLE; // 判断是否需要同步数据；1代表启用，2代表禁用
	public static int needSynchroType = 0;

	public static String date = "";// 客服页面记录本地时间

	// 服务器时间
	public static long serverTime;
	public static long getServerTime;
	public static int year;
	public static int month;
	public static int day;
	public static int hour;
	public static int minute;
	public static int second;

	// 成交
	public static String[] region_data = null;// 成交明细数据
	public static int[] region_colors = null;// 成交明细提示颜色
	public static String[][][] svregion_data = null;// 成交明细数据
	public static int[][][] svregion_colors = null;// 成交明细提示颜色
	public static int isTableStretch = 0;// 是否扩展模式
	public static boolean isShownMinTip = true;// 一次有效分时绿色提示
	public static boolean isShownKlineTip = true;// 一次有效k线绿色提示

	// 点击消息栏在进入后会+1000， 以此来区分是消息栏点击进入和快捷手势返回进入
	public static int mStartActivity = 1000;

	public static int StockInfo_Index = -1;// 股指
	public static int StockInfo_OldIndex = 0;// 上一股指
	public static int StockInfo_Number = -1;// 股票

	public static boolean debug = true;
	public static boolean myLog = false;

	// plat form
	public static String phoneType = "";// 手机型号
	public static int isVIP = 0;// 1为VIP可以登录，0 不可以登录
	public static int isMarkName = 0;// 1标记好姓名，0未标记
	public static int isLoginAuto = 0;// 1自动登录，0不自动登录
	public static int firstView = 318;// 默认进入铺满 318
	public static String phoneNumber = "";
	public static String phoneNum_cloud = "";// 云服务上传
	public static String userId = "";
	public static String userName = "";
	public static String ycpCenter = "";
	public static String vact = "";

	//交易账号密码
	public static String userPassWord = "";
	public static String nullString = "";
	public static byte[] userRsaPwd = nullString.getBytes();
	public static String userMD5Pwd ="";

	public static String userRanId="";
	//是否需要更改密码
	public static int needChangePwd = 0;
	// 预警公告链接
	public static String bulletinWords = null;
	// 更新公告链接
	public static String sUpdateWords = null;
	// 升级地址
	public static String updateUrl ="";
	
	/**
	 * Cleared by resetHttpKey, so it is reset together with the http key session.
	 */
	public static boolean sSettingPublish = false; // 绑定设为推荐表

	// 操作密钥time
	public static long httpKey = 0;
	/**
	 * Zero means no stamp; getHttpKey stamps it on the first call with a non-zero key and restamps
	 * it on every later call, so the window runs from the last call.
	 */
	public static long httpKeyValidateTime = 0; // 上次http密码的有效时间戳
	/**
	 * 600000 ms is 10 minutes; getHttpKey compares elapsed time against it and passes it on to
	 * sessionInValidateRequest while the key is still inside the window.
	 */
	public static long validateTime = 600000L; // httpkey有效期10分钟
	
	// 停牌 时间
	public static long limits = 0;
	public static int[] limitsTime = null;

	public static int warningId = 0;// 服务器返回的预警warningId;
	public static int stockpond_wId = 0;

	// 发送公告到DB，deviceid唯一标记
	public static String systemId = "";// 系统型号
	public static String deviceId = "";// 手机唯一识别码
	public static String imeiStr = "";// 手机唯一识别码

	// 这是最新的一次打点发送时间
	public static long newTime = 0;
	// 判断是否设置手机串码--默认为没有设置IP
	public static boolean isSetIp = false;
	// 用于记录sendPhoneNumber发送时间
	public static long oldTime_phoneNumber = 0;
	// 用于记录sendInfo发送时间
	public static long oldTime_info = 0;
	// 用于记录sendUserAction发送时间
	public static long oldTime_userAction = 0;

	// 是否弹出首页登录框
	public static int showPopTitle = 0;

	// 作用是当前的时间小于这个时间，就不显示png了。--只用于公共消息对话框
	public static byte[] MessageBoxChoice = null;// 1.读默认文件;
	public static int SMSMessageBoxChoice = 1;
	// 快捷方式选项
	public static byte[] ShortCutChoice;

	// 填入各个平台的名字
	public static String platform = "Gphone";
	public static String platname = "1";
	// 新版本号
	public static String sNewVersion = ""; // 最新的版本号

	/**
	 * Set directly or through setVersionUpdateFlag.
	 */
	public static boolean sVersionUpdateNeeded = false; // -- 判断程序是否需要升级
														// true代表需要升级

	public static String version = ""; // 旧版本号

	public static int sIsNeedTipUpdate = 1; // 1代表是需要， 不需要处理为0

	// APP升级检查分析，当前和最新不同时用户第一次打开APP的时候需要提示
	public static boolean sUpdateNotified = false; // 是否是用户第一次打开APP时提示APP升级

	public static int SDK;

	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
	// 全屏幕宽度
	public static int fullScreenWidth = 0;
	public static int fullScreenHeight = 0;
	// 有效屏幕大小
	// fullScreenWidth,fullScreenHeight，会随着刷新底部栏改变h，
	public static int fullScreenWidthPhysical = 0;
	public static int fullScreenHeightPhysical = 0;

	public static int wap = 1;
	public static float scal;

	// 屏幕密度及缩放比例
	public static float density;
	public static float scale_w;
	public static float scale_h;
	public static float scale_h2;
	public static float scale_icon;
	public static float scale_deny;

	// 免费股票池字符串
	public static Vector<String> vecFreeStock = new Vector<String>();
	// 滞后 股票池字符串， 0给第二套股票池使用， 1给第一套股票池使用
	public static Vector<String> vecLaterStock = new Vector<String>();
	public static Vector<String> vecLaterStockName = new Vector<String>();
	public static Vector<String> vecFreeStockName = new Vector<String>();
	public static Vector<String> vec2LaterStock = new Vector<String>();
	public static Vector<String> vec2LaterStockName = new Vector<String>();

	// 各个界面自动刷新时间间隔 （秒）
	public static int TIME_MAIN_MENU = 60;
	public static int TIME_BROWSER = 80;
	public static int TIME_STOCK_MINE = 10;
	public static int TIME_STOCK_DEFAULT = 10;
	public static int TIME_MINUTE = 5;
	public static int TIME_KLINE = 5;
	public static int TIME_RANK = 15;
	public static int TIME_HEART = 30;

	// 保存窗口长宽的变量
	public static Rectangle rec_Alert = null; // 预警
	public static Rectangle rec_browserview = null; // 有关联的资讯之类的

	// 基金板块的MyTableWindow
	public static Rectangle rec_fund = null;
	public static Rectangle recTable = null; // 排行 ,涨跌幅排行
	public static Rectangle rec_Table_StockPond = null;//股票池界面
	public static Rectangle rec_MinuteList_Big = null; // 大
	public static Rectangle recListSmall = null; // 小

	// 主菜单Y坐标
	public static int beginY = 0;
	// 仅仅用作于退出处理
	public static boolean isExit = false;
	// 虚拟按键的h
	public static int systemBottomH = 0;
	// 顶部标题提示栏
	public static int titlebarH = 0;
	/**
	 * 有效屏幕的长宽坐标 分时
	 * */
	// 分时特殊翻转
	public static Rectangle recMinute = null;// 屏幕范围
	// 皇属股票分时窗体中间窗体
	public static Rectangle rectMineMiddle = null;
	public static Rectangle recMinute2 = null;// 屏幕范围(分时对应的按钮的范围), 仅仅根据上面部分参数设置
	public static Rectangle recMinuteBig = null;// 分时走势图数据范围（根据上面部分参数设置）
	public static Rectangle recMinuteBig2 = null;// 分时走势图范围（根据上面部分参数设置）
	public static Rectangle recMinuteWords = null;// 分时走势图坐标范围，（根据上面部分参数设置）
	public static Rectangle recMinuteWords2 = null;// 分时走势图坐标范围，（根据上面部分参数设置）
	public static Rectangle recMinuteWords_Big = null;// 分时走势图坐标范围，（根据上面部分参数设置）
	public static Rectangle recMinuteTable = null;// 分时走势图成交范围（根据上面部分参数设置）
	public static Rectangle recMinuteTable2 = null;// 分时走势图成交范围（根据上面部分参数设置）
	public static Rectangle recMinuteBrowser = null;// 分时中其他模块的范围（根据上面部分参数设置）

	public static Rectangle recKline = null;// K线走势图范围（根据上面部分参数设置）
	public static Rectangle recKlineBrowser = null;// 分时中其他模块的范围（根据上面部分参数设置）

	public static Rectangle rec_FlipperCtrl = null;// 顶部flipper

	// 最上层的次菜单坐标
	public static Rectangle rec_subMenu01 = null;
	public static Rectangle rec_subMenu02 = null;

	// 底部按钮
	public static Rectangle rec_btn2 = new Rectangle(0, 0, 110, 30);
	public static int BottomButton_H = 0;
	// Title H
	public static int Title_H = 0;

	// TableHead H
	public static int TableHead_H = 0;

	// TableCell H
	public static int TableCell_H = 0;
	// 任务条H
	public static int sTaskHeight = 0;

	// 控件高度
	public static int MK_Height;
	public static int popUpWin_Height;

	// ---------------------------------------------------------------

	// 下载图片空白
	public static Bitmap non_img = null;
	public static Bitmap img_jia = null;
	public static Bitmap img_jian = null;

	// 主菜单
	public static Bitmap MainMenu_Bg = null;
	// 次菜单
	public static Bitmap SubMenu_Bg = null;
	// 底部 Down 背景
	public static Bitmap MainMenuBg_Down = null;
	public static Bitmap SubMenuBg_Down = null;

	 //皇箭模块
	public static Bitmap MainMenu_Bg2 = null;
	public static Bitmap MainMenuBg_Down2 = null;
	public static Bitmap zjlx_Bg = null;
	public static Bitmap zjlxBg_Down = null;

	public static Bitmap zjlx_Bg2 = null;
	public static Bitmap zjlxBg2_Down = null;
	// 主菜单
	public static Bitmap Menu_Up[] = null;
	public static Bitmap Menu_Down[] = null;

	public static Bitmap img_bPoint = null;
	public static Bitmap img_sPoint = null;
	public static Bitmap img_Landmine = null;
	public static Bitmap img_upArrow = null;
	public static Bitmap img_downArrow = null;
	public static Bitmap img_bxm_bg = null;
	public static Bitmap img_leftArrow = null;
	public static Bitmap img_rightArrow = null;
	public static Bitmap img_menuBg = null;// 保存次菜单背景
	// 左右对折菜单背景
	public static Bitmap img_menuBg_down = null;

	//分时k动画
	public static Bitmap img_kline_operate = null;

	// 背景图片
	public static Drawable drawable_Titlebg;
	public static Drawable drawable_Titlebg_Minute;
	public static Drawable drawable_Titlebg_Kline;
	public static Drawable drawable_Buttonbg_Kline;
	public static Drawable drawable_bg_Kline;
	public static Drawable drawable_red;
	public static Drawable drawable_green;
	public static Drawable drawable_gray;

	// 图片内存缓存
	public static LruCache<String, Bitmap> mMemoryCache;

	// 字体高度
	public static int gameFontHeight = 20;// 常规
	public static int gameFontHeight14 = 0;// 14号字体
	public static int gameFontHeight16 = 0;// 16号字体
	public static int subMenuFontWidth = 0;
	public static int kSubMenuFontWidth = 0;
	public static int titleFontWidth = 0;
	public static int stockPondFontBig = 0;//股票池
	public static int stockPondFontSmall = 0;//股票池
	public static int stockPondFontNormal = 0;//股票池
	public static int stockPondFontMini = 0;//股票池

	public static int gameFontHuge = 0;

	public static WarningItem warningItem = null;
	public static List<WarningItem> sWarningSets = null;

	// 选中
	public static int regionId = 0;
	// 市场统计 活跃基金成份股 股票代码
	public static String[] stockCodeArray = null;
	public static int stockCodeArrayIndex = 0; // 记录当前取数位置

	public static Vector<StockVo> stockVos = new Vector<StockVo>();// 瀑布流章中的股票池容器

	public static StockPondElement[] a_stockPond_f;

	public static boolean canShowStockPond = false;// //判断轮播股票池是否可以显示股票池
	public static int stockPondLimit = 10;// 股票池可选个股上限
	public static int stockPond_Count = 0;// 股票池已选个股数
	public static boolean viewAfterAddStockPond = false;

	public static boolean canShowFXJ = false;// //判断轮播股票池是否可以显示风向机

	public static byte[] key = null;
	/** 当前文字滚动的高度 用于close时进行赋值 */
	public static int point = 0;

	// 基金通股票代码
	public static Vector<String[]> fundCodeArray = null;
	public static int fundCodeArrayIndex = 0;

	// 记录首页左右图标左证代码与名称, 和Type, 用于登录与未登录下页面跳转
	public static String mainLeftCode = "";
	public static String mainLeftName = "";
	public static int mainLeftType = -1;
	public static String mainRightCode = "";
	public static String mainRightName = "";
	public static int mainRightType = -1;

	// 数据时间与长度
	public static long dataTime = 0;
	public static int dataLength = 0;

	// 闪烁文字与颜色
	public static String[][] mFlash_words = null;
	public static int[][] mFlash_color = null;

	/**
	 * Vector of WindowsManager instances; single operations on it are synchronized.
	 */
	public static Vector<WindowsManager> ViewContainer = new Vector<WindowsManager>();
	//总条数
	public static int Table_Number=20;
	public static int Table_Number_=20;
	// 分时
	public static byte changeState = 0;// 图形改变的状态：1是k线图，2是分时图如:9：30-11：30

	// -- 一些标记
	// 判断首页是否加载好
	public static boolean isSwitcherShown = false;

	// 功能列表容器(总列表)
	public static Vector<int[]> MainMenuIndex = new Vector<int[]>();
	// 功能列表容器
	public static Vector<String[]> SubMenuName = new Vector<String[]>();
	// 功能列表容器(曾经看过的)
	public static Vector<String> SubMenuName2 = new Vector<String>();
	// 菜单选中位置
	public static int[] menuSelectIndexs;

	// 用于记录预警信息，暂时的，后面添加SQ上传
	public static String str_stockpond_warning = "";

	// -- 现金排行热键
	public static String[] CashRanking_HotKeyTitle = null;// 热键名字数组
	public static boolean[] CashRanking_isHotkeyChecked = null;// 判断是否被选中
	public static byte[] CashRanking_HotKeyId = null;// 项ID

	// -- 滞后股票池热键
	public static String[] StockLater_HotKeyTitle = null;// 热键名字数组
	public static boolean[] StockLater_isHotkeyChecked = null;// 判断是否被选中
	public static byte[] StockLater_HotKeyId = null;// 项ID

	// -- 自选股票热键
	public static String[] StockMine_HotKeyTitle = null;// 热键名字数组
	public static boolean[] StockMine_isHotkeyChecked = null;// 判断是否被选中
	public static byte[] StockMine_HotKeyId = null;// 项ID

	public static boolean isHasWarning = false;// 判断股票池是否有预警

	public static int hasShownFirstWarn = 0;// 0表示没显示过第一个提示预警框

	public static boolean isFirstEntryKline = false;// 判断k线
	public static boolean isFirstEntryMoneyCabinet = false;// 判断资金柜查看

	// 标记股票池是否显示了预警 0代表默认
	public static int hasShownStockPondWarn = 0;

	// 标记是否分时实现了预警提醒
	public static boolean isShownWarnInMin = false;

	// -- 判断现金排行是否扩展表格
	public static int isTableF10 = 0;

	public static boolean isDefault = false; // 判断是否使用默认股票池

	// 自选股个数
	public static int MineStockSum = 0;

	// 判断是否处于交易时段
	public static boolean isInTrade = true;

	// 判断自选股是否需要刷新 --
	public static boolean isRefresh = false;
	// validFlags:1代表行情、2代表委托、3代表成交、4代表持仓、8代表资金、16代表最大可交易；把他们有选择的加载在一起
	public static int sMineStockInfoFlag = 1;

	// 易赠卡号--只用于发送的协议，成功之后清空。
	public static String businessType = null;
	public static String depart = null;

	/**
	 * 自选股加载页面 选择的 索引位置
	 * */
	public static int entrustIndex = -1;
	// 交易委托股票的数量
	public static int entrustNum = 14;

	// ---  强制关闭标志位
	public static boolean MainAdvForceClose = false; // 强制关闭分屏广告的标志位
	/**
	 * Private; read through isMainLargeAdForceClosed, written through setMainLargeAdForceClosed,
	 * and cleared by resetAdState.
	 */
	private static boolean MainAdvBigForceClose = false; //强制关闭全屏广告的标志位
	public static boolean NewsListForceClose = false; //强制关闭资讯列表页图片广告标志位
	public static boolean NewsDetailForceClose = false; //强制关闭资讯内文页图片广告标志位
	public static boolean NewsLotteryDetailForceClose = false; //强制关闭资讯详情页的图片广告标志位

	/** 区分不同版本广告**/
		public static HashMap<Integer, AdverVo> Advmap;;

	// 资讯id记录
	public static Map<String, String> newsIdMap = new HashMap<String, String>();
	public static long tradeoldTime = 0;

	public static boolean mIsGoToLottery = false;
	public static boolean mIsGotoCloud = false;
	public static boolean mIsGotoFinancialStreet = false;
	public static boolean mIsMxfaFirst = false;
	
	//用于截屏时判断屏幕方向
	public static int arg0,arg1,arg2,arg3;
	
	//分享图片
	public static Bitmap screenPic;

	// 计数器
	public static int counter;
	
	public static String nickName = ""; // 交易用户昵称
	public static String loginType = ""; // 运营方手机号或邮箱密码登陆
	public static String homeorlogin = ""; // 类型区分是否进入home页炒股
	public static boolean apps = false; // 是否显示炒股app标志位
	public static String json_service = "https://app.service.example"; // 服务器域名
	public static String trade_rule = "http://app.service.example";
	public static String CloudAddr="";
	public static String tencentAppId = "YOUR_TENCENT_APP_ID";
	public static String cloudId = ""; // 进入交易动态数据接收
	// 云服务数据
	public static Map<String, Vector<String>> cloudMap;
	// -- 大赛权限
	public static boolean mTradeNeedRefresh = false; // 大赛判断用户是否刷新界面,用于多账号登录切换	
	
	public static long lotteryEventTime = 0;//网络恢复监听中  交易登陆的回调处理重复事件
	
	//判断是否第一次进入以下页面，用于导航显示
	public static boolean isFirstEntryYcp=false;
	public static boolean isFirstEntryJxj=false;
	public static boolean isFirstEntryJck=false;
	public static boolean isFirstEntryJyXh=false;
	public static boolean isFirstEntryJyQq=false;

	// 交易数据
	public static DataHolder dataHolder16016;
	public static DataHolder dataHolder16146;
	public static DataHolder dataHolder16164;
	public static DataHolder dataHolderAGP;
	public static DataHolder dataHolderDZH;
	public static DataHolder dataHolderGGP;
	public static int MarginInquiryResID;
	
	// 优质标的
	  public static long TokenTime;
	  public static String Token = "";
	  
	  public static HashMap<String, String> BeanReason = new HashMap<String, String>();;
	  public static long BeanTime ; //活动查询判定标示
	  
	  public static HashMap<String, String> ZhbReason = new HashMap<String, String>();;
	  public static long ZhbTime; //活动查询判定标示
	  
	  public static String basic_sourse_status=""; // 绑定的银行卡信息类型
	  public static String has_bind_userinfo=""; // 判断我的界面时候是否允许进入用户中心
	  public static String has_bind_bankinfo=""; // 判断我的界面时候是否允许进入用户中心
	  public static String user_center_url ="";
	  public static long fundsJsonTime=0;
	  public static boolean againAdv = true; // 控制是否显示广告的标志位, 默认为true

	  // 首页相关
	  public static List<String> homePageTitleName;
	  public static List<String> homePageTitleUrl;
	  public static List<NewPopVo> popVos;
	  public static List<NewPopVo> homepopVos;
	  public static JpNewsVo mMainNewsData;
	  public static boolean mIsFirstHome;
	  public static boolean mIsFirstIn;
	  public static boolean mTopicRefresh;
	  public static String[] TEXTVIEW_DATA;

	  public static int mCtrlHeight = 260;
	  public static Rectangle wtMinute = null;
	  public static int beginH = 0;
	  public static Boolean isFunctionShow = false;
	  /**
	   * LinkedHashMap keeps insertion order, so iterating these maps yields entries in the order
	   * they were put.
	   */
	  public static Map<String, JpNewsVo> mImgDataList = new LinkedHashMap<String, JpNewsVo>();
	  public static Map<String, ItemInfo> defaultFunctionDate = new LinkedHashMap<String, ItemInfo>();
	  public static boolean mIsFirstInFreeStock = false;

	  /**
		 * Token是否存在/有效
		 */
      public static boolean checkToken()
	  {
		  // Starts true, so a user who is not logged in is always reported as holding a valid
		  // token.
		  boolean isValid = true;
		  if(isLogined()){
			  // 3000000 ms is 50 minutes of token life measured from TokenTime.
			  long validTime = 3000000;
			  long time =System.currentTimeMillis();
			  long name = time-TokenTime;
			  // Example: TokenTime 1000000 and now 4100000 gives an age of 3100000, above 3000000,
			  // so the token is invalid even when not empty; an empty Token is invalid at any age.
			  if(TextUtils.isEmpty(Token)||name>validTime){
				  isValid =false; }
		  }
		 return isValid;
	  }
	  
	  
	  /**
	   * 获取当前时间的毫秒模
	   */
	  public static long getKeyTime(){
		  // Returns a timestamp that moves forward at most once per minute, so calls within the
		  // same minute share one value.
		  long currentTime = System.currentTimeMillis();
		  // Example: stored 100000 and now 150000 gives a gap of 50000, so 100000 is returned; at
		  // now 160000 the gap reaches 60000 and the stored value becomes 160000. A stored 0 is
		  // replaced on the first call.
		  if(fundsJsonTime==0||(currentTime-fundsJsonTime)>=60000){
			  fundsJsonTime = currentTime;
		  }
		  return fundsJsonTime;
	  }

	  //分享用的文件夹名称
	 public static String filePath;


	/**
	 * Creates the map lazily on first call and returns the same instance afterwards.
	 */
	public static HashMap<Integer, AdverVo> getAdvmap() {
		if (Advmap == null) {
			Advmap = new HashMap<Integer, AdverVo>();
		}
		return Advmap;
	}

	public static boolean getDebugStatue() {
		return debug;
	}

	public static void setDebugStatue(boolean D) {
		Globe.debug = D;
	}


	/**
	 * Never returns null: a null deviceId comes back as an empty string.
	 */
	public static String getDeviceId() {
		String str = "";

		if (Globe.deviceId != null)
			str = Globe.deviceId;

		return str;
	}

	/**
	 * 
	 * @Description 获取http密码
	 */
	public static long getHttpKey() {

		// A zero key also clears the stamp, so the next non-zero key starts a fresh 10-minute
		// window.
		if (httpKey == 0) {
			httpKeyValidateTime = 0;
		} else {
			if (httpKeyValidateTime == 0) {
				httpKeyValidateTime = System.currentTimeMillis();
			}
		}

		// Only a non-zero key triggers a BootstrapManager request; with a zero key the method
		// returns 0 and makes no call.
		if (httpKey != 0) {
			// 有httpkey
			// check有效性
			long currentTime = System.currentTimeMillis();
			long difftime = currentTime - httpKeyValidateTime;
			// Example: stamp at 0 and now 700000 gives 700000 > 600000, so the request is made
			// with 10; at now 500000 it is made with validateTime. In both cases the stamp is then
			// set to the current time.
			if (difftime > validateTime) {
				// 重新获取httpKey
				BootstrapManager.getInstance().sessionInValidateRequest(10);
			} else {
				// 没过期
				BootstrapManager.getInstance().sessionInValidateRequest(
						validateTime);
			}
			// 更新时间
			httpKeyValidateTime = System.currentTimeMillis();
		}

		return httpKey;
	}

	/**
	 * 
	 * @Description 重设http密码
	 */
	public static void resetHttpKey() {
		// After this, getHttpKey returns 0 and makes no session request until httpKey is set
		// again.
		httpKey = 0;
		httpKeyValidateTime = 0;
		sSettingPublish = false;
	}

	


	/**
	 * 
	 * @Description 获取用户名方法
	 */
	public static String getNullUser() {
		// Returns an empty string when userName is null or empty, so callers never get null.
		if(!TextUtils.isEmpty(Globe.userName)){
			return userName;
		}
		return "";
	}

	/**
	 * 
	 * @Description 看主场全屏广告是否被强制关闭了
	 */
	public static boolean isMainLargeAdForceClosed() {
		// Reads the private full-screen flag that resetAdState clears.
		return MainAdvBigForceClose;
	}

	/**
	 * 
	 * @Description 设置主场全屏广告的强制关闭
	 * 
	 */
	public static void setMainLargeAdForceClosed(boolean flag) {
		// Writes the private full-screen flag; resetAdState calls this with false.
		MainAdvBigForceClose = flag;
	}

	/**
	 * 
	 * @Description 重置全屏，分屏以及资讯详情页的图片广告的强制关闭
	 */
	public static void resetAdState() {

		// Clears the full-screen, split-screen, news-detail and lottery-detail flags;
		// NewsListForceClose is left as it is.
		setMainLargeAdForceClosed(false);
		MainAdvForceClose = false;

		NewsDetailForceClose = false;
		NewsLotteryDetailForceClose = false;
	}
	
}
