/*
 * Shows one of several margin-trading query results in a scrolling table, chosen by the integer
 * category passed in the intent extra "margin_trading_mark". init uses that category to pick a
 * matching pair of header and field-id arrays, send the matching request and build the table.
 * httpCompleted then turns the reply rows into a string grid by reading each field id in column
 * order, and hands the grid to the table. Paging through sendTable moves beginID and resends the
 * same query; oldId remembers the previous start so the reply can shift the table one item in the
 * scroll direction. A chosen row either opens a detail dialog or, for holdings, jumps to the
 * entrust screen with the row's code and account.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

public class MarginInquiryRes extends WindowsManager {

	/**
	 * Each header array below has a field-id array for the same category further down. A non-null
	 * TradeLogin array replaces the built-in default, and it is read once, when this screen is
	 * constructed.
	 */
	private String[] mFundsQueryHeaders = TradeLogin.Headers12133 == null ? new String[] { "资金余额", "可用资金", "融券卖出资金当前余额", "融券卖出金额可用",
			"浮动盈亏", "资金帐号", "币种" } : TradeLogin.Headers12133;

	private String[] mStockQueryHeader = TradeLogin.Headers12131 == null ? new String[] { "币种", "帐号类别", "交易所名称", "股东代码", "证券代码", "证券名称",
			"持仓数量", "证券数量", "可卖数量", "股份可用冻结数", "成本价格", "浮动盈亏", "实现盈亏", "最新市值", "当前价", "百 元利息" } : TradeLogin.Headers12131;

	private String[] mDayEntrusrQueryHeader = TradeLogin.Headers12139 == null ? new String[] { "证券名称", "证券代码", "买卖说明", "状态说明", "委托数量", "委托价格",
			" 成交数量", "成交价格", "撤单数量", "委托时间", "成交时间", "委托金额", "成交金额", "委托编号", "资金帐号", "币种", "交易所名称", "股东代码", "可否撤单" } : TradeLogin.Headers12139;

	private String[] mDayTurnoverQueryHeader = TradeLogin.Headers12143 == null ? new String[] { "证券名称", "证券代码", "买卖说明", "成交价格", "成交数量",
			"撤单数量", "成交金额", "委托时间", "成交时间", "委托编号", "成交编号", "撤单数量", "委托数量", "委托价格", "资金帐号", "币种", "交易所名称", "股东代码" }
			: TradeLogin.Headers12143;
	private String[] mBalanceQueryHeader = TradeLogin.Headers12123 == null ? new String[] { "币种", "资金帐号", "维持担保比例", "总 资 产", "总负债", "资金余额",
			"可用资金", "资金可用数冻结数", "融券卖出资金", "融券卖出金额可用冻结", "担保证券市值 ", "应付融资款", "融资息费", "融资负债合计", "应付融券市值", "融券息费", "融券负债合计",
			"可取资金", "补仓金额", "授信额度", "授信可用额度", "融资授信额度", "融资可用额度 ", "融券授信额度", "融券可用额度", "总盈亏" } : TradeLogin.Headers12123;
	private String[] mFinaceQueryHeader = TradeLogin.Headers12127 == null ? new String[] { "证券名称", "证券代码", "发生日期", "资金帐号", "币种", "委托编号",
			"交易所名称", "融资股份余额", "融资股份可用数", "应付融资款余额", "当前应付融资款", "融资预计利息", "融资未成交数量", "融资未成交金额", " 浮动盈亏" }
			: TradeLogin.Headers12127;
	private String[] mSecuritiesQueryHeader = TradeLogin.Headers12029 == null ? new String[] { "证券名称", "证券代码", "发生日期", "当前价", "最新市值",
			"融券成本", "浮动盈亏", "总盈亏", "应还券总量", "应还券当前量", "应还冻结量", "融券卖出资金当前余额", "融券卖出冻结资金 ", "股东代码", "资金帐号", "币种",
			"交易所名称", "委托编号" } : TradeLogin.Headers12029;

	private String[] mWithdrawalsHeader = TradeLogin.Headers12141 == null ? new String[] { "证券名称", "证券代码", "买卖说明", "状态说明", "委托数量",
			"委托价格", "成交数量", "成交价格", "撤单数量", "委托时间", "成交时间", "委托金额", "成交金额", "委托编号", "资金帐号", "币种", "交易所名称", "股东代码" }
			: TradeLogin.Headers12141;

	private String[] mCanMarSouHeader = TradeLogin.Headers12155 == null ? new String[] { "证券代码", "证券名称", "专户余券", "交易所名称" } : TradeLogin.Headers12155;
	private String[] mCollateraHeader = TradeLogin.Headers12153 == null ? new String[] { "证券代码", "证券名称", "股票折算率", "融资保证金比例", "融券保证金比例",
			" 备注信息", "交易所名称" } : TradeLogin.Headers12153;
	private String[] mBiaoStoHeader = TradeLogin.Headers12051 == null ? new String[] { "证券代码", "证券名称", "专户余券", "融资允许", "融券允许", "融资保证金比例",
			"融券保证金比例", "交易所名称", "帐号类别" } : TradeLogin.Headers12051;

	private String[] compactHeader = TradeLogin.Headers12243 == null ? new String[] { "资金帐号", "币种", "合同编号", "合同起始日期", "合同结束日期", "状态说明" }
			: TradeLogin.Headers12243;
	private String[] capitaltHeader = TradeLogin.Headers12239 == null ? new String[] { "证券名称", "证券代码", "业务名称", "成交时间", "成交数量", "成交价格" }
			: TradeLogin.Headers12239;
	private String[] liabilitiestHeader = TradeLogin.Headers12241 == null ? new String[] { "证券名称", "证券代码", "负债类型", "发生金额", "成交数量", "资金账号" }
			: TradeLogin.Headers12241;
	private String[] marginHeader = TradeLogin.Headers12245 == null ? new String[] { "保证金可用余额" } : TradeLogin.Headers12245;

	/**
	 * The pair selected for the current category by init. The reply parser reads fields[j] for
	 * every j below headers.length, so the field array must be at least as long as the header
	 * array.
	 */
	private String[] headers, fields;
	private String[] mFundsQueryFields = TradeLogin.fields12133 == null ? new String[] { "1077", "1078", "1471", "1490", "1064", "1017", "1028" }
			: TradeLogin.fields12133;
	private String[] mStockQueryFields = TradeLogin.fields12131 == null ? new String[] { "1028", "1021", "1004", "1019", "1036", "1037", "1132", "1060",
			"1061", "1559", "1062", "1064", "1231", "1065", "1181", "1560" } : TradeLogin.fields12131;
	private String[] mDayEntrusrQueryFields = TradeLogin.fields12139 == null ? new String[] { "1037", "1036", "1027", "1043", "1040", "1041", "1047", "1048",
			"1054", "1039", "1046", "1044", "1049", "1042", "1017", "1028", "1004", "1019", "1214" } : TradeLogin.fields12139;
	private String[] mDayTurnoverQueryFields = TradeLogin.fields12143 == null ? new String[] { "1037", "1036", "1027", "1048", "1047", "1054", "1049",
			"1039", "1046", "1042", "1050", "1054", "1040", "1041", "1017", "1028", "1004", "1019" } : TradeLogin.fields12143;

	private String[] mBalanceQueryFields = TradeLogin.fields12123 == null ? new String[] { "1028", "1017", "1496", "1087", "1497", "1077", "1078", "1479",
			"1492", "1491", "1480", "1498", "1499", "1500", "1501", "1502", "1503", "1079", "1504", "1505", "1506", "1475", "1476", "1485", "1486", "1467" }
			: TradeLogin.fields12123;
	private String[] mFinaceQueryFields = TradeLogin.fields12127 == null ? new String[] { "1037", "1036", "1218", "1017", "1028", "1042", "1004", "1509",
			"1510", "1511", "1512", "1513", "1514", "1478", "1064" } : TradeLogin.fields12127;
	private String[] mSecuritiesQueryFields = TradeLogin.fields12029 == null ? new String[] { "1037", "1036", "1218", "1181", "1065", "1466", "1064", "1467",
			"1468", "1469", "1470", "1471", "1472", "1019", "1017", "1028", "1004", "1042" } : TradeLogin.fields12029;
	/**
	 * sendConfirmWithdrawals reads the withdrawal row by position (0, 1, 2, 13 and 17). In this
	 * default order those are the columns for fields 1037, 1036, 1027, 1042 and 1019, so an
	 * override from TradeLogin must keep that order.
	 */
	private String[] mWithdrawalFields = TradeLogin.fields12141 == null ? new String[] { "1037", "1036", "1027", "1043", "1040", "1041", "1047", "1048",
			"1054", "1039", "1046", "1044", "1049", "1042", "1017", "1028", "1004", "1019" } : TradeLogin.fields12141;

	private String[] mCanMarSouFields = TradeLogin.fields12155 == null ? new String[] { "1036", "1037", "1464", "1004" } : TradeLogin.fields12155;
	private String[] mCollateraFields = TradeLogin.fields12153 == null ? new String[] { "1036", "1037", "1567", "1477", "1487", "1273", "1004" }
			: TradeLogin.fields12153;
	private String[] mBiaoStoFields = TradeLogin.fields12051 == null ? new String[] { "1036", "1037", "1464", "1494", "1495", "1477", "1487", "1004", "1021" }
			: TradeLogin.fields12051;
	private String[] compactFields = TradeLogin.fields12243 == null ? new String[] { "1017", "1311", "1771", "1773", "1774", "1043" } : TradeLogin.fields12243;
	private String[] capitalFields = TradeLogin.fields12239 == null ? new String[] { "1037", "1036", "1083", "1046", "1047", "1048" } : TradeLogin.fields12239;
	private String[] liabilitiestFields = TradeLogin.fields12241 == null ? new String[] { "1037", "1036", "1743", "1080", "1047", "1017" }
			: TradeLogin.fields12241;
	private String[] MarginFields = TradeLogin.fields12245 == null ? new String[] { "1760" } : TradeLogin.fields12245;
	int downX, downY, moveX, moveY;

	private TableLayoutTrade mTableLayout;
	private Rectangle rect;
	private DataHolder mDataHolder;
	private int mCategory;
	/**
	 * Rows requested per page, sent as field 1277. It starts from Globe.Table_Number. initTable
	 * replaces it with the number of rows that fit the table height, and sendTable fixes it at 10
	 * once the user pages.
	 */
	int number = Globe.Table_Number;

	/**
	 * Paging figures derived in httpCompleted from the reply's total (field 1289) and the current
	 * page size.
	 */
	private int totalNumber, totalPage, curPage;

	/**
	 * beginID is the zero-based start row sent as field 1206. oldId keeps the start of the
	 * previous reply so httpCompleted can tell whether the user scrolled up or down.
	 */
	private int beginID = 0, oldId = 0;

	private byte turn = 1;
	LinearLayout layout;
	EditText editText;
	private Button button;
	protected boolean showHeader = true;
	private AlertDialog.Builder del;
	private DataHolder holder;

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	/**
	 * Trims the text and removes each CR-LF pair, each literal backslash-t text and each space, so
	 * " 60 0000 " becomes "600000".
	 */
	public String filterString(String newStr) {
		String str = newStr.trim();
		str = str.replaceAll("\\r\\n", "");
		str = str.replace("\\t", "");
		str = str.replace(" ", "");
		return str;
	}

	/**
	 * Maps a category to its field-id array. Only 401 and 501 through 514 are handled; any other
	 * value, including 6, yields null. The keys must stay in step with getCurrHeader and
	 * sendQuery.
	 */
	public String[] getCurrFields(int mCategory) {
		String[] fieldName = null;
		switch (mCategory) {
		case 501:
			fieldName = mFundsQueryFields;
			break;
		case 502:
			fieldName = mStockQueryFields;
			break;
		case 503:
			fieldName = mDayEntrusrQueryFields;
			break;
		case 504:
			fieldName = mDayTurnoverQueryFields;
			break;
		case 505:
			fieldName = mBalanceQueryFields;
			break;
		case 506:
			fieldName = mFinaceQueryFields;
			break;
		case 507:
			fieldName = mSecuritiesQueryFields;
			break;
		case 401:
			fieldName = mWithdrawalFields;
			break;
		case 508:
			fieldName = mCanMarSouFields;
			break;
		case 509:
			fieldName = mBiaoStoFields;
			break;
		case 510:
			fieldName = mCollateraFields;
			break;
		case 511:
			fieldName = compactFields;
			break;
		case 512:
			fieldName = capitalFields;
			break;
		case 513:
			fieldName = liabilitiestFields;
			break;
		case 514:
			fieldName = MarginFields;
			break;
		}
		return fieldName;
	}

	/**
	 * Uses the same category keys as getCurrFields, so the header at each index labels the field
	 * at that index; an unknown category gives null.
	 */
	public String[] getCurrHeader(int mCategory) {
		String[] headerName = null;
		switch (mCategory) {
		case 501:
			headerName = mFundsQueryHeaders;
			break;
		case 502:
			headerName = mStockQueryHeader;
			break;
		case 503:
			headerName = mDayEntrusrQueryHeader;
			break;
		case 504:
			headerName = mDayTurnoverQueryHeader;
			break;
		case 505:
			headerName = mBalanceQueryHeader;
			break;
		case 506:
			headerName = mFinaceQueryHeader;
			break;
		case 507:
			headerName = mSecuritiesQueryHeader;
			break;
		case 401:
			headerName = mWithdrawalsHeader;
			break;
		case 508:
			headerName = mCanMarSouHeader;
			break;
		case 509:
			headerName = mBiaoStoHeader;
			break;
		case 510:
			headerName = mCollateraHeader;
			break;
		case 511:
			headerName = compactHeader;
			break;
		case 512:
			headerName = capitaltHeader;
			break;
		case 513:
			headerName = liabilitiestHeader;
			break;
		case 514:
			headerName = marginHeader;
			break;
		}
		return headerName;
	}

	@Override
	public int getScreenId() {
		return screenId;
	}

	/**
	 * Builds a detail dialog for the selected row, with one "header: value" line per column and
	 * null values shown as "-". It does nothing while totalCount is zero or when the selection
	 * lies outside 0 to getDataLen() - 1.
	 */
	private void gotoInfo() {
		if (totalCount != 0) {
			int i = mTableLayout.getSelection();
			int rowSum = mTableLayout.getDataLen();// 每页加载显示的数据条数
			if (i < 0 || i >= rowSum) {
				return;
			}
			// The row values are indexed like headers, so newData needs at least headers.length
			// entries.
			String[] newData = mTableLayout.getRowTradeData_TableData();
			StringBuffer message = new StringBuffer();
			for (int j = 0; j < headers.length; j++) {
				String value = newData[j] == null ? "-" : newData[j];
				message.append("\n").append(headers[j]).append(": ").append(value);
			}
			Util.createAlertDialog(this, "信息", message.toString(), "确定", null, null, null).show();
		}
	}

	/**
	 * Row whose order sendConfirmWithdrawals cancels, indexed in withdrawal-column order. While it
	 * is null the cancel request is not sent.
	 */
	private String[] currWithdrawRow;

	private Rectangle mRectangle = Globe.recTable;

	/**
	 * Opens MarEntrust for the selected holding. The bundle carries its security code (field
	 * 1036), its shareholder account (field 1019) and mark 102. If either value is empty, the
	 * missing-code prompt is shown instead.
	 */
	private void gotoSell() {
		if (totalCount != 0) {
			int i = mTableLayout.getSelection();
			int rowSum = mTableLayout.getDataLen();
			if (i >= 0 && i < rowSum) {
				Hashtable temp = mTableLayout.getRowTradeData();
				String scode = Functions.nonNull((String) temp.get("1036"));
				String saccount = Functions.nonNull((String) temp.get("1019"));
				if (scode == null || saccount == null || scode.length() == 0 || saccount.length() == 0) {
					promptError();
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("scode", scode);
				bundle.putString("saccount", saccount);
				bundle.putInt("margin_trading_mark", 102);
				changeTo(MarEntrust.class, bundle);
			}
		}
	}

	/**
	 * Only the holdings table (502) jumps to the entrust screen; every other category shows the
	 * row details.
	 */
	@Override
	public void goToMinute() {
		switch (mCategory) {
		case 502:
			gotoSell();
			break;
		default:
			gotoInfo();
			break;
		}
	}

	/**
	 * Replies with request id -1369 are ignored. With no packs, id 3 reports a failed fetch and
	 * any other id a failed connection. Id 2 is a query reply: a non-OK holder shows its message,
	 * zero rows shows the empty text, and otherwise the rows are copied into data and pushed to
	 * the table. Id 5 is a cancel reply; when it is OK, it shows field 1208 of its first row and
	 * reloads the withdrawal list.
	 */
	@Override
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();
		if (response.getTradeRequestId() != -1369) {
			if (pack == null) {
				if (response.getTradeRequestId() == 0x3) {
					Toast toast = Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else {
				if (response.getTradeRequestId() == 0x2) {
					if (pack == null) {
						Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						DataHolder dh = DataHolder.getFrom(pack[0].getData());
						if (!dh.isOK()) {
							Toast toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							count = dh.getRowCount();
							if (count == 0) {
								mTableLayout.setNoDataText("-无记录-");
								mTableLayout.postInvalidate();
							} else {
								if (count > 0) {
									// One string per header column per row; a field the row lacks
									// is stored as an empty string.
									data = new String[count][headers.length];
									colors = new int[count][headers.length];
									// Field 1289 is used as the total record count for paging and
									// for the table's full length, separate from count, which is
									// the number of rows in this reply.
									totalCount = dh.getInt("1289");
									for (int i = 0; i < count; i++) {
										for (int j = 0; j < headers.length; j++) {
											if (dh.getString(i, fields[j]) == null) {
												data[i][j] = "";
											} else {
												data[i][j] = dh.getString(i, fields[j]);
											}
										}
									}
									holder = dh;
									setValue(dh);
									mTableLayout.setAllLength(totalCount);
									// Records the start row of this page. sendTable later derives
									// the next start from the table's getBeginId and getEndId.
									mTableLayout.setSendId(beginID);
									mTableLayout.setFields(fields);
									mTableLayout.setData(1, data, colors);
									mTableLayout.addDataHolder(1, dh);
								}
								mTableLayout.forceSend(false);
								mTableLayout.invalidate();

								totalNumber = totalCount;
								// Ceiling division: with 23 records and 10 per page, 23 / 10 = 2
								// remainder 3, so totalPage = 3, and beginID 20 gives curPage 20 /
								// 10 + 1 = 3. A zero total still counts as one page.
								int page = totalNumber / number;
								totalPage = (totalNumber % number) != 0 ? ++page : page;
								curPage = beginID == 0 ? 1 : (beginID / number + 1);
								if (totalPage == 0)
									totalPage = 1;
								// 判断方向再加item
								if (beginID != oldId) {
									if (beginID > oldId) {
										if (mTableLayout.getDataLen() >= 50) {
											mTableLayout.moveUpOneItem();
										}
									} else {
										mTableLayout.moveDownOneItem();
									}
								}
								// Stored only after a non-empty reply, so an empty page keeps the
								// previous start for the next comparison.
								oldId = beginID;
							}
						}
					}
				} else if (response.getTradeRequestId() == 5) {
					// Reply to the cancel request that sendConfirmWithdrawals sends with id 5. A
					// non-OK reply is dropped without a message.
					DataHolder dh = DataHolder.getFrom(pack[0].getData());
					if (dh.isOK()) {
						Toast toast = Toast.makeText(this, dh.getString(0, "1208"), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// Reloads the cancellable-order list from the current beginID so the
						// cancelled order's new state appears.
						sendWithdrawals();
					}
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	/**
	 * Order matters here: the category must be read before headers and fields are picked, and
	 * initTable needs both the content view and the headers. The first query goes out before
	 * initTable, so it uses Globe.Table_Number as its page size; later queries use the size
	 * initTable computes.
	 */
	@Override
	public void init() {
		Bundle extras = this.getIntent().getExtras();
		// A missing extra reads as 0, which matches no category.
		mCategory = extras.getInt("margin_trading_mark");
		// Stored globally; the search-bar check below reads it back from there.
		Globe.MarginInquiryResID = mCategory;
		// Category 6 sets the withdrawal flag. Category 509 also takes a "type" value, which
		// sendBiaoStockQuery sends as field 1026.
		if (mCategory == 6)
			isWithdrawals = true;
		else if (mCategory == 509) {
			biaoType = extras.getInt("type");

		}
		headers = getCurrHeader(mCategory);

		fields = getCurrFields(mCategory);
		sendQuery(mCategory);
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle(MarginArg.getMarTitle(mCategory));
		editText = (EditText) findViewById(R.id.InputCodeEdt);
		button = (Button) findViewById(R.id.InputCodeBtn);
		button.setOnClickListener(new MarginInquiryResSearchListener(this));
		initTable();
		// 获取列表的布局
		layout = (LinearLayout) findViewById(R.id.InputCode);
		layout.getViewTreeObserver().addOnPreDrawListener(new MarginInquiryResLayoutListener(this));

		// Only the two searchable lists, 509 and 510, show the code input; their queries send
		// str1036 as field 1036.
		if (Globe.MarginInquiryResID == 509 || Globe.MarginInquiryResID == 510) {
			layout.setVisibility(View.VISIBLE);
		}

		initTable();

		// Builder for the order-cancel confirmation, kept in del. Both of its button listeners are
		// created with this screen.
		del = new AlertDialog.Builder(this);
		del.setTitle("撤单确认信息");
		del.setNegativeButton("取消", new MarginInquiryResDismissListener(this));
		del.setPositiveButton("撤单", new MarginInquiryResConfirmListener(this));
	}

	/**
	 * Counts as a move when either axis travels more than 10 pixels. For example, a press at
	 * (100,100) and a move to (105,112) gives dy = 12, so this returns true; exactly 10 on both
	 * axes returns false.
	 */
	public boolean isMove(int er_downX, int er_downY, int er_moveX, int er_moveY) {
		if (Math.abs(er_moveX - er_downX) > 10 || Math.abs(er_moveY - er_downY) > 10)
			return true;
		return false;
	}

	private void promptError() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("没有对应的证券代码或者股东代码").setPositiveButton("返回", null).show();
	}

	/**
	 * Clears the loaded rows and resets both beginID and oldId to 0. The next query then starts
	 * from the first record, and httpCompleted sees no scroll direction.
	 */
	final void resetTableLayout() {
		mTableLayout.removeData();
		beginID = 0;
		oldId = 0;
		mTableLayout.revertYPosition();
		mTableLayout.postInvalidate();
	}

	/**
	 * Queries like this one send no 1206/1277 range. Request id 2 routes the reply to the table
	 * branch of httpCompleted.
	 */
	private void sendBalanceQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12122").setString("1028", "0");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Paged query for category 509: start row as 1206, page size as 1277, the code filter str1036
	 * as 1036 and the list type biaoType as field 1026.
	 */
	final void sendBiaoStockQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12050").setInt("1206", beginID).setInt("1277", number).setString("1036", str1036).setInt("1026", biaoType);
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendCanMarSouQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12154").setInt("1206", beginID).setInt("1277", number);
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendCapital() {
		DataHolder reqest = TradeHelper.getDataHolder("12238");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Paged query for category 510, with the same code filter as sendBiaoStockQuery.
	 */
	final void sendColStockQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12152").setString("1036", str1036).setInt("1206", beginID).setInt("1277", number);
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendCompact() {
		DataHolder reqest = TradeHelper.getDataHolder("12242");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Cancels the order in currWithdrawRow. It sends code and name from columns 1 and 0, column 2
	 * as field 1026, the order number from column 13 and the shareholder code from column 17, with
	 * 1212 set to "1". Request id 5 makes httpCompleted handle the reply in its cancel branch.
	 */
	final void sendConfirmWithdrawals() {
		if (currWithdrawRow != null) {
			DataHolder reqest = TradeHelper.getDataHolder("12136").setString("1212", "1").setString("1036", currWithdrawRow[1]).setString("1037", currWithdrawRow[0])
					.setString("1026", currWithdrawRow[2]).setString("1042", currWithdrawRow[13]).setString("1019", currWithdrawRow[17]).setString("1003", "")
					.setString("1208", "");
			TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
			sendRequest(new Request(pack, 0x5208, screenId), 5);
		}
	}

	/**
	 * Paged query with an empty code field and 1026 set to "2"; sendDayTurnoverQuery and
	 * sendWithdrawals send the same pair.
	 */
	private void sendDayEntrusrQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12138").setInt("1206", beginID).setInt("1277", number).setString("1036", "").setString("1026", "2");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Besides 1206, this query sends the start row a second time, as the string field 1217.
	 */
	private void sendDayTurnoverQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12142").setInt("1206", beginID).setInt("1277", number).setString("1217", beginID + "").setString("1036", "")
				.setString("1026", "2");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendFinaceQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12126").setInt("1206", beginID).setInt("1277", number).setString("1028", "0");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendFundsQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12132").setString("1028", "0");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendLiabilities() {
		DataHolder reqest = TradeHelper.getDataHolder("12240");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendMargin() {
		DataHolder reqest = TradeHelper.getDataHolder("12244");
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Dispatches on the same category keys as getCurrFields and getCurrHeader; any other category
	 * sends no request.
	 */
	private void sendQuery(int mCategory) {
		switch (mCategory) {
		case 501:
			sendFundsQuery();
			break;
		case 502:
			sendStockQuery();
			break;
		case 503:
			sendDayEntrusrQuery();
			break;
		case 504:
			sendDayTurnoverQuery();
			break;
		case 505:
			sendBalanceQuery();
			break;
		case 506:
			sendFinaceQuery();
			break;
		case 507:
			sendSecuritiesQuery();
			break;
		case 401:
			sendWithdrawals();
			break;
		case 508:
			sendCanMarSouQuery();
			break;
		case 509:
			sendBiaoStockQuery();
			break;
		case 510:
			sendColStockQuery();
			break;
		case 511:
			sendCompact();
			break;
		case 512:
			sendCapital();
			break;
		case 513:
			sendLiabilities();
			break;
		case 514:
			sendMargin();
			break;
		}
	}

	private void sendSecuritiesQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12028").setString("1019", "").setString("1036", "").setInt("1206", beginID).setInt("1277", number);
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	private void sendStockQuery() {
		DataHolder reqest = TradeHelper.getDataHolder("12130").setString("1019", "").setString("1036", "").setInt("1206", beginID).setInt("1277", number);
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Paged query for category 401. It is also used to reload the list after a successful cancel
	 * reply.
	 */
	private void sendWithdrawals() {
		DataHolder reqest = TradeHelper.getDataHolder("12140").setString("1026", "2").setString("1036", "").setInt("1206", beginID).setInt("1277", number);
		TradePack[] pack = new TradePack[] { new TradePack(reqest.getData()) };
		sendRequest(new Request(pack, 0x5208, screenId), 2);
	}

	/**
	 * Holdings (502) get the holdings menu; every other category gets the entrust menu.
	 */
	@Override
	public void onCreateOptionMenu(Menu menu) {
		switch (mCategory) {
		case 502:
			super.createMenu(R.menu.holdtable_menu, menu);
			break;
		default:
			super.createMenu(R.menu.entrusttable_menu, menu);
			break;
		}
	}

	/**
	 * For holdings (502), item1 shows details and item2 opens the entrust screen. Other categories
	 * react only to tradetable_menuitem1, which goes through goToMinute and so shows details.
	 */
	@Override
	public void onOptionMenuSelect(int groupId) {
		switch (mCategory) {
		case 502:// 持仓
			switch (groupId) {
			case R.id.holdtable_menuitem1:
				gotoInfo();
				break;
			case R.id.holdtable_menuitem2:
				gotoSell();
				break;
			}
			break;
		default:// 可撤单，成交查询
			switch (groupId) {
			case R.id.tradetable_menuitem1:
				goToMinute();
				break;
			default:
				break;
			}
			break;
		}
	}

	public void promptTrade(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(message).setPositiveButton(R.string.confirm, null).show();
	}

	/**
	 * Page 2 moves back and page 3 moves forward. Both drop the pending auto request and fix the
	 * page size at 10 before resending the current category's query. If the table starts at row
	 * 25, going back asks for row 15; starting at 6, it asks for row 0 rather than a negative
	 * start. Going forward starts one past the table's last loaded row, and only while the table
	 * reports more info. The superclass handler runs afterwards in every case.
	 */
	@Override
	public void sendTable(int pageId) {
		if (pageId == 2) {// 向上翻页
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId() - number : 0;
				sendQuery(mCategory);
			}
		} else if (pageId == 3) {// 向下翻页
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendQuery(mCategory);
			}
		}
		super.sendTable(pageId);
	}

	/**
	 * Sets the start row that the next query sends as field 1206.
	 */
	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	/**
	 * Looks up the table, applies the current headers and names rows by the first header, so
	 * headers must be non-null here. The page size becomes how many rows of font height plus 15
	 * pixels fit the table rectangle: a 600-pixel table with 25-pixel fonts gives 600 / 40 = 15
	 * rows.
	 */
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	/**
	 * count is the row count of the last query reply, and totalCount is the total from field 1289.
	 * gotoInfo and gotoSell do nothing while totalCount is zero.
	 */
	protected int count, startIndex, totalCount;
	public String[][] data;
	public int[][] colors;

	private boolean isWithdrawals;

	private int biaoType;

	/**
	 * Code filter sent as field 1036 by the 509 and 510 queries.
	 */
	String str1036 = "";

	boolean hasMeasured;

	/**
	 * Fills colors for every loaded row and header column from TradeHelper.getCellColor. colors
	 * must already be sized count by headers.length, which httpCompleted does just before calling
	 * this.
	 */
	protected void setValue(DataHolder dh) {
		int i = 0;
		for (; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++)
				colors[i][j] = TradeHelper.getCellColor(i, j);
		}
	}

	/**
	 * Redraws only once initTable has looked the table up.
	 */
	@Override
	public void update() {
		if (mTableLayout != null)
			mTableLayout.postInvalidate();
	}
}
