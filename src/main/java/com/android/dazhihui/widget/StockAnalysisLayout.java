/*
 * Builds a scrollable stock-diagnosis view: it inflates one layout holding four section containers
 * and fills them with the BS-point signal, owning sectors, fund flow and stage statistics. Each
 * public setter clears its own section, puts that section's header back on top, then appends newly
 * built rows, so calling a setter again replaces its rows rather than adding more. The context
 * must be a WindowsManager, which is used to inflate the layout, create views and switch screens.
 * setRegion keeps each sector's id, name and code in parallel arrays indexed by row, and the
 * shared click listener turns a clicked row's view id back into that index to open the sector's
 * stock list.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.StockRegionListScreen;
import com.obravan.dazhihui.R;

/**
 * 功能：个股诊断身体布局
 * */
public class StockAnalysisLayout extends ScrollView{
	/**
	 * Base for the view ids given to sector rows: row i gets regionLinearId + i, so row 2 gets
	 * 0xFF + 2 = 257, and onClick subtracts this base to recover the row index.
	 */
	int regionLinearId = 0xFF;
	/**
	 * Section containers by index: 0 BS point, 1 owning sectors, 2 fund flow, 3 stage statistics.
	 */
	private LinearLayout[] mLinearLayout_Sub;
	private TextView[] mTextView_Bs; 			//BS点
	private TextView[] mTextView_FundFlow;		//资金流向
	private TextView[] mTextView_StageStatistics;		//区间统计
	/**
	 * Filled by setRegion together with stockName and stockCode; the three arrays are parallel, so
	 * index i in each describes sector row i.
	 */
	int[] RegionId;						//板块Id
	private LinearLayout headLinear1,headLinear2,headLinear3,headLinear4;		//头部控件
	private LinearLayout[] mLinearLayout_Region;//所有的后台板块
	/**
	 * Cast from the constructor's context; it inflates the layout, serves as the context for every
	 * view built here, and performs navigation in onClick.
	 */
	WindowsManager application;			//主框架
	String[] stockName;					//板块名称
	String[] stockCode;					//所属板块code
	//点击监听
	private MyOnClickListener mocl;
	//构造函数
	public StockAnalysisLayout(Context context){
		this(context,null);
	}
	/**构造*/
	public StockAnalysisLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException if the view is created with any context that is not a
		// WindowsManager.
		application = (WindowsManager)context;
		initLayout();
	}
	
	//初始化
	private void initLayout(){
		LinearLayout layout = (LinearLayout)application.getLayoutView(R.layout.stockanalysis_layout);
		// A ScrollView takes a single direct child, so the whole inflated layout is added as that
		// one child.
		this.addView(layout);
		
		//监听
		mocl = new MyOnClickListener();
		mLinearLayout_Sub = new LinearLayout[4];
		//BS点
		mLinearLayout_Sub[0] = (LinearLayout)layout.findViewById(R.id.stockanalysis_linear1);
		mLinearLayout_Sub[1] = (LinearLayout)layout.findViewById(R.id.stockanalysis_linear2);
		mLinearLayout_Sub[2] = (LinearLayout)layout.findViewById(R.id.stockanalysis_linear3);
		mLinearLayout_Sub[3] = (LinearLayout)layout.findViewById(R.id.stockanalysis_linear4);
		// Only the BS section gets the listener here, and its id falls into the empty case in
		// onClick; the sector rows get the same listener in setRegion.
		mLinearLayout_Sub[0].setOnClickListener(mocl);
		headLinear1 = (LinearLayout)layout.findViewById(R.id.stockanalysis_headLinear_1);
		headLinear2 = (LinearLayout)layout.findViewById(R.id.stockanalysis_headLinear_2);
		headLinear3 = (LinearLayout)layout.findViewById(R.id.stockanalysis_headLinear_3);
		headLinear4 = (LinearLayout)layout.findViewById(R.id.stockanalysis_headLinear_4);
		
		TextView textView_1 = (TextView)layout.findViewById(R.id.stockanalysis_head1);
		TextView textView_2 = (TextView)layout.findViewById(R.id.stockanalysis_head2);
		TextView textView_3 = (TextView)layout.findViewById(R.id.stockanalysis_head3);
		TextView textView_4 = (TextView)layout.findViewById(R.id.stockanalysis_head4);
		
		textView_1.setTextSize(Globe.stockPondFontNormal);
		textView_2.setTextSize(Globe.stockPondFontNormal);
		textView_3.setTextSize(Globe.stockPondFontNormal);
		textView_4.setTextSize(Globe.stockPondFontNormal);
	}

	/**
	 * BS点
	 * @param bcStateArray
	 * @param priceLevel
	 */
	public void setBS(int[] bcStateArray,int priceLevel){
		// Expects at least six entries: [0] holds flag bits, [1] to [4] are threshold prices and
		// [5] is the energy level.
		if(bcStateArray == null || bcStateArray.length  == 0)return;
		boolean b24;	//BS点状态位
		boolean b27;	//短线是否向上
		boolean b26;	//BS点次状态位
		String AnaLevel = "";
		String line_B = "";
		String line_S = "";
		String STypeState = "";
		String XTypeState = "";
		// Bit 0x01 sets b24, 0x02 sets b27 and 0x04 sets b26; for example a value of 5 (binary
		// 101) sets b24 and b26 and clears b27.
		if((bcStateArray[0] & 0x01) != 0){
			b24 = true;
		}else{
			b24 = false;
		}if((bcStateArray[0] & 0x02) != 0){
			b27 = true;
		}else{
			b27 = false;
		}if((bcStateArray[0] & 0x04 )!= 0){
			b26 = true;
		}else{
			b26 = false;
		}
		//S点状态和B点状态
		if(b24){
			line_B = "明收 < "+ Drawer.formatLeve2Price(bcStateArray[1], priceLevel) + ", 出现S点";
		}else{
			line_B = "明收 > "+ Drawer.formatLeve2Price(bcStateArray[2], priceLevel) + ", 出现B点";
		}
		//卖出机会和买入机会
		if(b27){
			line_S = "明收 < "+ Drawer.formatLeve2Price(bcStateArray[3], priceLevel) + ", 卖出机会";	
		}else{
			line_S = "明收 > "+ Drawer.formatLeve2Price(bcStateArray[4], priceLevel) + ", 买入机会";
		}
		//BS点状态
		if(b24){
			STypeState = b26?"B点":"持股";
		}else{
			STypeState = b26?"S点":"持币";
		}
		//短线状态
		if(b27){
			XTypeState = "向上";
		}else{
			XTypeState = "向下";
		}
		//能量级别
		AnaLevel = "能量级别:"+ Drawer.formatLeve2Price(bcStateArray[5], 2) + "级";

		TextView textView_1 = new TextView(application);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_1.setLayoutParams(params);
		textView_1.setText("BS点:"+STypeState+line_B);
		textView_1.setTextColor(Color.WHITE);
		textView_1.setTextSize(Globe.stockPondFontNormal);
		textView_1.setPadding(5, 5, 5, 5);
		
		TextView textView_2 = new TextView(application);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_2.setLayoutParams(params2);
		textView_2.setText("短线:"+XTypeState+line_S);
		textView_2.setTextColor(Color.WHITE);
		textView_2.setTextSize(Globe.stockPondFontNormal);
		textView_2.setPadding(5, 5, 5, 5);
		
		TextView textView_3 = new TextView(application);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_3.setLayoutParams(params3);
		textView_3.setText(AnaLevel);
		textView_3.setTextColor(Color.WHITE);
		textView_3.setTextSize(Globe.stockPondFontNormal);
		textView_3.setPadding(5, 5, 5, 5);
		
		// removeAllViews also removes the header, so the header is added back first to keep it
		// above the three new rows.
		mLinearLayout_Sub[0].removeAllViews();
		mLinearLayout_Sub[0].addView(headLinear1);
		mLinearLayout_Sub[0].setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_Sub[0].addView(textView_1);
		mLinearLayout_Sub[0].addView(textView_2);
		mLinearLayout_Sub[0].addView(textView_3);
	}
	
	/**
	 * 资金流向
	 * @param fundflow
	 */
	public void setFundFlow(String[] fundflow) {
		// Needs at least seven entries; only null and empty input are rejected, so a shorter array
		// throws ArrayIndexOutOfBoundsException.
		if(fundflow == null || fundflow.length  == 0)return;
		TextView textView_1 = new TextView(application);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_1.setLayoutParams(params);
		textView_1.setText("今日大单"+fundflow[0]); 	
		textView_1.setTextColor(Color.WHITE);
		textView_1.setTextSize(Globe.stockPondFontNormal);
		textView_1.setPadding(5, 5, 5, 5);
		
		TextView textView_2 = new TextView(application);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_2.setLayoutParams(params2);
		textView_2.setText("周大单"+fundflow[1]);
		textView_2.setTextColor(Color.WHITE);
		textView_2.setTextSize(Globe.stockPondFontNormal);
		textView_2.setPadding(5, 5, 5, 5);
		
		TextView textView_7 = new TextView(application);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_7.setLayoutParams(params7);
		// The monthly figure is stored at index 6 but is shown third, after the weekly one; the
		// display order is 0, 1, 6, 2, 3, 4, 5.
		textView_7.setText("月大单"+fundflow[6]);
		textView_7.setTextColor(Color.WHITE);
		textView_7.setTextSize(Globe.stockPondFontNormal);
		textView_7.setPadding(5, 5, 5, 5);
		
		TextView textView_3 = new TextView(application);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_3.setLayoutParams(params3);
		textView_3.setText("大单资金连续"+fundflow[2]+"日净流入");
		textView_3.setTextColor(Color.WHITE);
		textView_3.setTextSize(Globe.stockPondFontNormal);
		textView_3.setPadding(5, 5, 5, 5);
		
		TextView textView_4 = new TextView(application);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_4.setLayoutParams(params4);
		textView_4.setText("十日内净流入天数为"+fundflow[3]);
		textView_4.setTextColor(Color.WHITE);
		textView_4.setTextSize(Globe.stockPondFontNormal);
		textView_4.setPadding(5, 5, 5, 5);
		
		TextView textView_5 = new TextView(application);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_5.setLayoutParams(params5);
		textView_5.setText("大单动向今日值为"+fundflow[4]);
		textView_5.setTextColor(Color.WHITE);
		textView_5.setTextSize(Globe.stockPondFontNormal);
		textView_5.setPadding(5, 5, 5, 5);
		
		TextView textView_6 = new TextView(application);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_6.setLayoutParams(params6);
		textView_6.setText("60日大单动向值为"+fundflow[5]);
		textView_6.setTextColor(Color.WHITE);
		textView_6.setTextSize(Globe.stockPondFontNormal);
		textView_6.setPadding(5, 5, 5, 5);

		// Section 2 holds the fund flow, even though it is filled after sections 0 and 1.
		mLinearLayout_Sub[2].removeAllViews();
		mLinearLayout_Sub[2].setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_Sub[2].addView(headLinear3);
		mLinearLayout_Sub[2].addView(textView_1);
		mLinearLayout_Sub[2].addView(textView_2);
		mLinearLayout_Sub[2].addView(textView_7);
		mLinearLayout_Sub[2].addView(textView_3);
		mLinearLayout_Sub[2].addView(textView_4);
		mLinearLayout_Sub[2].addView(textView_5);
		mLinearLayout_Sub[2].addView(textView_6);
	}
	
	/**
	 * 所属板块
	 * @param Region
	 */
	public void setRegion(String[][] Region,int[] nameColor) {
		//板块为空时不处理
		if(Region == null || Region.length == 0)return;
		if((Region == null || Region.length <= 0)){
			return;
		}
		
		// The row views and the id, name and code arrays are all rebuilt on each call, so rows and
		// indexes from an earlier call are discarded.
		mLinearLayout_Region = new LinearLayout[Region.length];
		RegionId = new int[Region.length];
		stockName = new String[Region.length];
		stockCode = new String[Region.length];
		mLinearLayout_Sub[1].setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams param_father = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the text container take the space left in the row, while the arrow image
		// keeps its own size at the right end.
		param_father.weight = 1.0f;
		// One params object is shared by every row; all rows use the same full-width, wrap-content
		// values.
		LinearLayout.LayoutParams param_son = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout_Sub[1].removeAllViews();
		mLinearLayout_Sub[1].addView(headLinear2);
		for(int i=0; i<Region.length; i++){
			mLinearLayout_Region[i] = new LinearLayout(application);
			mLinearLayout_Region[i].setLayoutParams(param_son);
			mLinearLayout_Region[i].setBackgroundResource(R.drawable.buysall_btn);
			mLinearLayout_Region[i].setClickable(true);
			// This id is what onClick uses to find the row again, so it has to stay regionLinearId
			// plus the loop index.
			mLinearLayout_Region[i].setId(regionLinearId+i);
			mLinearLayout_Region[i].setPadding(5, 5, 5, 5);
			mLinearLayout_Region[i].setOnClickListener(mocl);
			
			LinearLayout ll = new LinearLayout(application);
			ll.setLayoutParams(param_father);
			TextView textView = new TextView(application);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(param);
			textView.setTextSize(Globe.stockPondFontNormal);
			// Each sector row is a string array read as [0] code, [1] name, [2] the coloured
			// middle text, [3] numeric sector id and [4] trailing text; nameColor[i] colours only
			// the middle segment, so nameColor needs at least as many entries as Region.
			String[] tmpWord = {Region[i][1],Region[i][2],","+Region[i][4]};
			int[] tmpColor = {Color.WHITE,nameColor[i],Color.WHITE};
			Functions.setTextViewColor(application, textView, tmpWord, tmpColor);
			ll.addView(textView);
			
			ImageView imageView = new ImageView(application);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.gravity = Gravity.CENTER_VERTICAL;	
			imageView.setLayoutParams(params2);
			imageView.setImageResource(R.drawable.juhuang_arrow);
			imageView.setPadding(5, 5, 5, 5);
			
			mLinearLayout_Region[i].addView(ll);
			mLinearLayout_Region[i].addView(imageView);
			mLinearLayout_Sub[1].addView(mLinearLayout_Region[i]);
			// parseInt throws NumberFormatException if field 3 is not an integer, which ends the
			// loop and leaves this and later rows without an id.
			RegionId[i] = Integer.parseInt(Region[i][3]);
			stockName[i] = Region[i][1];
			stockCode[i] = Region[i][0];
		}
	}
	
	/**
	 * 区间统计
	 * @param stageStatistics
	 */
	public void setStageStatistics(String[] stageStatistics,int[] nameColor) {
		// Needs four statistics, [0] to [3], and at least two colours: nameColor[0] colours the
		// 7-day rise and nameColor[1] the 30-day rise.
		if(stageStatistics == null || stageStatistics.length  == 0)return;
		LinearLayout ll1 = new LinearLayout(application);
		// Each line's width is set to Globe.fullScreenWidth rather than to the parent's width.
		ll1.setLayoutParams(new LinearLayout.LayoutParams(Globe.fullScreenWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ll1.setPadding(5, 5, 5, 5);

		TextView t1 = new TextView(application);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		t1.setLayoutParams(param1);
		t1.setTextSize(Globe.stockPondFontNormal);
		String[] tmpWord1 = {"7日涨幅",stageStatistics[0],",7日换手",stageStatistics[1]};
		int[] tmpColor1 = {Color.WHITE,nameColor[0],Color.WHITE,Color.WHITE};
		Functions.setTextViewColor(application, t1, tmpWord1, tmpColor1);
		ll1.addView(t1);

		LinearLayout ll2 = new LinearLayout(application);
		ll2.setLayoutParams(new LinearLayout.LayoutParams(Globe.fullScreenWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ll2.setPadding(5, 5, 5, 5);

		TextView t2 = new TextView(application);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		t2.setLayoutParams(param2);
		t2.setTextSize(Globe.stockPondFontNormal);
		String[] tmpWord2 = {"30日涨幅",stageStatistics[2],",30日换手",stageStatistics[3]};
		int[] tmpColor2 = {Color.WHITE,nameColor[1],Color.WHITE,Color.WHITE};
		Functions.setTextViewColor(application, t2, tmpWord2, tmpColor2);
		ll2.addView(t2);

		// The stage statistics section is rebuilt as its header followed by the 7-day line and the
		// 30-day line.
		mLinearLayout_Sub[3].removeAllViews();
		mLinearLayout_Sub[3].setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_Sub[3].addView(headLinear4);
		mLinearLayout_Sub[3].addView(ll1);
		mLinearLayout_Sub[3].addView(ll2);
	}

	/**
	 * 点击监听
	 */
	public class MyOnClickListener implements android.view.View.OnClickListener {
		/**
		 * Handles clicks for the BS section and for each sector row created in setRegion.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A click on the BS section matches this case and does nothing.
			case R.id.stockanalysis_linear1://BS点线性布局
				break;
			default:
				//点击后打开板块个股列表页面
				int selectRegion = v.getId() - regionLinearId;
				// Nothing is opened before setRegion has stored any sector ids.
				if (RegionId == null || RegionId.length == 0)
					return;
				if (selectRegion < 0 || selectRegion > RegionId.length)
					return;
				// The chosen sector id is written to the global Globe.regionId before the screen
				// changes, and it is also used to build the screen id.
				Globe.regionId = RegionId[selectRegion];
				String mStockCode = stockCode[selectRegion];
				String mStockName = stockName[selectRegion];
				Bundle mBundle = new Bundle();
				// The target screen id is the sector id plus 4500; for example, sector id 12 gives
				// 4512.
				mBundle.putInt("screenId", Globe.regionId + 4500);
				mBundle.putString("name", mStockName);
				mBundle.putString("code", mStockCode);//传入板块code
				// Opens the sector's stock list screen, passing the screen id, the sector name and
				// the sector code in the bundle.
				application.changeTo(StockRegionListScreen.class, mBundle);

				break;
			}
		}
	}	
}
