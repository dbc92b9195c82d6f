/*
 * A paged pledged-securities query table. init sizes the page from the screen and sends request
 * 12210 from beginID 0. httpCompleted turns the reply rows into table cells, colors and page
 * counts, and sendTable shifts beginID and resends. beginID and oldId carry the paging state
 * across replies, and a long press or the menu item opens the selected row as a dialog. No
 * business-type flag is read or sent.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

public class CouponsTable extends WindowsManager
{

	private TableLayoutTrade tableCtrl;
	private int number = Globe.Table_Number;

	private int beginID = 0;
	private int oldId = 0;

	private byte turn = 1;
	private String headers[] = TradeLogin.Headers12211 == null ? new String[] {
			"证券代码", "成交日期", "成交数量", "未到期数量", "股东代码", "状态说明", "成交编号" }
			: TradeLogin.Headers12211;
	/**
	 * Each field code feeds the column with the same index in headers. The TradeLogin lists win
	 * when set, and fields needs at least headers.length entries for the fill loop.
	 */
	private String fields[] = TradeLogin.fields12211 == null ? new String[] {
			"1036", "1045", "1047", "1701", "1019", "1043", "1050" }
			: TradeLogin.fields12211;

	private int totalNumber;
	private int totalPage;
	private int curPage;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;

	private void initTable()
	{
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// Rows per page come from screen height divided by cell height, overriding
		// Globe.Table_Number. The same value is sent as the row count and used for the page math.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	public void LongPressControl(MotionEvent event)
	{
		goToMinute();
	}

	public void clean()
	{

	}

	public void destroy()
	{

	}

	public void goToMinute()
	{
		// Requires loaded rows and a selection inside the data; each line pairs a header with its
		// cell, and null cells show as "-".
		if (count != 0 && tableCtrl.getSelection() >= 0
				&& tableCtrl.getSelection() < tableCtrl.getDataLen())
		{
			String[] rowData = tableCtrl.getRowTradeData_TableData();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < headers.length; i++)
			{
				String data = rowData[i];
				if (data == null)
					data = "-";
				buffer.append("\n").append(headers[i]).append(": ")
						.append(data);
			}
			Util.createAlertDialog(this, "信息", buffer.toString(), "确定", null,
					null, null).show();
		}

	}

	public void httpCompleted(Response response)
	{
		TradePack[] tradePacks = response.getTradePack();
		// Replies with id -1369 are ignored; a null pack array only shows the connection toast.
		if (response.getTradeRequestId() == -1369)
			return;
		if (tradePacks == null)
		{
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0); // 此为设置位置
			toast.show();
		}
		else if (response.getTradeRequestId() == 2)
		{

			// 查询
			if (tradePacks == null)
			{
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); // 此为设置位置
				toast.show();
				return;
			}

			DataHolder dataHolder = DataHolder.getFrom(tradePacks[0].getData());

			if (!dataHolder.isOK())
			{
				Toast toast = Toast.makeText(this, dataHolder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); // 此为设置位置
				toast.show();
			}
			else
			{
				// Row count of this reply. The server's full total arrives separately in field
				// 1289.
				count = dataHolder.getRowCount();

				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if (count == 0)
				{
					tableCtrl.setNoDataText("-无记录-");
					tableCtrl.postInvalidate();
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
								data[i][j] = dataHolder.getString(i, fields[j]);
							}
						}
						setValue(dataHolder);
						tableCtrl.setAllLength(totalCount);
						tableCtrl.setSendId(beginID);
						tableCtrl.setFields(fields);
						tableCtrl.setData(1, data, colors);
						tableCtrl.addDataHolder(1, dataHolder);
					}

					tableCtrl.forceSend(false);

					tableCtrl.invalidate();

					totalNumber = totalCount;
					// Ceiling division: a total of 21 with 10 rows per page gives 2 plus 1, so 3
					// pages. A total of 0 gives 0, which is then raised to 1.
					totalPage = totalNumber / number;
					totalPage = totalNumber % number != 0 ? totalPage + 1
							: totalPage;

					// With beginID 30 and 10 rows per page, this gives page 4; start 0 is page 1.
					curPage = (beginID == 0 ? 1 : beginID / number + 1);

					if (totalPage == 0)
					{
						totalPage = 1;
					}

					// When the start has moved forward and the table holds at least 50 rows, it
					// scrolls up one; when it has moved back, it always scrolls down one. oldId is
					// then updated so the next reply compares against this start.
					if (beginID != oldId)
					{
						if (beginID > oldId)
						{
							if (tableCtrl.getDataLen() >= 50)
							{
								tableCtrl.moveUpOneItem();
							}
						}
						else
						{
							tableCtrl.moveDownOneItem();

						}
					}
					oldId = beginID;
				}

			}
		}
	}

	public void httpException(Exception e)
	{
	}

	public void init()
	{

		screenId = 30561;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("质押券查询");
		initTable();
		sendCouponsTable();
	}

	public void onCreateOptionMenu(Menu menu)
	{
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int item)
	{
		switch (item)
		{
		case R.id.capitaltransfertableh_menuitem1:

			goToMinute();

			break;
		default:
			break;
		}
	}

	public void sendCouponsTable()
	{

		DataHolder dataHolder = null;

		// Requests number rows from index beginID, with turn sent as the text "1" and empty 1036
		// and 1026 filters.
		dataHolder = TradeHelper.getDataHolder("12210")
				.setInt("1206", beginID)
				.setInt("1277",number)
				.setString("1217",Integer.toString(turn))
				.setString("1036","")
				.setString("1026","");

		TradePack[] tradePacks = new TradePack[] { new TradePack(dataHolder.getData()) };

		Request request = new Request(tradePacks, 21000, screenId);

		sendRequest(request, 2);
	}

	public void update()
	{
		if (tableCtrl != null)
			tableCtrl.postInvalidate();

	}

	public void sendTable(int type)
	{

		if (type == 2)// 向前翻页
		{
			if (beginID != 0)
			{
				delAutoRequest(autoRequest);
				// Steps back one page from the table's first id, never below 0: first id 25 with
				// 10 rows gives 15. It is skipped when beginID is already 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId()
						- number
						: 0;
				sendCouponsTable();
			}
		}
		else if (type == 3)
		{
			if (tableCtrl.getData() != null)
			{
				if (tableCtrl.hasMoreInfo())
				{
					delAutoRequest(autoRequest);
					// Requests again only if the table says more rows exist, beginning one past
					// the last loaded id.
					beginID = tableCtrl.getEndId() + 1;
					sendCouponsTable();
				}
			}
		}
		// Reached for every type, whether or not a request went out.
		super.sendTable(type);
	}

	public void setBeginID(int beginID)
	{
		this.beginID = beginID;
	}

	public void setTitle()
	{
		setTitle("质押券查询");
	}

	protected void setValue(DataHolder dataHolder)
	{
		for (int i = 0; i < count; i++)
		{
			// Colors come per cell from TradeHelper.getCellColor(row, column), written into the
			// colors array that httpCompleted sized to count rows beforehand.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++)
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
}
