/*
 * Read-only adapter that shows stock quote rows from a list supplied by the caller. refresh swaps
 * in a whole new list. Every row uses the quote layout. The change column is chosen by
 * HomeFragment.SHOW_TYPE, which is read again on each bind, so a new setting shows after the next
 * redraw. The cell background is colored by the sign of the zf text.
 */
package com.android.dazhihui.view.sub;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.HomeFragment;
import com.android.dazhihui.widget.RongTextView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class LaterListAdapter extends BaseAdapter {

	private ArrayList<MyStockInfo> list;
	Context mContext;
	Handler mHandler;
	int mType = 0 ;//0 表示涨幅  1表示涨跌  2表示成交量

	/**
	 * One static Toast is shared by all instances, so repeated messages replace the visible text
	 * instead of stacking.
	 */
	private static Toast mToast;

	public static void showToast(Context context ,String message,int duration){
		if(mToast == null){
			mToast = Toast.makeText(context.getApplicationContext() , message , duration);
		}else{
			mToast.setText(message);
		}
		mToast.show();
	}

	public LaterListAdapter(Context context,Handler handler,ArrayList<MyStockInfo> list) {
		// Keeps the caller's list reference, so changes the caller makes to that list appear after
		// notifyDataSetChanged; a null list is replaced by an empty one.
		this.list = list;
		this.mContext = context;
		this.mHandler = handler;

		if (this.list == null) {
			this.list = new ArrayList<MyStockInfo>();
		} 
	}

	/**
	 * @param list  将mAdapter中的所有数据更新
	 */
	public void refresh(ArrayList<MyStockInfo> list) {
		// A null argument becomes an empty list, so getView and getCount never see null.
		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<MyStockInfo>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MyStockInfo getItem(int position) {
		// Has no bounds check, so an out-of-range position throws IndexOutOfBoundsException.
		return list.get(position);
	}

	public ArrayList<MyStockInfo> getList() {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LaterListViewHolder holder = null;
		// Every row shares one layout, so any recycled view can be reused through the holder in
		// its tag.
		if (convertView != null) {
			holder = (LaterListViewHolder) convertView.getTag();
		} else {
			holder = new LaterListViewHolder(this);
			View view = null;
			view = LayoutInflater.from(mContext).inflate(
					R.layout.main_laterstock_item, null);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvPrice = (TextView) view.findViewById(R.id.tv_code);
			holder.tvChange = (TextView) view.findViewById(R.id.tv_zxj);
			holder.tvVolume = (TextView) view.findViewById(R.id.tv_zf);//涨幅、涨跌和成交量切换
			holder.divider = view.findViewById(R.id.zfView);
			holder.tvRong = (RongTextView) view.findViewById(R.id.loanTv);	//融资融券标记
			holder.tvAmount = (TextView) view.findViewById(R.id.starMark);//公告的红桩
			view.setTag(holder);
			convertView = view;
		}

		// Read on every bind so that a change of HomeFragment.SHOW_TYPE takes effect at the next
		// redraw.
		mType = HomeFragment.SHOW_TYPE;
		
		MyStockInfo mMyStockInfo = list.get(position);
		String name = mMyStockInfo.getName();

		holder.tvName.setText(name);
		holder.tvPrice.setText(Functions.getRealCode(mMyStockInfo.getCode()));
		holder.tvRong.setVisibility(mMyStockInfo.isLoan() ? View.VISIBLE : View.GONE);
		holder.tvAmount.setVisibility(mMyStockInfo.getGonggao() == 1 ? View.VISIBLE : View.GONE);
		holder.tvChange.setTextColor(mMyStockInfo.getColor());
		holder.tvChange.setText(mMyStockInfo.getZxj());//现价

		if(mType == 0){
			holder.tvVolume.setText(mMyStockInfo.getZf());//涨幅
		}else if(mType == 1){
			holder.tvVolume.setText(mMyStockInfo.getZd());//涨跌
		}else{
			holder.tvVolume.setText(mMyStockInfo.getCjl());//成交量
		}

		// In volume mode the cell always gets cjlBg. Otherwise "0.00%", "-" and "--" get zeroBg
		// before the minus search, so placeholders are not shown as falls; "-0.80%" gets dieBg and
		// "1.10%" gets zhangBg.
		if(mType == 2){
			holder.tvVolume.setBackgroundColor(mContext.getResources().getColor(R.color.cjlBg));
		}else{
			if(mMyStockInfo.getZf().equals("0.00%") || mMyStockInfo.getZf().equals("-") || mMyStockInfo.getZf().equals("--") ){
				holder.tvVolume.setBackgroundColor(mContext.getResources().getColor(R.color.zeroBg));
			} else {
				if (mMyStockInfo.getZf().indexOf("-") >= 0) {
					holder.tvVolume.setBackgroundColor(mContext
							.getResources().getColor(R.color.dieBg));
				} else {
					holder.tvVolume.setBackgroundColor(mContext
							.getResources().getColor(R.color.zhangBg));
				}
			}
		}

		// A new listener is attached on every bind, so recycled rows never keep one from their
		// previous use.
		holder.divider.setOnClickListener(new LaterSortToggleListener(this));
		
		return convertView;
	}
	
	public void removeAllStock(){
		if (list == null) {
			list = new ArrayList<MyStockInfo>();
		} 
		list.clear();
		notifyDataSetChanged();
	}
}
