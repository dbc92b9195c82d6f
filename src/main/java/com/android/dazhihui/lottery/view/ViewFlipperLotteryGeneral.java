/*
 * ViewFlipper that inflates a layout into itself. It links child 0 with the home user-info panel,
 * child 1 with the ad image view and child 2 with the stock index board. The constructor finds
 * these views, starts on child 2 with a default board, and builds an image fetcher sized to a
 * 320:140 ad ratio. controlAdv picks the child from ad data, and the user-info methods show or
 * hide the panel.
 */
package com.android.dazhihui.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.image.ImageCache;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.pojo.AdvInfo;
import com.android.dazhihui.view.HomeUserInfoLayout;
import com.android.dazhihui.view.mainstub.HomeFragment;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.vo.MainStockVo;
import com.android.dazhihui.widget.IndexBoard;
import com.obravan.dazhihui.R;

import java.util.HashMap;
import java.util.Map;

public class ViewFlipperLotteryGeneral extends ViewFlipper {
	/**
	 * Width and height of the ad aspect ratio, used to get the fetch width from a pixel height.
	 */
	private static final float AD_WIDTH = 320f;
	private static final float AD_HEIGHT = 140f;
	private int mItemVisibleAttr = 0;
	/**
	 * The flags are separate bits, so they can be ORed into one int: QUICK3 | COMPETITION = 0x5.
	 */
	public static int ITEM_QUICK3 = 0x1;
	public static int ITEM_DBL_COLOR_BALL = 0x2;
	public static int ITEM_COMPETITION = 0x4;
	public static int ITEM_ADVERTISEMENT = 0x8;

	private HomeUserInfoLayout homeUserInfo;
	private ImageFetcher mImageFetcher;
	private ImageView mImageView;
	private IndexBoard rightStock;
	private MainScreenStockVo mStkVo;

	public ViewFlipperLotteryGeneral(Context context) {
		this(context, null);
	}

	public ViewFlipperLotteryGeneral(Context context, AttributeSet set) {
		super(context, set);
		// Inflating into this attaches the children to the flipper, which must happen before
		// initComponents looks them up by id.
		LayoutInflater.from(context).inflate(
				R.layout.layout_lottery_general_main, this);
		initComponents();
		this.setDrawingCacheEnabled(false);
		initImageFetcher();
		mStkVo = new MainScreenStockVo(DzhApplication.getAppInstance());
	}

	public void controlAdv(int picCount, int advPicSize, String imageUrl,
			boolean forceFullScreenshow) {
		// Full-screen mode needs both the force flag and the last picture: with advPicSize 3,
		// picCount 2 gives 2 + 1 == 3, so child 0 is shown with the user panel hidden. Any other
		// case shows child 1 and loads the image.
		if ((forceFullScreenshow) && (picCount + 1 == advPicSize)) {
			homeUserInfo.setVisibility(View.INVISIBLE);
			setDisplayedChild(0);
		} else {
			setDisplayedChild(1);
			// A null URL, or one of length 1 or less, leaves the image view as it was.
			if (imageUrl != null && imageUrl.length() > 1)
				mImageFetcher.loadImage(imageUrl, mImageView, false);
		}
	}

	public void controlAdv(AdvInfo advInfo,
			HashMap<String, MainStockVo> stockMap,
			Map<String, Integer> userInfo) {
		// View type 4 shows the stock board, type 1 shows the image, and any other type changes
		// nothing.
		switch (advInfo.getViewtype()) {
		default:
			break;
		case 4:
			homeUserInfo.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
			setDisplayedChild(2);
			String title = advInfo.getTitle();
			// A missing title, missing map or unknown title resets the board to its default
			// instead of showing data.
			if ((title == null) || (stockMap == null)
					|| (!stockMap.containsKey(title))) {
				rightStock.setDefault();
				break;
			}
			if (mStkVo == null)
				mStkVo = new MainScreenStockVo(
						DzhApplication.getAppInstance());
			// The same MainScreenStockVo instance is refilled and passed to the board on each
			// update.
			mStkVo.setMainStockItem(stockMap.get(title));
			rightStock.setData(mStkVo);
			break;
		case 1:
			homeUserInfo.setVisibility(View.INVISIBLE);
			rightStock.setVisibility(View.INVISIBLE);
			setDisplayedChild(1);
			String imageUrl = advInfo
					.getRatioUrl(HomeFragment.mScreenLevel);
			if (imageUrl != null && imageUrl.length() > 1)
				mImageFetcher.loadImage(imageUrl, mImageView, false);
			break;
		}
	}

	/**
	 * Restarts flipping from child 0 every 3000 ms, but only when there are at least two children.
	 * Otherwise the flipper stays stopped.
	 */
	private void flipNow() {
		stopFlipping();
		if (getChildCount() >= 2) {
			setDisplayedChild(0);
			setFlipInterval(3000);
			startFlipping();
		}
	}

	private void initComponents() {
		homeUserInfo = ((HomeUserInfoLayout) findViewById(R.id.home_user_info));
		mImageView = ((ImageView) findViewById(R.id.imageViewAdv));
		rightStock = ((IndexBoard) findViewById(R.id.stock_right));
		// The board starts in its default state on child 2 until ad or login data changes the
		// view.
		rightStock.setDefault();
		setDisplayedChild(2);
	}

	private void initImageFetcher() {
		Context appContext = DzhApplication.getAppInstance();
		int adHeight = appContext.getResources().getDimensionPixelSize(
				R.dimen.main_upstock_up);
		ImageCacheParams cacheParams = new ImageCacheParams(
				appContext, "CompetitionImages");
		// The memory cache is given 0.125 as its size percent.
		cacheParams.setMemCacheSizePercent(appContext, 0.125F);
		// Float division keeps the ratio exact: a 140px height gives 140 / 140 × 320 = 320px, and
		// 70px gives 160px.
		int adWidth = (int) (adHeight / AD_HEIGHT * AD_WIDTH);
		mImageFetcher = new ImageFetcher(appContext, adWidth, adHeight);
		mImageFetcher.addImageCache(new ImageCache(cacheParams));
	}

	private boolean isQuick3Visible() {
		// Always reports false.
		return false;
	}

	public boolean isSuperLotteryShown() {
		// Always reports false.
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setBaseCompetitionInfo(String leftName, String rightName,
			String leftAtt, String rightAtt) {
	}

	public void setQuick3Data(String data) {
	}

	public void showLoginView(Map<String, Integer> userInfo) {
		// Switches to child 0 and makes the panel visible before filling it.
		setDisplayedChild(0);
		homeUserInfo.setVisibility(View.VISIBLE);
		homeUserInfo.setUserInfo(userInfo);
	}

	public void startQuick3Anim() {
	}

	public void stopQuick3Anim() {
	}

	/**
	 * @param m 用户信息
	 * @param isLogin 是否已登录
	 * @return 是否显示用户信息
	 */
	public boolean updateDisplayedItems(Map<String, Integer> m, boolean isLogin) {
		// Fills the panel only when the map is non-null and non-empty and the user is logged in.
		// It does not change the panel's visibility or the displayed child; the caller decides
		// from the return value. In every other case the panel is hidden and false is returned.
		boolean bDisplay = false;
		if (m != null && m.isEmpty() == false && isLogin == true) {
			homeUserInfo.setUserInfo(m);
			bDisplay = true;
		} else {
			homeUserInfo.setVisibility(View.INVISIBLE);
			bDisplay = false;
		}
		return bDisplay;
	}

	public void hideLoginView() {
		// Checks for a null panel before hiding it, so the call does nothing when homeUserInfo was
		// not found.
		if (homeUserInfo != null) {
			homeUserInfo.setVisibility(View.INVISIBLE);
		}
	}
}
