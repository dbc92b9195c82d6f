/*
 * Builds a title bar with a left image or text button, a right image button, a title area that
 * shows either text or a logo, and a menu button with a count badge. The constructor reads styled
 * attributes to choose the left control and to set icons and the title style, then builds one
 * shared PopupWindow with a list helper and a grid helper whose layouts are swapped in as its
 * content. Clicks on the title area and the menu button read each view's integer tag as a show
 * mode: list popup, grid popup or none. Every click is then passed to the registered
 * OnChildClickedListener. create() resets the popups, fills them from a TitleCreator, and wraps
 * item clicks so the popup closes and the title can follow the chosen item.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.obravan.dazhihui.R;

public class CustomImageHeader extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * LEFT_ID and RIGHT_ID are set as tags on the left and right controls, and onClick parses
	 * those tags as well. Because onClick's switch only handles the menu and title ids, left and
	 * right clicks open no popup and only reach the listener.
	 */
	public static final int LEFT_ID = 10;
	public static final int RIGHT_ID = 11;
	public static final int TITLE_ID = 12;
	public static final int MENU_ID = 13;
	/**
	 * Show modes are stored as tags on the title area and the menu button, and onClick and
	 * isPopupComponent parse those tags back into these values.
	 */
	public static final int SHOW_MODE_NO = 0;
	public static final int SHOW_MODE_LIST = 1;
	public static final int SHOW_MODE_GRID = 2;
	/**
	 * When true, picking a popup item copies that item's text into the title. create() overwrites
	 * this flag from TitleObjects.isTitleChangedAuto.
	 */
	boolean isTitleChangedAuto = true;
	TextView mTitle,mLeftText;
	ImageView mLeftBtn;// 左边按钮
	ImageView mRightBtn;// 右边按钮
	CustomImageHeaderMenuHolder mMenuBtn;// 菜单按钮holder，包含menu图标，菜单角标和整个menu按钮
	ImageView mIconArrow;// 标题下拉的小箭头
	ImageView mLogo;
	
	/**
	 * One window serves both menus. Its content view is swapped between the list and grid layouts
	 * before each show, so only one menu can be open at a time.
	 */
	PopupWindow mPopupWindow;
	PopupListHelper mPopupList;
	PopupGridHelper mPopupGrid;
	/**
	 * Clickable area holding the title text and its arrow; setLogo hides it and setTitle shows it
	 * again.
	 */
	View mStubTitle;
	OnChildClickedListener mListener;

	public CustomImageHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates the header layout into this view, so the findViewById calls below resolve to
		// its children.
		inflate(context, R.layout.ui_custom_header, this);

		mLeftBtn = (ImageView) findViewById(R.id.btn_left);
		mLeftText=(TextView) findViewById(R.id.btn_text);
		mRightBtn = (ImageView) findViewById(R.id.btn_right);
		mMenuBtn = new CustomImageHeaderMenuHolder(this);
		mMenuBtn.menuButton = findViewById(R.id.btn_menu);
		mMenuBtn.menuIcon = (ImageView) findViewById(R.id.img_menu);
		mMenuBtn.countText = (TextView) findViewById(R.id.menu_count);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mStubTitle = findViewById(R.id.stub_title);
		mIconArrow = (ImageView) findViewById(R.id.iv_title);
		mLogo = (ImageView) findViewById(R.id.logo);

		// Both left controls share LEFT_ID as their tag, so a listener sees the same tag whichever
		// one is visible.
		mLeftBtn.setTag(LEFT_ID);
		mRightBtn.setTag(RIGHT_ID);
		mLeftText.setTag(LEFT_ID);

		mStubTitle.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		mLeftText.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mMenuBtn.menuButton.setOnClickListener(this);

		// Indexes used below: 0 title, 1 title color, 2 title size, 4 left text, 7 left icon, 8
		// left background, 12 right icon, 15 menu icon.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.styleableAttrs05);
		
		String strLeftText=array.getString(4);
		Drawable leftIcon=array.getDrawable(7);
		Drawable bgIcon=array.getDrawable(8);
		// A left icon takes precedence over left text. With neither, both controls are INVISIBLE,
		// which keeps their space in the layout.
		if (leftIcon!=null) {
			mLeftText.setVisibility(View.INVISIBLE);
			mLeftBtn.setVisibility(View.VISIBLE);
			if (bgIcon!=null) {
				mLeftBtn.setBackgroundDrawable(bgIcon);
			}
			mLeftBtn.setImageDrawable(leftIcon);
		}else{
			if (!TextUtils.isEmpty(strLeftText)){
				mLeftBtn.setVisibility(View.INVISIBLE);
				mLeftText.setVisibility(View.VISIBLE);
				if (bgIcon!=null) {
					mLeftText.setBackgroundDrawable(bgIcon);
				}
				mLeftText.setText(strLeftText);
			}else{
				mLeftBtn.setVisibility(View.INVISIBLE);
				mLeftText.setVisibility(View.INVISIBLE);
			}
		}

		Drawable rightIcon = array.getDrawable(12);
		Drawable mMenuIcon = array.getDrawable(15);

		mRightBtn.setImageDrawable(rightIcon);
		mMenuBtn.menuIcon.setImageDrawable(mMenuIcon);

		String headerTitle = array.getString(0);
		// The default is 18dp converted to pixels, and getDimension also returns pixels, which is
		// why the size is applied with COMPLEX_UNIT_PX below.
		float headerTitleSize = array.getDimension(2,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
						getResources().getDisplayMetrics()));
		int headerTitleColor = array.getColor(1, Color.BLACK);
		// recycle() releases the TypedArray, so every attribute must be read before this line.
		array.recycle();

		mTitle.setText(headerTitle);
		mTitle.setTextColor(headerTitleColor);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTitleSize);
		// Must run after mStubTitle and mMenuBtn are found, because initPopupWindow sets their
		// show-mode tags.
		initPopupWindow(context);
	}

	/**
	 * 功能描述：点击事件监听接口
	 * 
	 */

	public interface OnChildClickedListener {
		public void OnChildClick(View view);
	}

	/**
	 * Filled by TitleCreator.createTitleObj and read once by create(); a field left at its default
	 * leaves that feature unused.
	 */
	public static class TitleObjects {
		/** 标题的文字 */
		public int mTitleRes = -1;
		public String mTitle;
		/** 标题的LOGO */
		public int mDrawableRes;
		/** 下拉列表适配器 */
		public PopupListAdpater mPopListAdapter = null;
		/** 九宫格菜单适配器 */
		public PopupGridAdpater mPopGridAdpater = null;
		/** 下拉列表监听器 */
		public AdapterView.OnItemClickListener mListListener = null;
		/** 九宫格监听器 */
		public AdapterView.OnItemClickListener mGridListener = null;
		/** 点击事件监听接口 */
		public OnChildClickedListener mListener = null;

		/**
		 * create() copies this into the header, so a creator that leaves it at its default of
		 * false turns off automatic title changes.
		 */
		public boolean isTitleChangedAuto;
	}

	/**
	 * create() calls createTitleObj first and getTitle last, after the popups and listeners are
	 * set, so getTitle can replace the title chosen from TitleObjects.
	 */
	public interface TitleCreator {
		/** 创建标题中的对象，包括下拉列表、菜单按钮 */
		public void createTitleObj(Context context, TitleObjects obj);
		/** 根据查询的内容适当创建标题内容，包括文字和LOGO */
		public void getTitle(CustomImageHeader header);
	}

	/**
	 * The title comes from a string resource when mTitleRes is not -1, else from mTitle, else a
	 * logo is used when mDrawableRes is not -1. Each popup is wired only when both its adapter and
	 * its listener are set; otherwise its trigger is made unclickable, and for the list the arrow
	 * is also hidden.
	 */
	public void create(Context context, TitleCreator creator) {
		// Empties the title and detaches both adapters so nothing from a previous creator remains.
		clear();
		TitleObjects obj = new TitleObjects();
		creator.createTitleObj(context, obj);

		if (obj.mTitleRes != -1) {
			setTitle(obj.mTitleRes);
		} else if (obj.mTitle != null) {
			setTitle(obj.mTitle);
		} else if (obj.mDrawableRes != -1) {
			setLogo(obj.mDrawableRes);
		}

		if (obj.mPopListAdapter != null && obj.mListListener != null) {
			mPopupList.listView.setAdapter(obj.mPopListAdapter);
			// Wraps the creator's listener. It refreshes the badge from the grid adapter's total,
			// closes the popup, optionally copies the item's title, and then forwards the click.
			mPopupList.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (obj.mPopGridAdpater != null) {
						setMenuCount(obj.mPopGridAdpater.getTotalCount());
					}
					
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
					
					// isTitleChangedAuto为false时不在头部中改变标题
					if (isTitleChangedAuto) {
						// The title is read from the adapter that raised the event, so it follows
						// whatever adapter the list holds at click time.
						String str = ((PopupListAdpater) parent.getAdapter())
								.getItem(position).title;
						if (str != null) {
							mTitle.setText(str);
						}
					}
					obj.mListListener.onItemClick(parent, view, position, id);
				}
			});
			mStubTitle.setClickable(true);
			mIconArrow.setVisibility(View.VISIBLE);
		} else {
			mStubTitle.setClickable(false);
			mIconArrow.setVisibility(View.GONE);
		}

		if (obj.mPopGridAdpater != null && obj.mGridListener != null) {

			mPopupGrid.gridView.setAdapter(obj.mPopGridAdpater);
			// Same wrapping as the list, without the badge refresh; the grid adapter's getItem
			// returns the String used as the title.
			mPopupGrid.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}

					// isTitleChangedAuto为false时不在头部中改变标题

					if (isTitleChangedAuto) {
						PopupGridAdpater adpater = ((PopupGridAdpater) parent
								.getAdapter());
						String str = adpater.getItem(position);
						if (str != null) {
							mTitle.setText(str);
						}
					}

					obj.mGridListener.onItemClick(parent, view, position, id);

				}
			});
			mMenuBtn.menuButton.setClickable(true);
		} else {
			mMenuBtn.menuButton.setClickable(false);
		}

		if (obj.mListener != null) {
			mListener = obj.mListener;
		}

		// Set after the listeners are built. They read the field at click time, so this value
		// governs them.
		isTitleChangedAuto = obj.isTitleChangedAuto;
		creator.getTitle(this);
	}

	/** 开启中心弹出popupWindow */
	private void openPopupWindowInCenter(View view, int type) {
		// Closes any open menu first so the shared window can change its content.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (type == SHOW_MODE_GRID) {
			// An empty menu returns without showing anything.
			if (mPopupGrid.gridView.getCount() == 0) {
				return;
			}
			mPopupGrid.alignCenter();
			mPopupWindow.setContentView(mPopupGrid.layout);
		} else if (type == SHOW_MODE_LIST) {
			if (mPopupList.listView.getCount() == 0) {
				return;
			}
			mPopupList.alignCenter();
			mPopupWindow.setContentView(mPopupList.layout);
		}
		mPopupWindow.setWindowLayoutMode(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		int[] l = new int[2];
		view.getLocationOnScreen(l);// 获取view在屏幕中的位置
		// The popup is anchored to the header with top and horizontal-center gravity. Its y is the
		// clicked view's screen top plus its height, minus the grid helper's offset. For example,
		// a top of 50 px, a height of 48 and an offset of 10 give y = 88.
		mPopupWindow.showAtLocation(CustomImageHeader.this,Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, l[1] + view.getHeight() - mPopupGrid.offset);
		mPopupWindow.update();
	}

	/** 开启依据某个view弹出PopupWindow */
	private void openPopupWindow(View view, int type) {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (type == SHOW_MODE_GRID) {
			if (mPopupGrid.gridView.getCount() == 0) {
				return;
			}
			mPopupGrid.alignToView(view);
			mPopupWindow.setContentView(mPopupGrid.layout);
		} else if (type == SHOW_MODE_LIST) {
			if (mPopupList.listView.getCount() == 0) {
				return;
			}
			mPopupList.alignToView(view);
			mPopupWindow.setContentView(mPopupList.layout);
		}
		mPopupWindow.setWindowLayoutMode(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		// The popup drops below the anchor view, raised by the grid helper's offset.
		mPopupWindow.showAsDropDown(view, 0, -mPopupGrid.offset);
		mPopupWindow.update();
	}

	/** 初始化PopupWindow中的菜单 */
	private void initPopupWindow(Context context) {
		// Created once per header: the size wraps its content, focus is initially off, and the
		// background is a transparent ColorDrawable.
		mPopupWindow = new PopupWindow(context);
		mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);// 设置PopupWindow的宽度
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);// 设置PopupWindow的高度
		mPopupWindow.setFocusable(false);// 设置PopupWindow不可获得焦点
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// By default the title opens the list and the menu button opens the grid; setItemShowMode
		// can change or clear either.
		mStubTitle.setTag(SHOW_MODE_LIST);// 点击标题默认显示列表菜单
		mMenuBtn.menuButton.setTag(SHOW_MODE_GRID);// 点击菜单按钮默认显示九宫格菜单
		mPopupGrid = new PopupGridHelper(this);
		// The popup layouts are inflated without a parent because they become the window's
		// content, not children of this header.
		mPopupGrid.layout = (LinearLayout) inflate(getContext(),R.layout.ui_popup_grid, null);
		mPopupGrid.arrow = (ImageView) mPopupGrid.layout.findViewById(R.id.gv_arrow);
		mPopupGrid.gridView = (GridView) mPopupGrid.layout.findViewById(R.id.gv_popup);
		mPopupList = new PopupListHelper(this);
		mPopupList.layout = (LinearLayout) inflate(getContext(),R.layout.ui_popup_list, null);
		mPopupList.arrow = (ImageView) mPopupList.layout.findViewById(R.id.lv_arrow);
		mPopupList.listView = (ListView) mPopupList.layout.findViewById(R.id.lv_popup);
	}

	/** 初始化菜单控件 */
	private void clear() {
		mTitle.setText("");
		mIconArrow.setVisibility(View.GONE);
		mPopupGrid.gridView.setAdapter(null);
		mPopupGrid.gridView.setOnItemClickListener(null);
		mPopupList.listView.setAdapter(null);
		mPopupList.listView.setOnItemClickListener(null);
	}

	/** 清理当前标题内容，设置默认的标题，由各子标题设置改变 */
	private void clearHeader() {
		mTitle.setText("行情助手");
	}

	/** 设置popupwindow的menu是否显示、显示方式 */
	public void setItemShowMode(int item, int type) {
		// Maps TITLE_ID or MENU_ID to its view and stores the mode as that view's tag. For the
		// title, the arrow is shown unless the mode is SHOW_MODE_NO.
		View v = null;
		switch (item) {
		case TITLE_ID:
			v = mStubTitle;
			break;
		case MENU_ID:
			v = mMenuBtn.menuButton;
			break;
		default:
			break;
		}
		if (v == mStubTitle) {
			if (type == SHOW_MODE_NO) {
				mIconArrow.setVisibility(View.GONE);
			} else {
				mIconArrow.setVisibility(View.VISIBLE);
			}
		}
		v.setTag(type);
	}

	public View getTitle() {
		return mTitle;
	}

	public String getTitleText() {
		return mTitle.getText().toString();
	}

	/**
	 * 功能描述：点击设置按钮 1、下拉popupWindow，如果点击ID和PopID都存在，则下拉； 2、回调定义好的设置按钮接口事件；
	 */
	@Override
	public void onClick(View v) {
		// A missing tag means no popup. Tags are parsed from their string form, so the Integer
		// tags set in this class parse back to their own values.
		int type = SHOW_MODE_NO;
		if (v.getTag() != null)
			type = Integer.parseInt(v.getTag().toString());
		// The menu button drops its popup below itself, while the title area opens its popup
		// centered under the header.
		if (type != SHOW_MODE_NO) {
			switch (v.getId()) {
			case R.id.btn_menu:
				openPopupWindow(v, type);
				break;

			case R.id.stub_title:
				openPopupWindowInCenter(v, type);
				break;
			}
		}
		// The listener runs for every click, including clicks that just opened a popup.
		if (mListener != null) {
			mListener.OnChildClick(v);
		}
	}

	public void setRightResource(int res) {
		mRightBtn.setBackgroundResource(res);
	}

	public void setLeftResource(int res) {
		mLeftBtn.setBackgroundResource(res);
	}

	/** 设置logo的图标 */
	public void setLogo(int resId) {
		mLogo.setVisibility(VISIBLE);
		mStubTitle.setVisibility(GONE);
		mLogo.setImageResource(resId);
	}

	public void setMenuCount(int count) {
		// Positive counts show the badge, for example 5 shows "5" and 120 shows "n" because it is
		// over 99. Zero or negative hides the badge but keeps its space.
		if (count > 0) {
			String menuCount = count > 99 ? "n" : String.valueOf(count);
			mMenuBtn.countText.setVisibility(View.VISIBLE);
			mMenuBtn.countText.setText(menuCount);
		} else {
			mMenuBtn.countText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Replaces the list menu directly, without create()'s title and badge wrapping, and leaves the
	 * title arrow as it is.
	 */
	public void initListMenu(int[] resIds, String[] menuTexts,
			AdapterView.OnItemClickListener itemClickListener) {
		PopupListAdpater adpater = new PopupListAdpater(getContext(), resIds, menuTexts);
		mPopupList.listView.setAdapter(adpater);
		mPopupList.listView.setOnItemClickListener(itemClickListener);
	}

	public void initGridMenu(int[] resIds, int[] msgCounts, String[] menuTexts, AdapterView.OnItemClickListener itemClickListener) {
		PopupGridAdpater adpater = new PopupGridAdpater(getContext(), resIds, msgCounts, menuTexts);
		// Also kept in the grid helper so setGridMenuMsgCount can update the counts later.
		mPopupGrid.adapter = adpater;
		mPopupGrid.gridView.setAdapter(adpater);
		mPopupGrid.gridView.setOnItemClickListener(itemClickListener);
	}

	public void setGridMenuMsgCount(int index, int count) {
		// Requires initGridMenu first. create() sets only the grid view's adapter, not
		// mPopupGrid.adapter, so after create() alone this still throws.
		if (mPopupGrid.adapter == null) {
			throw new RuntimeException(
					"PopupGrid's adapter is null,please init PopupGrid first!");
		}

		mPopupGrid.adapter.setCount(index, count);
	}

	/** 设置头部item的选中状态 */
	public void setItemSelected(int item, boolean selected) {
		switch (item) {
		case LEFT_ID:
			mLeftBtn.setSelected(selected);
			break;
		case TITLE_ID:
			mStubTitle.setSelected(selected);
			break;
		case RIGHT_ID:
			mRightBtn.setSelected(selected);
			break;
		case MENU_ID:
			mMenuBtn.menuButton.setSelected(selected);
			break;
		}
	}

	/** 设置头部的Item是否可点击 */
	@Override
	public void setClickable(boolean clickable) {
		// Also enables or disables the title area. Disabling hides the arrow; enabling shows it
		// only when the title has a popup mode and the list has items.
		super.setClickable(clickable);
		mStubTitle.setEnabled(clickable);
		if (!clickable) {
			mIconArrow.setVisibility(View.GONE);
		} else if (isPopupComponent(mStubTitle) != SHOW_MODE_NO && mPopupList.listView.getCount() > 0) {
			mIconArrow.setVisibility(View.VISIBLE);
		}
	}

	public boolean isItemSelected(int item) {
		switch (item) {
		case LEFT_ID:
			return mLeftBtn.isSelected();
		case TITLE_ID:
			return mTitle.isSelected();
		case RIGHT_ID:
			return mRightBtn.isSelected();
		default:
			return false;
		}
	}

	public void setOnHeaderButtonClickListener(OnChildClickedListener listener) {
		mListener = listener;
	}

	public View getRightBtn() {
		return mRightBtn;
	}

	public View getLeftBtn() {
		return mLeftBtn;
	}

	/**
	 * Returns the view's tag as a show mode. A missing tag, or a tag whose text is not an integer,
	 * counts as SHOW_MODE_NO.
	 */
	private int isPopupComponent(View view) {
		int item = SHOW_MODE_NO;
		try {
			item = view.getTag() == null ? SHOW_MODE_NO : Integer.parseInt(view.getTag().toString());
		} catch (NumberFormatException e) {
		}
		return item;
	}

	/**
	 * 设置标题文本.<br>
	 * {@link #setTitle(String title)}.
	 * @param resId
	 */
	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}

	/**
	 * 按当前的textSize测量文字所占的宽度，并改变文字大小和TextView的布局
	 * 
	 */
	public void setTitle(String title) {
		// Fits the title. It resets to wrap_content at 20dp; if the text is wider than the free
		// width, it retries at 12dp; if still too wide, it uses width 0 with weight 1 so the
		// parent LinearLayout gives it the remaining space. The cast requires mTitle's parent to
		// be a LinearLayout. Example: a 300 px area minus a 40 px arrow leaves 260; text measuring
		// 280 at 20dp is too wide, but about 168 at 12dp fits.
		LinearLayout.LayoutParams textParams=(LinearLayout.LayoutParams) mTitle.getLayoutParams();
		textParams.width=LayoutParams.WRAP_CONTENT;
		textParams.weight=0;
		// Replaces the size taken from attributes in the constructor.
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		int width = 0;
		// Before the first layout getWidth() is 0, so the size check below is skipped and the text
		// stays at 20dp.
		width = isPopupComponent(mStubTitle) == SHOW_MODE_NO ? mStubTitle.getWidth() : mStubTitle.getWidth() - mIconArrow.getWidth();
		Paint p = mTitle.getPaint();
		float textWidth = p.measureText(title);// 文字占的宽度
		if (width > 0 && textWidth > width) {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			textWidth = p.measureText(title);
			if (textWidth > width) {
				textParams.width=0;
				textParams.weight=1;
			}
		}
		mTitle.setText(title);
		// Showing text hides the logo, the reverse of setLogo.
		mLogo.setVisibility(GONE);
		mStubTitle.setVisibility(VISIBLE);
	}

	public void updateTitleObject() {
	}
	public void hideLeftBtn(){
		mLeftText.setVisibility(View.INVISIBLE);
		mLeftBtn.setVisibility(View.INVISIBLE);
	}
	public void showLeftBtn(){
		mLeftText.setVisibility(View.VISIBLE);
		mLeftBtn.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置是否点击自动改变标题
	 */
	public void setTitleChangedAuto(boolean isTitleChangedAuto) {
		// create() overwrites this flag, so a call made before create() has no lasting effect.
		this.isTitleChangedAuto = isTitleChangedAuto;
	}

	/** Lets the popup helpers of this package measure their arrows before first layout. */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}
}
