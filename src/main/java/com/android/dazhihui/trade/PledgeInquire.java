/*
 * Shows a one-page table of pledge-library records. init lays out the table and immediately sends
 * a 12458 request. httpCompleted parses the reply into data and colors, hands both to the table,
 * and derives the page count and current page for the title. checkDetail reads data and count, so
 * it shows nothing until a reply has arrived. goToMinute instead reads the selected row back from
 * the table.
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

public class PledgeInquire extends WindowsManager
{
	private TableLayoutTrade mTableLayout;

	/** 表格显示的行数*/
	private int number = Globe.Table_Number; //每页显示行数

	/** 起始位置*/
	private int beginID = 0;

	/** 前一页的起始位置*/
	private int oldId = 0;

	/** 总笔数*/
	private int totalNumber;

	/** 总页数*/
	private int totalPage;

	/** 当前页数*/
	private int curPage;

	private byte turn = 1;

	/**
	 * Column titles come from the login-time configuration when present, else three defaults.
	 * fields must be at least as long as headers, because each column index j is also used to read
	 * fields[j].
	 */
	private String[] headers = TradeLogin.Headers12459 == null ? new String[] { "资金帐号", "股东代码", "证券代码" }
			: TradeLogin.Headers12459;

	private String[] fields = TradeLogin.fields12459 == null ? new String[] { "1017", "1019", "1036" }
			: TradeLogin.fields12459;

	/** 协议库*/
	protected DataHolder holder;

	/** 是否显示标题*/
	protected boolean showHeader = true;

	/** 数据行数*/
	protected int count = 0;

	/** 数据起始位置*/
	protected int startIndex = 0;

	/** 总数据行数*/
	protected int totalCount = 0;

	/** 数据*/
	public String[][] data = null;

	/** 颜色值*/
	public int[][] colors = null;

	@Override
	public void init()
	{
		// screenId goes into the Request built in send12458, so it must be set before that call.
		screenId = 3057;
		setContentView(R.layout.stockregionlist_layout);
		setTradeTitle("实时质押库查询");
		// initTable comes before the request because httpCompleted writes into mTableLayout
		// without a null check.
		initTable();
		send12458();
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
		// Rows per page come from the table height and a row height of font height plus 15. For
		// example, a height of 400 with a font height of 25 gives 400 / 40 = 10.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	/**
	 * 数据查询
	 * */
	public void send12458()
	{
		// Builds a 12458 query with field 1036 left empty and sends it with request id 2, the id
		// httpCompleted filters on.
		DataHolder dataHolder = TradeHelper.getDataHolder("12458").setString("1036", "");
		TradePack[] sendHeld_TradePack = new TradePack[] { new TradePack(dataHolder.getData()) };
		sendRequest(new Request(sendHeld_TradePack, 21000, screenId), 2);
	}

	/**
	 *  @param beginID 起始位置
	 * */
	public void setBeginID(int beginID)
	{
		this.beginID = beginID;
	}

	@Override
	public void httpCompleted(Response aHttpAction)
	{
		TradePack[] tradePack = aHttpAction.getTradePack();
		// Replies tagged -1369 are ignored. Otherwise a null pack produces a connection-failure
		// toast, and only request id 2 is parsed.
		if (aHttpAction.getTradeRequestId() != -1369)
		{
			if (tradePack != null)
			{
				if (aHttpAction.getTradeRequestId() == 2)
				{
					DataHolder dataHolder = DataHolder.getFrom(tradePack[0].getData());
					// A reply flagged as not OK shows its message and returns before count, data
					// or the table change.
					if (!dataHolder.isOK())
					{
						Toast xToast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
						xToast.setGravity(Gravity.CENTER, 0, 0);
						xToast.show();
						return;
					}

					count = dataHolder.getRowCount();
					// On an empty result these become zero-length arrays and count is 0, so
					// checkDetail returns early.
					data = new String[count][headers.length];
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

							for (int i = 0; i < count; i++)
							{
								for (int j = 0; j < headers.length; j++)
								{
									// Each cell is read by row and by the field code at the same
									// column position, and missing values become "--".
									data[i][j] = dataHolder.getString(i, fields[j]);
									if (data[i][j] == null)
									{
										data[i][j] = "--";
									}
								}
							}
							holder = dataHolder;
							// setValue reads data, so it must run after the loop has filled it.
							setValue(dataHolder);

							mTableLayout.setAllLength(totalCount);
							mTableLayout.setSendId(beginID);
							mTableLayout.setFields(fields);
							mTableLayout.setData(1, data, colors);
							mTableLayout.addDataHolder(1, dataHolder);
						}
						mTableLayout.forceSend(false);
						mTableLayout.invalidate();
						totalNumber = totalCount;
						// Ceiling division for the page count: 23 records at 10 per page give i =
						// 2 and j = 3, so 3 pages. An empty total is then raised to 1 page below.
						int i = totalNumber / number;
						int j = totalNumber % number;
						totalPage = (j == 0) ? i : i + 1;
						// A beginID of 20 with 10 rows per page gives page 3.
						curPage = (beginID == 0) ? 1 : beginID / number + 1;
						if (totalPage == 0)
						{
							totalPage = 1;
						}

						// When the start position has moved, the table scrolls by one item. It
						// moves forward only once it holds at least 50 rows, and backward always.
						// oldId then records the position for the next reply.
						if (beginID != oldId)
						{
							if (beginID > oldId)
							{
								if (mTableLayout.getDataLen() >= 50)
								{
									mTableLayout.moveUpOneItem();
								}
							}
							else
							{
								mTableLayout.moveDownOneItem();
							}
						}
						oldId = beginID;

						setTitle("实时质押库查询" + curPage + "/" + totalPage);
					}
				}
			}
			else
			{
				Toast xToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				xToast.setGravity(Gravity.CENTER, 0, 0);
				xToast.show();
			}
		}
	}

	@Override
	public void httpException(Exception aHttpException)
	{
	}

	/**
	 * 查看每笔记录详细信息
	 * 
	 * */
	private void checkDetail()
	{
		if (count == 0)
		{
			return;
		}
		// The selection indexes into data, so it is bounds-checked against count from the last
		// reply.
		int temp = mTableLayout.getSelection();
		if (temp >= 0 && temp < count)
		{
			String str[] = this.data[temp];
			StringBuffer strBuf = new StringBuffer();
			String a;
			for (int i = 0; i < headers.length; i++)
			{
				a = str[i];
				if (a == null)
				{
					a = "-";
				}

				// Each line pairs a header with its cell, showing "-" for a null cell.
				strBuf.append("\n").append(headers[i]).append(": ").append(a);
			}

			Util.createAlertDialog(this, "信息", strBuf.toString(), "确定", null, null, null).show();
		}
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
			// Every cell gets its color from its row and column position.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++)
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
			// With more than four columns, column 3 is recolored from the values in columns 3 and
			// 4, so data must already hold this row.
			if (headers.length > 4)
			{
				colors[i][3] = TradeHelper.getColor(this.data[i][3], this.data[i][4]);
			}

		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu)
	{
		super.createMenu(R.menu.pledge_inquire_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int index)
	{
		switch (index)
		{
			case R.id.pledgeInquire_menu1:
				checkDetail();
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
	 * 　对数据做格式化处理
	 * @param number 待格式化的数据
	 * @param integerOrDecimal  true-小数点后两位;false-整数
	 * @return 格式化后的字符串；当不能用double转换时，返回--
	 * */
	private String getPrecisionDigitalStr(String number, boolean integerOrDecimal)
	{
		double num = 0;

		try
		{
			// Text that does not parse as a number yields "--". Otherwise "3.14159" becomes "3.14"
			// when integerOrDecimal is true and "3" when it is false.
			num = Double.parseDouble(number);
		}
		catch (NumberFormatException e)
		{
			Functions.Log("HoldingTable.getPrecisionDigitalStr()", " number format exception");
			e.printStackTrace();
			return "--";
		}

		if (integerOrDecimal)
		{
			DecimalFormat df = new DecimalFormat("##0.00");
			return df.format(num);
		}
		else
		{
			// 取整
			return Long.toString(Math.round(num));
		}

	}

	@Override
	public void goToMinute()
	{
		// Unlike checkDetail, the row is taken from the table itself, and the selection is checked
		// against the table's own data length.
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
