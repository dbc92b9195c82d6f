/*
 * Shows a decision-system submenu whose rows are picked from fixed resource tables by the
 * "screenId" extra. It can also fetch stock-pond data from the server. init finds the views and
 * then runs initData. initData formats each row's summary and name, attaches the adapter, click
 * listener and layout animation, and for the first menu variant may call send. httpCompleted
 * parses reply 2949 into the shared Globe stock-pond and menu tables, and renders reply 2954 into
 * body and title. initData reads img_SubMenu2_Icon[0], so BitmapInit must have filled that array
 * before init runs.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.StockPondElement;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TitleView;
import com.android.dazhihui.wml.Browser;
import com.obravan.dazhihui.R;

public class DecisionSystem extends WindowsManager {

	private DecisionSystemAdapter mAdapter;
	private TitleView mTitieView;
	/**
	 * Holds the "screenId" extra. type is derived from it, so only values 1001 to 1004 select a
	 * valid table row.
	 */
	int mMode;
	// indexes into the submenuscreen_name / submenuscreen_summery arrays
	private int[][] subMenuNameId = new int[][] {
			{ 12, 0, 1, 2, 4, 5 },
			{ 12, 1, 2, 4 },
			{ 12, 1, 2, 4, 5 },
			{ 12, 0, 1, 2, 4 } };

	/**
	 * Parallel to subMenuNameId: each row has the same length (6, 4, 5, 5). Row type is handed to
	 * the adapter alongside the texts built from subMenuNameId.
	 */
	private int[][] subMenuId = new int[][] {
			{ 12, 0, 1, 2, 11, 4 },
			{ 12, 1, 2, 11 },
			{ 12, 1, 2, 11, 4 },
			{ 12, 0, 1, 2, 11 } };
	private int type;

	@Override
	public void init() {
		// send passes this id as the tag of every Request it builds.
		screenId = 5605;
		setContentView(R.layout.layout_decision_system);
		// Must run before initData, which uses mListView and mTitieView.
		findAllComponent();
		initData();
	}

	private void findAllComponent() {
		this.mListView = (ListView) this.findViewById(R.id.myList);
		this.mTitieView = (TitleView) this.findViewById(R.id.submenu_upbar);
	}

	private ListView mListView;
	private String[] mIntroInfos;
	private String[] mShutNames;

	private void initData() {
		// The launching Intent must carry extras containing "screenId"; getExtras() returning null
		// here would throw.
		mMode = this.getIntent().getExtras().getInt("screenId");
		// Example: screenId 1003 gives type 2 and row {12, 1, 2, 4, 5}, so the list gets five
		// entries.
		type = mMode - 1001;
		mTitieView.setTitle(getResources().getString(R.string.jcxt));

		mIntroInfos = new String[subMenuNameId[type].length];
		mShutNames = new String[subMenuNameId[type].length];

		// Width left for summary text beside the icon. Example: width 480, icon 60, arg2 800 gives
		// 480 - 60 - 96 = 324.
		int introWidth = Globe.fullScreenWidth
				- img_SubMenu2_Icon[0].getWidth() - Globe.arg2 * 12 / 100;
		final String[] info = getResources().getStringArray(
				R.array.submenuscreen_summery);
		final String[] name = getResources().getStringArray(
				R.array.submenuscreen_name);
		for (int i = 0; i < mIntroInfos.length; i++) {
			// Entry i takes summary and name from the same resource index, so both arrays stay
			// aligned with subMenuId[type][i].
			mIntroInfos[i] = Functions.formatString(
					info[subMenuNameId[type][i]], introWidth, Drawer.NUMBER_WIDTH, 3);
			mShutNames[i] = name[subMenuNameId[type][i]];
		}

		// Integer math: arg2 800 gives 40.
		iconY = Globe.arg2 * 5 / 100;
		mAdapter = new DecisionSystemAdapter(this, this, subMenuId[type],
				mIntroInfos, mShutNames);
		mListView.setOnItemClickListener(new DecisionItemClickListener(this));
		mListView.setAdapter(mAdapter);

		// Each row fades in over 50 ms while sliding down from one row-height above over 200 ms.
		// The 0.5 delay starts each row half the set's 200 ms after the previous one.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		mListView.setLayoutAnimation(controller);

		// While false, a 2954 reply only stores body and title and does not open WarnActivity.
		sendAgain = false;
		// Only menu variant 0 (screenId 1001) with bit 11 of Globe.limits set sends. Example:
		// limits 0x800 gives (0x800 >>> 11) & 1 = 1.
		if (type == 0)
			if (((Globe.limits >>> 11) & 1) != 0)
				send();
	}

	boolean sendAgain;

	/**
	 * The array is sized by the two conditions. Unshown warning plus Index[0] == 0 gives [2954,
	 * 2949]. Only Index[0] == 0 gives [2949]. Neither gives an empty array and no request. Index
	 * comes from MainMenuIndex slot 9, read only when the vector has at least ten entries.
	 */
	final void send() {
		int[] Index = null;
		if (Globe.MainMenuIndex.size() >= 10)
			Index = Globe.MainMenuIndex.elementAt(9);
		StructRequest[] RequestList = new StructRequest[(Globe.hasShownStockPondWarn == 0 ? 1
				: 0)
				+ (Index != null && Index[0] == 0 ? 1 : 0)];
		if (Globe.hasShownStockPondWarn == 0) {
			RequestList[0] = new StructRequest(2954);
			// The 2954 request body is the two shorts 1 and 0.
			RequestList[0].writeShort(1);
			RequestList[0].writeShort(0);
			if (Index != null && Index[0] == 0) {
				RequestList[1] = new StructRequest(2949);
			}
			Request mRequest = new Request(RequestList, screenId);
			sendRequest(mRequest, true);
		} else if (Index != null && Index[0] == 0) {
			RequestList[0] = new StructRequest(2949);
			Request mRequest = new Request(RequestList, screenId);
			sendRequest(mRequest, true);
		}
	}

	Bitmap[] img_SubMenu2_Icon;
	int iconY;

	@Override
	public void BitmapInit() {
		// Every icon is a square 90% of Globe.scale_icon, e.g. 50 gives 45.0.
		float ricsH = (float) (Globe.scale_icon * 0.9);
		// Slots 0 to 12 are filled in order. The drawables do not follow the slot order (slot 5 is
		// submenu_2_2, slots 11 and 12 are submenu_1_6 and submenu_1_7).
		img_SubMenu2_Icon = new Bitmap[13];
		img_SubMenu2_Icon[0] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_1, ricsH, ricsH);
		img_SubMenu2_Icon[1] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_2, ricsH, ricsH);
		img_SubMenu2_Icon[2] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_3, ricsH, ricsH);
		img_SubMenu2_Icon[3] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_4, ricsH, ricsH);
		img_SubMenu2_Icon[4] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_5, ricsH, ricsH);
		img_SubMenu2_Icon[5] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_2_2, ricsH, ricsH);
		img_SubMenu2_Icon[6] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_2_3, ricsH, ricsH);
		img_SubMenu2_Icon[7] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_2_4, ricsH, ricsH);
		img_SubMenu2_Icon[8] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_2_5, ricsH, ricsH);
		img_SubMenu2_Icon[9] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_2_6, ricsH, ricsH);
		img_SubMenu2_Icon[10] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_2_7, ricsH, ricsH);
		img_SubMenu2_Icon[11] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_6, ricsH, ricsH);
		img_SubMenu2_Icon[12] = BaseFuction.createBitmap(getResources(),
				R.drawable.submenu_1_7, ricsH, ricsH);
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpCompleted(Response mResponse) {
		// Reply 2949 starts with an entry count. The array is allocated with that count, but at
		// most three entries are parsed.
		byte[] data = mResponse.getData(2949);
		if (data != null) {
			StructResponse mStructResponse = new StructResponse(data);
			int n = mStructResponse.readShort();
			int[] Index = new int[5];
			Globe.a_stockPond_f = new StockPondElement[n];
			int SubMenuPos = 5;
			if (n > 3)
				n = 3;
			for (int i = 0; i < n; i++) {
				String name = mStructResponse.readString();
				String code = mStructResponse.readString();
				int type = mStructResponse.readShort();
				Globe.a_stockPond_f[i] = new StockPondElement(name, code, type,
						-1);
				// Entry types 1 to 4 map to menu indexes 2 to 5; any other type leaves 0.
				if (type == 1)
					Index[i] = 2;
				else if (type == 2)
					Index[i] = 3;
				else if (type == 3)
					Index[i] = 4;
				else if (type == 4)
					Index[i] = 5;
				// Each child record is name, code, type short, flag byte and an int that is read
				// and dropped to keep the stream aligned.
				int count = mStructResponse.readShort();
				String[] subMenu = null;
				if (count > 0) {
					// Called before the child loop because that loop writes into sonElement.
					Globe.a_stockPond_f[i].setStockPondSon(count, SubMenuPos);
					subMenu = new String[count];
				}
				for (int j = 0; j < count; j++) {
					String seName = mStructResponse.readString();
					String seCode = mStructResponse.readString();
					int seType = mStructResponse.readShort();
					int seFlag = mStructResponse.readByte();
					mStructResponse.readInt();
					subMenu[j] = seCode;
					Globe.a_stockPond_f[i].sonElement[j] = new StockPondElement(
							seName, seCode, seType, seFlag);
				}
				// Only entries with children take a SubMenuName slot, starting at 5. Example:
				// child counts 2, 0, 3 fill slots 5 and 6.
				if (count > 0) {
					if (Globe.SubMenuName.size() <= SubMenuPos)
						Globe.SubMenuName.add(subMenu);
					else
						Globe.SubMenuName.set(SubMenuPos, subMenu);
					++SubMenuPos;
				}
			}
			// Fixed after the loop; with at most three entries the loop never writes slots 3 and
			// 4.
			Index[3] = 0;
			Index[4] = 1;
			if (Globe.MainMenuIndex.size() >= 11)
				Globe.MainMenuIndex.set(10, Index);
			else
				Globe.MainMenuIndex.add(Index);
		}

		// Reply 2954: a leading short is skipped, then the string is rendered as WAP markup to
		// fill body and title.
		data = mResponse.getData(2954);
		if (data != null) {
			StructResponse mStructResponse = new StructResponse(data);
			mStructResponse.readShort();
			String info = mStructResponse.readString();
			Browser w = new Browser(this);
			w.executeData_3(info.getBytes());
			body = w.getWapRenderSB();
			title = w.getWapRenderUITitle();
			// WarnActivity.setInstance is called before startActivity, with body and title passed
			// as extras under type 101.
			if (sendAgain) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 101);
				bundle.putString("body", body);
				bundle.putString("title", title);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, WarnActivity.class);
				WarnActivity.setInstance(this);
				startActivity(intent);
			}
		}
	}

	/**
	 * Start empty and are overwritten by each 2954 reply.
	 */
	String body = "";
	String title = "";

	/**
	 * Failures are ignored, so Globe tables, body and title keep their previous values.
	 */
	@Override
	public void httpException(Exception mException) {
	}

	@Override
	public void onCreateOptionMenu(Menu arg0) {
	}

	@Override
	public void onOptionMenuSelect(int arg0) {
	}

	@Override
	public void update() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, shows dialog 0 when this is the only view in the container, otherwise closes
		// this screen; in both cases it returns false. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Globe.ViewContainer.size() <= 1)
				showDialog(0);
			else
				finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
