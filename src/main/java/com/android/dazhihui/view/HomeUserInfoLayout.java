/*
 * A header view that shows the user's display name, a count scaled to fit by its number of digits,
 * and a grade of one to five stars, all taken from one layout inflated in the constructor.
 * setUserInfo reads login state and names from Globe, and the count and grade from the map it is
 * given.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

import java.util.Map;

/**首页用戶信息
 * 
 * 显示用户名,智慧金和星级
 * 
 */
public class HomeUserInfoLayout extends RelativeLayout {
	private ImageView grade1; // 星星1
	private ImageView grade2; // 星星2
	private ImageView grade3; // 星星3
	private ImageView grade4; // 星星4
	private ImageView grade5; // 星星5
	private TextView userName; // 用户名
	private TextView wisdomGold; //智慧金

	/**
	 * Both shorter constructors pass on to the three-argument one, so the layout is always
	 * inflated.
	 */
	public HomeUserInfoLayout(Context context) {
		this(context, null);
	}

	public HomeUserInfoLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeUserInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this as the root attaches the layout to the view, and info is this view.
		View info = LayoutInflater.from(context).inflate(R.layout.layout_lott_general_user_info, this);
		userName = (TextView) info.findViewById(R.id.user_name);
		wisdomGold = (TextView) info.findViewById(R.id.wisdom_gold);
		grade1 = (ImageView) info.findViewById(R.id.image_one);
		grade2 = (ImageView) info.findViewById(R.id.image_two);
		grade3 = (ImageView) info.findViewById(R.id.image_three);
		grade4 = (ImageView) info.findViewById(R.id.image_four);
		grade5 = (ImageView) info.findViewById(R.id.image_five);
	}

	/**
	 * 设置用户信息
	 */
	public void setUserInfo(Map<String, Integer> info) {
		// 用户名
		if (Globe.isLogined() && !TextUtils.isEmpty(Globe.userName)) {
			// The nickname wins over the user name; when not logged in, or when the user name is
			// empty, the old text is left as is.
			if(!TextUtils.isEmpty(Globe.nickName)){
				userName.setText(Globe.nickName);
			}else{
				userName.setText(Globe.userName);
			}
		}
		// A null or empty map leaves the count and stars as they were.
		if (info != null && !info.isEmpty()) {
			// 智慧金
			if (info.containsKey("count")) {
				int num = info.get("count");
				String number = String.valueOf(num);
				int count = num;
				int k = 0;
				// Counts decimal digits: 12345678 gives k = 8, while 0 or a negative number gives
				// k = 0 and takes the last branch.
				while (count > 0) {
					count = count / 10;
					k++;
				}
				// Eight or more digits are shown in units of ten million, e.g. 123456789 /
				// 10000000 = 12, giving "12仟万" at 24dip; seven digits use 16dip, six use 20dip,
				// and fewer use 24dip.
				if (k >= 8) {
					String bean = String.valueOf(num / 10000000) + "仟万";
					wisdomGold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
					wisdomGold.setText(bean);
				} else if (k == 7) {
					String bean = String.valueOf(num);
					wisdomGold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					wisdomGold.setText(bean);
				} else if (k == 6) {
					String bean = String.valueOf(num);
					wisdomGold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					wisdomGold.setText(bean);
				} else {
					String bean = String.valueOf(num);
					wisdomGold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
					wisdomGold.setText(bean);
				}
			} else {
				wisdomGold.setText("");
			}

			// 星级
			if (info.containsKey("grade")) {
				// Each star lights when level reaches its position, so 3 lights stars 1 to 3; 0 or
				// less lights none, and above 5 lights all.
				int level = info.get("grade");
				if (level >= 1) {
					grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_select_home));
				} else {
					grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				}
				if (level >= 2) {
					grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_select_home));
				} else {
					grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				}
				if (level >= 3) {
					grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_select_home));
				} else {
					grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				}
				if (level >= 4) {
					grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_select_home));
				} else {
					grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				}
				if (level >= 5) {
					grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_select_home));
				} else {
					grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				}
			} else {
				// Without a grade, all five stars show as unselected.
				grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
				grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_unselect_home));
			}
		}
	}
}
