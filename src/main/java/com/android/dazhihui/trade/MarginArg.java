/*
 * Holds the int ids of the margin-trading screens, small action codes, and two lookups built on
 * them. getAction maps a trade screen id to an action code and uses it to index the parallel
 * ACTION and CAN label arrays. getMarTitle maps a screen id to its display title, and MarHisTable
 * adds the page count after it. Both lookups build a new HashMap on every call.
 */
package com.android.dazhihui.trade;

import java.util.HashMap;

public class MarginArg {
	/**
	 * 普通买入
	 */
	public static final int SIMPLE_BUY = 101;
	/**
	 * 普通卖出
	 */
	public static final int SIMPLE_SELL = 102;
	/**
	 * 担保品转入
	 */
	public static final int COLLATERAL_IN = 201;
	/**
	 * 担保品转出
	 */
	public static final int COLLATERAL_OUT = 202;
	/**
	 * 融资买入
	 */
	public static final int CRE_LZ_BUY = 301;
	/**
	 * 卖券还款
	 */
	public static final int CRE_SELL_REPAYMENT = 302;
	/**
	 * 现金还款
	 */
	public static final int CRE_CASH_REPAYMENT = 303;
	/**
	 * 融券卖出
	 */
	public static final int CRE_LQ_SELL = 304;
	/**
	 * 买券还券
	 */
	public static final int CRE_BUY_ALSOCOUPONS = 305;
	/**
	 * 现券还券
	 */
	public static final int CRE_XQ_ALSOCOUPONS = 306;

	/**
	 * 资金查询
	 */
	public static final int QUE_FUNDS_ID = 501;
	/**
	 * 股份查询
	 */
	public static final int QUE_STOCK_ID = 502;
	/**
	 * 当日委托查询
	 */
	public static final int QUE_DAY_ENTRUSR = 503;
	/**
	 * 当日成交查询
	 */
	public static final int QUE_DAY_TURNOVER = 504;
	/**
	 * 资产负债查询
	 */
	public static final int QUE_BALANCE_ID = 505;
	/**
	 * 融资情况查询
	 */
	public static final int QUE_FINACE_ID = 506;
	/**
	 * 融券情况查询
	 */
	public static final int QUE_SECURITIES_ID = 507;
	/**
	 * 融券券源查询
	 */
	public static final int QUE_CAN_MARSOU = 508;
	/**
	 * 标的证券查询
	 */
	public static final int QUE_BIAO_STOCK = 509;
	/**
	 * 担保品查询
	 */
	public static final int QUE_COL_STOCK = 510;
	
	/**
	 * 合同查询
	 */
	public static final int QUE_COMPACT_ID = 511;
	
	/*
	 * 当日资金流水
	 */
	public static final int QUE_CAPITAL_FLOW = 512;
	/**
	 * 当日负债流水
	 */
	public static final int QUE_LIABILITIES_FLOW = 513;
	
	/**
	 * 保证金查询
	 */
	public static final int QUE_MARGIN=514;
	
	public static final int QUE_CONTRACT = 515;

	/**
	 * 转入
	 */
	public static final int IN = 3;
	/**
	 * 转出
	 */
	public static final int OUT = 4;
	/**
	 * 还款
	 */
	public static final int REPAYMENT = 5;
	/**
	 * 还券
	 */
	public static final int ALSOCOUPONS = 6;

	/**
	 * 买入
	 */
	public static final int BUY = 1;
	/**
	 * 卖出
	 */
	public static final int SELL = 2;

	/**
	 * 撤单功能号id
	 */
	public static final int WITHDRAWALS_ID = 401;
	
	/*
	 * 对账单
	 */
	public static final int QUE_HISTORY_ENTRUST = 7001;
	/**
	 * These history ids are the ones MarHisTable.initData and sendMarHisTableH switch on.
	 */
	public static final int QUE_HISTORY_TURNOVER = 7002;
	public static final int QUE_HISTORY_FOUNDSFLOW = 7003;
	public static final int QUE_HISTORY_PEIHAO = 7004;
	
	public static final String[] mMarginArray = { "普通买入", "普通卖出", "融资买入", "融券卖出", "卖券还款", "买券还券", "撤单",
			"资金查询", "股份查询", "当日委托查询", "当日成交查询", "资产负债查询", "融资情况查询", "融券情况查询", "银证转账", "历史查询", "退出" };

	/**
	 * ACTION and CAN run in parallel, indexed by the codes BUY through ALSOCOUPONS (1 to 6); index
	 * 0 is left empty.
	 */
	public static final String[] ACTION = { "", "买入", "卖出", "转入", "转出", "还款", "还券" };
	public static final String[] CAN = { "", "可买", "可卖", "可转", "可转", "可用", "可用" };

    public static final String MARK = "margin_trading_mark";
	/**
	 * Returns a pair of labels: the action name and the matching "available" label. For example,
	 * CRE_SELL_REPAYMENT (302) maps to REPAYMENT (5), which gives {"还款", "可用"}. Type 0 skips the
	 * lookup and returns both entries null.
	 */
	public static String[] getAction(int type) {
		String[] action = new String[2];
		HashMap<Integer, Integer> keys = new HashMap<Integer, Integer>();

		keys.put(SIMPLE_BUY, BUY);
		keys.put(SIMPLE_SELL, SELL);

		keys.put(COLLATERAL_IN, IN);
		keys.put(COLLATERAL_OUT, OUT);

		keys.put(CRE_LZ_BUY, BUY);
		keys.put(CRE_SELL_REPAYMENT, REPAYMENT);
		keys.put(CRE_CASH_REPAYMENT, REPAYMENT);
		keys.put(CRE_LQ_SELL, SELL);

		// Buying back securities counts as BUY, so it gets the labels "买入" and "可买".
		keys.put(CRE_BUY_ALSOCOUPONS, BUY);
		keys.put(CRE_XQ_ALSOCOUPONS, ALSOCOUPONS);

		if (type != 0) {
			int key = keys.get(type);
			String act = ACTION[key];
			String can = CAN[key];
			action[0] = act;
			action[1] = can;
		}
		return action;
	}

	/**
	 * A screenId of 0 or less returns the empty string. A positive id gives whatever the map holds
	 * for it, which is null for an id that is not listed.
	 */
	public static String getMarTitle(int screenId) {
		String title = "";
		HashMap<Integer, String> keys = new HashMap<Integer, String>();

		keys.put(SIMPLE_BUY, "普通买入");
		keys.put(SIMPLE_SELL, "普通卖出");

		keys.put(COLLATERAL_IN, "担保品转入");
		keys.put(COLLATERAL_OUT, "担保品转出");

		keys.put(CRE_LZ_BUY, "融资买入");
		keys.put(CRE_SELL_REPAYMENT, "卖券还款");
		keys.put(CRE_CASH_REPAYMENT, "现金还款");
		keys.put(CRE_LQ_SELL, "融券卖出");
		keys.put(CRE_BUY_ALSOCOUPONS, "买券还券");
		keys.put(CRE_XQ_ALSOCOUPONS, "现券还券");
		
		keys.put(WITHDRAWALS_ID, "撤单");
		keys.put(QUE_FUNDS_ID, "资金查询");
		keys.put(QUE_STOCK_ID, "股份查询");
		keys.put(QUE_DAY_ENTRUSR, "当日委托查询");
		keys.put(QUE_DAY_TURNOVER, "当日成交查询");
		keys.put(QUE_BALANCE_ID, "资产负债查询");
		keys.put(QUE_FINACE_ID, "融资情况查询");
		keys.put(QUE_SECURITIES_ID, "融券情况查询");
		keys.put(QUE_CAN_MARSOU, "融券券源查询");
		keys.put(QUE_BIAO_STOCK, "标的证券查询");
		keys.put(QUE_COL_STOCK, "担保品查询");
		keys.put(QUE_HISTORY_ENTRUST, "历史委托查询");
		keys.put(QUE_HISTORY_TURNOVER, "历史成交查询");
		keys.put(QUE_HISTORY_FOUNDSFLOW, "资金流水");
		keys.put(QUE_COMPACT_ID, "合同查询");
		keys.put(QUE_CAPITAL_FLOW, "当日资金流水");
		keys.put(QUE_LIABILITIES_FLOW, "当日负债流水");
		keys.put(QUE_MARGIN, "保证金查询");
		// The only key given as a bare number instead of a named constant.
		keys.put(12177, "未到期回购资产");

		if (screenId > 0) {
			title = keys.get(screenId);
		}
		return title;
	}
}
