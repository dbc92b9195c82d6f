/*
 * Shows the user's fund accounts in a paged trade table, loaded with request "11926". init builds
 * the table and sends the first query. httpCompleted turns the response DataHolder into the data
 * and colors grids, hands them to the table, and puts the current and total page in the title.
 * sendTable changes beginID by about one page and queries again. The shared fields beginID, number
 * and oldId link each request to the paging logic that reads its reply.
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
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/** 基金开户数据表格页       
 */
public class FundOpenTable extends WindowsManager
{
    protected boolean showHeader = true;
	protected int count=0,startIndex=0,totalCount=0;

	private int number = Globe.Table_Number;
    private int beginID = 0;
    private int oldId = 0;
    private byte turn = 1;

	public String[][] data =null;
	public int[][] colors = null;

	private TableLayoutTrade tableCtrl;
    private int totalNumber;
    private int totalPage;
    // 当前显示的页信息
    private int curPage;
    /**
     * headers and fields are parallel arrays: fields[j] names the response field shown in column
     * j. Each falls back to its default only when the TradeLogin array is null.
     */
    String[] headers = TradeLogin.Headers11927!=null?TradeLogin.Headers11927:new String[] { "基金公司",
			"基金账号", "客户姓名", "开户日期" };
    String[] fields = TradeLogin.fields11927!=null?TradeLogin.fields11927:new String[] { "1089", "1114", "1020",
            "1288"};
	@Override
	public void destroy() {}

	@Override
	public void update() {
		if(tableCtrl!=null){
			tableCtrl.postInvalidate();
		}
	}
	@Override
	public void init() {
		screenId = 3061;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("基金账户");
		initTable();
		sendQueryFund();
	}
	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        tableCtrl.setHeaders(headers);
        tableCtrl.setCanClick(null);
        tableCtrl.setStockName(headers[0]);
        tableCtrl.setHasTwoRow(false);
        tableCtrl.setRect(Globe.recTable);
        // Integer division gives the number of rows that fit the screen, for example 800 / 40 =
        // 20. This replaces the Globe.Table_Number default and becomes the page size sent in each
        // query.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }
	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.table_with_look_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int id) {
		switch (id) {
		case R.id.table_item_look:
			this.goToMinute();
			break;
		}
	}

	@Override
	public void clean() {}
	@Override
	public void httpException(Exception e) {}
    /**
     * 设置查询起止ID
     * 
     * @param id
     */
    public void setBeginID(int id) {
        this.beginID = id;
    }

    public void setTitle() {
        setTitle("基金账户");
    }

	public void sendQueryFund() {
		DataHolder dh = TradeHelper.getDataHolder("11926");
		// "1206" carries the starting row index and "1277" the page size.
		dh.setInt("1206", beginID);
		dh.setInt("1277", number);
		TradePack tp = new TradePack(dh.getData());
		Request re = new Request(new TradePack[]{tp}, 21000,screenId);
		// The request is sent with id 2, which is the only id httpCompleted handles.
		this.sendRequest(re, 2);
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] result = response.getTradePack();
		// Responses with id -1369 are dropped before the null check, so they never raise the
		// failure toast.
		if(response.getTradeRequestId()==-1369) return;

		if (result == null) {
			Toast tt = Toast.makeText(this,
					"　　连接失败，请重试!", Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
			return;
		}

		if (response.getTradeRequestId() == 2) {
		    
            if (result == null) {
                Toast tt = Toast.makeText(this, "　　连接失败，请重试!",
                        Toast.LENGTH_SHORT);
                tt.setGravity(Gravity.CENTER, 0, 0);
                tt.show();
            } else {
    			DataHolder dh = DataHolder.getFrom(result[0].getData());
    
    			if (!dh.isOK()) {
    				Toast tt = Toast
    						.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
    				tt.setGravity(Gravity.CENTER, 0, 0);
    				tt.show();
    				return;
    			}
    
    			// The rows in this response size both data and colors, count by headers.length.
    			this.count = dh.getRowCount();
    
    			this.data = new String[count][headers.length];
    			this.colors = new int[count][headers.length];
    
    			
    			if (this.count == 0) {
    				tableCtrl.setNoDataText("-无记录-");
    				tableCtrl.postInvalidate();
    			} else {
    
    
    				if (count > 0) {
    					 // "1289" is read as the total record count across all pages. It feeds
    					 // setAllLength and the page count.
    					 totalCount = dh.getInt("1289");
    					data = new String[count][headers.length];
    					for (int i = 0; i < count; i++) {
    						for (int j = 0; j < headers.length; j++) {
    							data[i][j] = dh.getString(i, fields[j]);
    							// Cells missing from the response are shown as "--".
    							if(data[i][j] == null)
    								data[i][j] = "--";
    
    						}
    					}
    					// setValue indexes colors by count, so it must run after colors is
    					// reallocated above.
    					setValue(dh);
    					tableCtrl.setAllLength(totalCount);
    					tableCtrl.setSendId(beginID);
                        tableCtrl.setFields(fields);
    					tableCtrl.setData(1, data, colors);
                        tableCtrl.addDataHolder(1, dh);
    					
    				}
    
    				tableCtrl.forceSend(false);
    				tableCtrl.invalidate();
    
    				totalNumber = totalCount;
    				// This is ceiling division: 45 records at 20 per page gives 2 with remainder
    				// 5, so 3 pages. A total of 0 is later forced to 1 page.
    				totalPage = totalNumber / number;
    				if (totalNumber % number != 0) {
    					totalPage++;
    				}
    				// 计算当前显示的页信息
    				curPage = beginID == 0 ? 1 : beginID / number + 1;
    				if (totalPage == 0) {
    					totalPage = 1;
    				}
    				// Comparing with the previous start shows which way the user paged, so the
    				// table scrolls one item to match. oldId is updated afterwards so the next
    				// reply compares against this one.
    				if (beginID != oldId) {
    					if (beginID > oldId) {
    						// 到下一页
    						if (tableCtrl.getDataLen() >= 50)
    							tableCtrl.moveUpOneItem();
    
    					} else {
    						// 到上一页
    						tableCtrl.moveDownOneItem();
    
    					}
    				}
    
    				oldId = beginID;
    
    				super.setTitle("基金账户查询" + curPage + "/" + totalPage);
    
    			}
            }
		}

	}

	/** 设置表格单元颜色 */
	protected void setValue(DataHolder data) {
		for (int i = 0; i < count; i++) {
		    // Each cell colour comes from TradeHelper.getCellColor by row and column only. The
		    // DataHolder argument is not read.
		    colors[i][0] = TradeHelper.getCellColor(i,0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i,j);
			}
		}

	}

	@Override
	public void sendTable(int type) {
		
		
			if (type == 2) {// 向上
				if (beginID != 0) {
					delAutoRequest(autoRequest);
					// Paging up starts one page before the table's first id, clamped at 0. With
					// first id 15 and 20 rows per page, the new start is 0.
					int isId = tableCtrl.getBeginId() - number >   0?  tableCtrl.getBeginId() - number : 0;
					beginID = isId;
					sendQueryFund();
				}

			} else if (type == 3) {// 向下
	
				if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					// Paging down starts just after the table's last id. This happens only when
					// the table holds data and reports more rows.
					int isId = tableCtrl.getEndId() + 1;
					beginID = isId;
					sendQueryFund();
				}

			}
		
		super.sendTable(type);
	}
	@Override
	public void goToMinute(){
		// The dialog opens only when data is loaded and the selected row lies inside the table's
		// data.
		if (count == 0) return;
		int row =  tableCtrl.getSelection();
		if (row < 0 || row >= tableCtrl.getDataLen()) return;
		
		String[] field = tableCtrl.getRowTradeData_TableData();
		
		StringBuffer info = new StringBuffer();
		for(int k=0; k<headers.length; k++ ){
			String value = field[k] ;
			// A missing value is shown as "-". Each header is paired with the field at the same
			// index.
			if(value == null ) value = "-";
			info.append("\n").append(headers[k]).append(": ").append(value);
		}
		Util.createAlertDialog(this, "信息",
				info.toString(), "确定",
				null, null, null).show();
	}
}
