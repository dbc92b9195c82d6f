/*
 * Lottery news categories, each carrying the number used for it in requests; fromTypeValue maps a
 * number back to its constant.
 */
package com.android.dazhihui.domain.news;

/**
 * 彩票的新闻类型枚举
 * 
 */
public enum NewsType {
	UNKNOWN(-1), NOTICE(0), FOOTBALL_3D(1), DBL_COLOR_BALL(2), BIG_LOTTERY(4), SELECT3_OR_5(5), COMPETITION(
			121), BEIJING_SINGLE(111), FOOTBALL(101);

	private int mType;

	private NewsType(int t) {
		mType = t;
	}

	public static NewsType fromTypeValue(int type) {
		NewsType newsType = UNKNOWN;
		// A value with no case, such as 3, leaves UNKNOWN in place. -1 also gives UNKNOWN, because
		// it has no case of its own.
		switch (type) {
		case 0:
			newsType = NOTICE;
			break;
		case 1:
			newsType = FOOTBALL_3D;
			break;
		case 2:
			newsType = DBL_COLOR_BALL;
			break;
		case 4:
			newsType = BIG_LOTTERY;
			break;
		case 5:
			newsType = SELECT3_OR_5;
			break;
		case 121:
			newsType = COMPETITION;
			break;
		case 111:
			newsType = BEIJING_SINGLE;
			break;
		case 101:
			newsType = FOOTBALL;
			break;
		}
		return newsType;
	}

	public int getType() {
		return mType;
	}
}
