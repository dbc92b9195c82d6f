/*
 * Drives a settings screen whose single list view is refilled in place to show a main menu or one
 * of four sub-menus, with mCurrentState recording which one is shown so clicks and the back key
 * are read against it. Row clicks open option dialogs built in code, move to other screens, open
 * web pages, or send one of two structured requests whose replies come back through httpCompleted
 * and are shown through WarnActivity. init must run first, because it loads the menu arrays and
 * creates the adapter that switchList and resetSettingList refill. Dialog choices are staged in
 * fields such as choice1..choice3, rg_Selection and stockPondMessage before the confirm listeners
 * read them.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.adapter.SetListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.Setting;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.android.dazhihui.wml.Browser;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SettingScreen extends WindowsManager implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private SetListAdapter mAdapter;

	/**
	 * Holds one of the STATE_* values below; onItemClick and onKeyDown both branch on it, so it
	 * must be updated whenever the list contents change.
	 */
	private int mCurrentState;

	/**
	 * The five states are consecutive values, 1001 to 1005; a caller can pass one as the "type"
	 * extra to open the screen directly on that sub-menu.
	 */
	public static final int STATE_INIT = 1001;
	public static final int STATE_COUNT_MANAGE = STATE_INIT + 1;
	public static final int STATE_FUNTION_SETTION = STATE_COUNT_MANAGE + 1;
	public static final int STATE_ZIXU_SETTION = STATE_FUNTION_SETTION + 1;
	public static final int STATE_RECOMMEND = STATE_ZIXU_SETTION + 1;

	/**
	 * Row 0 holds the main menu titles and rows 1 to 4 hold the sub-menu titles; switchList also
	 * uses entries of row 0 as the sub-menu headings.
	 */
	private String[][] mSettingMenus;
	/**
	 * Per-menu flags passed to initDataList: a positive entry at index i marks row i as
	 * expandable, so {1,2,3} marks the first three main rows.
	 */
	private int[][] mExpendsIds;
	/**
	 * Per-menu single-entry arrays read through extend[0]; a value above zero marks the row with
	 * that index as extended, so {0} marks no row.
	 */
	private int[][] mExtends;

	/**
	 * Icons for the popup grid, paired by index with mMenuNames02; popWinItemSelected reads
	 * positions 0 to 3 in the same order.
	 */
	private Integer[] mMenuIds02 = { R.drawable.menu_broadcast,
			R.drawable.menu_community, R.drawable.menu_recommand,
			R.drawable.yjfk };
	private String[] mMenuNames02 = null;

	private List<Setting> mAdapterList;
	private TitleView mTitleView;

	/**
	 * 重置设置列表状态
	 */
	private void resetSettingList() {
		mTitleView.setTitle(getString(R.string.sz));
		initDataList(mSettingMenus[0], mExpendsIds[0], mExtends[0]);
		if (mAdapter != null && mAdapterList != null) {
			mAdapter.refresh(mAdapterList);
		}
		mCurrentState = STATE_INIT;
	}

	// 自选股更新方式
	private int mUpdateMineStockType;

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	Spinner[] mSpinner;
	int rg_Selection = -1;

	/**
	 * 根据传过来的指定的时间 判断是在spinner的哪一项
	 */
	public int getSelection(int value) {
		switch (value) {
		case 5:
			return 0;
		case 15:
			return 1;
		case 20:
			return 2;
		case 30:
			return 3;
		case 60:
			return 4;
		}
		return 0;
	}

	/**
	 * Working copy of Globe.MessageBoxChoice filled by showSettingDialog for the push-message
	 * check boxes.
	 */
	byte stockPondMessage[];

	/**
	 * Maps a spinner index back to minutes through times, e.g. 3 gives 30; an index outside 0..4
	 * returns 15.
	 */
	public int getTime(int index) {
		if (index >= 0 && index < times.length) {
			return times[index];
		}
		return 15;
	}

	/**
	 * Bit flags 0x1, 0x2 and 0x4 taken from the SMS check boxes; sendStockPondSms ORs them into
	 * choice.
	 */
	int choice1 = 0;
	int choice2 = 0;
	int choice3 = 0;
	private int choice = 0;

	@Override
	public void httpCompleted(Response aResponse) {
		// Starts at 21, so a 2953 result outside 0..3 still shows warning type 21.
		int type = 21;
		byte[] warndata = aResponse.getData(2954);
		if (warndata != null) {
			StructResponse sr = new StructResponse(warndata);
			// The leading short is read only to move past it before the string.
			sr.readShort();
			String strText = sr.readString();
			Browser mBrowser = new Browser(this);
			mBrowser.executeData_3(strText.getBytes());

			String strSB = mBrowser.getWapRenderSB();
			String juli = mBrowser.getWapRenderUITitle();
			// Drops the rendered title from the front of the rendered text so only the body is
			// passed to WarnActivity as type 103.
			strText = strSB.substring(juli.length());

			Bundle mbundle = new Bundle();
			mbundle.putInt("type", 103);
			mbundle.putString("body", strText);
			mbundle.putString("title", getString(R.string.fxts));
			Intent intent = new Intent();
			intent.putExtras(mbundle);
			intent.setClass(this, WarnActivity.class);
			WarnActivity.setInstance(this);
			startActivity(intent);
		}

		byte[] data = aResponse.getData(2912);
		if (data != null) {
			StructResponse sRes = new StructResponse(data);
			byte mValue = (byte) sRes.readByte();
			// A status of 0 picks the warning by mUpdateMineStockType; every non-zero status shows
			// type 29.
			if (mValue == 0) {
				if (mUpdateMineStockType == 0) {
					type = 31;
					String[] str = sRes.readStrings();
					// Mode 0 replaces the whole Globe.vecFreeStock list with the returned codes
					// and saves it, while mode 2 below adds the codes one by one to the existing
					// list.
					Globe.vecFreeStock = new Vector<String>();
					for (int i = 0; i < str.length; i++) {
						Globe.vecFreeStock.add(str[i]);
					}
					Functions.saveFreeStock();
				} else if (mUpdateMineStockType == 1) {
					type = 30;
				} else if (mUpdateMineStockType == 2) {
					String[] str = sRes.readStrings();
					for (int i = 0; i < str.length; i++) {
						Functions.addFreeStock(str[i]);
					}
					Functions.saveFreeStock();
					// Mode 2 returns here, so no warning screen is opened for it.
					return;
				} else if (mUpdateMineStockType == 3) {
					type = 28;
				} else {
					type = 29;
				}
			} else if (mValue == 1) {
				type = 29;
			} else if (mValue == 2) {
				type = 29;
			} else if (mValue == 3) { // sms不通
				type = 29;
			} else {
				type = 29;
			}
			Bundle mbundle = new Bundle();
			mbundle.putInt("type", type);
			Intent intent = new Intent();
			intent.putExtras(mbundle);
			intent.setClass(this, WarnActivity.class);
			WarnActivity.setInstance(this);
			startActivity(intent);
		} else {
			byte[] data2 = aResponse.getData(2953);
			if (data2 != null) {
				StructResponse sRes = new StructResponse(data2);
				int result = sRes.readInt();
				// On success the choice sent by sendStockPondSms becomes the saved SMS setting,
				// written to Globe and to rms under SMSMESSAGEBOX_CHOICE before rms is closed.
				if (result == 0) {
					type = 21;
					Globe.SMSMessageBoxChoice = choice;
					rms.put("SMSMESSAGEBOX_CHOICE",
							Globe.SMSMessageBoxChoice);
					rms.close();
				} else if (result == 1) {
					type = 22;
				} else {
					if (result == 2) {
						type = 23;
					} else if (result == 3) {
						type = 24;
					}
				}
				Bundle mbundle = new Bundle();
				mbundle.putInt("type", type);
				Intent intent = new Intent();
				intent.putExtras(mbundle);
				intent.setClass(this, WarnActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void httpException(Exception aException) {
	}

	@Override
	public void init() {
		setContentView(R.layout.ui_setting_layout);

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// getInt returns 0 when the bundle lacks "type", which is not a STATE_* value.
			mCurrentState = mBundle.getInt("type");
		} else {
			mCurrentState = STATE_INIT;
		}
		// rms must be set here because httpCompleted writes to it after a 2953 reply.
		rms = RmsAdapter.get();
		super.setFatherLayout(findViewById(R.id.fatherId));

		mListView = (ListView) findViewById(R.id.setting_list);
		mTitleView = (TitleView) findViewById(R.id.setting_upbar);
		TaskBar mToolbar = (TaskBar) findViewById(R.id.setting_btnbar);
		mToolbar.setLeftId(14);
		mToolbar.setRightId(-1);

		mMenuNames02 = getResources().getStringArray(
				R.array.mainmenu_popwin_array_2);

		mSettingMenus = new String[5][];
		mSettingMenus[0] = getResources().getStringArray(
				R.array.settingList_main);
		mSettingMenus[1] = getResources().getStringArray(R.array.settinList_1);
		mSettingMenus[2] = getResources().getStringArray(R.array.settinList_2);
		mSettingMenus[3] = getResources().getStringArray(R.array.settinList_3);
		mSettingMenus[4] = getResources().getStringArray(R.array.settinList_4);

		mExpendsIds = new int[][] { new int[] { 0x01, 0x02, 0x03 },
				new int[] { 0 }, new int[] { 0 }, new int[] { 0 },
				new int[] { 0 } };
		mExtends = new int[][] { new int[] { 9 }, new int[] { 0 },
				new int[] { 0 } };

		// Builds the main list before the adapter is created, because the adapter is constructed
		// from mAdapterList.
		initDataList(mSettingMenus[0], mExpendsIds[0], mExtends[0]);

		mAdapter = new SetListAdapter(this, mAdapterList);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// The task-bar height is computed once and cached in Globe; later screens reuse the
		// non-zero value.
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) ((Globe.rec_btn2.getHeight()
					* Globe.scale_deny + (4.0F * Globe.scal)));
		}
		// The list fills the screen height minus task bar, bottom buttons, title and its own
		// margins, e.g. 800 - 60 - 50 - 40 = 650, minus margins of 5 and 5 gives 640.
		int h = Globe.fullScreenHeight - Globe.sTaskHeight
				- Globe.BottomButton_H - Globe.Title_H;
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mListView
				.getLayoutParams();
		h = h - mParams.topMargin - mParams.bottomMargin;
		mParams.height = h;
		mListView.setLayoutParams(mParams);
		// Runs after the adapter exists, since switchList calls mAdapter.refresh.
		if (mCurrentState != STATE_INIT) {
			switchList(mCurrentState);
		}
	}

	/**
	 * Replaces mAdapterList with a fresh list of one Setting per title; callers must then refresh
	 * the adapter. An id array shorter than titles leaves the remaining rows not expandable, and
	 * only extend[0] is read.
	 */
	public void initDataList(String[] titles, int[] id, int[] extend) {
		mAdapterList = new ArrayList<Setting>();
		for (int i = 0; i < titles.length; i++) {
			Setting mSetting = new Setting();
			mSetting.setName(titles[i]);
			if ((i < id.length) && (id[i] > 0)) {
				mSetting.setCanExpends(true);
			} else {
				mSetting.setCanExpends(false);
			}
			// The extend[0] > 0 test means row 0 can never be marked; with {9}, only a tenth row
			// would be marked.
			if ((extend[0] > 0) && (extend[0] == i)) {
				mSetting.setExtends(true);
			} else {
				mSetting.setExtends(false);
			}
			mAdapterList.add(mSetting);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mDialog = null;
		AlertDialog.Builder mBuilder = null;
		switch (id) {
		case 5002:
			mBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.warn)
					.setMessage(getString(R.string.mainmenu_delall_1))
					.setPositiveButton(R.string.confirm,
							new SettingClearDialogListener(this))
					.setNegativeButton(R.string.cancel,
							new SettingScreenOkClick(this));
			break;
		case 5003:
			mBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.warn)
					.setMessage(getString(R.string.mainmenu_delall_2))
					.setPositiveButton(R.string.confirm,
							new SettingScreenLogoutClick(this))
					.setNegativeButton(R.string.cancel,
							new SettingScreenRetryClick(this));
			break;
		case 5004:
			mBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.warn)
					.setMessage(getString(R.string.mainmenu_delall_3))
					.setPositiveButton(R.string.confirm,
							new SettingScreenResetTradeClick(this))
					.setNegativeButton(R.string.cancel,
							new SettingScreenNeutralClick(this));
			break;
		case 5005:
			mBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.warn)
					.setMessage(getString(R.string.mainmenu_delall_4))
					.setPositiveButton(R.string.confirm,
							new SettingScreenLogoutAllClick(this))
					.setNegativeButton(R.string.cancel,
							new SettingScreenDismissClick(this));
			break;
		default:
			mDialog = super.onCreateDialog(id);
			break;
		}

		// Only the four known ids set a builder, so the superclass dialog is returned unchanged
		// otherwise.
		if (mBuilder != null) {
			mDialog = mBuilder.create();
		}
		return mDialog;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int idx, long arg) {
		// Clicks are read against the current state, so the same index means different actions in
		// each sub-menu.
		if (mCurrentState == STATE_INIT) {
			// Main-menu indexes 0, 1 and 2 open sub-menus in the same order switchList uses for
			// their titles; index 3 and indexes above 8 do nothing here.
			switch (idx) {
			case 0:
				switchList(STATE_COUNT_MANAGE);
				break;
			case 1:
				switchList(STATE_FUNTION_SETTION);
				break;
			case 2:
				switchList(STATE_RECOMMEND);
				break;
			case 4:
				showSettingDialog(15, getString(R.string.zxg_msg_setting));
				break;
			// 欢迎页面
			case 5:
				Bundle mb = new Bundle();
				mb.putInt("gallry", 0);
				changeTo(LeadScreen.class, mb);
				break;
			// 检查更新
			case 6:
				int id = 2;
				// Without a known new version the check only logs; with one, BulletScreen opens as
				// screen 2 with the update text when versionCompair reports it newer, else as
				// screen 3 with a message showing the current version.
				if (!TextUtils.isEmpty(Globe.sNewVersion)) {
					boolean isNew = versionCompair(Globe.version.trim(),
							Globe.sNewVersion.trim());
					if (isNew) {
						id = 2;
						Globe.bulletinWords = Globe.sUpdateWords;
					} else {
						id = 3;
						Globe.bulletinWords = "您当前版本为: " + Globe.version
								+ ", 已经是最新版本！";
					}
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", id);
					changeTo(BulletScreen.class, bundle);
				} else {
					Functions.Log(">>> New Version info N/A");
				}
				break;
			case 7:
				sendWarnText();
				break;
			case 8:
				Intent mIntent = new Intent();
				Bundle mbundle = new Bundle();
				mbundle.putInt("type", 34);
				mIntent.putExtras(mbundle);
				mIntent.setClass(this, WarnActivity.class);
				startActivity(mIntent);
				break;
			default:
				break;
			}
		} else if (mCurrentState == STATE_COUNT_MANAGE) { // 帐户及资金管理
			switch (idx) {
			case 2:
				Functions.goNextUrl(this, null,
						Globe.sCompanyId != 0 ? "http://community.example/market/register"+"/from/"+Globe.sCompanyId+"/" : "http://community.example/market/register", null);
				break;
			case 3:
				Functions.goNextUrl(this, null,
						 "http://community.example/market/changepwd", null);
				break;
			case 4:
				// The payment page is opened only for a manual login with a stored name and
				// password; otherwise warning type 33 is shown.
				if (Globe.isLoginAuto != 1 && Globe.userName.length() != 0
						&& Globe.userPassWord.length() != 0) {
					Functions.goNextUrl(this, null,"http://billing.example/mpayx.jsp?a="+Globe.userName, null);
				} else {
					Bundle warnExtras = new Bundle();
					warnExtras.putInt("type", 33);
					Intent warnIntent = new Intent();
					warnIntent.putExtras(warnExtras);
					warnIntent.setClass(this, WarnActivity.class);
					WarnActivity.setInstance(this);
					startActivity(warnIntent);
				}
				break;
			default:
				break;
			}
		} else if (mCurrentState == STATE_FUNTION_SETTION) {
			switch (idx) {
			case 0:
				showSettingDialog(6, getString(R.string.mainmenu_setting_title_1));
				break;
			case 1:
				showSettingDialog(3, getString(R.string.mainmenu_setting_title_2));
				break;
			case 2:
				showSettingDialog(2, getString(R.string.mainmenu_setting_title_3));
				break;
			case 3:
				showSettingDialog(1, getString(R.string.mainmenu_setting_title_4));
				break;
			case 4:
				showSettingDialog(0, getString(R.string.mainmenu_setting_title_7));
				break;
			default:
				break;
			}
		} else if (mCurrentState == STATE_ZIXU_SETTION) {// 自选股
			switch (idx) {
			// Each of the first three rows shows warning type 27 when login is automatic or the
			// name or password is empty; with a stored manual login this method takes no further
			// action.
			case 0:
				if (Globe.isLoginAuto == 1 || Globe.userName.length() == 0
						|| Globe.userPassWord.length() == 0) {
					Bundle mbundle = new Bundle();
					mbundle.putInt("type", 27);
					Intent intent = new Intent();
					intent.putExtras(mbundle);
					intent.setClass(this, WarnActivity.class);
					WarnActivity.setInstance(this);
					startActivity(intent);
				}
				break;
			case 1:
				if (Globe.isLoginAuto == 1 || Globe.userName.length() == 0
						|| Globe.userPassWord.length() == 0) {
					Bundle mbundle = new Bundle();
					mbundle.putInt("type", 27);
					Intent intent = new Intent();
					intent.putExtras(mbundle);
					intent.setClass(this, WarnActivity.class);
					WarnActivity.setInstance(this);
					startActivity(intent);
				}
				break;
			case 2:
				if (Globe.isLoginAuto == 1 || Globe.userName.length() == 0
						|| Globe.userPassWord.length() == 0) {
					Bundle mbundle = new Bundle();
					mbundle.putInt("type", 27);
					Intent intent = new Intent();
					intent.putExtras(mbundle);
					intent.setClass(this, WarnActivity.class);
					WarnActivity.setInstance(this);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		} else if (mCurrentState == STATE_RECOMMEND) {
			switch (idx) {
			case 0:
				changeTo(ToldFriendScreen.class);
				break;
			case 1:
				Functions.goNextUrl(this, null,"http://community.example/feedback/mobile/index.php?r=yjfk.show&platform="+Globe.platform+"&version="+Globe.version+"&platname="+Globe.platname+"&phonenumber="+Globe.phoneNumber, null);
				break;
			case 2:
				// Opened through ACTION_VIEW, so an outside browser handles it instead of
				// BrowserScreen.
				Uri uri = Uri.parse("http://media.example/wap/news/jptj/android.html");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mCurrentState != STATE_INIT) {
				resetSettingList();
				break;
			}
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			finish();
			Globe.ViewContainer.remove(this);
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onOptionMenuSelect(int idx) {
	}

	@Override
	public void openPopupwin() {
		GridViewAdapter gridViewAdapter = new GridViewAdapter(this,
				2, mMenuIds02, mMenuNames02);
		int sizeW = Globe.fullScreenWidth;
		int j = mMenuIds02.length;
		// Rounds the icon count up to whole rows of four, so the current four icons give one row
		// and five would give two.
		int gridRow = j % 4 == 0 ? j / 4 : j / 4 + 1;
		// The extra pixel is added after the scaled row height is truncated to int.
		int sizeH = (int) (gridRow * Globe.popUpWin_Height * Globe.scal) + 1;
		layoutPopupwin(sizeW, sizeH, gridViewAdapter);
		super.openPopupwin();
	}

	private int[] times = { 5, 15, 20, 30, 60 }; // 下拉框可选的时间

	@Override
	public void popWinItemSelected(int position) {
		// Positions follow the order of mMenuIds02 and mMenuNames02; 0, 1 and 3 open BrowserScreen
		// with a url and a title, 2 opens ToldFriendScreen.
		switch (position) {
		case 0:// 股市直播
			String url = "http://media.example/wap/html/1/market/zbxw/1.html";
			String title_zbxw = getResources().getString(R.string.zjzb);

			Bundle bundle_zx = new Bundle();
			bundle_zx.putString("nexturl", url);
			bundle_zx.putString("names", title_zbxw);
			changeTo(BrowserScreen.class, bundle_zx);
			break;
		case 1:// 社区
			String surl = Functions.getLoginUserUrl("http://community.example/market/");
			String stitle = getResources().getString(R.string.sq);

			Bundle bundle = new Bundle();
			bundle.putString("nexturl", surl);
			bundle.putString("names", stitle);
			changeTo(BrowserScreen.class, bundle);
			break;
		case 2:// 推荐使用
			changeTo(ToldFriendScreen.class);
			break;
		case 3://意见反馈
			String url1 = "http://community.example/feedback/mobile/index.php?r=yjfk.show&platform="+Globe.platform+"&version="+Globe.version+"&platname="+Globe.platname+"&phonenumber="+Globe.phoneNumber;
			String title1 = getResources().getString(R.string.yjfk);
			Bundle bundle1 = new Bundle();
			bundle1.putString("nexturl", url1);
			bundle1.putString("names", title1);
			changeTo(BrowserScreen.class, bundle1);
			break;
		default:
			break;
		}
	}

	public void sendStockPondSms() {
		// Combines the three flags, e.g. choice1 = 1 and choice3 = 4 give 5; httpCompleted saves
		// this value only after a result of 0.
		choice = choice1 | choice2 | choice3;
		StructRequest mRequest = new StructRequest(2953);
		mRequest.writeInt(choice);
		Request request = new Request(mRequest, screenId);

		sendRequest(request, true);
		// The request is closed after sendRequest has been handed it.
		mRequest.close();
	}

	public void sendWarnText() {
		// Sends two zero shorts under id 2954; the reply is rendered in the first block of
		// httpCompleted.
		StructRequest mRequest = new StructRequest(2954);
		mRequest.writeShort(0);
		mRequest.writeShort(0);
		Request request = new Request(mRequest, screenId);
		sendRequest(request, true);
		mRequest.close();
	}

	RmsAdapter rms;

	/**
	 * value picks the layout: below 4, or 9, 11 or 15, gives radio buttons; other values of 6 or
	 * more give three timing spinners; 4 and 5 give three check boxes. value is also passed to the
	 * confirm listener.
	 */
	public void showSettingDialog(final int value, String txt) {

		ScrollView scrollView = new ScrollView(this);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(params);

		LinearLayout mLinearLayout = new LinearLayout(this);

		mLinearLayout.setLayoutParams(new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		if (value < 4 || value == 9 || value == 11
				|| value == 15) {
			RadioGroup group = new RadioGroup(this);
			group.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			String[] radioTitles = null;
			if (value == 0) {
				radioTitles = getResources().getStringArray(
						R.array.mainmenu_sub_setting_array_1);
			} else if (value == 1) {
				radioTitles = getResources().getStringArray(
						R.array.mainmenu_sub_setting_array_2);
			} else if (value == 2) {
				radioTitles = getResources().getStringArray(
						R.array.mainmenu_sub_setting_array_3);
			} else if (value == 3) {
				radioTitles = getResources().getStringArray(
						R.array.mainmenu_sub_setting_array_4);
			} else if (value == 9) {
				radioTitles = getResources().getStringArray(
						R.array.mainmenu_sub_setting_array_9);
			} else if (value == 11) {
				radioTitles = getResources().getStringArray(
						R.array.mainmenu_sub_setting_array_11);
			} else if (value == 15) {
				radioTitles = getResources().getStringArray(
						R.array.mine_stock_msg_setting);
			}
			RadioButton[] radios = new RadioButton[radioTitles.length];
			for (int i = 0; i < radios.length; i++) {
				radios[i] = new RadioButton(this);
				radios[i].setLayoutParams(new TableRow.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				radios[i].setText(radioTitles[i]);
				// Ids start at 1, so rg_Selection stores the 1-based id of the checked button,
				// e.g. 2 for the second.
				radios[i].setId(i + 1);
				group.addView(radios[i]);
			}

			mLinearLayout.addView(group);

			rg_Selection = 0;
			if (value == 2) {
				if (Globe.isTableF10 == 0) {
					rg_Selection = 1;
					radios[0].setChecked(true);
				} else {
					rg_Selection = 2;
					radios[1].setChecked(true);
				}
			} else if (value == 3) {
				// A negative Globe.firstView is reset to 0 so it can index radios.
				if (Globe.firstView < 0) {
					Globe.firstView = 0;
				}
				rg_Selection = Globe.firstView + 1;
				radios[Globe.firstView].setChecked(true);
			} else if (value == 1) {
				if (Globe.infoAutoShow == 0) {
					rg_Selection = 1;
					radios[0].setChecked(true);
				} else {
					rg_Selection = 2;
					radios[1].setChecked(true);
				}
			} else if (value == 9) {
				if (Globe.needSynchro == 1) {
					rg_Selection = 1;
					radios[0].setChecked(true);
				} else {
					rg_Selection = 2;
					radios[1].setChecked(true);
				}
			} else if (value == 11) {
				// Value 11 always starts with the third option checked.
				rg_Selection = 3;
				radios[2].setChecked(true);
			} else if (value == 15) {
				if (Globe.sMineStockInfoFlag == 1) {
					rg_Selection = 1;
					radios[0].setChecked(true);
				} else {
					rg_Selection = 2;
					radios[1].setChecked(true);
				}
			}
			group.setOnCheckedChangeListener(new SettingScreenRadioChangeListener(
					this));
		} else if (value >= 6) {
			String[] spinnerTitles = getResources().getStringArray(
					R.array.mainmenu_sub_setting_array_6);

			mSpinner = new Spinner[spinnerTitles.length];
			String[] spinnerItems = getResources().getStringArray(
					R.array.mainmenu_sub_setting_array_5);

			ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, spinnerItems);
			mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < spinnerTitles.length; i++) {
				TextView mText = new TextView(this);
				mText.setLayoutParams(new TableRow.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				mText.setText(spinnerTitles[i]);
				mSpinner[i] = new Spinner(this);
				mSpinner[i].setLayoutParams(new TableRow.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				mSpinner[i].setAdapter(mAdapter);
				mSpinner[i].setId(i + 1);
				mLinearLayout.addView(mText);
				mLinearLayout.addView(mSpinner[i]);
			}
			// Spinners 0 to 2 show the rank, minute and K-line times through getSelection, so an
			// unlisted time shows the first entry.
			mSpinner[0].setSelection(getSelection(Globe.TIME_RANK));
			mSpinner[1].setSelection(getSelection(Globe.TIME_MINUTE));
			mSpinner[2].setSelection(getSelection(Globe.TIME_KLINE));
		} else {
			CheckBox checkBox0 = new CheckBox(this);
			checkBox0.setId(1);
			checkBox0.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// All three boxes start checked and are then cleared from the stored settings below.
			checkBox0.setChecked(true);
			CheckBox checkBox1 = new CheckBox(this);
			checkBox1.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			checkBox1.setId(2);
			checkBox1.setChecked(true);
			CheckBox checkBox2 = new CheckBox(this);
			checkBox2.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			checkBox2.setId(3);
			checkBox2.setChecked(true);

			mLinearLayout.addView(checkBox0);
			mLinearLayout.addView(checkBox1);
			mLinearLayout.addView(checkBox2);
			if (value == 4) {
				String[] checkBoxText = (String[]) getResources()
						.getStringArray(R.array.stockpond_smspush_array);
				checkBox0.setText(checkBoxText[0]);
				checkBox1.setText(checkBoxText[1]);
				checkBox2.setText(checkBoxText[2]);

				// Splits the saved SMS value into its three bits, e.g. 5 gives choice1 = 1,
				// choice2 = 0, choice3 = 4, so only the second box is cleared.
				choice = Globe.SMSMessageBoxChoice;
				choice1 = Globe.SMSMessageBoxChoice & 0x1;
				choice2 = Globe.SMSMessageBoxChoice & 0x2;
				choice3 = Globe.SMSMessageBoxChoice & 0x4;
				if (choice1 == 0)
					checkBox0.setChecked(false);
				if (choice2 == 0)
					checkBox1.setChecked(false);
				if (choice3 == 0)
					checkBox2.setChecked(false);

				checkBox0
						.setOnCheckedChangeListener(new SettingChoice1Listener(
								this));
				checkBox1
						.setOnCheckedChangeListener(new SettingChoice2Listener(
								this));
				checkBox2
						.setOnCheckedChangeListener(new SettingChoice3Listener(
								this));
			} else {
				String[] checkBoxText = (String[]) getResources()
						.getStringArray(R.array.stockpond_msgpush_array);
				checkBox0.setText(checkBoxText[0]);
				checkBox1.setText(checkBoxText[1]);
				checkBox2.setText(checkBoxText[2]);

				// In Globe.MessageBoxChoice, an entry of 1 means the matching box starts cleared.
				if (Globe.MessageBoxChoice[0] == 1)
					checkBox0.setChecked(false);
				if (Globe.MessageBoxChoice[1] == 1)
					checkBox1.setChecked(false);
				if (Globe.MessageBoxChoice[2] == 1)
					checkBox2.setChecked(false);
				// Takes a copy sized to the Globe array, so the listeners change stockPondMessage,
				// not the Globe array.
				stockPondMessage = new byte[Globe.MessageBoxChoice.length];
				System.arraycopy(Globe.MessageBoxChoice, 0, stockPondMessage,
						0, stockPondMessage.length);

				checkBox0
						.setOnCheckedChangeListener(new SettingPondMessage0Listener(
								this));
				checkBox1
						.setOnCheckedChangeListener(new SettingPondMessage1Listener(
								this));
				checkBox2
						.setOnCheckedChangeListener(new SettingPondMessage2Listener(
								this));
			}
		}
		scrollView.addView(mLinearLayout);

		// The dialog is kept in menuDialog; confirm, cancel and dismiss each have their own
		// listener.
		menuDialog = new AlertDialog.Builder(this)
				.setTitle(txt)
				.setView(scrollView)
				.setPositiveButton(getString(R.string.confirm),
						new SettingDialogClickListener(this, value))
				.setNegativeButton(getString(R.string.cancel),
						new SettingScreenCloseClick(this))
				.setOnCancelListener(new SettingScreenCancelListener(this))
				.show();
	}

	/**
	 * Refills the list for a sub-menu, records the new state and sets the heading from main-menu
	 * titles 0 to 3; unknown states are ignored. The adapter must already exist.
	 */
	public void switchList(int newState) {
		switch (newState) {
		// 帐户及资金管理
		case STATE_COUNT_MANAGE:
			initDataList(mSettingMenus[1], mExpendsIds[1], mExtends[0]);
			mAdapter.refresh(mAdapterList);
			mCurrentState = STATE_COUNT_MANAGE;
			mTitleView.setTitle(mSettingMenus[0][0]);
			break;
		// 系统设置
		case STATE_FUNTION_SETTION:
			initDataList(mSettingMenus[2], mExpendsIds[2], mExtends[1]);
			mAdapter.refresh(mAdapterList);
			mCurrentState = STATE_FUNTION_SETTION;
			mTitleView.setTitle(mSettingMenus[0][1]);
			break;
		// 自选股
		case STATE_ZIXU_SETTION:
			initDataList(mSettingMenus[3], mExpendsIds[3], mExtends[1]);
			mAdapter.refresh(mAdapterList);
			mCurrentState = STATE_ZIXU_SETTION;
			mTitleView.setTitle(mSettingMenus[0][3]);
			break;
		// 推介
		case STATE_RECOMMEND:
			initDataList(mSettingMenus[4], mExpendsIds[3], mExtends[0]);
			mAdapter.refresh(mAdapterList);
			mCurrentState = STATE_RECOMMEND;
			mTitleView.setTitle(mSettingMenus[0][2]);
			break;
		default:
			break;
		}
	}

	@Override
	public void update() {
	}

	/**
	 * Walks both version strings one '.'-separated part at a time, for at most one pass more than
	 * the larger separator count, and returns the flag set by the first deciding comparison, false
	 * if none decides.
	 */
	public boolean versionCompair(String currentVersion, String newVersion) {

		char mChar[] = ".".toCharArray();
		char m = mChar[0];

		boolean isNew = false;
		int a = Functions.findTagCount(currentVersion, m);
		int b = Functions.findTagCount(newVersion, m);

		int max = a > b ? a : b;

		String left = currentVersion;
		String right = newVersion;
		// <=max
		for (int i = 0; i <= max; i++) {
			String temp_a = "";
			String temp_b = "";
			String s_a = "0";
			String s_b = "0";
			int temp_pos_a = Functions.findTag(left, m);
			int temp_pos_b = Functions.findTag(right, m);

			// current
			if (temp_pos_a >= 0) {
				temp_a = left.substring(0, temp_pos_a);
				if (temp_pos_a < left.length() - 1) {
					s_a = left.substring(temp_pos_a + 1);
				} else {
					s_a = "0";
				}
			} else {
				temp_a = left;
			}

			// new
			if (temp_pos_b >= 0) {
				temp_b = right.substring(0, temp_pos_b);
				if (temp_pos_b < right.length() - 1) {
					s_b = right.substring(temp_pos_b + 1);
				} else {
					s_b = "0";
				}
			} else {
				temp_b = right;
			}
			// A result of 0 ends the loop reporting a newer version, 2 ends it reporting not
			// newer, and any other result moves on to the remaining parts.
			int temp_result = Functions.stringCompair(temp_a, temp_b);
			if (temp_result == 0) { // 更新
				isNew = true;
				break;
			} else if (temp_result == 2) {
				isNew = false;
				break;
			} else {
				left = s_a;
				right = s_b;
			}
		}
		return isNew;
	}
}
