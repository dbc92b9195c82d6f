package com.android.dazhihui.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * Security-centre card with user name, degree squares, hierarchy text, upgrade hint and a right
 * arrow, all from one inflated layout.
 */
public class SecurityCenterView extends LinearLayout {
	// 从外部获得的context对象
	private Context mContext;
	// 安全中心顶层view
	private View mRootView;
	// 安全中心用户名
	private TextView mUserNameView;
	// 安全等级提升提示文字
	private TextView mUpgradeView;
	// 安全等级图像
	private SafeDegreeView mDegreeView;
	// 帐号安全层次文字显示
	private TextView mHierarchyView;
	// 向右箭头
	private ImageView mRightArrowView;

	public SecurityCenterView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SecurityCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * @Title: init
	 * @Description: 完成view初始化
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this LinearLayout, so mRootView is this view itself and the lookups below
		// search its new children.
		mRootView = inflater.inflate(R.layout.lottery_security_center, this);
		// The casts expect these ids to exist in lottery_security_center with these types. A
		// missing id leaves the field null, and the matching setter then throws
		// NullPointerException.
		mUserNameView = (TextView) mRootView
				.findViewById(R.id.lottery_user_name);
		mUpgradeView = (TextView) mRootView
				.findViewById(R.id.upgrade_safe_degree_txt);
		mDegreeView = (SafeDegreeView) mRootView
				.findViewById(R.id.safe_degree_view);
		mHierarchyView = (TextView) mRootView
				.findViewById(R.id.lottery_user_safe_hierarchy);
		mRightArrowView = (ImageView) mRootView
				.findViewById(R.id.right_allor_img);
	}

	/**
	 * @Title: setHierarchyText
	 * @Description: 设置文字提示
	 * @param resId
	 */
	public void setHierarchyText(int resId) {
		// resId must be a string resource id; setText(int) looks the text up.
		mHierarchyView.setText(resId);
	}

	/**
	 * @Title: setRightArrowVisible
	 * @Description: 设置右指向箭头是否可见
	 * @param showArrow
	 *            是否显示向右箭头
	 */
	public void setRightArrowVisible(boolean showArrow) {
		if (showArrow) {
			mRightArrowView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the arrow gives up its space in the layout.
			mRightArrowView.setVisibility(View.GONE);
		}
	}

	/**
	 * @Title: setSafeDegree
	 * @Description: 设置安全度
	 * @param degree
	 */
	public void setSafeDegree(int degree) {
		// Passed straight through. SafeDegreeView only stores it and does not redraw.
		mDegreeView.setSafeDegree(degree);
	}

	/**
	 * @Title: setSafeParamenter
	 * @Description: 设置安全中心安全参数，密码，身份证，手机
	 * @param hasPwd
	 * @param hasIdCard
	 * @param hasPhone
	 */
	public void setSafeParamenter(boolean hasPwd, boolean hasIdCard,
			boolean hasPhone) {
		// Passed straight through. This call does redraw the squares.
		mDegreeView.setSafeParamenter(hasPwd, hasIdCard, hasPhone);
	}

	/**
	 * @Title: setUpgradeViewVisiable
	 * @Description: 设置安全等级提示文字的是否可见
	 * @param isShow
	 *            是否可见
	 */
	public void setUpgradeViewVisiable(boolean isShow) {
		if (isShow) {
			mUpgradeView.setVisibility(View.VISIBLE);
		} else {
			mUpgradeView.setVisibility(View.GONE);
		}
	}

	/**
	 * @Title: setUserName
	 * @Description: 修改用户名
	 * @param userName
	 *            用户名
	 */
	public void setUserName(String userName) {
		mUserNameView.setText(userName);
	}
}
