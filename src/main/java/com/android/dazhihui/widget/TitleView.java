/*
 * Builds a title bar by inflating one layout into this LinearLayout, then showing or hiding its
 * logo, back image, buttons, message count and progress bar according to an integer type. The type
 * and title text come from styled attributes at construction and can be changed later through
 * setType and setTitle. setType only re-applies visibility, labels and images; it never inflates
 * again. Every clickable part shares one TitleViewClickListener created in initView, and
 * setTitleButtonListener hands the outside callback to that listener. update picks the user head
 * image from the login fields in Globe.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.FundTabHost;
import com.obravan.dazhihui.R;

/**
 * 控件:标题框
 * 
 */
public class TitleView extends LinearLayout {
	// 标题类型
	int mType;
	// 标题文字信息
	private String mTitle = "";
	// 标题左侧
	private ImageView mBackImg, mLogoImg;
	// 标题区域:中间文字
	private CompoundDrawablesTextView mTv_Title;
	// 标题区域:按钮
	private ImageButton btnUserHead, btnMessageBox, btnRefresh, btnSearch,btnSearch2,
			btnFontSet;
	private TextView mTv_MessageCount;
	private RelativeLayout mMessageBoxContent;
	private LinearLayout mHeadContent;
	// 清空按钮、添加按钮
	private Button mBtnClear, mBtnAddMineStock;
	// 进度条
	private ProgressBar mProgressBar;
	private LayoutInflater mInflater;
	/**
	 * Created once in initView and attached to every clickable part of the bar. The callback given
	 * to setTitleButtonListener is stored inside it, so one callback serves all buttons.
	 */
	private TitleViewClickListener mListener;
	/**
	 * Only read by initView, and still 0 at that point, so the message count starts hidden.
	 */
	private int mMessageCount = 0;
	/**
	 * Stays null when the view is built with a FundTabHost context.
	 */
	WindowsManager mApplication;

	/**
	 * 构造函数
	 */
	public TitleView(Context context) {
		// With a null attribute set the styled lookup yields defaults, so the view starts as type
		// 0 with an empty title.
		this(context, null);

	}

	/**
	 * 构造函数
	 */
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a FundTabHost or a WindowsManager; any other context fails this
		// cast.
		if (!(context instanceof FundTabHost)) {
			mApplication = (WindowsManager) context;
		}
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.styleableAttrs06);
		// Styleable index 0 holds the type and index 1 the title. Without attributes the type
		// defaults to 0 and the title is null, which is replaced with an empty string below.
		mType = ta.getInt(0, 0);
		mTitle = ta.getString(1);
		ta.recycle();
		// Must run before the title is set, because it is what looks up mTv_Title.
		initView();
		if (mTitle == null) {
			mTitle = "";
		}
		mTv_Title.setText(mTitle);
		// Sets the user head image from the current login state once; later changes to that state
		// need another call to update.
		update();
	}

	/**
	 * 类型初始化
	 */
	private void initType() {
		// Each case sets the visibility of the logo, message box, user head, search, refresh,
		// font-set, the two text buttons and the second search. mBackImg is made visible only in
		// cases 10 to 15, and no case hides it, so switching from one of those types to a lower
		// one leaves it showing. Types outside -1 to 15 change nothing.
		switch (mType) {
		case -1:
			// Logo only: every button and the message area are hidden.
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			// Sets the save image on a button that is hidden here. A later type that shows
			// btnFontSet without choosing an image, such as 5 or 10, shows this one.
			btnFontSet.setImageResource(R.drawable.warn_save_selector);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 0:
			// Logo with search and refresh.
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.VISIBLE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 1:
			// The only type that shows the message box and the user head, and it hides the logo.
			mLogoImg.setVisibility(View.GONE);
			mMessageBoxContent.setVisibility(View.VISIBLE);
			btnSearch.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.VISIBLE);
			btnUserHead.setVisibility(View.VISIBLE);
			mHeadContent.setVisibility(View.VISIBLE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 2:
			// Types 2, 4, 6 and 7 share one layout, the logo plus the two text buttons, and differ
			// only in the labels they give those buttons.
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.VISIBLE);
			mBtnAddMineStock.setVisibility(View.VISIBLE);
			btnSearch2.setVisibility(View.GONE);

			mBtnClear.setText(getResources().getString(R.string.clear));
			mBtnAddMineStock.setText(getResources().getString(
					R.string.addMineStock));
			break;
		case 3:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			// Logo with the second search button only.
			btnSearch2.setVisibility(View.VISIBLE);
			break;
		case 4:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.VISIBLE);
			mBtnAddMineStock.setVisibility(View.VISIBLE);
			btnSearch2.setVisibility(View.GONE);
			mBtnClear.setText(getResources().getString(R.string.warn_edit));
			mBtnAddMineStock.setText(getResources()
					.getString(R.string.warn_add));
			break;
		case 5:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			// Shows btnFontSet with whatever image it last had, because this case sets none.
			btnFontSet.setVisibility(View.VISIBLE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 6:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.VISIBLE);
			mBtnAddMineStock.setVisibility(View.VISIBLE);
			btnSearch2.setVisibility(View.GONE);
			mBtnClear.setText(getResources().getString(R.string.warn_back));
			mBtnAddMineStock.setText(getResources().getString(
					R.string.warn_clear));
			break;
		case 7:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.VISIBLE);
			mBtnAddMineStock.setVisibility(View.VISIBLE);
			btnSearch2.setVisibility(View.GONE);
			mBtnClear.setText(getResources().getString(R.string.warn_cancel));
			mBtnAddMineStock.setText(getResources().getString(
					R.string.warn_save));
			break;
		case 8:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.VISIBLE);
			// Same layout as type 9 but with the edit image on btnFontSet.
			btnFontSet.setImageResource(R.drawable.warn_edit_selector);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 9:
			mLogoImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.VISIBLE);
			btnFontSet.setImageResource(R.drawable.warn_save_selector);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 10:
			// Types 10 to 15 replace the logo with the back image. This type also shows btnFontSet
			// without choosing its image.
			mLogoImg.setVisibility(View.GONE);
			mBackImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.VISIBLE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 11:
			// Types 11, 12 and 13 are identical: back image only.
			mLogoImg.setVisibility(View.GONE);
			mBackImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			btnFontSet.setImageResource(R.drawable.warn_save_selector);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 12:
			mLogoImg.setVisibility(View.GONE);
			mBackImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			btnFontSet.setImageResource(R.drawable.warn_save_selector);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 13:
			mLogoImg.setVisibility(View.GONE);
			mBackImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			btnFontSet.setImageResource(R.drawable.warn_save_selector);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.GONE);
			break;
		case 14:
			// Types 14 and 15 are identical: back image plus the second search button.
			mLogoImg.setVisibility(View.GONE);
			mBackImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.VISIBLE);
			break;
		case 15:
			mLogoImg.setVisibility(View.GONE);
			mBackImg.setVisibility(View.VISIBLE);
			mMessageBoxContent.setVisibility(View.GONE);
			btnUserHead.setVisibility(View.GONE);
			mHeadContent.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnFontSet.setVisibility(View.GONE);
			mBtnClear.setVisibility(View.GONE);
			mBtnAddMineStock.setVisibility(View.GONE);
			btnSearch2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		mInflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so the root gets no layout params from the XML. The next step
		// gives it full width and wrapped height before it is added.
		View view = mInflater.inflate(R.layout.ui_title_layout, null);

		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(view);
		mLogoImg = (ImageView) view.findViewById(R.id.title_icon);
		mBackImg = (ImageView) view.findViewById(R.id.title_back);
		mTv_Title = (CompoundDrawablesTextView) view
				.findViewById(R.id.title_name);
		btnUserHead = (ImageButton) view.findViewById(R.id.title_userHead);
		btnMessageBox = (ImageButton) view.findViewById(R.id.title_MessageBox);
		mTv_MessageCount = (TextView) view.findViewById(R.id.title_MessageNum);
		mMessageBoxContent = (RelativeLayout) view
				.findViewById(R.id.messageBoxContent);
		mHeadContent = (LinearLayout) view
				.findViewById(R.id.headCont);
		btnRefresh = (ImageButton) view.findViewById(R.id.refresh);
		btnSearch = (ImageButton) view.findViewById(R.id.search);
		btnSearch2 = (ImageButton) view.findViewById(R.id.Signsearch);
		btnFontSet = (ImageButton) view.findViewById(R.id.fontSet);
		mBtnClear = (Button) view.findViewById(R.id.btnClear);
		mBtnAddMineStock = (Button) view.findViewById(R.id.btn_addMine);
		mProgressBar = (ProgressBar) view.findViewById(R.id.head_progress);
		// Built before any button is wired, and before setTitleButtonListener can run, so that
		// call always has a listener to write into.
		mListener = new TitleViewClickListener(this);
		// Runs only after every view has been looked up, because each case touches most of them.
		initType();
		// 设置消息数量
		setMessageCount(mMessageCount);

		// The back image, the buttons and the two containers all report to the same listener. The
		// logo, the title text and the progress bar get no listener here.
		mBackImg.setOnClickListener(mListener);
		btnRefresh.setOnClickListener(mListener);
		btnSearch.setOnClickListener(mListener);
		btnSearch2.setOnClickListener(mListener);
		btnMessageBox.setOnClickListener(mListener);
		mMessageBoxContent.setOnClickListener(mListener);
		btnUserHead.setOnClickListener(mListener);
		mHeadContent.setOnClickListener(mListener);
		btnFontSet.setOnClickListener(mListener);
		mBtnAddMineStock.setOnClickListener(mListener);
		mBtnClear.setOnClickListener(mListener);
	}

	public CompoundDrawablesTextView getMiddleTxt() {
		return mTv_Title;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getType() {
		return mType;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Only delegates, so child placement is the default LinearLayout placement.
		super.onLayout(changed, left, top, right, bottom);
	}

	public void hideProgress() {
		// No type changes the progress bar; only this method and showProgress set its visibility.
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * 标题消息条数
	 * 
	 * @param messageCount
	 */
	public void setMessageCount(int messageCount) {
		// Negative counts are clamped to 0. For example, -3 shows as 0 and stays hidden, 0 hides
		// the badge, and 5 sets the text to 5 and shows it.
		if (messageCount < 0) {
			messageCount = 0;
		}
		mTv_MessageCount.setText(String.valueOf(messageCount));
		// 没有消息时隐藏计数
		if (messageCount <= 0) {
			// INVISIBLE keeps the badge's space, so the rest of the bar does not shift when the
			// count drops to zero.
			mTv_MessageCount.setVisibility(INVISIBLE);
		} else {
			mTv_MessageCount.setVisibility(VISIBLE);
		}
		postInvalidate();
	}

	/**
	 * 设置标题名称右侧图片
	 * 
	 * @param btm
	 *            图片
	 */
	public void setNameRightBitmap(Bitmap btm) {
		// The bitmap is drawn at fixed 20 by 20 bounds whatever its size, and placed right of the
		// title text. The left, top and bottom drawables are cleared.
		Drawable pic = new BitmapDrawable(btm);
		pic.setBounds(0, 0, 20, 20);
		mTv_Title.setCompoundDrawables(null, null, pic, null);
		mTv_Title.setLazy(5, 5);
		mTv_Title.setAllDrawableTouchedResponse(false);
		mTv_Title.setAlwaysClick(false);
		// Each call builds new drawable and text click listeners, replacing any set by an earlier
		// call.
		TitleViewDrawableClickListener clickListener = new TitleViewDrawableClickListener(
				this);
		mTv_Title.setDrawableClickListener(clickListener);
		TitleViewActionListener mTextViewActionListener = new TitleViewActionListener(
				this);
		mTv_Title.setOnClickListener(mTextViewActionListener);
	}

	/**
	 * 标题文字
	 * 
	 * @param title
	 *            文字内容
	 */
	public void setTitle(String title) {
		mTitle = title;
		// Keeps mTitle non-null, so getTitle never returns null.
		if (mTitle == null) {
			mTitle = "";
		}
		mTv_Title.setText(mTitle);
		// getParent must be non-null, so call this only once the bar is attached. The parent is
		// asked to lay out again because new text can change the title's width.
		getParent().requestLayout();
		postInvalidate();
	}

	public void setTitleButtonListener(TitleButtonListener listener) {
		// Replaces any earlier callback; there is only one at a time.
		mListener.buttonListener = listener;
	}

	/**
	 * 标题类型
	 * 
	 * @param type
	 *            预设类型
	 */
	public void setType(int type) {
		mType = type;
		// Re-applies visibility and labels on the existing views. State a type does not set, such
		// as the back image or the font-set image, carries over from the previous type.
		initType();
		requestLayout();
	}

	public void showProgress() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void update() {
		// Logged in means a non-empty Globe.userName plus a non-null, non-empty Globe.userRsaPwd.
		// Globe.userName must itself be non-null, since its length is read first.
		if (Globe.userName.length() != 0
				&& (Globe.userRsaPwd != null && Globe.userRsaPwd.length > 0)) {
			// 如果是登陆状态
			btnUserHead.setImageResource(R.drawable.user_head_login);
		} else {
			// 如果是非登陆状态
			btnUserHead.setImageResource(R.drawable.user_header);

		}
	}

}
