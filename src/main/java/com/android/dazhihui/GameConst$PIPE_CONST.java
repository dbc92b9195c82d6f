/*
 * Integer request ids written partly in decimal and partly in hex; for example, 0x3E9 to 0x3EB are
 * 1001 to 1003, and 0x0400 is 1024.
 */
package com.android.dazhihui;

public interface GameConst$PIPE_CONST {
	int MAIN_INDEX =  3001;//根据市场ID来请求主指数
	int LEAD_PLATE =  3000;


	int STOCK_MINUTE = 1100;
	int STOCK_INFO =0x0400;
	int STOCK_MINE_A  = 0x000003E9;//自选股价格      面板
	int STOCK_MINE_B = 0x000003EA;//自选股上证指数  
	int STOCK_MINE_FIRST = 0x000003EB;//自选股详情      


	/**
	 * 0x7da is 2010 and 0x3f2 is 1010.
	 */
	int STOCK_SVL = 0x000007da;//排序和自选股id获取
	int STOCK_SVL2 = 0x000003f2;//排序和自选股id获取

	int STOCK_PIP_DDAN1  = 2201;
	int STOCK_PIP_DDAN2  = 1022;

	int STOCK_PIP_GZDZX  = 2310;

}
