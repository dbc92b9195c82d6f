/*
 * Groups the AdvInfo entries for one placement together with settings for the whole list: play
 * style, position code, log view and interval. The int settings default to -1, the interval to 0,
 * and the list starts empty.
 */
package com.android.dazhihui.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvInfoList implements Serializable {
	public int playstyle = -1;
	public int posCode = -1;
	public int logView = -1;
	
	public int intervals = 0;

	public List<AdvInfo> mInfoList;
	
	/**
	 * The default is the four-letter text "null", not a null reference.
	 */
	public String vs="null";
	public AdvInfoList() {
		super();
		mInfoList = new ArrayList<AdvInfo>();
	}

	/**
	 * Appends in call order; the list keeps duplicates and insertion order.
	 */
	public void add(AdvInfo mInfo) {
		this.mInfoList.add(mInfo);
	}

	public int getIntervals() {
		return intervals;
	}
	
	public List<AdvInfo> getList() {
		return mInfoList;
	}

	public int getLogView() {
		return logView;
	}

	public int getPlaystyle() {
		return playstyle;
	}

	public int getPosCode() {
		return posCode;
	}
	
	public String getVs() {
		return vs;
	}
	
	public void setIntervals(int intervals) {
		this.intervals = intervals;
	}
	
	public void setLogView(int logView) {
		this.logView = logView;
	}

	public void setPlaystyle(int playstyle) {
		this.playstyle = playstyle;
	}

	public void setPosCode(int posCode) {
		this.posCode = posCode;
	}
	
	public void setVs(String vs) {
		this.vs = vs;
	}
	

}
