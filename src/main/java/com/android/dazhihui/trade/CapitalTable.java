/*
 * Shows the trading account's assets screen: a three-page ViewPager of capital balances above a
 * paged table of stock holdings. On resume the table is cleared and a capital query is sent. When
 * its response (tag 2) arrives, the pager adapter is rebuilt from it and a holdings query (tag 3)
 * follows. That second response fills the table rows and per-row colours. Login type 2 switches
 * both queries, the table columns and the sell target to their margin-trading variants. The paging
 * offsets new_beginID and old_beginID are shared between sendTable, sendHoldingTable and
 * httpCompleted.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListData;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

public class CapitalTable extends WindowsManager
{
	/**
	 * Filled by initPage with three inflations of the same layout, one per round indicator.
	 */
	ArrayList<LinearLayout> mViewList = null;
	private ViewPager mVpCapital;
	/**
	 * One indicator per pager page; changeRound enables exactly the one at the current position
	 * and disables the rest.
	 */
	private ImageView[] mIvRounds;

	private PagerAdapter mPagerAdapter = null;
	/**
	 * Builds a new adapter on every call. initPage calls it with null so the pager has an adapter
	 * before any data, and httpCompleted calls it again with the parsed capital response.
	 */
	private void SetViewPageData(ResponseCapitalBalanceListData data) {
		mPagerAdapter = new CapitalTablePagerAdapter(CapitalTable.this, data);
		mVpCapital.setAdapter(mPagerAdapter);
	}

	/**
	 * Package-visible so other classes in this package can call it. Position is used directly as
	 * an index into mIvRounds, so a value above 2 matches no indicator and leaves all three
	 * disabled.
	 */
	final void changeRound(int position){
		mVpCapital.setCurrentItem(position);
		for(int i=0; i<mIvRounds.length; i++){
			if(position==i){
				mIvRounds[i].setEnabled(true);
			}else{
				mIvRounds[i].setEnabled(false);
			}
		}
	}

	/**
	 * Maps a profit/loss sign to an opaque ARGB colour: red for positive, green for negative,
	 * white for exactly zero.
	 */
	private int getRawColor(double currValue) {
		int rawColor;
		if(currValue > 0){
			rawColor = 0xFFFF0000;
		}else if(currValue < 0){
			rawColor = 0xFF00FF00;
		}else{
			rawColor = 0xFFFFFFFF;
		}
		return rawColor;
	}

	/**
	 * The adapter is set before changeRound(0), so setCurrentItem already has pages to select.
	 */
	private void initPage(){
		LayoutInflater mInflater = LayoutInflater.from(this);
		mViewList = new ArrayList<LinearLayout>();
		mViewList.add((LinearLayout) mInflater.inflate(R.layout.trade_capital_layout, null));
		mViewList.add((LinearLayout) mInflater.inflate(R.layout.trade_capital_layout, null));
		mViewList.add((LinearLayout) mInflater.inflate(R.layout.trade_capital_layout, null));
		mVpCapital.setOnPageChangeListener(new CapitalTablePageChangeListener(CapitalTable.this));
		SetViewPageData(null);

		changeRound(0);
	}

	/**
	 * Zeroing both paging offsets makes the next holdings query start from the first record, and
	 * keeps httpCompleted from treating it as a page move.
	 */
	private void resetTableLayout() {

		tableCtrl.removeData();
		new_beginID = 0;
		old_beginID = 0;

		tableCtrl.revertYPosition();// 表头显示，显示行恢复到顶部
		tableCtrl.postInvalidate();// 通知界面刷新
	}

	/**
	 * Divides only when the value is strictly greater than compare, then appends the unit. For
	 * example, "123456" with 10000 gives 12.3456, formatted "12.35" plus dw, while "9999" stays
	 * "9999.00" with no unit. Negative values never pass a positive threshold, and unparsable
	 * input yields "--".
	 */
	private String roundAmount(String sNumber, int compare, String dw){

		String strVal = "";
		boolean isCompared = false;
		double dNumber;
		try{
			dNumber = Double.parseDouble(sNumber);
		}catch(NumberFormatException e){
			Functions.Log("CapitalTable.roundAmount()", " number format exception");
			e.printStackTrace();
			return "--";
		}
		DecimalFormat decimalFormat =new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
		if(dNumber>compare){
			dNumber = dNumber/compare;
			isCompared = true;
		}
		if(isCompared){
			strVal = decimalFormat.format(dNumber) + dw;
		}else{
			strVal = decimalFormat.format(dNumber);
		}
		return strVal;
	}

	/**
	 * Holds the colour chosen by the last parsed profit/loss cell. Being a field, it carries over
	 * from one row to the next and between responses.
	 */
	int color;
	/**
	 * Headers and fields are parallel arrays: fields1[j] is the data key read for column
	 * headers1[j]. The server-supplied arrays from TradeLogin replace the built-in defaults when
	 * present.
	 */
	private String[] headers1 = (TradeLogin.Headers11147 == null ? new String[] { // 持仓
			"证券名称", "证券余额", "可用股数", "最新价", "成本价", "买卖盈亏", "证券市值", "证券代码" } : TradeLogin.Headers11147);

	private String[] fields1 = TradeLogin.fields11147 == null ? new String[] { "1037", "1060", "1061", "1181", "1062", "1064",
		"1065", "1036" } : TradeLogin.fields11147;


		private String[] headers2 = (TradeLogin.Headers11105 == null ? new String[] { // 资金
				"币种名称", "资金余额", "可用资金", "股票市值", "资产总值" } : TradeLogin.Headers11105);

		private String[] fields2 = TradeLogin.fields11105 == null ? new String[] { "1028", "1077", "1078", "1065", "1087" }
		: TradeLogin.fields11105;

		private TableLayoutTrade tableCtrl;
		/**
		 * Set once in init to either the regular or the margin column set. httpCompleted,
		 * goToMinute_ex and setValue all size or index their arrays by headers.length.
		 */
		private String[] headers;
		private String[] fields;

		private String[] mStockQueryHeader = (TradeLogin.Headers12131 == null ? new String[] { // 查询默认表头
				"币种", "帐号类别", "交易所名称", "股东代码", "证券代码", "证券名称", "持仓数量", "证券数量", "可卖数量", "股份可用冻结数", "成本价格", "浮动盈亏",
				"实现盈亏", "最新市值", "当前价", "百 元利息" } : TradeLogin.Headers12131);

		/** 查询的数据对应的key */
		private String[] mStockQueryFields = TradeLogin.fields12131 == null ? new String[] { // 查询默认数据
			"1028", "1021", "1004", "1019", "1036", "1037", "1132", "1060", "1061", "1559", "1062", "1064", "1231",
			"1065", "1181", "1560" } : TradeLogin.fields12131;

			/**
			 * Page size sent as key "1277" with each holdings query; also the step used when
			 * paging backwards.
			 */
			private int number = Globe.Table_Number;
			private int new_beginID = 0;
			private int old_beginID = 0;

			/**
			 * Rows in the last holdings response. Zero makes goToMinute, goToMinute_ex and
			 * goToSell return without acting.
			 */
			protected int count = 0; // 总共有多少条数据
			protected int startIndex = 0; // 开始定位
			protected int totalCount = 0; // 应该返回多少条数据
			public String[][] data = null; // 数据用于表格显示
			public String[][] realdata = null;
			public int[][] colors = null;

			private boolean myStocksColorSetting = false; // 该标记用于“我的持仓”里边的显示变色

			@Override
			public void clean()
			{
			}

			@Override
			public void destroy()
			{
			}

			/**
			 * Returns early on an empty table or an out-of-range selection, then defers to
			 * goToMinute_ex, which repeats the same checks.
			 */
			@Override
			public void goToMinute()
			{
				if (count == 0)
					return;
				int select = tableCtrl.getSelection();
				int len = tableCtrl.getDataLen();
				if (select < 0 || select >= len)
				{
					return;
				}
				goToMinute_ex();
			}

			/**
			 * Joins each cell of the selected row with its header, one per line, and shows it in a
			 * dialog whose second button opens the sell flow.
			 */
			public void goToMinute_ex()
			{
				if (count == 0)
					return;
				int select = tableCtrl.getSelection();
				int len = tableCtrl.getDataLen();
				if (select < 0 || select >= len)
				{
					return;
				}
				String[] datas = tableCtrl.getData().get(select);
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < datas.length; i++)
				{
					String data = datas[i];
					if (data == null)
						data = "-";
					// Assumes a row has no more cells than headers; a longer row would overrun the
					// headers array.
					sb.append("\n").append(headers[i]).append(": ").append(data);
				}
				// 弹出对话框
				Util.createAlertDialog(this, "信息", sb.toString(), "确定", "卖出", null,
						new CapitalTableSellListener(this)).show();
			}

			/**
			 * Reads the stock code, account and holder type from the selected row's key/value
			 * data. It opens one of three entrust screens depending on the holder type and login
			 * type.
			 */
			public void goToSell()
			{
				if (count == 0)
					return;
				int select = tableCtrl.getSelection();
				int len = tableCtrl.getDataLen();
				if (select < 0 || select >= len)
				{
					return;
				}

				Bundle bundle;
				Hashtable<String, String> rowData = tableCtrl.getRowTradeData();
				String code = rowData.get("1036");
				String account = rowData.get("1019");
				String shar = rowData.get("1021");

				// Nothing happens unless all three keys are present in the row.
				if (code == null || account == null || shar == null)
					return;

				bundle = new Bundle();
				if ("17".equals(shar))// 股东类别，港股
				{
					bundle.putInt("type", 1); // 卖
					bundle.putString("codes", code);
					bundle.putString("saccount", account);
					changeTo(ShAndHkEntrust.class, bundle);
				} else
				{
					// The margin screen receives its own bundle with mark 102 instead of the
					// "screenId" entry used for the ordinary sell screen.
					if (TradeLogin.sCurrLoginType == 2) {// 融资登录
						Bundle bundle2 = new Bundle();
						bundle2.putString("scode", code);
						bundle2.putString("saccount", account);
						bundle2.putInt("margin_trading_mark", 102);
						changeTo(MarEntrust.class, bundle2);
					} else {
						bundle.putInt("screenId", 1);// 卖
						bundle.putString("scode", code);
						bundle.putString("saccount", account);
						changeTo(Entrust.class, bundle);
					}
				}
			}

			/**
			 * The "more info" flag is cleared before anything else, so a response that returns
			 * early still leaves it false. Only the first trade pack of each response is read.
			 */
			@Override
			public void httpCompleted(Response response)
			{
				tableCtrl.setMoreInfo(false);

				TradePack[] packs = response.getTradePack();
				if (response.getTradeRequestId() == -1369 || packs == null)
					return;
				if (response.getTradeRequestId() == 3) // 我的持仓
				{
					DataHolder dataHolder = DataHolder.getFrom(packs[0].getData());
					if (!dataHolder.isOK())
					{
						Toast tst = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
						tst.setGravity(Gravity.CENTER, 0, 0);
						tst.show();
						return;
					}

					// Each cell is read by its column's field key. A missing value becomes "--",
					// so later string comparisons never see null.
					count = dataHolder.getRowCount();
					data = new String[count][headers.length];
					colors = new int[count][headers.length];
					if (count == 0) // 代表没有返回数据的
					{
						tableCtrl.setNoDataText("-无记录-");
						tableCtrl.postInvalidate();
					} else if (count > 0)
					{
						totalCount = dataHolder.getInt("1289");

						data = new String[count][headers.length];

						for (int i = 0; i < count; i++)
						{
							for (int j = 0; j < headers.length; j++)
							{
								data[i][j] = dataHolder.getString(i, fields[j]);
								if (data[i][j] == null)
								{
									data[i][j] = "--";
								}

								// 盈亏字段决定该行的显示颜色
								if (fields[j].equals("1064") || fields[j].equals("1233"))
								{
									// Only a numeric profit/loss cell sets the row colour. A parse
									// failure leaves both color and the flag unchanged.
									if (!data[i][j].equals("--"))
									{
										try
										{
											double currValue = Double.parseDouble(data[i][j]);
											color = getRawColor(currValue);
											myStocksColorSetting = true;
										} catch (NumberFormatException e)
										{
											e.printStackTrace();
										}
									}
								}
							}
							// A row with a parsed profit/loss gets a yellow name column and the
							// sign colour everywhere else. The flag is reset per row so the next
							// row starts uncoloured unless it has its own value.
							if(myStocksColorSetting){
								for(int j = 0; j < headers.length; j++){
									if(j==0){ // 股票名称设置成黄色
										colors[i][0] = 0xFFFFFF00;
									} else { // 其他的字段按照色阶图，涨为红色，跌为绿色
										if (color == 0) {
											color = 0xFFFFFFFF;
										}
										colors[i][j] = color;
									}
								}
								myStocksColorSetting = false;
							} else{
								for(int j = 0; j < headers.length; j++){
									color = 0xFFFFFFFF;
									colors[i][j] = color;
								}
							}
						}
						tableCtrl.setAllLength(totalCount);// 服务器返回的总数量，记录可以显示多少条
						tableCtrl.setSendId(new_beginID);// 上送的开始数量位置
						tableCtrl.setFields(fields);
						tableCtrl.setData(1, data, colors);// 要显示的数据
						tableCtrl.forceSend(false);// 下次点发送的时候按正常方式处理
						tableCtrl.addDataHolder(1, dataHolder);
						// After a page move the table shifts by one item to keep the view aligned:
						// up when paging forward with at least 50 rows loaded, down when paging
						// backward.
						if (new_beginID != old_beginID)
						{
							if (new_beginID > old_beginID)
							{
								if (tableCtrl.getDataLen() >= 50)
								{
									tableCtrl.moveUpOneItem();
								}
							} else
							{
								tableCtrl.moveDownOneItem();
							}
						}
						old_beginID = new_beginID;
					}
				}

				// The capital response triggers the holdings query, so the table always loads
				// after the pager data.
				if (response.getTradeRequestId() == 2) { // 资金首页的页面
					TradePack pack = packs[0];
					ResponseCapitalBalanceListData resp = new ResponseCapitalBalanceListData(pack);
					SetViewPageData(resp);
					sendHoldingTable(false);// 发送持仓查询请求
				}

			}

			@Override
			public void httpException(Exception ex)
			{
			}

			@Override
			public void init()
			{
				screenId = 3059;
				setContentView(R.layout.trade_capital_detials);
				super.setTradeTitle("我的资产");

				mVpCapital = (ViewPager) findViewById(R.id.vpCapital);
				mIvRounds = new ImageView[]{
						(ImageView) findViewById(R.id.ivRound0),
						(ImageView) findViewById(R.id.ivRound1),
						(ImageView) findViewById(R.id.ivRound2), };

				// Login type 2 selects the margin holdings columns; every other value uses the
				// regular ones.
				if (TradeLogin.sCurrLoginType == 2) {
					headers = mStockQueryHeader;
					fields = mStockQueryFields;
				} else {
					headers = headers1;
					fields = fields1;
				}

				tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
				tableCtrl.setHeaders(headers);
				tableCtrl.setCanClick(null);
				tableCtrl.setStockName(headers[0]);
				tableCtrl.setRect(Globe.recTable);
				tableCtrl.setHasTwoRow(false);

				// Runs last, after the table is configured and the pager and indicators have been
				// found.
				initPage();
			}

			@Override
			public void onCreateOptionMenu(Menu menu)
			{
				super.createMenu(R.menu.capitalbletable_menu, menu);
			}

			@Override
			public void onOptionMenuSelect(int id)
			{
				// Both menu items require a selection inside the current data; otherwise a toast
				// asks the user to pick a stock.
				int select = tableCtrl.getSelection();

				switch (id)
				{
				case R.id.capitalble_menuitem1:
					if (tableCtrl.getDataLen() <= 0 || select >= tableCtrl.getDataLen() || select < 0)
					{
						Toast tst = Toast.makeText(this, "请选择一只股票", Toast.LENGTH_SHORT);
						tst.setGravity(Gravity.CENTER, 0, 0);
						tst.show();
						break;
					}
					goToMinute_ex();
					break;
				case R.id.capitalble_menuitem2:
					if (tableCtrl.getDataLen() <= 0 || select >= tableCtrl.getDataLen() || select < 0)
					{
						Toast tst = Toast.makeText(this, "请选择一只股票。", Toast.LENGTH_SHORT);
						tst.setGravity(Gravity.CENTER, 0, 0);
						tst.show();
						break;
					}
					goToSell();
					break;

				default:
					break;
				}
			}

			@Override
			public void onResume()
			{
				// Every return to the screen reloads from scratch: the table is cleared and the
				// capital query restarts the request chain.
				super.onResume();
				resetTableLayout();
				sendCapital();
			}

			// 发送查询我的资产请求
			public void sendCapital()
			{

				// The margin login uses function 12132 and the regular login 11104. Both set key
				// "1028" to "9", and only the regular one also sets "1234" to "1".
				DataHolder capitalDataHolder = TradeLogin.sCurrLoginType == 2 ?
								TradeHelper.getDataHolder("12132").setString("1028", "9"):
									TradeHelper.getDataHolder("11104").setString("1028", "9").setString("1234", "1");
				TradePack capital = new TradePack(capitalDataHolder.getData());
				sendRequest(new Request(new TradePack[] { capital }, 21000, screenId), 2);
			}

			public void sendHoldingTable(boolean dialog)
			{

				// Sends the current start offset as "1206" and the page size as "1277". Tag 3
				// routes the reply to the table-filling branch of httpCompleted.
				DataHolder holdingDataHolder = TradeLogin.sCurrLoginType == 2 ?
						TradeHelper.getDataHolder("12130").setString("1019", "").setString("1036", "").setInt("1206", new_beginID)
						.setInt("1277", number) :
							TradeHelper.getDataHolder("11146").setString("1019", "").setString("1036", "").setInt("1206", new_beginID)
							.setInt("1277", number);
				TradePack holding = new TradePack(holdingDataHolder.getData());
				sendRequest(new Request(new TradePack[] { holding }, 21000, screenId), 3, dialog);
			}

			@Override
			public void sendTable(int action)
			{
				// Action 2 pages backward, clamped at zero: beginId 30 with number 20 gives 10,
				// while beginId 15 gives 0. It does nothing once already at the start.
				if (action == 2) // 向前翻页
				{
					if (new_beginID != 0)
					{
						delAutoRequest(autoRequest);
						new_beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId() - number : 0;

						sendHoldingTable(false);// 发送持仓查询请求
					}
				} else if (action == 3) // 向后翻页
				{
					if (tableCtrl.getData() != null)
					{
						if (tableCtrl.hasMoreInfo())
						{
							delAutoRequest(autoRequest);
							// Action 3 pages forward from the record after the last shown one, but
							// only when the table reports more data.
							new_beginID = tableCtrl.getEndId() + 1;

							sendHoldingTable(false);// 发送持仓查询请求
						}
					}
				}
			}

			/**
			 * Overwrites every cell colour with TradeHelper.getCellColor, so colors must already
			 * be sized count by headers.length.
			 */
			protected void setValue(DataHolder dataHolder) {
				// 设置各表格的颜色
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						if (j == 0) {
							colors[i][0] = TradeHelper.getCellColor(i, 0);
						} else {

							colors[i][j] = TradeHelper.getCellColor(i, j);
						}

					}
				}
			}

			@Override
			public void showToast(int flag)
			{
				// Only flags 0, 1 and 2 show a message; any other value does nothing.
				if (flag == 0)
				{
					Toast tst = Toast.makeText(this, "正在查询请等待......", Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.CENTER, 0, 0);
					tst.show();
				} else if (flag == 1)
				{
					Toast tst = Toast.makeText(this, "正在载入信息请等待......", Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.CENTER, 0, 0);
					tst.show();
				} else if (flag == 2)
				{
					Toast tst = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.CENTER, 0, 0);
					tst.show();
				}
			}

			public void showToast1(int flag)
			{
				// Flags 0 and 1 each show a retry message; other values show nothing.
				if (flag == 0)
				{
					Toast tst = Toast.makeText(this, "未从服务器上取到数据请重试！", Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.CENTER, 0, 0);
					tst.show();
				}
				if (flag == 1)
				{
					Toast tst = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.CENTER, 0, 0);
					tst.show();
				}
			}

			@Override
			public void update()
			{
				// The null check covers calls that arrive before init has found the table view.
				if (tableCtrl != null)
					tableCtrl.postInvalidate();
			}

}
