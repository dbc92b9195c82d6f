/*
 * Shows a sector's and a stock's attention history in a trend chart, plus a detail row for one
 * selected point. setRegionData and setStockData parse binary responses into rows of time,
 * attention, price and rate. getMaxData then aligns the two series by time through processData,
 * hands both to InterestTrendChart with the longer length, and fills the detail row. setDetailMsg
 * reads the shared arrays at the chosen index: it uses the stock series when the stock type is 1
 * and the sector series otherwise. init runs from the constructor before any setter, since every
 * setter writes into views it looks up.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

public class InterestView extends LinearLayout {
	private InterestTrendChart mInterestTrendChart;
	/**
	 * Stock's rank, stored 1-based after setStockData adds one to the 0-based value read from the
	 * buffer.
	 */
	private int position;
	private WindowsManager application;
	private Resources mResources;
	/**
	 * Row currently shown in the detail row; -1 means none, which setDetailMsg renders as dashes.
	 */
	private int index = -1;
	/**
	 * Set by init so the first getMaxData call with data selects the last row; cleared there so
	 * later calls keep whatever index was last set.
	 */
	private boolean isCreated = false;
	/**
	 * decLen holds the decimal places of sector prices, passed to the chart; decLen2 does the same
	 * for the stock and also formats the detail price.
	 */
	private int decLen;//位数
	private int decLen2;//位数
	private int mCpj = 0;
	private int[][] data1;		//板块数据
	private int[][] data2;//股票数据  0为时间，1为关注度，2为价格，3为涨幅
	
	private TableRow mTr3;
	private TableRow mTr4;
	TextView mTextView_Gujia;
	TextView mTextView_Gegu;
	TextView mTextView_Bankuai;
	private TextView mTextView_Paiming;
	private TextView mTextView_Gg_Gzd;
	private TextView mTextView_Shijian;
	private TextView mTextView_Jiage;
	private TextView mTextView_Zhangfu;
	private TextView mTextView_Bk_Name;
	private TextView mTextView_Bk_Gzd;
	private int mStockType;
	/**
	 * When the shorter series has at least this many rows and starts strictly later than the
	 * longer one, getMaxData uses the shorter series as the time axis; otherwise the longer one
	 * wins.
	 */
	private static final int MAXNUMBER = 100;//周期数据界限
	/**
	 * Length of the longer loaded series, passed to the chart even when the shorter series becomes
	 * the axis.
	 */
	private int mMaxNum;//最大数量
	/**
	 * Which series gives the chart's time axis: 0 for sector, 1 for stock, -1 when neither is
	 * loaded.
	 */
	private int mMaxId;//最大数量id

	public InterestView(Context context) {
		this(context, null);
	}

	public InterestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a WindowsManager, since init inflates through it; any other context
		// throws ClassCastException here.
		this.application = (WindowsManager) context;
		mResources = context.getResources();
		init();
	}
	
	/**
	 * Parses a sector response into data1: code and name strings, a decimal-place byte, a row
	 * count as a short, then three ints per row. A null or empty buffer leaves data1 and the views
	 * unchanged.
	 */
	public void setRegionData(byte[] buffer) {
		if (buffer == null || buffer.length == 0) {
			return;
		}
		StructResponse response = new StructResponse(buffer);
		String code = response.readString();// 板块代码
		String name = response.readString();// 板块名称
		decLen = response.readByte();
		Functions.getRealCode(code);

		int num = response.readShort();

		data1 = new int[num][4];
		for (int i = 0; i < num; i++) {
			data1[i][0] = response.readInt(); // 0为时间
			data1[i][1] = response.readInt(); // 1为关注度
			data1[i][2] = response.readInt(); // 2为价格
			// A zero price is replaced by the previous row's, so prices 1000, 0, 1020 become 1000,
			// 1000, 1020, and the middle rate is computed against an unchanged price.
			if(data1[i][2]==0 && i>0){
				data1[i][2] = data1[i-1][2];//为0时取上一个的值
			}
			// The first row has no predecessor, so its rate holds Integer.MIN_VALUE instead of a
			// computed value.
			if(i==0){
				data1[i][3] = Integer.MIN_VALUE;//3为涨幅
			}else{
				data1[i][3] = Drawer.getRate(data1[i][2], data1[i - 1][2]);
			}
		}
		mTextView_Bk_Name.setText(name);
	}
	
	
	/**
	 * Parses a stock response into data2: a decimal-place byte, a 0-based rank as a short, a row
	 * count as a short, then three ints per row. It applies the same zero-price carry and
	 * first-row rate marker as setRegionData.
	 */
	public void setStockData(byte[] buffer) {
		if (buffer == null || buffer.length == 0) {
			return;
		}
		StructResponse response = new StructResponse(buffer);
		decLen2 = response.readByte();
		position = response.readShort();// 排名
		position = position + 1;// 从0开始，需要改为从1开始

		int num = response.readShort();

		data2 = new int[num][4];
		for (int i = 0; i < num; i++) {
			data2[i][0] = response.readInt(); // 0为时间
			data2[i][1] = response.readInt(); // 1为关注度
			data2[i][2] = response.readInt(); // 2为价格
			if(data2[i][2]==0 && i>0){
				data2[i][2] = data2[i-1][2];//为0时取上一个的值
			}
			if(i==0){
				data2[i][3] = Integer.MIN_VALUE;//3为涨幅
			}else{
				data2[i][3] = Drawer.getRate(data2[i][2], data2[i - 1][2]);
			}
		}
		mTextView_Paiming.setText(String.valueOf(position));
	}
	
	
	/**
	 * Call after the setters: it aligns data1 and data2 onto one time axis, sends both to the
	 * chart and refreshes the detail row. If only one series is loaded, that series becomes the
	 * axis unchanged. With none loaded, mMaxId is -1 and the detail row shows dashes.
	 */
	public void getMaxData(){
		int num1,num2;
		//同步处理
		if(data1 == null && data2 == null){
			mMaxId = -1;
			mMaxNum = 0;
		}else if(data1 == null){
			mMaxId = 1;
			mMaxNum = data2.length;
		}else if(data2 == null){
			mMaxId = 0;
			mMaxNum = data1.length;
		}else{
		num1 = data1.length;
		num2 = data2.length;
		// Example: 120 sector rows and 80 stock rows give mMaxNum 120, and because 80 is under
		// MAXNUMBER, processData(0) rebuilds data2 to 120 rows on the sector times.
		mMaxNum = Math.max(num1, num2);
		if(num1 == num2){
			// With equal lengths, the stock times become the axis only when the stock series
			// starts strictly later.
			if(data1[0][0]>data2[0][0]){
				processData(0);
			}else if(data1[0][0]==data2[0][0]){
				processData(0);
			}else{
				processData(2);
			}
		}else if(num1>num2){
			if(num2>=MAXNUMBER){
				if(data1[0][0]>data2[0][0]){
					processData(0);
				}else if(data1[0][0]==data2[0][0]){
					processData(0);
				}else{
					processData(2);
				}
			}else{
				processData(0);
			}
		}else{
			if(num1>=MAXNUMBER){
				if(data1[0][0]>data2[0][0]){
					processData(0);
				}else if(data1[0][0]==data2[0][0]){
					// On a tie in start time the longer stock series stays the axis here, just as
					// the num1 > num2 branch keeps the longer sector series.
					processData(2);
				}else{
					processData(2);
				}
			}else{
				processData(2);
			}
		}
		}
	    mInterestTrendChart.setRegionData(data1, decLen);
		mInterestTrendChart.setStockData(data2, decLen2);
		mInterestTrendChart.setMax(mMaxId, mMaxNum);
		Functions.Log((new StringBuilder("isCreated = ")).append(isCreated).append(";maxnum = ").append(mMaxNum).toString());
		// Selects the newest row once after init. Later calls keep index, and an index outside the
		// new data shows dashes.
		if (isCreated && mMaxNum > 0) {
			index = mMaxNum - 1;
			isCreated = false;
		}
		setDetailMsg(index);
	}
	
	/**
	 * Inflates interest_framelayout through the WindowsManager, caches the rows and text views the
	 * setters write to, and adds the layout as child 0, which onMeasure measures.
	 */
	public void init() {
		LinearLayout layout = (LinearLayout) application
		.getLayoutView(R.layout.interest_framelayout);
		TableRow tr1 = (TableRow)layout.findViewById(R.id.interest_frame_tr1);
		TableRow tr2 = (TableRow)layout.findViewById(R.id.interest_frame_tr2);
		// INVISIBLE hides the first two rows but keeps their space in the table.
		tr1.setVisibility(View.INVISIBLE);
		tr2.setVisibility(View.INVISIBLE);
		mTr3 = (TableRow)layout.findViewById(R.id.interest_frame_tr3);
		mTr4 = (TableRow)layout.findViewById(R.id.interest_frame_tr4);
		mTextView_Gujia = (TextView) layout.findViewById(R.id.interest_frame_tv8);
		mTextView_Gegu = (TextView) layout.findViewById(R.id.interest_frame_tv9);
		mTextView_Bankuai = (TextView) layout.findViewById(R.id.interest_frame_tv10);
		initText(mTextView_Gujia);
		initText(mTextView_Gegu);
		initText(mTextView_Bankuai);
		mTextView_Paiming = (TextView) layout.findViewById(R.id.interest_frame_tv0);
		mTextView_Gg_Gzd = (TextView) layout.findViewById(R.id.interest_frame_tv1);
		mTextView_Shijian = (TextView) layout.findViewById(R.id.interest_frame_tv2);
		mTextView_Jiage = (TextView) layout.findViewById(R.id.interest_frame_tv3);
		mTextView_Zhangfu = (TextView) layout.findViewById(R.id.interest_frame_tv4);
		mTextView_Bk_Name = (TextView) layout.findViewById(R.id.interest_frame_tv5);
		mTextView_Bk_Gzd = (TextView) layout.findViewById(R.id.interest_frame_tv6);
		mInterestTrendChart = (InterestTrendChart) layout
				.findViewById(R.id.interest_frame_itc);
		mInterestTrendChart.setFatherNode(this);
		addView(layout);
		isCreated = true;
	}
	
	/**
	 * Draws a font_small square in red, yellow or blue over the first character of the price,
	 * stock or sector legend label, matched by comparing the text with the string resources. Any
	 * other text is set back unchanged. A matching label needs at least one character for the span
	 * range 0 to 1.
	 */
	public void initText(TextView text){ 
		 String value = text.getText().toString();
		 int fontWidth = (int) mResources.getDimension(R.dimen.font_small);
		 SpannableStringBuilder spannable = new SpannableStringBuilder(value);
	     
	     if (value.equals(mResources.getString(R.string.gujia))) {
			Drawable d = mResources.getDrawable(R.drawable.shape_rect_red);
			d.setBounds(0, 0, fontWidth, fontWidth);
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	     } else if (value.equals(mResources.getString(R.string.gegu))) {
		    Drawable d = mResources.getDrawable(R.drawable.shape_rect_yellow);
			d.setBounds(0, 0, fontWidth, fontWidth);
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	     } else if (value.equals(mResources.getString(R.string.bankuai))) {
	    	Drawable d = mResources.getDrawable(R.drawable.shape_rect_blue);
			d.setBounds(0, 0, fontWidth, fontWidth);
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	     }
	     text.setText(spannable);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measures the inflated layout again with this view's own specs after the default pass.
		getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void update() {
	
	}

	/**
	 * A zero argument is stored as 1, so mCpj is not 0 after this call.
	 */
	public void setCp(int cpj){
		mCpj = cpj;
		if(cpj == 0){
			mCpj = 1;
		}
	}
	
	/**
	 * Rebuilds one series on the other's time axis. With 0, data2 gets one row per data1 time;
	 * with 2, data1 gets one row per data2 time; 1 only sets mMaxId to 0. Each target row copies
	 * the first source row with the same time.
	 */
	public void processData(int max){
		int[][] mData = null;
		if(max==0){
			mMaxId = 0;
			mData = new int[data1.length][4];
			for(int i=0;i<data1.length;i++){
				// Linear search per row, so the cost is the product of both lengths, e.g. 120 × 80
				// = 9600 comparisons.
				for(int j=0;j<data2.length;j++){
					if(data2[j][0]==data1[i][0]){
						mData[i][0] = data2[j][0];
						mData[i][1] = data2[j][1];
						mData[i][2] = data2[j][2];
						mData[i][3] = data2[j][3];
						break;
					}
				}
				// Unmatched rows keep time, attention and rate at zero, with the price carried
				// from the row before. Matched rows keep the rate computed against the source
				// series' own previous row.
				if(i>0){
					if(mData[i][2] == 0)//若没有 取上一个时间的数据
						mData[i][2] = mData[i-1][2];
				}
			}
			// data2 now has data1's length, and its times line up with data1 row by row.
			data2 = new int[mData.length][4];
			System.arraycopy(mData, 0, data2, 0, mData.length);
		}else if(max==1){
			mMaxId = 0;
		}else{
			mMaxId = 1;
			mData = new int[data2.length][4];
			for(int i=0;i<data2.length;i++){
				for(int j=0;j<data1.length;j++){
					if(data1[j][0]==data2[i][0]){
						mData[i][0] = data1[j][0];
						mData[i][1] = data1[j][1];
						mData[i][2] = data1[j][2];
						mData[i][3] = data1[j][3];
						break;
					}
				}
				if(i>0){
					if(mData[i][2] == 0)//若没有 取上一个时间的数据
						mData[i][2] = mData[i-1][2];
				}
			}
			data1 = new int[mData.length][4];
			System.arraycopy(mData, 0, data1, 0, mData.length);
		} 
	}
	
	/**
	 * Stores index and writes the detail row from the shared arrays. Any field whose series is
	 * null, or whose index falls outside 0 to length-1, shows a dash.
	 */
	public void setDetailMsg(int index) {
		Functions.Log("index = " + index);
		this.index = index;
		String gzd = "-";
		String date = "-";
		String close = "-";
		String rate = "-";
		int color = 0;
		if(mStockType == 1){
			gzd = data2 != null && index >= 0 && index < data2.length ? String
					.valueOf(data2[index][1]) : "-";
			close = data2 != null && index >= 0 && index < data2.length ? Drawer
					.formatPrice(data2[index][2], this.decLen2) : "-";
			rate = data2 != null && index >= 0 && index < data2.length ? Drawer
					.formatRate(data2[index][3]) : "-";
			// After alignment an unmatched stock row has time 0, so the date falls back to the
			// sector time at the same index.
			date = data2 != null && index >= 0 && index < data2.length && data2[index][0] != 0 ? Drawer
					.formatTime4(data2[index][0]): (data1 != null && index >= 0 && index < data1.length? Drawer
					.formatTime4(data1[index][0]) : "-");
			String bkGzd = data1 != null && index >= 0 && index < data1.length ? String
					.valueOf(data1[index][1]) : "-";
			// Price and rate take the colour Drawer.getColor derives from the rate; without a row,
			// the colour for a zero rate is used.
			color = data2 != null && index >= 0 && index < data2.length ? Drawer.getColor(data2[index][3]) : Drawer.getColor(0);
			// The sector attention field is filled only for stock type 1; for other types it keeps
			// its previous text.
			mTextView_Bk_Gzd.setText(bkGzd);
		}else{
			gzd = data1 != null && index >= 0 && index < data1.length ? String
					.valueOf(data1[index][1]) : "-";
			close = data1 != null && index >= 0 && index < data1.length ? Drawer
					.formatPrice(data1[index][2], this.decLen) : "-";
			rate = data1 != null && index >= 0 && index < data1.length ? Drawer
					.formatRate(data1[index][3]) : "-";
			date = data1 != null && index >= 0 && index < data1.length ? Drawer
					.formatTime4(data1[index][0]) : "-";
			color = data1 != null && index >= 0 && index < data1.length ? Drawer.getColor(data1[index][3]) : Drawer.getColor(0);
		}
		mTextView_Gg_Gzd.setText(gzd);
		mTextView_Shijian.setText(date);
		mTextView_Zhangfu.setText(rate);
		mTextView_Jiage.setText(close);
		mTextView_Zhangfu.setTextColor(color);
		mTextView_Jiage.setTextColor(color);
	}

	/**
	 * Any type other than 1 hides rows 3 and 4 and the price and stock legend labels. Type 1
	 * leaves visibility as it is, so views hidden by an earlier call stay hidden.
	 */
	public void setStockType(int stockType) {
		this.mStockType = stockType;
		if(stockType != 1){
			mTr3.setVisibility(View.GONE);
			mTr4.setVisibility(View.GONE);
			mTextView_Gujia.setVisibility(GONE);
			mTextView_Gegu.setVisibility(GONE);
		}
		mInterestTrendChart.setStockType(stockType);
	}
}
