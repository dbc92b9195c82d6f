/*
 * Shows one page at a time of records that can be repurchased early, and submits an
 * early-repurchase order for the chosen row. init reads the business type, builds the table and
 * sends the list query as request id 2. httpCompleted fills data and colors from that reply and
 * recomputes paging. A long press or the menu item copies the selected row's date and serial
 * number into str1038 and str1221 and opens a confirm dialog. sendAdvanceRepurchaseTable_Ex sends
 * those values as request id 3, and its reply is shown as a message.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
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
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class AdvanceRepurchaseTable extends WindowsManager
{

	private int number = Globe.Table_Number;
	private int beginID = 0;
	private int oldId = 0;
	private byte turn = 1;
	/**
	 * headers and fields are parallel: headers[j] titles the column whose values come from reply
	 * key fields[j], so fields must be at least as long as headers. The built-in lists, 15 entries
	 * each, are used only when TradeLogin supplies none.
	 */
	private String[] headers = TradeLogin.Headers12199 == null ? new String[] { "委托日期", "流水号", "证券代码", "买卖说明", "到期利率", "提前终止利率", "提前终止标志", "成交金额",
			"成交数量", "预计到期日期", "购回天数", "成交编号", "资金帐号", "营业部代码", "上日预约状态" } : TradeLogin.Headers12199;
	private String[] fields = TradeLogin.fields12199 == null ? new String[] { "1038", "1221", "1036", "1027", "1683", "1684", "1690", "1049",
			"1047", "1691", "1692", "1050", "1017", "1005", "1693" } : TradeLogin.fields12199;
	private int totalNumber;
	private int totalPage;
	private int curPage;

	// 表格控件
	private TableLayoutTrade tableCtrl;
	// 判断是否显示表头;
	protected boolean showHeader = true;
	// 存放实际应有的行数;
	protected int count = 0;
	// 开始显示的列;
	protected int startIndex = 0;
	// 总记录数;
	protected int totalCount = 0;
	// 存放页面数据;
	public String[][] data = null;
	// 表格背景色
	public int[][] colors = null;
	/**
	 * Read from the launching intent. 30572 makes both requests send 6013 as 1, and any other
	 * value sends 0.
	 */
	private int bizType = 0;
	/**
	 * Set by goToMinute from the selected row and sent by sendAdvanceRepurchaseTable_Ex; they keep
	 * their previous values if no header title matches.
	 */
	String str1038 = "";
	String str1221 = "";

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
		// Nothing can be chosen until a list reply with rows has arrived, and a selection outside
		// the loaded rows is ignored too.
		if (this.count == 0)
			return;
		int line = this.tableCtrl.getSelection();
		int len = this.tableCtrl.getDataLen();
		if ((line < 0) || (line >= len))
			return;
		String[] dataString = tableCtrl.getRowTradeData_TableData();
		StringBuffer sb = new StringBuffer();
		// Columns are found by header title rather than fixed index, so custom TradeLogin headers
		// still locate the date and serial columns. Null cells are stored as empty strings for the
		// order but shown as "-".
		for (int j = 0; j < this.headers.length; j++)
		{
			String data = dataString[j];
			if (this.headers[j].equals("委托日期"))
			{
				this.str1038 = (data == null ? "" : data);
			}
			else if (this.headers[j].equals("流水号"))
			{
				this.str1221 = (data == null ? "" : data);
			}
			if (data == null)
				data = "-";
			sb.append("\n").append(this.headers[j]).append(": ").append(data);
		}
		oncreatetishi(sb.toString());
	}

	@Override
	public void httpCompleted(Response response)
	{
		TradePack[] pack = response.getTradePack();
		// Replies tagged -1369 are dropped before any other check.
		if (response.getTradeRequestId() == -1369)
			return;
		Toast t;
		// A null pack means no usable reply, so the user is asked to retry and neither branch
		// below runs.
		if (pack == null)
		{
			t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			return;

		}// 查询回购
		if (response.getTradeRequestId() == 2)
		{
			if (pack == null)
			{
				t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				return;
			}
			DataHolder dh = DataHolder.getFrom(pack[0].getData());

			if (!dh.isOK())
			{
				t = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				return;
			}
			// The arrays hold only this page's rows. With zero rows the table shows the no-record
			// text and the paging fields and oldId stay as they were.
			this.count = (dh.getRowCount());
			this.data = ((String[][]) Array.newInstance(String.class, new int[] { this.count, this.headers.length }));
			this.colors = ((int[][]) Array.newInstance(Integer.TYPE, new int[] { this.count, this.headers.length }));
			if (this.count == 0)
			{
				this.tableCtrl.setNoDataText("-无记录-");
				this.tableCtrl.postInvalidate();
				return;
			}
			if (this.count > 0)
			{
				// totalCount, read from key 1289, sets the table's full length and the page count,
				// while count is only this reply's rows.
				this.totalCount = dh.getInt("1289");
				this.data = ((String[][]) Array.newInstance(String.class, new int[] { this.count,
						this.headers.length }));
				for (int i = 0; i < this.count; i++)
				{
					for (int j = 0; j < this.headers.length; j++)
						this.data[i][j] = dh.getString(i, this.fields[j]);
				}
				setValue(dh);
				this.tableCtrl.setAllLength(this.totalCount);
				this.tableCtrl.setSendId(this.beginID);
				this.tableCtrl.setFields(this.fields);
				this.tableCtrl.setData(1, this.data, this.colors);
				this.tableCtrl.addDataHolder(1, dh);
			}
			this.tableCtrl.forceSend(false);
			this.tableCtrl.invalidate();

			// Page count rounds up: 23 records at 10 per page give 23/10 = 2, plus 1 for the
			// remainder, so 3 pages. beginID 20 gives curPage 20/10+1 = 3, and an empty total
			// still counts as one page.
			this.totalNumber = this.totalCount;
			this.totalPage = (this.totalNumber / this.number);
			if (this.totalNumber % this.number != 0)
			{
				this.totalPage = (this.totalPage + 1);
			}
			this.curPage = (this.beginID == 0 ? 1 : this.beginID / this.number + 1);
			if (this.totalPage == 0)
				this.totalPage = 1;
			// Comparing with the previous start gives the paging direction. A later start scrolls
			// up one item once the table holds at least 50 rows, an earlier one scrolls down one,
			// and oldId then records this start for the next reply.
			if (this.beginID != this.oldId)
			{
				if (this.beginID > this.oldId)
				{
					if (this.tableCtrl.getDataLen() >= 50)
						this.tableCtrl.moveUpOneItem();
				}
				else
				{
					this.tableCtrl.moveDownOneItem();
				}
			}
			this.oldId = this.beginID;
		}
		// 提前回购委托
		if (response.getTradeRequestId() == 3)
		{
			if (pack == null)
			{
				t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
			else
			{
				DataHolder dh = DataHolder.getFrom(pack[0].getData());
				if (dh.isOK())
				{
					// On success the order number from key 1042 of the first row goes to
					// showMessageQuit; a failure shows the reply's own message.
					showMessageQuit("　　委托请求提交成功。合同号为：" + dh.getString(0, "1042"));
				}
				else
				{
					showMessage(dh.getMessage());
				}
			}
			return;
		}

	}

	public void httpException(Exception e)
	{
	}

	public void init()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			this.bizType = bundle.getInt("type", 0);
		}
		// screenId must be set before any request, since each Request carries it. initTable must
		// run before the query so tableCtrl exists when the reply arrives.
		this.screenId = 30531;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("提前回购");
		initTable();
		sendAdvanceRepurchaseTable();
	}

	public void onCreateOptionMenu(Menu menu)
	{
		super.createMenu(R.menu.capitaltransfertableh_menu, menu);
	}

	public void onOptionMenuSelect(int menuId)
	{
		switch (menuId)
		{
		case R.id.capitaltransfertableh_menuitem1:
			goToMinute();
			break;
		}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}

	public void oncreatetishi(String s)
	{
		new AlertDialog.Builder(this).setTitle("提前购回确认").setMessage(s)
				.setPositiveButton("返回", new AdvanceRepurchaseDialogListener(this))
				.setNegativeButton("提前购回", new AdvanceRepurchaseConfirmListener(this))
				.setOnCancelListener(new AdvanceRepurchaseCancelListener(this)).show();
	}

	public void sendAdvanceRepurchaseTable()
	{
		// Query 12198 asks for number rows starting at beginID with sort flag turn. init and
		// sendTable call it after setting beginID.
		DataHolder dh = TradeHelper.getDataHolder("12198").setInt("1206", this.beginID)
				.setInt("1277", this.number).setString("1217", Integer.toString(this.turn)).setString("1036", "")
				.setString("1036", "");
		if (bizType == 30572)
		{
			dh.setInt("6013", 1);
		}
		else
		{
			dh.setInt("6013", 0);
		}
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, this.screenId), 2);
	}

	/**
	 * Builds the order from str1038 and str1221 as last set by goToMinute, with the same 6013 rule
	 * as the list query.
	 */
	public void sendAdvanceRepurchaseTable_Ex()
	{
		DataHolder dh = TradeHelper.getDataHolder("12200").setString("1038", this.str1038).setString("1221",
				this.str1221);
		if (bizType == 30572)
		{
			dh.setInt("6013", 1);
		}
		else
		{
			dh.setInt("6013", 0);
		}
		TradePack[] pack = new TradePack[] { new TradePack(dh.getData()) };
		sendRequest(new Request(pack, 21000, this.screenId), 3);
	}

	private void initTable()
	{
		this.tableCtrl = ((TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout));
		this.tableCtrl.setHeaders(this.headers);
		this.tableCtrl.setCanClick(null);
		this.tableCtrl.setStockName(this.headers[0]);
		this.tableCtrl.setHasTwoRow(false);
		this.tableCtrl.setRect(Globe.recTable);
		// Replaces the default page size with how many cells fit the screen height, so it must run
		// before the first query.
		this.number = (Globe.fullScreenHeight / Globe.TableCell_H);
	}

	public void sendTable(int move)
	{
		// Move 2 pages back: from a table start of 15 with 10 rows the new start is 5, and any
		// start of 10 or less gives 0; nothing is sent when already at 0. Move 3 starts after the
		// last loaded row, but only while the table reports more data. autoRequest is removed
		// before either query, and every move also reaches the superclass.
		if (move == 2)
		{
			if (this.beginID != 0)
			{
				delAutoRequest(autoRequest);
				this.beginID = (this.tableCtrl.getBeginId() - this.number > 0 ? this.tableCtrl.getBeginId()
						- this.number : 0);
				sendAdvanceRepurchaseTable();
			}
		}
		else if (move == 3)
		{
			if ((this.tableCtrl.getData() != null) && (this.tableCtrl.hasMoreInfo()))
			{
				delAutoRequest(autoRequest);
				this.beginID = (this.tableCtrl.getEndId() + 1);
				sendAdvanceRepurchaseTable();
			}
		}
		super.sendTable(move);
	}

	public void setBeginID(int beginId)
	{
		this.beginID = beginId;
	}

	public void setTitle()
	{
		setTitle("提前回购");
	}

	/**
	 * Takes each cell's color from TradeHelper.getCellColor by row and column. It relies on colors
	 * already being sized count by headers.length in httpCompleted.
	 */
	protected void setValue(DataHolder dh)
	{
		for (int i = 0; i < this.count; i++)
		{
			this.colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < this.headers.length; j++)
				this.colors[i][j] = TradeHelper.getCellColor(i, j);
		}
	}

	/**
	 * postInvalidate only schedules a redraw, so this may be called off the UI thread. It does
	 * nothing before initTable has run.
	 */
	public void update()
	{
		if (this.tableCtrl != null)
			this.tableCtrl.postInvalidate();
	}
}
