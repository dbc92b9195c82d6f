/*
 * A collapsible home-page section made of a title row with an arrow, a grid of market quotes and a
 * "more" link. The constructor reads the section type from a layout attribute. That type picks the
 * title from names and is passed back in every changeMore callback. Tapping the title or its arrow
 * toggles the grid and reports the grid's prior state, while the "more" views ask the listener to
 * open the full list. Quote data arrives through setData, which stores the list and tells the
 * grid's adapter to redraw.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.MainScreenStockVo;
import com.obravan.dazhihui.R;

import java.util.List;
import java.util.Vector;

public class HomeIndexView extends LinearLayout implements View.OnClickListener {
	Context mContext;
	private TextView indexName;
	private GridView mGridView;
	private ImageView titleArrow;
	private ImageView moreArrow;
	private TextView moreTv;
	/**
	 * Index into names, read from the first homeIndexView attribute with a default of 0; init
	 * fails on names[mType] for any value outside 0 to 4.
	 */
	int mType = 0;
	private String[] names = new String[]{"全球股指", "人民币中间价", "外汇", "黄金", "原油"};
	String[][] detailNames = new String[][]{{"道琼斯", "纳斯达克", "恒生指数", "标普 500", "日经 225", "韩国 kospi", "英国富时", "德国 DAX", "法国 CAC"},
											{"美元/人民币","港币/人民币","欧元/人民币","100日元/人民币","英镑/人民币"},
											{"美元指数","欧元/美元","英镑/美元","美元/日元"},
											{"黄金现货","Comex黄金(GCY0)","Au(T+D)"},
											{"布伦特原油(XBZY0)","美原油连续(CLY0)"}
	};
	List<MainScreenStockVo> dataList;
    private IndexItemAdapter mAdpter;
    private Vector<String> code;
	public HomeIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		LayoutInflater.from(mContext).inflate(R.layout.home_common_index_view, this);
		TypedArray tArray=context.obtainStyledAttributes(attrs, R.styleable.homeIndexView);
		mType=tArray.getInt(0,0);
		tArray.recycle();
		// init has to run after inflate, because it looks up the child views that the inflate call
		// added to this layout.
		init();
		initData();
	}
	private void init(){
		indexName=(TextView) findViewById(R.id.indexName);
		mGridView=(GridView) findViewById(R.id.homeIndexGrid);
		titleArrow=(ImageView) findViewById(R.id.titleArrow);
		moreArrow=(ImageView) findViewById(R.id.moreArrow);
		moreTv=(TextView) findViewById(R.id.moreTv);
		// Both the adapter and the item click listener are built around this view, not around a
		// data list.
		mAdpter=new IndexItemAdapter(this);
		mGridView.setAdapter(mAdpter);
		mGridView.setOnItemClickListener(new HomeIndexItemClickListener(this));
	    
		indexName.setOnClickListener(this);
	    titleArrow.setOnClickListener(this);
	    moreTv.setOnClickListener(this);
	    moreArrow.setOnClickListener(this);
	    
		// The grid starts visible with the down arrow; onClick treats the right arrow as the
		// collapsed state.
		indexName.setText(names[mType]);
		mGridView.setVisibility(View.VISIBLE);
		titleArrow.setImageResource(R.drawable.home_index_down_arrow);
	}
	private void initData(){
		
	}
	
	public boolean getIsShown(){
		return mGridView.isShown();
	}
	public int getType() {
		return mType;
	}
	changeMore mChange=null;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.indexName:
		case R.id.titleArrow:
			// setChange must have been called before any click. The listener hears the visibility
			// before the toggle, so isShow true means the grid is about to be hidden.
			mChange.statusChange(mType, mGridView.isShown());
			if (mGridView.isShown()) {
				titleArrow.setImageResource(R.drawable.home_index_right_arrow);
				mGridView.setVisibility(View.GONE);
			} else {
				titleArrow.setImageResource(R.drawable.home_index_down_arrow);
				mGridView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.moreArrow:
		case R.id.moreTv:
			mChange.changeToMore(mType);
			break;
		default:
			break;
		}
		
	}
	public void setChange(changeMore mChange) {
		this.mChange = mChange;
	}
	/**
	 * Only the reference is stored; notifyDataSetChanged then makes the grid redraw from its
	 * adapter.
	 */
	public void setData(List<MainScreenStockVo> dataList) {
		this.dataList = dataList;
		mAdpter.notifyDataSetChanged();
	}

	public interface changeMore {
		void changeToMore(int type);
		void statusChange(int type,boolean isShow);
		void gotoMinute(int type,int position);
	}
}
