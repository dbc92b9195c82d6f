/*
 * Integer ids for fragments; all five values differ, so any can key a lookup.
 */
package com.android.dazhihui;

public interface GameConst$FragmentId {
	int CLOUND_EXCHANGE_FRAGMENT_ID = 7111;// 云交易
	int CLOUND_FRAGMENT_ID = 7101;// homefragment
	int CLOUD_FRAGMENT_HOME = 2000;// 炒股大赛
	int DYNAMIC_FRAGMENT_ID = 1000;// 我的动态
	int MINE_STOCK_FRAGMENT_ID = 1005;// 我的自选
}
