/*
 * Shows up to five menu buttons plus a drop-down grid listing the remaining menus, and swaps
 * entries between the two. The constructor inflates ui_menu_bar through the WindowsManager
 * context, attaches one shared click listener to the buttons and the drop-down, and hides the
 * grid. setMenuInfos must be called next: it labels the buttons from menu name indexes, chooses
 * the web or shortcut layout and rebuilds the grid adapter. changeData and changeBackground act on
 * the current mIndex, and grid visibility is tracked in the static sIsShow, which every MenuBar
 * shares.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class MenuBar extends LinearLayout {

	private MenuBarLongClickListener mItemLitener;
	private MenuBarItemClickListener mShotListener;
	
	private static final int DEFAULT_LENGTH = 5;
	
	private TextView mBtn_dropDown;
	private GridView mGw;
	private MenuBarAdapter mAdatpter;
	private Button[] mBtns;
	private LinearLayout mGridContent;
	
	public static final int TYPE_SHORTCUT_BAR = 2001;
	public static final int TYPE_WEB_BAR = 2002;
	private int type;
	
	public static final int FLAG_SHORT_CLICK = 1000;
	public static final int FLAG_LONG_CLICK  = 1001;
	/**
	 * Static, so the latest setMenuInfos call decides short or long click for every MenuBar;
	 * initAdapter reads it to pick the grid listener.
	 */
	public static int sClick_flag = FLAG_SHORT_CLICK;
	
	private String[] mAllMenuNames;
	/**
	 * Indexes into mAllMenuNames for the menus now on the buttons, one per button position.
	 */
	int[] mSelectIndexs;
	/**
	 * Position of the highlighted button, which changeData, changeBackground and the listener
	 * callbacks use.
	 */
	int	mIndex;
	int mOldIndex;
	
	Context mContext;
	MenuChangeListener mChangeListener;
	MenuClickListener mClickListener;
	List<MenuBarItem> myList;
	
	/**
	 * Static grid visibility as last applied by hiddenOrShow, shared by all instances.
	 */
	static boolean sIsShow;
	
	WindowsManager mApplication;
	public MenuBar(Context context) {
		this(context, null);
	}
	
	public MenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The context must be a WindowsManager or this cast throws; it supplies getLayoutView for
		// inflation.
		mApplication=(WindowsManager)context;
		initButton();
	}
	
	/**
	 * Swaps a grid entry with the selected button: the grid item at position is replaced by the
	 * button's current menu, then the button takes value. Example: buttons {0,1,2,3,4}, grid
	 * [5,6], mIndex 1, changeData(6,1) leaves grid [5,1] and button 1 showing menu 6.
	 */
	final void changeData(int value, int position) {
		myList.remove(position);
		MenuBarItem item = new MenuBarItem(this);
		item.setValue(mSelectIndexs[mIndex]);
		item.setName(mAllMenuNames[mSelectIndexs[mIndex]]);
		myList.add(position, item);
		if(mAdatpter != null) {
			mAdatpter.setItems(myList);
		}
		// Must come after the list insert, which still needs the old selected value.
		mSelectIndexs[mIndex] = value;
		mBtns[mIndex].setText(mAllMenuNames[mSelectIndexs[mIndex]]);
	}
	
	/**
	 * An index outside 0 to 4 leaves every button unselected.
	 */
	final void changeBackground(int index) {
		for(int i = 0; i < mBtns.length; i++) {
			if(i == index) {
				mBtns[i].setBackgroundResource(R.drawable.menu_selected);
				mBtns[i].setTextColor(0xFF3FA5CE);
			}else {
				mBtns[i].setBackgroundResource(R.drawable.menu_unselected);
				mBtns[i].setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * Visibility is only changed when the request differs from sIsShow.
	 */
	final void hiddenOrShow(boolean show) {
		if(show) {
			if(!sIsShow) {
				mGridContent.setVisibility(View.VISIBLE);
			}
			sIsShow = true;
		}else {
			if(sIsShow) {
				mGridContent.setVisibility(View.GONE);
			}
			sIsShow = false;
		}
	}
	
	
	private void initAdapter() {
		myList = new ArrayList<MenuBarItem>();
		// only menus that are not already shown on a button go into the drop-down grid
		for(int i = 0; i < mAllMenuNames.length; i++) {
			boolean flag = true;
			for(int j = 0; j < mSelectIndexs.length; j++) {
				if(i == mSelectIndexs[j]) {
					flag = false;
					break;
				}
			}
			if(flag) {
				MenuBarItem item = new MenuBarItem(this);
				item.setName(mAllMenuNames[i]);
				item.setValue(i);
				myList.add(item);
			}
		}
		
		mAdatpter = new MenuBarAdapter(this, myList);
		mGw.setAdapter(mAdatpter);
		// Only one of the two grid listeners is attached, chosen by the static flag.
		if(sClick_flag == FLAG_LONG_CLICK) {
			mGw.setOnItemLongClickListener(mItemLitener);
		}else {
			mGw.setOnItemClickListener(mShotListener);
		}
	}
	
	private void initButton() {
		mOldIndex = 0;
		mIndex = 0;
		// Set true so the hiddenOrShow(false) call below really applies GONE.
		sIsShow = true;
		mBtns = new Button[DEFAULT_LENGTH];
		
		LinearLayout layoutView = (LinearLayout)mApplication.getLayoutView(R.layout.ui_menu_bar);
		this.addView(layoutView);
		mBtns[0] = (Button)layoutView.findViewById(R.id.btn_menu_bar0);
		mBtns[1] = (Button)layoutView.findViewById(R.id.btn_menu_bar1);
		mBtns[2] = (Button)layoutView.findViewById(R.id.btn_menu_bar2);
		mBtns[3] = (Button)layoutView.findViewById(R.id.btn_menu_bar3);
		mBtns[4] = (Button)layoutView.findViewById(R.id.btn_menu_bar4);
		
		mBtn_dropDown = (TextView)layoutView.findViewById(R.id.btn_menu_drapdown);
		mGridContent    = (LinearLayout)layoutView.findViewById(R.id.main_gw_content);
		mGw = (GridView)this.findViewById(R.id.menu_name_list);
		
		MenuBarClickListener listener = new MenuBarClickListener(this);
		mItemLitener = new MenuBarLongClickListener(this);
		mShotListener = new MenuBarItemClickListener(this);
		
		for(int i = 0; i < mBtns.length; i++) {
			mBtns[i].setOnClickListener(listener);
			// getTextSize returns pixels while setTextSize(float) takes scaled pixels, so the size
			// is divided by Globe.scal and truncated to int before being set again.
			mBtns[i].setTextSize((int) (mBtns[i].getTextSize() / Globe.scal));
		}	
		mBtn_dropDown.setOnClickListener(listener);
		hiddenOrShow(false);
	}
	
	public int getIndex() {
		return mIndex;
	}
	
	public String getSelectedBtnTxt() {
		// Falls back to an empty string when mIndex is past the last button.
		if(mBtns != null && mIndex < mBtns.length) {
			return mBtns[mIndex].getText().toString().trim();
		}
		return "";
	}
	
	/**
	 * Restores the highlight to mOldIndex and reports the button's menu index and position through
	 * goToBackIndex.
	 */
	public void gotoSelectOldIndex() {
		mIndex = mOldIndex;
		changeBackground(mIndex);
		if(mClickListener != null && mSelectIndexs.length > mIndex) {
			mClickListener.goToBackIndex(mSelectIndexs[mIndex], mIndex);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		// The single child is the layout inflated in initButton; it is stretched over this view's
		// full bounds.
		View vLayout = getChildAt(0);
		
		if (vLayout.getVisibility() != View.GONE)
		{
			vLayout.layout(0, 0, getWidth(), getHeight());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View vLayout = getChildAt(0);
		// The child is measured with this view's own specs after the default pass.
		vLayout.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Selects the first button and reports its menu index and position through changeComponent.
	 */
	public void resetSelected() {
		mIndex = 0;
		changeBackground(mIndex);
		if(mClickListener != null && mSelectIndexs.length > mIndex) {
			mClickListener.changeComponent(mSelectIndexs[mIndex], mIndex);
		}
	}
	
	public void setIndex(int index) {
		// Only stores the index; call changeBackground to update the highlight.
		this.mIndex = index;
	}
	
	public void setMenuInfos(String[] menuNames, int[] selectNames, int type) {
		if(menuNames == null || selectNames == null) {
			return;
		}
		// This overload always uses short click.
		sClick_flag = FLAG_SHORT_CLICK;
		setMenuInfos(menuNames, selectNames, sClick_flag, type);
		
	}
	/**
	 * 设置服务名称、服务对应的值数组
	 * @param flag 短按还是长按  FLAG_SHORT_CLICK || FLAG_LONG_CLICK
	 */
	public void setMenuInfos(String[] menuNames, int[] selectNames, int flag, int type) {
		if(menuNames == null || selectNames == null) {
			return;
		}
		
		// Unknown flags fall back to short click.
		if(flag != FLAG_LONG_CLICK && flag != FLAG_SHORT_CLICK) {
			flag = FLAG_SHORT_CLICK;
		}
		this.type = type;
		sClick_flag = flag;
		this.mAllMenuNames = menuNames;
		mSelectIndexs = selectNames;
		
		int length = 0;
		// Button count is the smaller of selectNames.length and five; with three entries, buttons
		// 0 to 2 get weight 1 and buttons 3 and 4 are hidden with zero width.
		if(mSelectIndexs.length < DEFAULT_LENGTH) {
			length = selectNames.length;
		}else {
			length = DEFAULT_LENGTH; 
		}
		
		for(int i = 0; i < length && i < mAllMenuNames.length; i++) {
			mBtns[i].setText(mAllMenuNames[selectNames[i]]);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
			mBtns[i].setLayoutParams(layoutParams);
		}
		if(length < DEFAULT_LENGTH) {
			for(int i = length ; i < DEFAULT_LENGTH; i++) {
				mBtns[i].setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.0f);
				mBtns[i].setLayoutParams(layoutParams);
				
			}
		}
		changeBackground(mIndex);
		// The web bar shows button 4 and hides the drop-down and grid; the shortcut bar hides
		// button 4, so it shows at most four buttons next to the drop-down.
		if(this.type == TYPE_WEB_BAR) {
			if(mBtn_dropDown == null) {
				initButton();
			}
			mBtns[4].setVisibility(View.VISIBLE);
			mBtn_dropDown.setVisibility(View.GONE);
			mGridContent.setVisibility(View.GONE);
		}else {
			if(mBtn_dropDown == null) {
				initButton();
			}
			mBtns[4].setVisibility(View.GONE);
			mBtn_dropDown.setVisibility(View.VISIBLE);
		}
		// Built last because it filters mAllMenuNames against the new mSelectIndexs.
		initAdapter();
	}
	
	public void setOnMenuChangeListener(MenuChangeListener l) {
		mChangeListener = l;
	}
	
	public void setOnMenuClickListener(MenuClickListener l) {
		mClickListener = l;
	}
	

	public interface MenuChangeListener {
	
		public void changed(int index, int value);
	
	}

	/**
	 * Both callbacks receive the menu index from mSelectIndexs first and the button position
	 * second.
	 */
	public interface MenuClickListener {

		public void changeComponent(int index, int value);
	
		public void goToBackIndex(int index, int value);
	}
}
