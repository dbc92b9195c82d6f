/*
 * Builds a title bar from an inflated layout whose left, title, more, right and extra buttons are
 * shown, hidden or filled according to a style bit mask. A caller runs create or refresh with a
 * TitleCreator: the creator fills a TitleObjects, refresh decodes each group of bits from
 * obj.style, wires optional list and grid pop-ups into one shared PopupWindow, and then hands the
 * header back through getTitle. Button clicks go through onClick, which opens a pop-up when the
 * title or more button is set up for one, and otherwise asks the creator's listener before the one
 * set with setOnHeaderButtonClickListener. setRedDot and cancelRedDot read obj.style, so create or
 * refresh must have run first.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

public class CustomHeader extends RelativeLayout implements OnClickListener {

	// 回调时用此标识顶部按钮
	public static final int LEFT_ID = 0;
	public static final int TITLE_ID = 1;
	public static final int MORE_ID = 2;
	public static final int RIGHT_ID = 3;
	public static final int QIAN_ID = 4;
	public static final int DECISION_ID = 5;
	public static final int WARNING_ID = 6;
	
	/**
	 * Style bits come in groups of four (one nibble each), ORed into TitleObjects.style; refresh
	 * masks each nibble and switches on it, so only one value per group may be set. Example:
	 * LEFT_BACK | TITLE_STRING | RIGHT_IMGAE = 8 + 32 + 8192 = 8232 decodes to a back icon, a text
	 * title, a hidden more button (nibble 0 goes to default) and the right icon. Two bits in one
	 * group, such as LEFT_TEXT | LEFT_IMAGE = 6, match no case and hide that button.
	 */
	public static final int LEFT_NONE = 1;
	public static final int LEFT_TEXT = 1 << 1;
	public static final int LEFT_IMAGE = 1 << 2;
	public static final int LEFT_BACK = 1 << 3;
	public static final int TITLE_LOGO = 1 << 4;
	public static final int TITLE_STRING = 1 << 5;
	public static final int TITLE_BTN = 1 << 6;
	public static final int TITLE_SCROLL_BTN = 1 << 7;
	public static final int MORE_NONE = 1 << 8;
	public static final int MORE_POP_MENU = 1 << 9;
	public static final int MORE_TEXT = 1 << 10;
	public static final int MORE_IMAGE = 1 << 11;
	public static final int RIGHT_NONE = 1 << 12;
	public static final int RIGHT_TEXT = 1 << 14;
	public static final int RIGHT_IMGAE = 1 << 13;
	/**
	 * Extra group, masked with 0xF0000: refresh compares this nibble with QIAN_NONE, WARNING_NONE
	 * and DECISION_NONE to pick the extra buttons.
	 */
	public static final int QIAN_NONE =1 << 16;
	// 决策 报警
	public static final int DECISION_NONE = 1<< 17;
	public static final int WARNING_NONE = 1<< 18;
	
	String mLeftText;
	String mTitleText;
	String mRightText;
	String mMoreText;
	String stockCode;
	/**
	 * Nibbles decoded by the last refresh; onClick and setRightText check them, and initListMenu
	 * also sets mTitleStyle directly.
	 */
	int mLeftStyle;
	int mTitleStyle;
	int mMoreStyle;
	int mRightStyle;
	boolean isTitileChangedAuto;
	boolean isMinute = false;
	

	Drawable mLeftBackDrawable;
	Drawable mLeftDrawable;
	Drawable mMoreDrawable;
	Drawable mRightDrawable;
	Drawable mClearDrawable;
	Drawable mRefreshDrawable;
	Drawable mLogoDrawable;
	// 决策返回按钮背景
	Drawable sBtnBGComplete;

	WriteableImageView mLeft;
	ScrollButton mScroll;// 滑动按钮
	WriteableImageView mTitle;
	WriteableImageView mMore;
	WriteableImageView mRight;
	WriteableImageView mQian;
	// 决策
	TextView mDecisionTv;
	// 报警
	private ImageView mWarning;
	TextView mTitleLeft;

	/**
	 * Built in the constructor; iniMorePop and initTitlePop set them to null when given no adapter
	 * or listener, which turns off the pop-up branch in onClick, and rebuild them on a later call
	 * that has both.
	 */
	ListPopupHolder mTitlePop;
	GridPopupHolder mMorePop;

	/**
	 * One window serves both pop-ups; showing either first dismisses whatever it is showing.
	 */
	PopupWindow mPopupWindow;

	/**
	 * mListener comes from setOnHeaderButtonClickListener; mSubListener is copied from
	 * obj.mListener on each refresh and sees each click first.
	 */
	OnChildClickedListener mListener;
	OnChildClickedListener mSubListener;

	Context mContext;
	AttributeSet mAttrs;
	ProgressBar mProgress;
	
	/**
	 * Settings last applied; null until create or refresh runs.
	 */
	private TitleObjects obj = null;

	public CustomHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.ui_custom_header_2, this);
		mLeft = (WriteableImageView) findViewById(R.id.head_left);
		mTitle = (WriteableImageView) findViewById(R.id.head_title);
		mMore = (WriteableImageView) findViewById(R.id.head_more);
		mRight = (WriteableImageView) findViewById(R.id.head_right);
		mProgress = (ProgressBar) findViewById(R.id.head_progress);
		mScroll = (ScrollButton) findViewById(R.id.head_scroll_btn);
		mQian = (WriteableImageView) findViewById(R.id.shu_qian);
		mWarning = (ImageView) findViewById(R.id.title_warning);
		
		mTitleLeft = (TextView) findViewById(R.id.title_dzh);
		mDecisionTv = (TextView) findViewById(R.id.market_decision_tv);

		// The tags must be Integers because onClick unboxes them to tell which button was pressed.
		mLeft.setTag(LEFT_ID);
		mTitle.setTag(TITLE_ID);
		mMore.setTag(MORE_ID);
		mRight.setTag(RIGHT_ID);
		mQian.setTag(QIAN_ID);
		mDecisionTv.setTag(DECISION_ID);
		mWarning.setTag(WARNING_ID);
		mLeft.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mRight.setOnClickListener(this);
		mQian.setOnClickListener(this);
		mDecisionTv.setOnClickListener(this);
		mWarning.setOnClickListener(this);
		
		
		mTitle.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_medium));
		mLeft.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_smaller));
		mMore.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_smaller));
		mRight.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.font_smaller));

		mLeftBackDrawable = getResources().getDrawable(R.drawable.title_back);
		mLeftText = getResources().getString(R.string.back);
		mLeftDrawable = getResources().getDrawable(R.drawable.icon_menu_new_src);
		sBtnBGComplete = getResources().getDrawable(R.drawable.button_bg_1);// 决策
		mMoreDrawable = getResources().getDrawable(R.drawable.icon_operation);
		mRefreshDrawable = getResources().getDrawable(R.drawable.ic_title_refresh);
		mClearDrawable = getResources().getDrawable(R.drawable.icon_del_all);
		mRightDrawable = getResources().getDrawable(R.drawable.icon_search_new);

		// Starts non-focusable with a fully transparent background; the show methods make it
		// focusable just before showing.
		mPopupWindow = new PopupWindow(context);
		mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(false);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		mContext = context;
		mAttrs = attrs;

		// Pop-up views are inflated up front, so both holders exist before any menu is configured.
		mMorePop = new GridPopupHolder(this);
		mMorePop.popupView = (LinearLayout) inflate(getContext(),
				R.layout.ui_popup_grid, null);
		mMorePop.arrowView = (ImageView) mMorePop.popupView
				.findViewById(R.id.gv_arrow);
		mMorePop.gridView = (GridView) mMorePop.popupView
				.findViewById(R.id.gv_popup);

		mTitlePop = new ListPopupHolder(this);
		mTitlePop.popupView = (LinearLayout) inflate(getContext(),
				R.layout.ui_popup_list, null);
		mTitlePop.arrowView = (ImageView) mTitlePop.popupView
				.findViewById(R.id.lv_arrow);
		mTitlePop.listView = (ListView) mTitlePop.popupView
				.findViewById(R.id.lv_popup);
	}

	/**
	 * Puts the adapter and a GridItemClickWrapper around the listener into the grid, recreating
	 * the holder if an earlier call cleared it. With either argument null it clears mMorePop and
	 * returns false, which makes refresh show the refresh icon and onClick skip the grid.
	 */
	private boolean iniMorePop(PopupGridAdpater pa,
			OnItemClickListener clickListener) {
		if (pa != null && clickListener != null) {
			if (mMorePop == null) {
				mMorePop = new GridPopupHolder(this);
				mMorePop.popupView = (LinearLayout) inflate(getContext(),
						R.layout.ui_popup_grid, null);
				mMorePop.arrowView = (ImageView) mMorePop.popupView
						.findViewById(R.id.gv_arrow);
				mMorePop.gridView = (GridView) mMorePop.popupView
						.findViewById(R.id.gv_popup);
			}
			mMorePop.gridView.setAdapter(pa);
			OnItemClickListener pcl = new GridItemClickWrapper(this,
					clickListener);
			mMorePop.gridView.setOnItemClickListener(pcl);
		} else {
			mMorePop = null;
			return false;
		}
		return (mMorePop.gridView.getAdapter() != null && clickListener != null);
	}

	private boolean initTitlePop(BaseAdapter ba, OnItemClickListener clickListener) {
		if (ba != null && clickListener != null) {
			if (mTitlePop == null) {
				mTitlePop = new ListPopupHolder(this);
				mTitlePop.popupView = (LinearLayout) inflate(getContext(),
						R.layout.ui_popup_list, null);
				mTitlePop.arrowView = (ImageView) mTitlePop.popupView
						.findViewById(R.id.lv_arrow);
				mTitlePop.listView = (ListView) mTitlePop.popupView
						.findViewById(R.id.lv_popup);
			}
			mTitlePop.listView.setAdapter(ba);

			// Lists longer than six rows are capped at six rows, measuring only the first row
			// unconstrained (measure(0, 0)) and using its height for all. Example: 40 px rows and
			// a 1 px divider give 240 + 6 + 20 = 266 px. Lists of six rows or fewer leave the
			// height as it was.
			if (ba != null && ba.getCount() > 6) {
				View listItem = ba.getView(0, null, mTitlePop.listView);
				listItem.measure(0, 0);

				// 固定显示6行的高度
				int totalHeight = listItem.getMeasuredHeight() * 6;
				ViewGroup.LayoutParams params = mTitlePop.listView.getLayoutParams();
				params.height = totalHeight
						+ (mTitlePop.listView.getDividerHeight() * 6) + 20;
				mTitlePop.listView.setLayoutParams(params);
			}

			OnItemClickListener pcl = new ListItemClickWrapper(this,
					clickListener);
			mTitlePop.listView.setOnItemClickListener(pcl);
		} else {
			mTitlePop = null;
			return false;
		}

		return true;
	}

	private void showMorePop(View parent) {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// An empty grid shows nothing, though any pop-up already open has been dismissed.
		if (mMorePop.gridView.getCount() != 0) {

			mMorePop.alignTo(parent, getWidth());
			mPopupWindow.setContentView(mMorePop.popupView);
			mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			mPopupWindow.setFocusable(true);

			int[] location = new int[2];
			parent.getLocationOnScreen(location);

			// Drops down under the tapped button, raised by the holder's offsetY.
			mPopupWindow.showAsDropDown(parent, 0, -mMorePop.offsetY);
			mPopupWindow.update();
			
			// Only screens flagged through setIsMinute report the opening, with the code from
			// setStockCode.
			if(isMinute){
				Functions.statisticsUserAction(stockCode, 1215);
			}
			
		}
	}

	/**
	 * 显示下拉列表
	 * @param parent
	 */
	private void showTitlePop(View parent) {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// An empty list shows nothing, though any pop-up already open has been dismissed.
		if (mTitlePop.listView.getCount() != 0) {

			mTitlePop.alignTo();
			mPopupWindow.setContentView(mTitlePop.popupView);
			mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			mPopupWindow.setFocusable(true);
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			// Anchored at the top centre of this header's window; y is the button's bottom on
			// screen minus offsetY. Example: button top 50, height 48 and offsetY 10 give y = 88.
			mPopupWindow
					.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]
							+ parent.getHeight() - mTitlePop.offsetY);
			mPopupWindow.update();
		}
	}

	@SuppressWarnings("unchecked")
	public void initListMenu(int[] icons, String[] desc,
			OnItemClickListener listener) {
		// Sets the title style to TITLE_BTN without a refresh, so the next title tap opens this
		// list; the title text is left as it is.
		mTitleStyle = TITLE_BTN;
		initTitlePop((BaseAdapter) new PopupListAdpater(getContext(), icons,
				desc), listener);
	}

	@SuppressWarnings("deprecation")
	public void initGridMenu(int[] ids, int[] icons, String[] desc,
			OnItemClickListener listener) {
		// Unlike initListMenu this leaves mMoreStyle alone, so the grid opens only if the last
		// refresh chose MORE_POP_MENU.
		iniMorePop(new PopupGridAdpater(getContext(), ids, icons, desc),
				listener);
	}

	/**
	 * 设置标题
	 * @param text
	 * @param isDecision 是否是决策
	 */
	public void setTitle(String text, boolean isDecision) {
		// Decision titles use text mode 2, the mode the TITLE_BTN style also uses; other titles
		// use mode 0.
		if (isDecision) {
			mTitle.setText(text, 2);
		} else {
			mTitle.setText(text, 0);
		}
	}

	/**
	 * 设置标题
	 * */
	public void setTitle(String text) {
		mTitle.setText(text, 0);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(int stringId) {
		mTitle.setText(stringId, false);
	}

	/**
	 * 设置右边
	 */
	public void setRightText(String text) {
		// Ignored unless the last refresh chose RIGHT_TEXT.
		if (mRightStyle == RIGHT_TEXT) {
			mRight.setText(text, 0);
		}
	}

	public void setRightText(int stringId) {
		if (mRightStyle == RIGHT_TEXT) {
			mRight.setText(stringId, false);
		}
	}

	/**
	 * A more or title button with a configured pop-up opens it and counts as handled. Any other
	 * click goes first to mSubListener; mListener then runs only if the sub-listener is absent or
	 * returned false, so it never sees pop-up openings.
	 */
	@Override
	public void onClick(View v) {
		boolean interfaceProceed = false;
		// 做重复判断，统一处理一些特殊内部响应,有弹出层的控件触发弹出处理交给接口自定义

		if (((Integer) v.getTag()).intValue() == MORE_ID
				&& mMoreStyle == MORE_POP_MENU && mMorePop != null) {
			showMorePop(v);
			interfaceProceed = true;
		} else if (((Integer) v.getTag()).intValue() == TITLE_ID
				&& mTitleStyle == TITLE_BTN && mTitlePop != null) {
			showTitlePop(v);
			interfaceProceed = true;
		} else {
			// 上层按钮回调，优先回调
			if (mSubListener != null) {
				interfaceProceed = mSubListener.OnChildClick(v);
			}
		}

		// 接口回调处理，接口处理失败引发顶层回调,保留了上层弹出处理机会
		if (mListener != null && !interfaceProceed) {
			mListener.OnChildClick(v);
		}
	}

	/**
	 * 通过废弃obj，重新创建的方法更新按钮信息
	 * 
	 * @param context
	 * @param titleCreator 在自定义界面的头部创建完OBJ的回调接口
	 */
	public void create(Context context, TitleCreator titleCreator) {
		// A fresh TitleObjects drops every value from earlier calls, so the creator starts from
		// the field defaults.
		obj = new TitleObjects();
		refresh(context, titleCreator, false);
	}

	/**
	 * create(context, titleCreator) for the screens that implement HeaderCallback: obj is a
	 * TitleConfig, a(context, config) fills it and a(header) runs after it is applied.
	 */
	public void create(Context context, final HeaderCallback callback) {
		// A TitleConfig is created so that the cast in the adapter below succeeds.
		obj = new TitleConfig();
		refresh(context, new TitleCreator() {
			@Override
			public void createTitleObj(Context context, TitleObjects obj) {
				callback.a(context, (TitleConfig) obj);
			}

			@Override
			public void getTitle(CustomHeader title) {
				callback.a(title);
			}
		}, false);
	}

	/**
	 * 通过修改obj值，回调更新按钮的信息
	 * @param context
	 * @param titleCreator 在自定义界面的头部创建完OBJ的回调接口
	 */
	public void refresh(Context context, TitleCreator titleCreator, boolean isRefresh) {
		// Keeps an existing obj, so the creator may change only the fields it needs.
		if (obj == null) {
			obj = new TitleObjects();
		}
		titleCreator.createTitleObj(context, obj);

		mLeftStyle = obj.style & 0x0F;
		switch (mLeftStyle) {
		case LEFT_IMAGE:
			mLeft.setVisibility(View.VISIBLE);
			mLeft.clearText();
			mLeft.setImageDrawable(mLeftDrawable);
			break;
		case LEFT_TEXT:
			mLeft.setVisibility(View.VISIBLE);
			mLeft.setText(obj.mLeftStr, 0);
			// With LEFT_TEXT, mLeftStr must be non-null because it is compared here; the text 返回
			// gets mLeftDrawable as background, any other text gets sBtnBGComplete.
			if (obj.mLeftStr.equals("返回")) {
				mLeft.setBackgroundDrawable(mLeftDrawable);
			} else {
				// 决策返回背景
				mLeft.setBackgroundDrawable(sBtnBGComplete);
			}
			break;
		case LEFT_BACK:
			mLeft.setVisibility(View.VISIBLE);
			mLeft.clearText();
			mLeft.setImageDrawable(mLeftBackDrawable);
			break;
		default:
			mLeft.setVisibility(View.GONE);
			break;
		}

		// A title nibble of 0 or any unlisted value falls into the logo case and shows
		// obj.mTitleDrawable.
		mTitleStyle = obj.style & 0xF0;
		switch (mTitleStyle) {
		case TITLE_LOGO:
		default:
			mTitle.setVisibility(View.VISIBLE);
			mScroll.setVisibility(View.INVISIBLE);
			mTitle.clearText();
			mTitle.setImageDrawable(obj.mTitleDrawable);
			break;
		case TITLE_STRING:
			mTitle.setVisibility(View.VISIBLE);
			mScroll.setVisibility(View.INVISIBLE);
			if (obj.mHasRong) {
				mTitle.setText(obj.mTitle, 1);
			} else {
				mTitle.setText(obj.mTitle, 0);
			}
			break;
		case TITLE_BTN:
			mTitle.setVisibility(View.VISIBLE);
			mScroll.setVisibility(View.INVISIBLE);
			mTitle.setText(obj.mTitle, 2);
			// 有弹出事件的标题初始化
			initTitlePop(obj.mPopListAdapter, obj.mListListener);
			isTitileChangedAuto = obj.isTitleChangedAuto;
			break;
		case TITLE_SCROLL_BTN:
			mTitle.setVisibility(View.INVISIBLE);
			mScroll.setVisibility(View.VISIBLE);
			mScroll.setButtonSwitchListener(obj.mBtnSwitchListener);
			break;

		}

		mMoreStyle = obj.style & 0xF00;
		switch (mMoreStyle) {
		case MORE_NONE:
			mMore.setVisibility(View.GONE);
			break;
		case MORE_IMAGE:
			mMore.setVisibility(View.VISIBLE);
			mMore.clearText();
			mMore.setImageDrawable(obj.mMoreDrawable);
			break;
		case MORE_TEXT:
			mMore.setVisibility(View.VISIBLE);
			mMore.setText(obj.mMoreStr, 0);
			break;
		case MORE_POP_MENU:
			mMore.setVisibility(View.VISIBLE);
			mMore.clearText();
			// The operation icon shows only when the grid pop-up was set up; otherwise the refresh
			// icon shows.
			if (iniMorePop(obj.mPopGridAdpater, obj.mGridListener)) {
				mMore.setImageDrawable(mMoreDrawable);
			} else {
				mMore.setImageDrawable(mRefreshDrawable);
			}
			break;
		default:
			mMore.setVisibility(View.GONE);
			break;
		}

		mRightStyle = obj.style & 0xF000;
		switch (mRightStyle) {
		case RIGHT_NONE:
			mRight.setVisibility(View.GONE);
			break;
		case RIGHT_IMGAE:
			mRight.setVisibility(View.VISIBLE);
			mRight.clearText();
			// Falls back to the search icon loaded in the constructor when obj gives none.
			mRight.setImageDrawable(obj.mRightDrawable == null ? mRightDrawable
					: obj.mRightDrawable);
			break;
		case RIGHT_TEXT:
			mRight.setVisibility(View.VISIBLE);
			mRight.setText(obj.mRightStr, 0);
			break;
		default:
			mRight.setVisibility(View.GONE);
			break;
		}
		// 刷新、报警、决策等附加按钮
		int mDecision = obj.style & 0xF0000;
		if(mDecision == QIAN_NONE){
			mWarning.setVisibility(View.GONE);
			mQian.setVisibility(View.VISIBLE);
			mQian.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_refresh));
			mTitle.setVisibility(View.GONE);
			mTitleLeft.setVisibility(View.VISIBLE);
			mDecisionTv.setVisibility(View.GONE);
		}else if(mDecision == WARNING_NONE){
		    mWarning.setVisibility(View.VISIBLE);
		    mQian.setVisibility(View.GONE);
		    mTitleLeft.setVisibility(View.GONE);
		    mDecisionTv.setVisibility(View.GONE);
		    mTitle.setText(obj.mTitle, 4);
		}else{
			mWarning.setVisibility(View.GONE);
			mQian.setVisibility(View.GONE);
			mTitleLeft.setVisibility(View.GONE);
			if(mDecision == DECISION_NONE){
				mDecisionTv.setVisibility(View.VISIBLE);
			}else{
				mDecisionTv.setVisibility(View.GONE);
			}
		}
		// Reassigned on every call, so a null obj.mListener removes the previous sub-listener.
		mSubListener = obj.mListener;
		// The header is handed back only after every group has been applied.
		titleCreator.getTitle(this);
	}

	public void hideProgress() {
		mProgress.setVisibility(View.GONE);
	}

	public void showProgress() {
		mProgress.setVisibility(View.VISIBLE);
	}

	public void showPop() {
		// Acts like a title tap: opens the list only under TITLE_BTN with a pop-up, otherwise
		// passes mTitle to the listeners.
		onClick(mTitle);
	}

	public void setOnHeaderButtonClickListener(
			OnChildClickedListener listener) {
		mListener = listener;
	}

	/**
	 * 设置红点
	 */
	public void setRedDot(){
		// Only the QIAN_NONE layout swaps the right button's image; obj is dereferenced, so it
		// must already be set.
		int mDecision = obj.style & 0xF0000;
		if(mDecision == QIAN_NONE){
			mRight.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_shuqian_dot));
		}
	}
	
	/**
	 * 去掉到有新内容的红点
	 */
	public void cancelRedDot(){
		// Same condition as setRedDot, restoring the icon without the dot.
		int mDecision = obj.style & 0xF0000;
		if(mDecision == QIAN_NONE){
			mRight.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_shuqian));
		}
	}
	
	/**
	 * 获取标题配置
	 * @return
	 */
	public TitleObjects getTitleObj(){
		// Null before the first create or refresh; otherwise the live object, whose changes appear
		// after the next refresh.
		return obj;
	}
	
	/**
	 * 设置是否为分时页面
	 */
	public void setIsMinute(boolean isMinute){
		this.isMinute = isMinute;
	}
	
	/**
	 * 设置代码
	 */
	public void setStockCode(String stockCode){
		this.stockCode = stockCode;
	}

	public interface OnChildClickedListener {
		/**
		 * Returning true marks the click as handled and keeps it from mListener.
		 */
		public boolean OnChildClick(View view);
	}

	public interface TitleCreator {
		/**
		 * createTitleObj fills obj before it is applied; getTitle runs after the header is
		 * updated.
		 */
		void createTitleObj(Context context,TitleObjects obj);
		void getTitle(CustomHeader title);
	}

	/** TitleCreator under the names the message screens use; passed to create(Context, HeaderCallback). */
	public interface HeaderCallback {
		void a(Context context, TitleConfig titleConfig);
		void a(CustomHeader customHeader);
	}

	/**
	 * 标题栏配置，可以通过 obj 设置按钮信息
	 * 
	 * */
	public static class TitleObjects {
		/**
		 * One constant from each group of style bits, ORed together.
		 */
		public int style;
		public String mTitle;
		public String mLeftStr = null;
		public String mRightStr = null;
		public Drawable mRightDrawable = null;
		public String mMoreStr = null;
		public BaseAdapter mPopListAdapter = null;
		public AdapterView.OnItemClickListener mListListener = null;
		public Drawable mTitleDrawable;
		public Drawable mMoreDrawable = null;
		public PopupGridAdpater mPopGridAdpater = null;
		public AdapterView.OnItemClickListener mGridListener = null;
		/**
		 * Becomes the header's sub-listener on refresh.
		 */
		public OnChildClickedListener mListener = null;
		public ScrollButton.OnButtonSwitched mBtnSwitchListener;
		public boolean isTitleChangedAuto = false;
		public boolean mHasRong = false;
	}

	/** The title settings under the name the HeaderCallback screens use; same fields as TitleObjects. */
	public static class TitleConfig extends TitleObjects {
	}
	
}
