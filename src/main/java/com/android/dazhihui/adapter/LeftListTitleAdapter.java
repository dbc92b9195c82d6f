/*
 * Wraps a LeftNewsAdapter in a sectioned adapter that adds title rows. createAdapterTitle casts
 * its argument, so any other BaseAdapter throws ClassCastException. It also copies the title
 * positions and names. reset clears count and re-reads both lists after the wrapped adapter
 * rebuilds.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import lib.sectioned.list.adapter.SectionedListAdapter;

import java.util.List;

public class LeftListTitleAdapter {
	private LeftNewsAdapter mAdapter;
	int count;
	List<Integer>mTitlePos;
	List<String>mTitleNames;
	
	public LeftListTitleAdapter(){
		
	}
	public SectionedListAdapter createAdapterTitle(BaseAdapter baseAdapter, Context appContext){
		mAdapter = (LeftNewsAdapter)baseAdapter;
		mTitlePos = mAdapter.getTitlePos();
		mTitleNames = mAdapter.getTitleNames();
		count = 0;
		TitleProvider provider = new TitleProvider(this);
		return new TitleGroupAdapter(this, baseAdapter, provider, appContext);
	}
	
	/**
	 * Needed after LeftNewsAdapter.refresh, which builds new title lists instead of changing the
	 * old ones.
	 */
	public void reset(){
		count = 0;
		if(mAdapter != null){
			mTitlePos = mAdapter.getTitlePos();
			mTitleNames = mAdapter.getTitleNames();
		}
		
	}
	
}
