/*
 * Builds the domestic-market submenu. Four entries are picked by index from the shared submenu
 * name and summary string arrays and shown in a ListView through InLandMarketMenuAdapter, with a
 * fade-and-slide layout animation. init sets the layout, finds views, then runs initData, which
 * reads img_SubMenu2_Icon[0], so BitmapInit must already have run. The back key closes the screen,
 * or shows dialog 0 when it is the last one.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

/**
 * 沪深大盘的界面
 *
 */
public class InLandMarket extends WindowsManager {
	private ListView mListView;
	/**
	 * 菜单中的下标
	 */
	private int[] mSubNamesIndex = {15, 10, 11, 14};
	/**
	 * 主菜单的摘要
	 */
	private String mIntroInfos[];
	private String mShutNames[];
	private InLandMarketMenuAdapter mAdapter;
	private int iconY;
	private int listIndex = -1;
	/**
	 * 二级菜单的标题
	 */
	private TitleView mTitieView;
	/**
	 * 二级菜单图标
	 */
	Bitmap img_SubMenu2_Icon[];
	int nameX;
	/**
	 * 初始化元素
	 */
	private void findAllComponent() {
		setFatherLayout(findViewById(R.id.fatherView));
		mListView = (ListView) findViewById(R.id.myListView);
		this.mTitieView = (TitleView) findViewById(R.id.submenu_upbar);
	}

	@Override
	public void BitmapInit() {
		// Each icon is a square 90% of Globe.scale_icon on a side. For example, 40 gives 36.
		float iconSize = (float) ((Globe.scale_icon) * 0.9);
		// One bitmap per entry of mSubNamesIndex, in the same order.
		img_SubMenu2_Icon = new Bitmap[4];
		img_SubMenu2_Icon[0] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.submenu_2_3, iconSize, iconSize);
		img_SubMenu2_Icon[1] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.submenu_2_6, iconSize, iconSize);
		img_SubMenu2_Icon[2] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.submenu_2_7, iconSize, iconSize);
		img_SubMenu2_Icon[3] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.submenu_2_5, iconSize, iconSize);
		
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 设置标题
		mTitieView.setTitle(getResources().getString(R.string.gnsc));

		// 根据x轴计算需要多少行
		// 设置摘要
		mIntroInfos = new String[mSubNamesIndex.length];
		mShutNames = new String[mSubNamesIndex.length];
		
		// Integer math leaves room for the icon and 12% of Globe.arg2. For example, width 480,
		// icon 36 and arg2 800 give 480 - 36 - 96 = 348.
		int textWidth = Globe.fullScreenWidth - img_SubMenu2_Icon[0].getWidth()
				- Globe.arg2 * 12 / 100;
		
		String[] introductions = getResources().getStringArray(R.array.submenuscreen_summery);
		String[] names = getResources().getStringArray(R.array.submenuscreen_name);
		for (int i = 0; i < mIntroInfos.length; i++) {
			// For i = 0 this takes introductions[15], and the name at 239 takes names[15].
			mIntroInfos[i] = introductions[mSubNamesIndex[i]];
			// The summary is reformatted against textWidth using Drawer.NUMBER_WIDTH and a last
			// argument of 3.
			mIntroInfos[i] = Functions.formatString(mIntroInfos[i], textWidth, Drawer.NUMBER_WIDTH, 3);
			
			mShutNames[i] = names[mSubNamesIndex[i]];
		}

		iconY = Globe.arg2 * 5 / 100;
		// The screen is passed twice, and ids 0 to 3 are the row ids for the four entries.
		mAdapter = new InLandMarketMenuAdapter(this, this, new int[]{0,1,2,3},
				mIntroInfos, mShutNames);
		// 子菜单监听
		OnItemClickListener mItemClickListener = new InLandMarketItemClickListener(
				this);
		// 一级菜单监听
		this.mListView.setOnItemClickListener(mItemClickListener);
		this.mListView.setAdapter(mAdapter);
		// 添加渐现和移动布局显示移动
		AnimationSet set = new AnimationSet(true);
		// A 50 ms fade runs together with a 200 ms slide.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		// Each row slides down from one of its own heights above its place.
		animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		// The 0.5 delay is a fraction of the set's 200 ms length, so each row starts about 100 ms
		// after the one before.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		mListView.setLayoutAnimation(controller);
	}

	@Override
	public void init() {
		screenId = 5603;
		setContentView(R.layout.layout_internation_market);
		// Must precede initData, which uses mTitieView and mListView.
		findAllComponent();
		initData();
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpCompleted(Response response) {

	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int position) {

	}

	@Override
	public void update() {

	}
	/**
	 * 按返回键时退出当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key navigates. On the last screen it shows dialog 0 instead of
		// finishing.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Keys other than back keep the base class behaviour.
			return super.onKeyDown(keyCode, event);
		}
		if (Globe.ViewContainer.size() <= 1) {
			showDialog(0);
		} else {
			this.finish();
		}
		// Returns false even after handling back.
		return false;
	}
}
