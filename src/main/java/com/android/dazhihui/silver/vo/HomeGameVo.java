package com.android.dazhihui.silver.vo;

/**
 * One module of the silver home page: picture URL and its file name, title, content and type.
 */
public class HomeGameVo {
	private String mImg;
	private String mName;
	private String mTitle;
	private String mContent;
	private String mType;

	public void setmImg(String img) {
		mImg = img;
	}

	public void setmName(String name) {
		mName = name;
	}

	public void setmTitle(String title) {
		mTitle = title;
	}

	public void setmContent(String content) {
		mContent = content;
	}

	public void setmType(String type) {
		mType = type;
	}
}
