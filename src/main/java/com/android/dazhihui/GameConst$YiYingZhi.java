package com.android.dazhihui;

/**
 * Holds one string key, kept here so callers share the same spelling.
 */
public interface GameConst$YiYingZhi {
	String FUNLIST_ADD_CLICKED = "add_has_click";//功能中心右上角'+'原点是否被点击

}
