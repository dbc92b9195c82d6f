package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class SilverStockHolder implements Serializable {
	/**
	 * A fixed serial version keeps stored instances readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private ArrayList<MarketStockVo> mList = new ArrayList<MarketStockVo>();

	/**
	 * A null list is ignored, leaving the holder with its own empty list.
	 */
	public SilverStockHolder(ArrayList<MarketStockVo> list) {
		if (list != null) {
			mList = list;
		}
	}

	public ArrayList<MarketStockVo> getList() {
		return mList;
	}

	public void setList(ArrayList<MarketStockVo> list) {
		mList = list;
	}

}
