package com.android.dazhihui.model;

import com.android.dazhihui.net.StructResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The market tree of the market screens: top-level groups ("沪深市场", "香港市场", ...), each a
 * menu whose child markets are kept under its name, plus the code lists of the markets that are a
 * fixed set of stocks. It starts from the built-in tree below; the futures lists come from the
 * quote record 2981 (decodeFutures) and code lists from the market-classification JSON
 * (decodeStockList, HTTP request 933).
 * <p>
 * The list numbers of the built-in tree are those the screens send in 2955 where the code shows
 * them (沪深A股 0, 板块 105, 沪深指数 102, 常用指数 101, Hong Kong 30-35 and 207, 人民币中间价
 * 109, global indexes 10001-10003, options 20559/20297, fund lists 14/15/16/24, common
 * commodities 4101/4102, 交易关注 107); the others are numbered here and a quote server has to
 * answer them under these numbers.
 */
public class MarketManager {
	private static MarketManager sInstance;

	/** Top-level groups in display order. */
	private static final String[] GROUPS = { "沪深市场", "香港市场", "决策", "全球市场", "期权", "商品期货",
			"大宗电子", "外汇", "基金", "债券" };

	/** Menu name, then its children as "name:id", ":m" marking a menu and ":l" a code list. */
	private static final String[][] TREE = {
			{ "沪深市场", "沪深A股:0", "板块:105", "沪深指数:102", "中小板:3", "创业板:4", "上证A股:1", "深证A股:2",
					"上证B股:5", "深证B股:6", "风险警示:7", "退市整理:8", "三板:9", "ETF:10", "LOF:11", "常用指数:101:l" },
			{ "香港市场", "港股通:207", "AH股:34", "国企股:31", "香港主板:35", "红筹股:32", "蓝筹股:33", "香港指数:30" },
			{ "决策", "DDE决策:-1:m", "个股资金:-1:m", "板块资金:-1:m", "5分钟涨幅:25", "阶段统计:-1:m", "交易关注:107:l" },
			{ "DDE决策", "DDX:88", "DDY:89", "DDZ:90" },
			{ "5分钟涨幅", "5分钟涨幅:25" },
			{ "个股资金", "最近1天:40", "最近1周:40", "最近1月:40" },
			{ "板块资金", "最近1天:41", "最近1周:41", "最近1月:41" },
			{ "阶段统计", "最近5日:50", "最近10日:51", "最近20日:52" },
			{ "全球市场", "综合指数:10001", "亚太指数:10002", "欧美指数:10003" },
			{ "期权", "上证50ETF:20559", "沪深300ETF:20559", "股指期权:20297" },
			{ "商品期货", "常用商品:-1:m", "股指期货:1001" },
			{ "常用商品", "国内商品:4101:l", "国外商品:4102:l" },
			{ "大宗电子" },
			{ "外汇", "人民币中间价:109", "全球外汇:60001", "人民币汇率:60002" },
			{ "基金", "上证基金:14", "深证基金:15", "ETF基金:16", "LOF基金:24", "股票型:1", "债券型:2",
					"混合型:3", "保本型:4", "货币型:5" },
			{ "债券", "上证国债:17", "深证国债:18", "上证可转债:19", "深证可转债:20", "上证回购:21", "深证回购:22",
					"上证企债:23" } };

	private final ArrayList<MarketVo> mGroups = new ArrayList<MarketVo>();
	private final Map<String, ArrayList<MarketVo>> mChildren = new LinkedHashMap<String, ArrayList<MarketVo>>();
	private final Map<String, ArrayList<String>> mCodes = new HashMap<String, ArrayList<String>>();

	private MarketManager() {
		for (String g : GROUPS) {
			mGroups.add(new MarketVo(g, true, false, -1));
		}
		for (String[] row : TREE) {
			ArrayList<MarketVo> list = new ArrayList<MarketVo>();
			for (int i = 1; i < row.length; i++) {
				String[] f = row[i].split(":");
				boolean menu = f.length > 2 && f[2].equals("m");
				boolean codes = f.length > 2 && f[2].equals("l");
				list.add(new MarketVo(f[0], menu, codes, Integer.parseInt(f[1])));
			}
			mChildren.put(row[0], list);
		}
		putCodes("常用指数", "SH000001", "SZ399001", "SZ399006", "SH000016", "SH000300", "SZ399005");
	}

	public static synchronized MarketManager get() {
		if (sInstance == null) {
			sInstance = new MarketManager();
		}
		return sInstance;
	}

	private void putCodes(String name, String... codes) {
		ArrayList<String> l = new ArrayList<String>();
		for (String c : codes) {
			l.add(c);
		}
		mCodes.put(name, l);
	}

	/** The child markets of a menu (or top-level group), or null when it has none. */
	public synchronized ArrayList<MarketVo> getChildList(String name) {
		return mChildren.get(name);
	}

	/** Registers (or replaces) the child markets shown under the menu name. */
	public synchronized void addList(String name, ArrayList<MarketVo> list) {
		mChildren.put(name, list);
	}

	/** The market of that name: a top-level group or any child market; null if unknown. */
	public synchronized MarketVo getMarketVo(String name) {
		for (MarketVo vo : mGroups) {
			if (vo.getName().equals(name)) {
				return vo;
			}
		}
		for (ArrayList<MarketVo> list : mChildren.values()) {
			for (MarketVo vo : list) {
				if (vo.getName().equals(name)) {
					return vo;
				}
			}
		}
		return null;
	}

	/** The name of the menu that lists this market, or "" when none does. */
	public synchronized String getParent(String name) {
		for (Map.Entry<String, ArrayList<MarketVo>> e : mChildren.entrySet()) {
			for (MarketVo vo : e.getValue()) {
				if (vo.getName().equals(name)) {
					return e.getKey();
				}
			}
		}
		return "";
	}

	/** The codes of a code-list market (empty when none are known). */
	public synchronized ArrayList<String> getStockCodeList(String name) {
		ArrayList<String> l = mCodes.get(name);
		return l != null ? l : new ArrayList<String>();
	}

	/**
	 * The market-classification JSON: an object whose keys are market names and whose values are
	 * arrays of codes, e.g. {"常用指数":["SH000001","SZ399001"],"国内商品":["SHAU0"]}. The lists
	 * replace those of the same names.
	 */
	public synchronized void decodeStockList(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String name = it.next();
			JSONArray a = o.getJSONArray(name);
			ArrayList<String> l = new ArrayList<String>();
			for (int i = 0; i < a.length(); i++) {
				l.add(a.getString(i));
			}
			mCodes.put(name, l);
		}
	}

	/**
	 * Record 2981, the futures tree: u16 list count; per list its name, four bytes and a u16 node
	 * count; per node name, byte show method, byte type, byte start letter, byte has-children and
	 * a signed u16 that is the list number, or for a node with children their count, the children
	 * following in the same form. The "商品期货" list replaces that group's markets after
	 * "常用商品"; any other list (such as "大宗电子") replaces the group of its name. A node with
	 * children becomes a menu with them as its child markets.
	 */
	public synchronized void decodeFutures(StructResponse r) {
		int lists = r.readShort();
		for (int i = 0; i < lists; i++) {
			String listName = r.readString().trim();
			r.readByte();
			r.readByte();
			r.readByte();
			r.readByte();
			ArrayList<MarketVo> nodes = readNodes(r, r.readShort());
			if (listName.equals("商品期货")) {
				ArrayList<MarketVo> old = mChildren.get(listName);
				ArrayList<MarketVo> merged = new ArrayList<MarketVo>();
				if (old != null && old.size() > 0 && old.get(0).getName().equals("常用商品")) {
					merged.add(old.get(0));
				}
				merged.addAll(nodes);
				nodes = merged;
			}
			mChildren.put(listName, nodes);
		}
	}

	private ArrayList<MarketVo> readNodes(StructResponse r, int count) {
		ArrayList<MarketVo> list = new ArrayList<MarketVo>();
		for (int i = 0; i < count; i++) {
			String name = r.readString();
			r.readByte();
			int type = r.readByte();
			r.readByte();
			int hasChild = r.readByte();
			int id = r.readShortWithSign();
			MarketVo vo;
			if (hasChild != 0) {
				mChildren.put(name, readNodes(r, id));
				vo = new MarketVo(name, true, false, -1);
			} else {
				vo = new MarketVo(name, false, false, id);
			}
			vo.type = type;
			list.add(vo);
		}
		return list;
	}
}
