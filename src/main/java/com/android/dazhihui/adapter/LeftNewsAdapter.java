/*
 * Merges four news lists into one flat list and records where each group starts, so a sectioned
 * wrapper can put one title above each group. After each group's items, createList adds a
 * placeholder item of type 2 that carries the group index; getView draws it with the bottom
 * container instead of a news row. mTitlePos holds the flat-list offset where each group starts,
 * and resetPos turns a position in the titled list back into a flat index. refresh rebuilds all
 * three lists and then notifies the view.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.MainNewsVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class LeftNewsAdapter extends BaseAdapter {
	private Context mApp;
	private List<MainNewsVo>mListVo;
	private List<Integer>mTitlePos;
	private List<String>mTitleNames;
	
	public LeftNewsAdapter(List<MainNewsVo> totalList, List<MainNewsVo>compList,List<MainNewsVo>trendList,List<MainNewsVo>promList, Context app){
		mApp = app;
		createList(totalList, compList, trendList, promList);
		if(mListVo == null){
			mListVo = new ArrayList<MainNewsVo>();
		}
	}
	
	private void createList(List<MainNewsVo> totalList,List<MainNewsVo>compList,List<MainNewsVo>trendList,List<MainNewsVo>promList){
		// The rebuild holds the adapter's monitor, so two rebuilds cannot mix their entries.
		synchronized (this) {
			int count = 0;
			mTitlePos = new ArrayList<Integer>();
			mListVo = new ArrayList<MainNewsVo>();
			mTitleNames = new ArrayList<String>();
			//通讯社消息
			mTitlePos.add(count);
			mTitleNames.add("通讯社");	
			if(totalList == null){
				totalList = new ArrayList<MainNewsVo>();
			}
			for(int i = 0; i < totalList.size(); i++){
				mListVo.add(totalList.get(i));
			}
			MainNewsVo vo = new MainNewsVo();
			vo.setType(2);
			vo.setmGroupIndex(0);
			mListVo.add(vo);
			// Each group takes its item count plus one placeholder; with groups of 3, 2, 0 and 1
			// items the start offsets are 0, 4, 7 and 8, and the flat list has 10 entries.
			count = count + totalList.size() + 1;
			
			mTitlePos.add(count);
			mTitleNames.add("新闻驱动");	
			if(compList == null){
				compList = new ArrayList<MainNewsVo>();
			}
			for(int i = 0; i < compList.size(); i++){
				mListVo.add(compList.get(i));
			}
			vo = new MainNewsVo();
			vo.setType(2);
			vo.setmGroupIndex(1);
			mListVo.add(vo);
			count = count + compList.size() + 1;
			
			mTitlePos.add(count);
			mTitleNames.add("滚动新闻");	
			if(trendList == null){
				trendList = new ArrayList<MainNewsVo>();
			}
			for(int i = 0; i < trendList.size(); i++){
				mListVo.add(trendList.get(i));
			}
			vo = new MainNewsVo();
			vo.setType(2);
			vo.setmGroupIndex(2);
			mListVo.add(vo);
			count = count + trendList.size() + 1;
			
			mTitlePos.add(count);
			mTitleNames.add("个股要闻");
			if(promList == null){
				promList = new ArrayList<MainNewsVo>();
			}
			for(int i = 0; i < promList.size(); i++){
				mListVo.add(promList.get(i));
			}
			vo = new MainNewsVo();
			vo.setType(2);
			vo.setmGroupIndex(3);
			mListVo.add(vo);
		}
	}
	
	
	/**
	 * 注意title加入后的position。
	 * 通过调整抽象数据的position与adapter数据的position分割开，因为adapter有标题条
	 */
	public int resetPos(int position){
		// Adds i + 1 to the next start offset, one for each title row above it. With offsets 0, 4,
		// 7, 8: position 3 is in group 0 and maps to 2; position 6 fails the first range (0 to 5),
		// fits the second (4 to 9) and maps to 4; position 12 is past the last bound (8 + 3 = 11)
		// and maps to 8. Position 0 matches no range and gives -1.
		if(mTitlePos.size() >= 2){
			for(int i = 0; i < mTitlePos.size() - 1; i++){
				int index0 = mTitlePos.get(i);
				int index1 = mTitlePos.get(i + 1) + i + 1;
				if(position > index0 && position <= index1){
					return position - (i + 1);
				}else if(i == mTitlePos.size() - 2){
					if(position > index1){
						return position - (i + 1 + 1);
					}
				}
			}
		}else{
			// With fewer than two title entries, only the single title row above the list is
			// subtracted.
			return position - 1;
		}
		return -1;
	}

	@Override
	public int getCount() {
		
		return mListVo.size();
	}

	@Override
	public Object getItem(int position) {
		return mListVo.get(position);
	}
	public MainNewsVo getItemByPos(int position){
		// Positions at or past the end give null; a negative position still throws from the list.
		if(position >= mListVo.size()){
			return null;
		}else{
			return mListVo.get(position);
		}
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftNewsViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mApp).inflate(R.layout.left_news_listitem,
					null);
			holder = new LeftNewsViewHolder(this);
			holder.topContainer = (LinearLayout) convertView
					.findViewById(R.id.content);
			holder.bottomContainer = (LinearLayout) convertView
					.findViewById(R.id.handle);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.tv_item_content);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_item_time);
			convertView.setTag(holder);
		} else {
			holder = (LeftNewsViewHolder) convertView.getTag();
		}
		//定位到数据源
		MainNewsVo vo = mListVo.get(position);
		
		// Both branches set both containers because a recycled row may still hold the other row
		// type's visibility.
		if(vo.getType() == 2){
			holder.topContainer.setVisibility(View.GONE);
			holder.bottomContainer.setVisibility(View.VISIBLE);
		}else{
			holder.bottomContainer.setVisibility(View.GONE);
			holder.topContainer.setVisibility(View.VISIBLE);
			holder.titleView.setText(vo.getTitle());
			holder.summaryView.setText(vo.getContent());
			holder.timeView.setText(vo.getTime());
			// Items already marked shown get a darker grey title (a6 per channel) and the rest a
			// lighter one (eb), both opaque.
			if(vo.isShowed()){
				holder.titleView.setTextColor(0xffa6a6a6);
			}else{
				holder.titleView.setTextColor(0xffebebeb);
			}
		}
		return convertView;
	}
	
	public void refresh(List<MainNewsVo> totalList,List<MainNewsVo>compList,List<MainNewsVo>trendList,List<MainNewsVo>promList){
		createList(totalList, compList, trendList, promList);
		notifyDataSetChanged();
	}
	/**
	 * Returns the live list; it is replaced, not updated, on each refresh, so a holder of an old
	 * reference must fetch it again.
	 */
	public List<String> getTitleNames() {
		return mTitleNames;
	}
	public List<Integer> getTitlePos() {
		return mTitlePos;
	}
	
}
