/*
 * Adapter for the user's own stock list, built in the order of codes in Globe.vecFreeStock, with
 * quotes taken from a map keyed by code. mShowType picks between two row forms. Type 0 shows quote
 * rows with price and a colored change cell; any other type shows edit rows that open a delete
 * dialog. Deleting, inserting, removing and sorting change the in-memory list. deletItem and
 * deletAllItem also delete the stored stocks through Functions. updateTableListEdit writes the
 * current row order back into Globe.vecFreeStock and saves it. setEnableFresh can block refresh
 * from replacing rows while the user edits.
 */
package com.android.dazhihui.view.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.FreeStockFragment;
import com.android.dazhihui.view.mainstub.HomeFragment;
import com.android.dazhihui.widget.RongTextView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class FreeListAdapter extends BaseAdapter {

	WindowsManager mContext;
	Handler mHandler;
	private  ArrayList<MyStockInfo> list;
	/**
	 * One static Toast is shared by all instances, so a new message replaces the text of the
	 * visible one instead of queuing another. It is built from the application context.
	 */
	private static Toast mToast;
	private StockInfoComparator comparator;
	private int up;
	int mType = 0 ;//0 表示涨幅  1表示涨跌  2表示成交量
    private  int mShowType=0;
	/**
	 * Set by setShowType when the row form changes, so getView inflates a new row instead of
	 * reusing convertView; getView clears it once it has inflated a row.
	 */
	private  boolean isChange = false;
	private  boolean isAdded = false;
	private  int mSortType = 0;
	/**
	 * When false, refresh ignores new quote data and keeps the current rows.
	 */
	private  boolean enable = true;
	FreeStockFragment mFragment;
	
	public static void showToast(Context context ,String message,int duration){
		if(mToast == null){
			mToast = Toast.makeText(context.getApplicationContext() , message , duration);
		}else{
			mToast.setText(message);
		}
		mToast.show();
	}
	/**
	 * 删除全部自选股
	 */
	public void deletAllItem() {
		if (list != null) {
			list.clear();
		}
		Functions.delAllFreeStock();
		notifyDataSetChanged();  
	}
	
	/**
	 * 删除自选股中的一项
	 * @param position 要删除的item的下标
	 */
	public void deletItem(int position) {
		// A null list or a position outside 0..size-1 makes the call do nothing.
		if (list != null && list.size() > position && position >= 0 && position <= this.getCount()) {
			String code = list.get(position).getCode();
			String market = list.get(position).getName();
			list.remove(position);
			Functions.delFreeStock(code,market);
			Vector<String> vector = new Vector<String>();
			vector.add(code);
			// The fragment is only asked to send(1) when Storage.MOBILE_ACCOUNT has a non-empty
			// first entry; in that case setFragment must have been called first, or mFragment is
			// null.
			if (Storage.MOBILE_ACCOUNT != null
					&& Storage.MOBILE_ACCOUNT.length != 0
					&& !Storage.MOBILE_ACCOUNT[0]
							.equals("")) {
				mFragment.send(1);
			} 

			notifyDataSetChanged();
		}
	}

	public FreeListAdapter(Context context, Handler handler,
			HashMap<String, MyStockInfo> hashMap) {
		// The context must be a WindowsManager, or this cast throws ClassCastException.
		this.mContext = (WindowsManager) context;
		this.mHandler =handler;
		comparator = new StockInfoComparator(this);
		if (list == null) {
			list = new ArrayList<MyStockInfo>();
		} 
		// Rows follow the order of Globe.vecFreeStock. A code with no quote in the map gets a
		// placeholder MyStockInfo("--", code), so for codes [A, B] and a map holding only A, the
		// rows are A's quote and "--" for B.
		if (hashMap != null && Globe.vecFreeStock != null) {
			for (String code : Globe.vecFreeStock) {
				if (hashMap.get(code) == null) {
					list.add(new MyStockInfo("--", code));
				} else {
					list.add(hashMap.get(code));
				}
			}
		}

	}
	/**
	 * @param hashMap  将mAdapter中的所有数据更新
	 */
	public void refresh(HashMap<String, MyStockInfo> hashMap) {
		if(enable == true){
			// Builds a new list instead of clearing the old one, so a list obtained earlier
			// through getList no longer tracks the adapter.
			list = new ArrayList<MyStockInfo>();
			if (hashMap != null && Globe.vecFreeStock != null) {
				for (String code : Globe.vecFreeStock) {
					if (hashMap.get(code) == null) {
						list.add(new MyStockInfo("--", code));
					} else {
						list.add(hashMap.get(code));
					}
				}
			}
			notifyDataSetChanged();
		}
		
		
	}
	
	public void setAdded(boolean isAdded){
		this.isAdded = isAdded;
	}
	public void setSortType(int type, int up){
		this.mSortType = type;
		this.up = up;
		// A nonzero up sets the comparator to this sort type and direction and sorts the list in
		// place before redrawing.
		if(up != 0){
			comparator.setSortMode(mSortType, up);
			Collections.sort(list,comparator);
		}else if(up == 0){
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	public void setFragment (FreeStockFragment mFragment) {
		this.mFragment = mFragment;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public MyStockInfo getItem(int position) {
		// Returns null for an out-of-range position instead of throwing.
		return position >= 0 && position < getCount() ? list.get(position) : null;
	}

	public ArrayList<MyStockInfo> getList() {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FreeListViewHolder holder = null;
		// A recycled view is reused only when the row form has not changed. Otherwise a row of the
		// current form is inflated, because the two layouts hold different holder fields.
		if (convertView == null || isChange) {
			holder = new FreeListViewHolder(this);
			View view = null;
			if(mShowType==0){
				view = LayoutInflater.from(mContext).inflate(
						R.layout.main_laterstock_item, null);
			}else{
				view = LayoutInflater.from(mContext).inflate(
						R.layout.main_freestock_item, null);
			}
			if(mShowType==0){
				holder.tvName = (TextView) view.findViewById(R.id.tv_name);
				holder.tvPrice = (TextView) view.findViewById(R.id.tv_code);
				holder.tvChange = (TextView) view.findViewById(R.id.tv_zxj);  
				holder.tvVolume = (TextView) view.findViewById(R.id.tv_zf);//涨幅、涨跌和成交量切换
				holder.divider = view.findViewById(R.id.zfView);  
				holder.tvRong = (RongTextView) view.findViewById(R.id.loanTv);	//融资融券标记
				holder.tvAmount = (TextView) view.findViewById(R.id.starMark);//公告的红桩
				
			}else{
				holder.tvRong = (RongTextView) view.findViewById(R.id.loanTv);	//融资融券标记
				holder.tvAmount = (TextView) view.findViewById(R.id.starMark);//公告的红桩
				holder.tvName = (TextView) view.findViewById(R.id.tv_name);
				holder.tvPrice = (TextView) view.findViewById(R.id.tv_code);
				
				holder.dividerBottom = view.findViewById(R.id.move_item);
				holder.rowLayout = (LinearLayout)view.findViewById(R.id.ll_add_item);
				
			}
			isChange = false;
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (FreeListViewHolder) convertView.getTag();
		}
		String name  = list.get(position).getName();
		String code = list.get(position).getCode();
		// In the edit form, a row whose name or code is empty is made invisible rather than
		// removed, so it still takes up its slot in the list.
		if(mShowType!=0)//为自选股界面时，当股票名称或代码为空时隐藏
		{
			if(!name.equals("")&&!code.equals("")){
				holder.tvName.setVisibility(View.VISIBLE);
				holder.tvPrice.setVisibility(View.VISIBLE);
				holder.dividerBottom.setVisibility(View.VISIBLE);
				holder.rowLayout.setVisibility(View.VISIBLE);
			}else{
				holder.tvName.setVisibility(View.INVISIBLE);
				holder.tvPrice.setVisibility(View.INVISIBLE);
				holder.dividerBottom.setVisibility(View.INVISIBLE);
				holder.rowLayout.setVisibility(View.INVISIBLE);
			}
		}
		holder.tvName.setText(name);//股票名称
		holder.tvPrice.setText(Functions.getRealCode(list.get(position).getCode()));//股票代码
		holder.tvRong.setVisibility(list.get(position).isLoan() ? View.VISIBLE : View.GONE);
		holder.tvAmount.setVisibility(list.get(position).getGonggao() == 1 ? View.VISIBLE : View.GONE);
		
		if(mShowType==0){
			
			holder.tvChange.setTextColor(list.get(position).getColor());
			holder.tvChange.setText(list.get(position).getZxj());//现价
			
			// The change column follows the attached fragment's type, or HomeFragment.SHOW_TYPE
			// when no fragment is set, and it is re-read on every bind.
			if(mFragment!=null){
				mType = mFragment.getType();
			}else{
				mType = HomeFragment.SHOW_TYPE;
			}
			if(mType == 0){
				holder.tvVolume.setText(list.get(position).getZf());//涨幅
			}else if(mType == 1){
				holder.tvVolume.setText(list.get(position).getZd());//涨跌
			}else{
				holder.tvVolume.setText(list.get(position).getCjl());//成交量
			}
			
			// In volume mode the cell always gets cjlBg. Otherwise the color comes from the zf
			// text whatever column is shown.
			if(mType == 2){
				holder.tvVolume.setBackgroundColor(mContext.getResources().getColor(R.color.cjlBg));
			}else{
				// The "0.00%", "-" and "--" checks run before the minus search, so placeholders
				// get zeroBg and are not counted as falls. For example, "-1.25%" gets dieBg and
				// "2.10%" gets zhangBg.
				if(list.get(position).getZf().equals("0.00%") || list.get(position).getZf().equals("-") || list.get(position).getZf().equals("--") ){
					holder.tvVolume.setBackgroundColor(mContext.getResources().getColor(R.color.zeroBg));
				} else {
					if (list.get(position).getZf().indexOf("-") >= 0) {
						holder.tvVolume.setBackgroundColor(mContext
								.getResources().getColor(R.color.dieBg));
					} else {
						holder.tvVolume.setBackgroundColor(mContext
								.getResources().getColor(R.color.zhangBg));
					}
				}
			}
			
			
			// A new listener is set on every bind, so a recycled row never keeps a listener tied
			// to its previous use.
			holder.divider.setOnClickListener(new FreeSortToggleListener(this));
		}else{
			
			
			holder.rowLayout.setOnClickListener(new FreeShowDialogListener(this, position));
		}
		
		return convertView;
	}
	public void insert(MyStockInfo info,int postion){
		// postion must be within 0..size, or ArrayList.add throws IndexOutOfBoundsException.
		list.add(postion, info);
		notifyDataSetChanged();
	}
	public void remove(MyStockInfo info){
		if(info!=null){
			// Removes the first equal element and does not notify the list; the caller must call
			// notifyDataSetChanged to redraw.
			list.remove(info);
		}
		
	}
	public void removeAllStock(){
		if (list == null) {
			list = new ArrayList<MyStockInfo>();
		} 
		list.clear();
		notifyDataSetChanged();
	}
	
	public void setShowType(int settingShowType)
	{
		if(mShowType!=settingShowType){
			isChange = true;
		}	
		this.mShowType = settingShowType;
	}
  /**
   * 设置adapter中股票数据的刷新与否
   * @param enableFresh
   */
	public void setEnableFresh(boolean enableFresh) {
		this.enable = enableFresh;
		
	}
	
	/**
	 * The positive button hands postion to FreeDeleteItemListener, so the position is fixed when
	 * the dialog opens.
	 */
	protected void showdialog(final int postion){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("确认删除所选自选股吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("删除",new FreeDeleteItemListener(this, postion));
		builder.setNegativeButton("取消",new DismissDialogListener(this));
		builder.create().show();
	}
	
	public void updateTableListEdit() {
		if (list != null) {
			boolean isModifyFreeStock = false;
			//当前列表与Globe.vecFreeStock不一致时，重新保存Globe.vecFreeStock
			if (Globe.vecFreeStock.size() == list.size()) {
				for (int i = 0; i < list.size(); i++) {
					if (Globe.vecFreeStock.get(i) != null && !Globe.vecFreeStock.get(i).equals(list.get(i).getCode())) {
						isModifyFreeStock = true;
						break;
					}
				}
			}else {
				isModifyFreeStock = true;
			}
			
			if (isModifyFreeStock) {
				Globe.vecFreeStock.clear();
				for (int i = 0; i < list.size(); i++) {
					Globe.vecFreeStock.add(list.get(i).getCode());

				}
				
				// Saving runs only when the order or contents differ, so an unchanged list causes
				// no write.
				Functions.saveFreeStock();
			}
		}
	}
	
}
