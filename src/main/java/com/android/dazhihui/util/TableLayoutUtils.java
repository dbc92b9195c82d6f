package com.android.dazhihui.util;

import java.util.HashMap;

/**
 * The column sets of the 2955 market tables (TableLayout2955Fragment/Activity), looked up by market
 * name, or by a menu's name followed by its child's name ("DDE决策DDX"). Each set gives the headers
 * (names Stock2955Vo fills), the field mask sent as the request type, the 2955 sort field of each
 * column (0: the column can't be sorted) and the column sorted at first.
 * <p>
 * Sort fields, as the ranking screens send them: 1 change rate, 2 volume, 3 amount, 4 price,
 * 5-8 the first stage's rise and turnover and the second's (PartstaticScreen), 10-12 DDX, DDY, DDZ
 * (Level2RankingScreen), 17 net inflow (18, 19 over the flow's week and month), 20 volume ratio,
 * 21 turnover, 22 amplitude, 23 outer volume, 24 inner volume, 25 five-minute change, 26 order ratio.
 */
public class TableLayoutUtils {
	/** Field mask bits of 2955: volume, volume ratio, turnover, speed, order ratio, outer/inner, stages, DDE, flow, futures, loanable. */
	private static final int VOLUME = 0x0001, RATIO = 0x0008, TURNOVER = 0x0010, SPEED = 0x0020, WEIBI = 0x0040,
			OUT_IN = 0x0100, STAGE = 0x0400, DDE = 0x0800, FLOW = 0x1000, FUTURE = 0x2000, LOANABLE = 0x8000;

	private static final HashMap<String, TableLayoutConfig> CONFIGS = new HashMap<String, TableLayoutConfig>();

	static {
		// 换手 stands at index 11, the column TableLayoutAbstractActivity.MARKET_HSL sorts the turnover list by.
		Object[] stock = { "名称", 0, "最新", 4, "涨幅", 1, "涨跌", 0, "总手", 2, "总金额", 3, "量比", 20, "涨速", 25,
				"委比", 26, "振幅", 22, "最高", 0, "换手", 21, "最低", 0, "昨收", 0, "外盘", 23, "内盘", 24 };
		int stockMask = VOLUME | RATIO | TURNOVER | SPEED | WEIBI | OUT_IN | LOANABLE;
		put(stock, stockMask, 2, "沪深A股", "中小板", "创业板", "上证A股", "深证A股", "上证B股", "深证B股", "风险警示", "退市整理", "三板",
				"板块", "港股通", "AH股", "国企股", "香港主板", "红筹股", "蓝筹股", "沪深市场沪深A股", "沪深市场中小板", "沪深市场创业板",
				"沪深市场上证A股", "沪深市场深证A股", "交易关注");
		Object[] index = { "名称", 0, "最新", 4, "涨幅", 1, "涨跌", 0, "总手", 2, "总金额", 3, "振幅", 22, "最高", 0, "最低", 0, "昨收", 0 };
		put(index, VOLUME, 2, "沪深指数", "沪深市场沪深指数", "常用指数", "香港指数", "全球市场综合指数", "全球市场亚太指数", "全球市场欧美指数", "人民币中间价", "外汇全球外汇",
				"外汇人民币汇率");
		Object[] fund = { "名称", 0, "最新", 4, "涨幅", 1, "涨跌", 0, "总手", 2, "总金额", 3, "最高", 0, "最低", 0, "昨收", 0 };
		// The other-markets page opens the fund and bond pools by their own names (OtherMarketFragment).
		put(fund, VOLUME, 2, "ETF", "LOF", "上证基金", "深证基金", "ETF基金", "LOF基金", "上证国债", "深证国债", "上证可转债", "深证可转债",
				"上证回购", "深证回购", "上证企债");
		// Each DDE list (88-90) starts sorted on its own column.
		Object[] dde = { "名称", 0, "最新", 4, "涨幅", 1, "DDX", 10, "DDY", 11, "DDZ", 12, "换手", 21, "总金额", 3 };
		put(dde, DDE | TURNOVER | LOANABLE, 3, "决策DDE决策", "DDE决策DDX");
		put(dde, DDE | TURNOVER | LOANABLE, 4, "DDE决策DDY");
		put(dde, DDE | TURNOVER | LOANABLE, 5, "DDE决策DDZ");
		Object[] speed = { "名称", 0, "最新", 4, "涨速", 25, "涨幅", 1, "换手", 21, "量比", 20, "总金额", 3 };
		put(speed, SPEED | TURNOVER | RATIO | LOANABLE, 2, "5分钟涨幅", "决策5分钟涨幅");
		// The longer periods' 涨幅 and 换手 come in the stage block, asked beside the flow as SVListScreen's
		// 0x1410 asks it (StockCashFragment and Stock2955Vo read them there). Each period's table starts
		// sorted on its own net inflow: 17, 18, 19, SVListScreen's sort fields of its three periods.
		String[][] periods = { { "决策个股资金", "决策板块资金", "个股资金最近1天", "板块资金最近1天" }, { "个股资金最近1周", "板块资金最近1周" },
				{ "个股资金最近1月", "板块资金最近1月" } };
		for (int p = 0; p < periods.length; p++) {
			Object[] flow = { "名称", 0, "主力净流入", 17 + p, "净占比", 0, "流入", 0, "流出", 0, "总金额", 3, "涨幅", 1, "换手", 21 };
			put(flow, FLOW | STAGE | TURNOVER | LOANABLE, 1, periods[p]);
		}
		// The stage lists (50-52) carry the rise and turnover over their stage and over twice it, named
		// as PartstaticScreen's header names the 5- and 10-day ones; each starts sorted on its stage's rise.
		int[] stages = { 5, 10, 20 };
		for (int n : stages) {
			Object[] stage = { "名称", 0, n + "日涨幅", 5, n + "日换手", 6, 2 * n + "日涨幅", 7, 2 * n + "日换手", 8, "最新", 4, "涨幅", 1 };
			put(stage, STAGE | LOANABLE, 1, "阶段统计最近" + n + "日");
			if (n == 5) {
				put(stage, STAGE | LOANABLE, 1, "决策阶段统计");
			}
		}
		Object[] future = { "名称", 0, "最新", 4, "涨幅", 1, "涨跌", 0, "持仓量", 0, "日增仓", 0, "结算", 0, "昨结", 0, "总手", 2 };
		put(future, VOLUME | FUTURE, 2, "期权上证50ETF", "期权沪深300ETF", "期权股指期权", "常用商品国内商品", "常用商品国外商品");
	}

	private static void put(Object[] columns, int mask, int sortIndex, String... names) {
		// The last column holds the code: TableLayout_Market takes each row's code from it.
		int n = columns.length / 2 + 1;
		String[] headers = new String[n];
		int[] sortIds = new int[n];
		boolean[] canClick = new boolean[n];
		headers[n - 1] = "代码";
		for (int i = 0; i < n - 1; i++) {
			headers[i] = (String) columns[i * 2];
			sortIds[i] = (Integer) columns[i * 2 + 1];
			canClick[i] = sortIds[i] != 0;
		}
		for (String name : names) {
			CONFIGS.put(name, new TableLayoutConfig(headers, canClick, sortIds, mask, sortIndex));
		}
	}

	/** The column set of a market, or null when the market has none. */
	public static TableLayoutConfig getConfig(String name) {
		return name == null ? null : CONFIGS.get(name);
	}
}
