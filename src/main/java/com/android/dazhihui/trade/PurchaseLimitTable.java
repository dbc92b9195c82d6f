/*
 * Shows new-share subscription limits in a table, either trading limits or margin limits,
 * depending on the CATEGORY intent extra. init picks the matching header and field arrays, builds
 * the table and sends the matching query. httpCompleted parses the reply into data, realdata and
 * colors, then hands data and colors to the table. headers and fields are assigned only in init,
 * and every later step indexes them together. The menu item shows the selected table row in a
 * dialog.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.Globe;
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

import java.text.DecimalFormat;

public class PurchaseLimitTable extends WindowsManager
{
	/** 交易限额*/
	public static final int TRADE = 0;
	/** 保证金限额*/
	public static final int MARGIN = 1;
	/**
	 * Intent extra key holding TRADE or MARGIN; a missing extra means TRADE.
	 */
	public static final String CATEGORY = "CATEGORY";

	private TableLayoutTrade mTableLayout;
	private int category;

	String[] headers;

	String[] headers12557 = TradeLogin.Headers12557 == null ? new String[] { "帐号类别", "股东代码", "席位代码", "证券数量" }
			: TradeLogin.Headers12557;
	String[] fields12557 = TradeLogin.fields12557 == null ? new String[] { "1021", "1019", "1059", "1060" }
			: TradeLogin.fields12557;

	String[] headers12559 = TradeLogin.Headers12559 == null ? new String[] { "帐号类别", "股东代码", "席位代码", "证券数量" }
			: TradeLogin.Headers12559;
	String[] fields12559 = TradeLogin.fields12559 == null ? new String[] { "1021", "1019", "1059", "1060" }
			: TradeLogin.fields12559;

	String[] fields;

	protected DataHolder holder;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;

	public String[][] realdata = null;
	public int[][] colors = null;

	@Override
	public void init()
	{
		category = getIntent().getIntExtra(CATEGORY, TRADE);
		screenId = 3300;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("新股申购限额查询");

		// Any category other than MARGIN, including unknown values, uses the 12557 headers and
		// fields.
		if (MARGIN == category)
		{
			headers = headers12559;
			fields = fields12559;
		}
		else
		{
			headers = headers12557;
			fields = fields12557;
		}

		initTable();
		sendCapital();
	}

	@Override
	public void clean()
	{
	}

	@Override
	public void update()
	{
		if (mTableLayout != null)
		{
			mTableLayout.postInvalidate();
		}
	}

	private void initTable()
	{
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		mTableLayout.setHeaders(headers);

		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);

		mTableLayout.setHasTwoRow(false);
	}

	public void sendCapital()
	{
		// TRADE sends a bare 12556 query, and MARGIN sends a 12558 query with field 1552 set to
		// "1". Any other category sends nothing, so the table stays empty. Both queries use
		// request id 2, which httpCompleted expects.
		if (TRADE == category)
		{
			DataHolder dataHolder = TradeHelper.getDataHolder("12556");
			TradePack[] tradePack = new TradePack[] { new TradePack(dataHolder.getData()) };
			sendRequest(new Request(tradePack, 21000, screenId), 2);
		}
		else if (MARGIN == category)
		{
			DataHolder holder = TradeHelper.getDataHolder("12558").setString("1552", "1");
			TradePack[] tradePack = new TradePack[] { new TradePack(holder.getData()) };
			sendRequest(new Request(tradePack, 21000, screenId), 2);
		}
	}

	@Override
	public void httpCompleted(Response aHttpAction)
	{
		// This is cleared before any checks, so the table's more-info state is reset on every
		// reply, including replies that are then ignored.
		mTableLayout.setMoreInfo(false);
		TradePack[] tradePack = aHttpAction.getTradePack();
		if (aHttpAction.getTradeRequestId() != -1369)
		{
			if (tradePack != null)
			{
				if (aHttpAction.getTradeRequestId() == 2)
				{
					DataHolder dataHolder = DataHolder.getFrom(tradePack[0].getData());
					// A not-OK reply shows the server message and returns before count or the
					// arrays change.
					if (!dataHolder.isOK())
					{
						Toast xToast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
						xToast.setGravity(Gravity.CENTER, 0, 0);
						xToast.show();
						return;
					}

					count = dataHolder.getRowCount();
					data = new String[count][headers.length];
					realdata = new String[count][headers.length];
					colors = new int[count][headers.length];
					if (count == 0)
					{
						mTableLayout.setNoDataText("-无记录-");
						mTableLayout.postInvalidate();
						return;
					}
					else
					{
						if (count > 0)
						{
							totalCount = dataHolder.getInt("1289");
							data = new String[count][headers.length];
							realdata = new String[count][headers.length];
							for (int i = 0; i < count; i++)
							{
								for (int j = 0; j < headers.length; j++)
								{
									data[i][j] = dataHolder.getString(i, fields[j]);
									// realdata mirrors data cell by cell, except that field 1028
									// is turned into a currency name. data keeps the raw code and
									// is what the table displays.
									realdata[i][j] = dataHolder.getString(i, fields[j]);
									if (data[i][j] == null)
									{
										data[i][j] = "--";
										realdata[i][j] = "--";
									}
									else
									{
										if (fields[j].equals("1028")) //货币代码进行转换
										{
											realdata[i][j] = TradeHelper.getCurrencyName(realdata[i][j]);
										}
									}
								}
							}
							holder = dataHolder;
							setValue(dataHolder);

							mTableLayout.setAllLength(totalCount);
							// The send position is always 0, since the query carries no start
							// position.
							mTableLayout.setSendId(0);
							mTableLayout.setFields(fields);
							mTableLayout.setData(1, data, colors);
							mTableLayout.addDataHolder(1, dataHolder);
						}
						mTableLayout.forceSend(false);
						mTableLayout.invalidate();
					}
				}
			}
		}
	}

	@Override
	public void httpException(Exception aHttpException)
	{
	}

	/**
	 * 处理数据
	 * 
	 * @param dataResult
	 *            查询结果
	 * */
	protected void setValue(DataHolder dataResult)
	{
		for (int i = 0; i < count; i++)
		{
			// Cell colors depend only on row and column position, not on the values.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++)
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu)
	{
		super.createMenu(R.menu.capitalbletable_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int index)
	{
		switch (index)
		{
			case R.id.capitalble_menuitem1:
				goToMinute();
				break;
			default:
				break;
		}
	}

	@Override
	public void destroy()
	{

	}

	/**
	 * Formats number with two decimals, dividing by accuracy and appending unitNote only when the
	 * value is strictly greater than accuracy. For example, "125000" with 10000 gives "12.50" plus
	 * unitNote, while "10000" stays "10000.00". Unparseable text yields "--".
	 */
	private String roundAmount(String number, int accuracy, String unitNote)
	{
		boolean decrease = false;
		double num = 0;

		try
		{
			num = Double.parseDouble(number);
		}
		catch (NumberFormatException e)
		{
			Functions.Log("CapitalTable.roundAmount()", " number format exception");
			e.printStackTrace();
			return "--";
		}

		DecimalFormat df = new DecimalFormat("##0.00");

		if (num > accuracy)
		{
			num = num / accuracy;
			decrease = true;
		}

		if (decrease)
		{
			return df.format(num) + unitNote;
		}
		else
		{
			return df.format(num);
		}
	}

	@Override
	public void goToMinute()
	{
		// There is nothing to show until a reply with a nonzero total in field 1289 has arrived.
		// The selection is then checked against the table's own row count.
		if (totalCount == 0)
		{
			return;
		}
		int pos = 0;
		pos = this.mTableLayout.getSelection();
		int len = this.mTableLayout.getDataLen();
		if (pos < 0 || pos >= len)
		{
			return;
		}
		String str[] = this.mTableLayout.getRowTradeData_TableData();
		String a;
		StringBuffer strBuf = new StringBuffer();
		// The row comes from the table, so its cells are in header order, and null cells show as
		// "-".
		for (int i = 0; i < headers.length; i++)
		{
			a = str[i];
			if (a == null)
			{
				a = "-";
			}
			strBuf.append("\n").append(headers[i]).append(": ").append(a);
		}
		Util.createAlertDialog(this, "信息", strBuf.toString(), "确定", null, null, null).show();
	}
}
