/*
 * Holds a list of MainScreenStockVo plus one separate left item. The constructor calls reset, so
 * add works at once. setListData swaps in the caller's list, and later add and clear act on that
 * list.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主屏幕显示数据
 */
public class MainVoList {
	private List<MainScreenStockVo> vos;

	private MainScreenStockVo mLeftVo;

	public MainVoList() {
		reset();
	}

	public void setListData(List<MainScreenStockVo> list) {
		this.vos = list;
	}

	public List<MainScreenStockVo> getHideVos() {
		return vos;
	}

	public MainScreenStockVo getLeftVo() {
		return mLeftVo;
	}

	public void setLeftVo(MainScreenStockVo leftVo) {
		mLeftVo = leftVo;
	}

	/**
	 * Replaces the list with a new empty one instead of clearing the old one.
	 */
	public void reset() {
		vos = new ArrayList<MainScreenStockVo>();
	}

	public void add(MainScreenStockVo vo) {
		vos.add(vo);
	}

	public void clear() {
		vos.clear();
	}
}
