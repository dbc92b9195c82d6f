/*
 * Builds a row of tappable menu tabs whose layout is picked by an integer style code, read from
 * XML attributes or changed later with setType. The constructor reads the code and optional
 * background drawables, init loads default drawables and the starting index, and initView inflates
 * a container plus the style's layout, collects that style's TextViews into its own array and
 * wires each one to a single MenuItemClickListener. mSelectedIndex is the shared state:
 * updateSelected paints the tab at that index with the selected background, and in some styles a
 * text colour, and every other tab with the unselected look. Style 1 also has four hidden content
 * slots that updateMenu fills and reveals.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.obravan.dazhihui.R;

import java.util.List;

/**
 * A LinearLayout whose only child is the inflated container; setType removes it and builds a new
 * one.
 */
public class MenuItemView extends LinearLayout {

	private TextView[] Ty1_mTv;// 第一种风格
	private ImageButton mBtn;
	/**
	 * Tabs for style 1; they are the only array whose text updateMenu rewrites.
	 */
	private TextView[] Ty2_mTv;

	/**
	 * Four content slots paired by index with Ty2_mTv; initView allocates the array for every
	 * style but fills it only for style 1.
	 */
	private LinearLayout[] mTy2Content;
	private LinearLayout mMoreContLayout;
	
	private TextView[] Ty3_mTv;// 第三种风格
	private TextView[] Ty4_mTv;// 第四种风格
	private TextView[] Ty5_mTv;// 第五种风格
	private TextView[] Ty6_mTv;// 第6种风格
	private TextView[] Ty7_mTv;// 第7种风格
	private TextView[] Ty8_mTv;// 第8种风格
	private TextView[] Ty9_mTv;// 第9种风格
	private TextView[] Ty10_mTv;
	private TextView[] Ty11_mTv;
	private TextView[] Ty12_mTv;
	private TextView[] Ty13_mTv;
	private TextView[] Ty14_mTv;
	private TextView[] Ty15_mTv;
	private TextView[] Ty16_mTv;
	private TextView[] Ty17_mTv;
	private TextView[] Ty18_mTv;
	private TextView[] Ty20_mTv;

	/**
	 * Zero-based index into the current style's tab array; nothing range-checks it, and a value
	 * past the last tab leaves every tab unselected.
	 */
	int mSelectedIndex;

	private Drawable resid;// 选中的背景
	/**
	 * Selected background used only by style 1; no attribute overrides it.
	 */
	private Drawable resid2;
	private Drawable unresid;// 未选中的背景
	/**
	 * Unselected background for every style except 1; attribute index 5 can replace the default.
	 */
	private Drawable unreside2;
	WindowsManager mApp;
	/**
	 * Style code; initView handles 0 to 17 and 20.
	 */
	int mType;
	OnChangeListener listener;

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The Context must be a WindowsManager, since it is cast here.
		mApp = ((WindowsManager) context);
		TypedArray typedArray =context.obtainStyledAttributes(attrs,
				R.styleable.styleableAttrs06);
		// Attribute index 0 holds the style code, defaulting to 0, the first layout.
		mType = typedArray.getInt(0, 0);
		// init must run after mType is read, because it picks the start index from it, and before
		// the two lines below, so that XML drawables replace its defaults rather than being
		// overwritten by them.
		init();
		// Only resid and unreside2 can come from XML; resid2 and unresid always keep the defaults
		// from init.
		if (typedArray.hasValue(4)) resid = typedArray.getDrawable(4);
		if (typedArray.hasValue(5)) unreside2 = typedArray.getDrawable(5);
		// Recycled only after every read, since a TypedArray must not be used once recycled.
		typedArray.recycle();
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no parent, so it gets no layout params from XML; the next lines give it
		// MATCH_PARENT in both directions.
		ViewGroup main = (ViewGroup) inflater.inflate(
				R.layout.ui_menu_item_layout, null);
		int layoutId = 0;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		main.setLayoutParams(params);

		// Codes 0 to 17 map to menu_layout_type(code + 1), e.g. code 3 gives menu_layout_type4;
		// code 20 maps to menu_layout_type20.
		switch (mType) {
		case 0:
			layoutId = R.layout.menu_layout_type1;
			break;
		case 1:

			layoutId = R.layout.menu_layout_type2;
			break;
		case 2:
			layoutId = R.layout.menu_layout_type3;
			break;
		case 3:
			layoutId = R.layout.menu_layout_type4;
			break;
		case 4:
			layoutId = R.layout.menu_layout_type5;
			break;
		case 5:
			layoutId = R.layout.menu_layout_type6;
			break;
		case 6:
			layoutId = R.layout.menu_layout_type7;
			break;
		case 7:
			layoutId = R.layout.menu_layout_type8;
			break;
		case 8:
			layoutId = R.layout.menu_layout_type9;
			break;			
		case 9: 
			layoutId = R.layout.menu_layout_type10;
			break;
		case 10: 
			layoutId = R.layout.menu_layout_type11;
			break;
		case 11: 
			layoutId = R.layout.menu_layout_type12; 
			break;
		case 12: 
			layoutId = R.layout.menu_layout_type13;
			break;
		case 13: 
			layoutId = R.layout.menu_layout_type14;
			break;
		case 14:
			layoutId = R.layout.menu_layout_type15; 
			break;
		case 15:
			layoutId = R.layout.menu_layout_type16; 
			break;
		case 16:
			layoutId = R.layout.menu_layout_type17; 
			break;
		case 17:
			layoutId = R.layout.menu_layout_type18; 
			break;
		case 20:
			layoutId = R.layout.menu_layout_type20; 
			break;
		}
		
		// attachToRoot is true, so the style's views become children of main and the findViewById
		// calls below can reach them.
		LayoutInflater.from(getContext()).inflate(
				layoutId, main, true);
		
		// One listener instance serves every tab, button and container in this view and receives
		// this view.
		MenuItemClickListener menuListener = new MenuItemClickListener(this);
		
		// Allocated for all styles so updateMenu's bound check always has a length to compare
		// against.
		mTy2Content = new LinearLayout[4];
		
		switch (mType) {
		
			case 0:
				Ty1_mTv = new TextView[4];
				Ty1_mTv[0] = (TextView) main.findViewById(R.id.menu_ty1);
				Ty1_mTv[1] = (TextView) main.findViewById(R.id.menu_ty2);
				Ty1_mTv[2] = (TextView) main.findViewById(R.id.menu_ty3);
				Ty1_mTv[3] = (TextView) main.findViewById(R.id.menu_ty4);

				// Every tab is made clickable and gets the shared listener; each style below
				// repeats this for its own array.
				for (int i = 0; i < Ty1_mTv.length; i++) {
					Ty1_mTv[i].setClickable(true);
					Ty1_mTv[i].setOnClickListener(menuListener);
				}

				break;
			case 1:
				// Style 1 adds a button and a container alongside its tabs, both on the shared
				// listener.
				this.mBtn =  (ImageButton) main.findViewById(R.id.btnMoreNews);
				this.mMoreContLayout = (LinearLayout) main.findViewById(R.id.moreCont);
						mBtn.setOnClickListener(menuListener);
				mMoreContLayout.setOnClickListener(menuListener);
				
				Ty2_mTv = new TextView[4];
				Ty2_mTv[0] = (TextView) main.findViewById(R.id.menu_ty11);
				Ty2_mTv[1] = (TextView) main.findViewById(R.id.menu_ty22);
				Ty2_mTv[2] = (TextView) main.findViewById(R.id.menu_ty23);
				Ty2_mTv[3] = (TextView) main.findViewById(R.id.menu_ty24);

				mTy2Content[0] = (LinearLayout) main.findViewById(R.id.idIL);
				mTy2Content[1] = (LinearLayout) main.findViewById(R.id.idIIL);
				mTy2Content[2] = (LinearLayout) main.findViewById(R.id.idIIIL);
				mTy2Content[3] = (LinearLayout) main.findViewById(R.id.idIIIIL);
				
				// Slots start invisible and stay so until updateMenu supplies text for them.
				for(int i=0;i<mTy2Content.length;i++){
					mTy2Content[i].setVisibility(View.INVISIBLE);
				}
				
				for (int i = 0; i < Ty2_mTv.length; i++) {
					Ty2_mTv[i].setClickable(true);
					Ty2_mTv[i].setOnClickListener(menuListener);
				}

				break;
			case 2:

				Ty3_mTv = new TextView[3];
				Ty3_mTv[0] = (TextView) main.findViewById(R.id.menu_ty31);
				Ty3_mTv[1] = (TextView) main.findViewById(R.id.menu_ty32);
				Ty3_mTv[2] = (TextView) main.findViewById(R.id.menu_ty33);

				for (int i = 0; i < Ty3_mTv.length; i++) {
					Ty3_mTv[i].setClickable(true);
					Ty3_mTv[i].setOnClickListener(menuListener);
				}

				break;
			case 3:
				Ty4_mTv = new TextView[4];
				Ty4_mTv[0] = (TextView) main.findViewById(R.id.menu_ty41);
				Ty4_mTv[1] = (TextView) main.findViewById(R.id.menu_ty42);
				Ty4_mTv[2] = (TextView) main.findViewById(R.id.menu_ty43);
				Ty4_mTv[3] = (TextView) main.findViewById(R.id.menu_ty44);

				for (int i = 0; i < Ty4_mTv.length; i++) {
					Ty4_mTv[i].setClickable(true);
					Ty4_mTv[i].setOnClickListener(menuListener);
				}

				break;
			case 4:
				// Style 4 has two tabs and init starts it at index 1, so the second tab is
				// highlighted first.
				Ty5_mTv = new TextView[2];
				Ty5_mTv[0] = (TextView) main.findViewById(R.id.menu_ty51);
				Ty5_mTv[1] = (TextView) main.findViewById(R.id.menu_ty52);

				for (int i = 0; i < Ty5_mTv.length; i++) {
					Ty5_mTv[i].setClickable(true);
					Ty5_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 5:
				Ty6_mTv = new TextView[2];
				Ty6_mTv[0] = (TextView) main.findViewById(R.id.menu_ty62);
				Ty6_mTv[1] = (TextView) main.findViewById(R.id.menu_ty63);

				for (int i = 0; i < Ty6_mTv.length; i++) {
					Ty6_mTv[i].setClickable(true);
					Ty6_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 6:
				Ty7_mTv = new TextView[3];
				Ty7_mTv[0] = (TextView) main.findViewById(R.id.menu_ty71);
				Ty7_mTv[1] = (TextView) main.findViewById(R.id.menu_ty72);
				Ty7_mTv[2] = (TextView) main.findViewById(R.id.menu_ty73);

				for (int i = 0; i < Ty7_mTv.length; i++) {
					Ty7_mTv[i].setClickable(true);
					Ty7_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 7:
				Ty8_mTv = new TextView[3];
				Ty8_mTv[0] = (TextView) main.findViewById(R.id.menu_ty81);
				Ty8_mTv[1] = (TextView) main.findViewById(R.id.menu_ty82);
				Ty8_mTv[2] = (TextView) main.findViewById(R.id.menu_ty83);

				for (int i = 0; i < Ty8_mTv.length; i++) {
					Ty8_mTv[i].setClickable(true);
					Ty8_mTv[i].setOnClickListener(menuListener);
				}
				break;
				
			case 8:
				// Style 8 has five tabs, the most of any style.
				Ty9_mTv = new TextView[5];
				Ty9_mTv[0] = (TextView) main.findViewById(R.id.menu_ty91);
				Ty9_mTv[1] = (TextView) main.findViewById(R.id.menu_ty92);
				Ty9_mTv[2] = (TextView) main.findViewById(R.id.menu_ty93);
				Ty9_mTv[3] = (TextView) main.findViewById(R.id.menu_ty94);
				Ty9_mTv[4] = (TextView) main.findViewById(R.id.menu_ty95);

				for (int i = 0; i < Ty9_mTv.length; i++) {
					Ty9_mTv[i].setClickable(true);
					Ty9_mTv[i].setOnClickListener(menuListener);
				}
				break;
				
			case 9:
				Ty10_mTv = new TextView[2];
				Ty10_mTv[0] = (TextView) main.findViewById(R.id.menu_ty101);
				Ty10_mTv[1] = (TextView) main.findViewById(R.id.menu_ty102);

				for (int i = 0; i < Ty10_mTv.length; i++) {
					Ty10_mTv[i].setClickable(true);
					Ty10_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 10:
				Ty11_mTv = new TextView[3];
				Ty11_mTv[0] = (TextView) main.findViewById(R.id.menu_ty111);
				Ty11_mTv[1] = (TextView) main.findViewById(R.id.menu_ty112);
				Ty11_mTv[2] = (TextView) main.findViewById(R.id.menu_ty113);

				for (int i = 0; i < Ty11_mTv.length; i++) {
					Ty11_mTv[i].setClickable(true);
					Ty11_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 11:
				Ty12_mTv = new TextView[2];
				Ty12_mTv[0] = (TextView) main.findViewById(R.id.menu_ty121);
				Ty12_mTv[1] = (TextView) main.findViewById(R.id.menu_ty122);

				for (int i = 0; i < Ty12_mTv.length; i++) {
					Ty12_mTv[i].setClickable(true);
					Ty12_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 12:
				Ty13_mTv = new TextView[3];
				Ty13_mTv[0] = (TextView) main.findViewById(R.id.menu_ty131);
				Ty13_mTv[1] = (TextView) main.findViewById(R.id.menu_ty132);
				Ty13_mTv[2] = (TextView) main.findViewById(R.id.menu_ty133);

				for (int i = 0; i < Ty13_mTv.length; i++) {
					Ty13_mTv[i].setClickable(true);
					Ty13_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 13:
				Ty14_mTv = new TextView[3];
				Ty14_mTv[0] = (TextView) main.findViewById(R.id.menu_ty141);
				Ty14_mTv[1] = (TextView) main.findViewById(R.id.menu_ty142);
				Ty14_mTv[2] = (TextView) main.findViewById(R.id.menu_ty143);
				
				for (int i = 0; i < Ty14_mTv.length; i++) {
					Ty14_mTv[i].setClickable(true);
					Ty14_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 14:
				Ty15_mTv = new TextView[2];
				Ty15_mTv[0] = (TextView) main.findViewById(R.id.menu_ty151);
				Ty15_mTv[1] = (TextView) main.findViewById(R.id.menu_ty152);
				
				for (int i = 0; i < Ty15_mTv.length; i++) {
					Ty15_mTv[i].setClickable(true);
					Ty15_mTv[i].setOnClickListener(menuListener);
				}
				break;	
			case 15:
				Ty16_mTv = new TextView[2];
				Ty16_mTv[0] = (TextView) main.findViewById(R.id.menu_ty161);
				Ty16_mTv[1] = (TextView) main.findViewById(R.id.menu_ty162);
				
				for (int i = 0; i < Ty16_mTv.length; i++) {
					Ty16_mTv[i].setClickable(true);
					Ty16_mTv[i].setOnClickListener(menuListener);
				}
				break;	
			case 16:
				Ty17_mTv = new TextView[4];
				Ty17_mTv[0] = (TextView) main.findViewById(R.id.menu_ty171);
				Ty17_mTv[1] = (TextView) main.findViewById(R.id.menu_ty172);
				Ty17_mTv[2] = (TextView) main.findViewById(R.id.menu_ty173);
				Ty17_mTv[3] = (TextView) main.findViewById(R.id.menu_ty174);
				
				for (int i = 0; i < Ty17_mTv.length; i++) {
					Ty17_mTv[i].setClickable(true);
					Ty17_mTv[i].setOnClickListener(menuListener);
				}
				break;	
			case 17:
				Ty18_mTv = new TextView[2];
				Ty18_mTv[0] = (TextView) main.findViewById(R.id.menu_ty181);
				Ty18_mTv[1] = (TextView) main.findViewById(R.id.menu_ty182);
				
				for (int i = 0; i < Ty18_mTv.length; i++) {
					Ty18_mTv[i].setClickable(true);
					Ty18_mTv[i].setOnClickListener(menuListener);
				}
				break;
			case 20:
				Ty20_mTv = new TextView[2];
				Ty20_mTv[0] = (TextView) main.findViewById(R.id.menu_ty201);
				Ty20_mTv[1] = (TextView) main.findViewById(R.id.menu_ty202);
				
				for (int i = 0; i < Ty20_mTv.length; i++) {
					Ty20_mTv[i].setClickable(true);
					Ty20_mTv[i].setOnClickListener(menuListener);
				}
				break;
		}
		
		// updateSelected must follow the switch, because it reads the tab array the switch just
		// filled.
		addView(main);
		updateSelected();
	}

	/**
	 * Delegates with null attrs, so mType reads as 0 and the first layout is built.
	 */
	public MenuItemView(Context context) {
		this(context, null);
	}

	/**
	 * Returns the stored index, which setCurIndex may have changed without a repaint.
	 */
	public int getCurrentIndex() {
		return mSelectedIndex;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Calling it again later resets both backgrounds to the defaults, discarding any XML
	 * overrides, and resets the index to 1 for style 4 or 0 otherwise, without repainting.
	 */
	public void init() {
		resid = getResources().getDrawable(R.drawable.trangle);
		unresid = getResources().getDrawable(R.drawable.un_trangle);

		unreside2 = getResources().getDrawable(R.drawable.un_trangle1);
		resid2 = getResources().getDrawable(R.drawable.trangle1);
		if (mType == 4) {
			mSelectedIndex = 1;
		} else {
			mSelectedIndex = 0;
		}
	}

	/**
	 * Stores the index without repainting; the change shows at the next updateSelected,
	 * setSelectIndex or setType.
	 */
	public void setCurIndex(int index) {
		mSelectedIndex = index;
	}

	/**
	 * 设置菜单切换监听器
	 * @param listener
	 */
	public void setOnChangeListener(OnChangeListener listener) {
		// This class only stores the listener in the package-visible field; it never calls changed
		// itself.
		this.listener = listener;
	}

	/**
	 * Stores the index and repaints at once; e.g. with style 2 and index 2 the third tab gets
	 * resid and the other two get unreside2.
	 */
	public void setSelectIndex(int index) {
		mSelectedIndex = index;
		updateSelected();
	}

	/**
	 * Rebuilds only when the code differs; mSelectedIndex is kept, since init is not called.
	 * Example: style 0 with index 3, then setType(4): index stays 3, style 4 has two tabs, so no
	 * tab is highlighted.
	 */
	public void setType(int type) {
		if (mType != type) {
			// Removes the old container first so the new one is the only child.
			this.removeAllViews();
			mType = type;
			initView();
		}
	}

	/**
	 * Fills slots in order and ignores entries past the fourth. Example: six titles show the first
	 * four; two titles fill slots 0 and 1 and leave 2 and 3 as they were, so slots revealed by an
	 * earlier call stay visible. Text is trimmed before display. It reads Ty2_mTv, which only
	 * style 1 fills.
	 */
	public void updateMenu(List<String> list) {
		for(int i =0;i<list.size();i++){
			if(i<mTy2Content.length){
				Ty2_mTv[i].setText(list.get(i).trim());
				mTy2Content[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Walks only the current style's array, comparing each position with mSelectedIndex. Styles 0
	 * to 6 leave text colour as the layout sets it; 7 and 20 set white for both states; 8 to 15
	 * and 17 use a fixed colour when selected and white otherwise; 16 uses two fixed colours.
	 */
	public void updateSelected() {
		switch (mType) {
			case 0:
				for (int i = 0; i < Ty1_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty1_mTv[i].setBackgroundDrawable(resid);
					} else {
						Ty1_mTv[i].setBackgroundDrawable(unreside2);
					}
				}
	
				break;
			// Style 1 is the only style using the resid2 and unresid pair.
			case 1:
				for (int i = 0; i < Ty2_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty2_mTv[i].setBackgroundDrawable(resid2);
					} else {
						Ty2_mTv[i].setBackgroundDrawable(unresid);
					}
				}
	
				break;
			case 2:
				for (int i = 0; i < Ty3_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty3_mTv[i].setBackgroundDrawable(resid);
					} else {
						Ty3_mTv[i].setBackgroundDrawable(unreside2);
					}
				}
				break;
			case 3:
				for (int i = 0; i < Ty4_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty4_mTv[i].setBackgroundDrawable(resid);
					} else {
						Ty4_mTv[i].setBackgroundDrawable(unreside2);
					}
				}
				break;
			case 4:
				for (int i = 0; i < Ty5_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty5_mTv[i].setBackgroundDrawable(resid);
					} else {
						Ty5_mTv[i].setBackgroundDrawable(unreside2);
					}
				}
				break;
			case 5:
				for (int i = 0; i < Ty6_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty6_mTv[i].setBackgroundDrawable(resid);
					} else {
						Ty6_mTv[i].setBackgroundDrawable(unreside2);
					}
				}
				break;
			case 6:
				for (int i = 0; i < Ty7_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty7_mTv[i].setBackgroundDrawable(resid);
					} else {
						Ty7_mTv[i].setBackgroundDrawable(unreside2);
					}
				}
				break;
			// Both branches set white, so in style 7 only the background marks the selection.
			case 7:
				for (int i = 0; i < Ty8_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty8_mTv[i].setBackgroundDrawable(resid);
						Ty8_mTv[i].setTextColor(Color.WHITE);
					} else {
						Ty8_mTv[i].setBackgroundDrawable(unreside2);
						Ty8_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
		
			// From here on the selected tab also gets a fixed text colour and the others turn
			// white.
			case 8:
				for (int i = 0; i < Ty9_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty9_mTv[i].setBackgroundDrawable(resid);
						Ty9_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty9_mTv[i].setBackgroundDrawable(unreside2);
						Ty9_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
	
			case 9:
				for (int i = 0; i < Ty10_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty10_mTv[i].setBackgroundDrawable(resid);
						Ty10_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty10_mTv[i].setBackgroundDrawable(unreside2);
						Ty10_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
			case 10:
				for (int i = 0; i < Ty11_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty11_mTv[i].setBackgroundDrawable(resid);
						Ty11_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty11_mTv[i].setBackgroundDrawable(unreside2);
						Ty11_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
			case 11:
				for (int i = 0; i < Ty12_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty12_mTv[i].setBackgroundDrawable(resid);
						Ty12_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty12_mTv[i].setBackgroundDrawable(unreside2);
						Ty12_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
			case 12:
				for (int i = 0; i < Ty13_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty13_mTv[i].setBackgroundDrawable(resid);
						Ty13_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty13_mTv[i].setBackgroundDrawable(unreside2);
						Ty13_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
			case 13:
				for (int i = 0; i < Ty14_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty14_mTv[i].setBackgroundDrawable(resid);
						Ty14_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty14_mTv[i].setBackgroundDrawable(unreside2);
						Ty14_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
			case 14:
				for (int i = 0; i < Ty15_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty15_mTv[i].setBackgroundDrawable(resid);
						Ty15_mTv[i].setTextColor(0xffba7305);
					} else {
						Ty15_mTv[i].setBackgroundDrawable(unreside2);
						Ty15_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;	
			case 15:
				for (int i = 0; i < Ty16_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty16_mTv[i].setBackgroundDrawable(resid);
						Ty16_mTv[i].setTextColor(0xff755b07);
					} else {
						Ty16_mTv[i].setBackgroundDrawable(unreside2);
						Ty16_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;	
			// Style 16 sets a fixed non-white colour in both states.
			case 16:
				for (int i = 0; i < Ty17_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty17_mTv[i].setBackgroundDrawable(resid);
						Ty17_mTv[i].setTextColor(0xffffff00);
					} else {
						Ty17_mTv[i].setBackgroundDrawable(unreside2);
						Ty17_mTv[i].setTextColor(0xff8f8a84);
					}
				}
				break;
			case 17:
				for (int i = 0; i < Ty18_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty18_mTv[i].setBackgroundDrawable(resid);
						Ty18_mTv[i].setTextColor(0xff755b07);
					} else {
						Ty18_mTv[i].setBackgroundDrawable(unreside2);
						Ty18_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
			case 20:
				for (int i = 0; i < Ty20_mTv.length; i++) {
					if (i == mSelectedIndex) {
						Ty20_mTv[i].setBackgroundDrawable(resid);
						Ty20_mTv[i].setTextColor(Color.WHITE);
					} else {
						Ty20_mTv[i].setBackgroundDrawable(unreside2);
						Ty20_mTv[i].setTextColor(Color.WHITE);
					}
				}
				break;
		}
	}

	/**
	 * Callback for a tab switch, carrying the old and new tab indices.
	 */
	public interface OnChangeListener {

		/**
		 * 菜单切换时响应。
		 */
		void changed(int oldIndex, int newIndex);
	}
}
