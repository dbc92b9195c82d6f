/*
 * A paged contract query table. init reads an optional business type from the intent, sizes the
 * page from the screen height and sends request 12206 starting at beginID. httpCompleted fills the
 * table from the reply rows through the paired headers and fields, works out page counts, and
 * scrolls the table by one item when beginID has moved. sendTable moves beginID backward or
 * forward and resends, so beginID and oldId carry the paging state from one reply to the next. A
 * long press or the menu item shows the selected row in a dialog.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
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

public class ContractTable extends WindowsManager
{

	private TableLayoutTrade tableCtrl;
	private int number = Globe.Table_Number;

	private int beginID = 0;
	private int oldId = 0;

	private byte turn = 1;
	/**
	 * Headers and fields are paired by index, and server-supplied lists from TradeLogin replace
	 * the defaults when present. The fill loop walks headers.length, so fields must have at least
	 * that many entries.
	 */
	private String headers[] = TradeLogin.Headers12207 == null ? new String[] {
			"证券名称", "证券代码", "委托日期", "流水号", "买卖说明" } : TradeLogin.Headers12207;
	private String fields[] = TradeLogin.fields12207 == null ? new String[] {
			"1037", "1036", "1038", "1221", "1027" } : TradeLogin.fields12207;

	private int totalNumber;
	private int totalPage;
	private int curPage;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;
	
	/**
	 * Read from the intent extra "type". A value of 30572 sends flag 6013 as 1; anything else
	 * sends 0.
	 */
	private int bizType = 0;

	private void initTable()
	{
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// Replaces the Globe.Table_Number default with the number of rows that fit the screen
		// height. This value is both the row count requested and the page size.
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
		// Acts only when rows are loaded and the selection falls inside the table's data. Each
		// header is paired with the row's value, and "-" stands in for null.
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

				// Number of rows in this reply. totalCount below is the server's overall total,
				// taken from field 1289.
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
					// Rounds up: a totalCount of 45 with 10 rows per page gives 4 plus 1, so 5
					// pages. An empty total is raised to 1 below.
					totalPage = totalNumber / number;
					totalPage = totalNumber % number != 0 ? totalPage + 1
							: totalPage;

					
					// With beginID 20 and 10 rows per page, this gives page 3.
					curPage = (beginID == 0 ? 1 : beginID / number + 1);

					if (totalPage == 0)
						totalPage = 1;

					// Compares this start with the previous request's start. Moving forward
					// scrolls up one item once the table holds 50 or more rows, and moving back
					// always scrolls down one. oldId then records this start for the next reply.
					if (beginID != oldId)
					{
						if (beginID > oldId)
						{
							if (tableCtrl.getDataLen() >= 50)
								tableCtrl.moveUpOneItem();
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
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
			bizType = bundle.getInt("type", 0);

		screenId = 30501;
		setContentView(R.layout.stockregionlist_layout);
		
		super.setTradeTitle("合约查询");
		initTable();
		sendContractTable();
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

	public void sendContractTable()
	{

		DataHolder dataHolder = null;

		// Asks for number rows from index beginID, with turn sent as the text "1" and empty code
		// and 1026 filters.
		dataHolder = TradeHelper.getDataHolder("12206")
				.setInt("1206", beginID)
				.setInt("1277",number)
				.setString("1217",Integer.toString(turn))
				.setString("1036","")
				.setString("1026","");

		if(bizType == 30572)
			dataHolder.setInt("6013", 1);
		else
			dataHolder.setInt("6013", 0);

		TradePack[] tradePacks = new TradePack[] { new TradePack(dataHolder.getData()) };

		Request request = new Request(tradePacks, 21000, screenId);

		// The only id that httpCompleted handles as a query reply.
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
				// The backward start is the table's first id minus one page, clamped to 0: first
				// id 15 with 10 rows gives 5, and first id 8 gives 0. This runs only when beginID
				// is not already 0.
				beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId()
						- number
						: 0;
				sendContractTable();
			}
		}
		else if (type == 3)
		{
			if (tableCtrl.getData() != null)
			{
				if (tableCtrl.hasMoreInfo())
				{
					delAutoRequest(autoRequest);
					// Moves forward only while the table reports more rows, starting right after
					// the last loaded id.
					beginID = tableCtrl.getEndId() + 1;
					sendContractTable();
				}
			}
		}
		// Runs for every type, including when no request was sent.
		super.sendTable(type);
	}
	
	public void setBeginID(int beginID)
	{
		this.beginID = beginID;
	}
	
	public void setTitle()
	{
		setTitle("合约查询");
	}
	
	protected void setValue(DataHolder dataHolder)
	{
		for (int i = 0; i < count; i++)
		{
			// Each cell gets TradeHelper.getCellColor for its row and column. colors must already
			// be sized count by headers.length, which httpCompleted does before calling this.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++)
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
}
