/*
 * Shows a fixed menu of four market entries as an animated list, each row with a short title and
 * an intro text wrapped to the space beside its icon. init sets the screen ID, finds the views and
 * builds the adapter from string arrays chosen by mSubNamesIndex. The icon widths used there come
 * from BitmapInit, which must already have run. Back closes the screen, or shows dialog 0 when it
 * is the last one.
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
import android.widget.ListView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

public class InternationMarket extends WindowsManager{
	private ListView mListView;
	private String[] mIntroInfos;// 简介信息
	/**
	 * Positions in the submenuscreen_name and submenuscreen_summery string arrays; the order here
	 * is the order of the rows.
	 */
	private int[] mSubNamesIndex = new int[] {6, 13, 8, 9 };// 所选子菜单项目的索引
	private InternationalMarketMenuAdapter mAdapter;
	private String[] mShutNames;
	
	Bitmap[] img_SubMenu2_Icon;
	
	int listIndex = -1;
	int iconY, nameX;
	
	@Override
	public void init() {
		// The screen ID is fixed rather than read from the intent.
		screenId = 5604; 
		setContentView(R.layout.layout_internation_market);
		findAllComponent();
		initData();		
	}
	
	// 为各个子控件赋值
	private void findAllComponent(){
		setFatherLayout(findViewById(R.id.fatherView));
		mListView = (ListView) findViewById(R.id.myListView);
	}
	
	private void initData() {
		// The intro text width is the screen width less the first icon's width and a 12% margin of
		// arg2, so img_SubMenu2_Icon must be filled before this runs.
		mIntroInfos = new String[mSubNamesIndex.length];
		mShutNames = new String[mSubNamesIndex.length];

		// 获取中间简介信息字符串〉
		int introWidth = Globe.fullScreenWidth - img_SubMenu2_Icon[0].getWidth() -Globe.arg2*12/100;

		String[] split = getResources().getStringArray(R.array.submenuscreen_summery);
		String[] title = getResources().getStringArray(R.array.submenuscreen_name);

		for (int i = 0; i < mIntroInfos.length; i++) {
			mIntroInfos[i] = Functions.formatString(split[mSubNamesIndex[i]],
					introWidth, Drawer.NUMBER_WIDTH, 3);
			mShutNames[i] = title[mSubNamesIndex[i]];
		}
		iconY = Globe.arg2*5/100;
		// Only slots 1 to 3 are set; slot 0 keeps Java's default 0, giving the four rows icon
		// numbers 0 to 3.
		int[] newIcon=new int[4];
			newIcon[1] = 1;
			newIcon[2] = 2;
			newIcon[3] = 3;
		mAdapter = new InternationalMarketMenuAdapter(this, this, newIcon,
				mIntroInfos,mShutNames);
		mListView.setOnItemClickListener(new InternationalMarketItemClickListener(this));
		mListView.setOnItemSelectedListener(new InternationalMarketSelectListener(this));
		mListView.setAdapter(mAdapter);

		 // Each row fades in over 50 ms while sliding down from one row height above over 200 ms;
		 // the 0.5 delay staggers the rows by half the animation length.
		 AnimationSet set = new AnimationSet(true);
		 
		 Animation animation = new AlphaAnimation(0.0f, 1.0f);
		 animation.setDuration(50);
		 set.addAnimation(animation);
		 
		 animation = new TranslateAnimation(
		 Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		 Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
		 0.0f
		 );
		 animation.setDuration(200);
		 set.addAnimation(animation);
		
		 LayoutAnimationController controller = new LayoutAnimationController(
		 set, 0.5f);
		 mListView.setLayoutAnimation(controller);
	}

	@Override
	public void httpCompleted(Response response) {
		
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void update() {
		
	}

	@Override
	public void clean() {
		
	}

	@Override
	public void BitmapInit() {
		
		// Icons are drawn at 90% of the global icon scale, for both width and height.
		float scale_icon = (float) (Globe.scale_icon*0.9);
		img_SubMenu2_Icon = new Bitmap[4];
		img_SubMenu2_Icon[0] = BaseFuction.createBitmap(getResources(), R.drawable.submenu_2_2, scale_icon, scale_icon);
		img_SubMenu2_Icon[1] = BaseFuction.createBitmap(getResources(), R.drawable.smallicon06, scale_icon, scale_icon);
		img_SubMenu2_Icon[2] = BaseFuction.createBitmap(getResources(), R.drawable.submenu_2_4, scale_icon, scale_icon);
		img_SubMenu2_Icon[3] = BaseFuction.createBitmap(getResources(), R.drawable.submenu_2_5, scale_icon, scale_icon);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int value) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen. When it is the last screen, dialog 0 is shown
		// instead. Other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}
		if (Globe.ViewContainer.size()<=1)
		{
			showDialog(0);
		}else
		{
			finish();
		}
		return false;
	}
}
