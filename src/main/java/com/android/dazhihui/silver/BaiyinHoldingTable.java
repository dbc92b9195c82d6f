/*
 * Shows the signed-in account's silver positions in a trade table, together with an account
 * summary derived from several server queries. onResume sends a 16008 holding query (request id 2)
 * and registers a quote push for the silver code. httpCompleted chains the replies: a filled
 * holding table triggers the same-day 16006 query (id 3), and that reply triggers the 16002
 * capital query (id 4). The capital reply is stored in SilverMinuteScreen's static holder and the
 * summary is rebuilt. Each quote push updates best bid and ask and recomputes the summary. A
 * one-shot timer starts with the holding query and is stopped on most end and error paths.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BaiyinBottomButton;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class BaiyinHoldingTable extends WindowsManager {
	
	/**
	 * Page size for paging; sendTable overwrites it with 10 when the user pages.
	 */
	private int number = Globe.Table_Number;
	/**
	 * Start index requested by sendTable or setBeginID; the id-2 handler compares it with
	 * old_beginID to decide which way to nudge the table.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;
	private byte turn = 1;
	
	private int curPage;
	
	/**
	 * Static, so it is shared by every instance: one row per holding and one column per header,
	 * with column j read from fields[j].
	 */
	static public String[][] data = null;
	private FrameLayout m_FrameLayout;
	/**
	 * headers and fields are paired by index, and the table loop reads fields[j] for every header,
	 * so fields must be at least as long as headers.
	 */
	private String[] headers = EntrustLogin.Headers16009 == null ? new String[] {"证券名称", "委托数量", "委托价格", "买卖类别", "申报时间", "证券代码", "合同号"} : EntrustLogin.Headers16009;
	private String[] fields = EntrustLogin.fields160009 == null ? new String[] { "1037", "1040", "1041", "1026", "1039", "1036","1042", } : EntrustLogin.fields160009;
	
	protected boolean showHeader = true;
	/**
	 * Row count of the last holding reply; goToMinute treats zero as "nothing to open".
	 */
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	
	public int colors[][] = null;
	static public TableLayoutTrade mTableLayout;
	
	boolean boolcancel = false;
	int type = 0;
	
	/**
	 * Static copy of the last holding reply that had rows. The margin and floating-profit
	 * calculations and the detail dialog read it by the same row index as data.
	 */
	public static DataHolder dataHolder_16008;
	/**
	 * Same-day deal rows from the id-3 reply; null until that reply arrives.
	 */
	DataHolder dataHolder_16006_currentDay;
	
	/**
	 * Labels for the account detail dialog; updateHoldingInfo fills moreInfoValues in exactly this
	 * order, 11 entries.
	 */
	String[] moreInfoNames = new String[] {"期初权益", "当日平仓盈亏", "浮动盈亏", "当日手续费", "当前权益", "占用资金", "冻结资金", "冻结保证金", "冻结手续费", "可用资金", "风险率"};
	String[] moreInfoValues = null;
	/**
	 * sendException marks a holding query in flight. httpException turns it into catchException,
	 * which update() consumes.
	 */
	private boolean catchException = false;
	private boolean sendException = false;
	
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private Handler mHandler = null;
	
	/**
	 * Best ask and bid from the quote push; both stay null until the first push for the silver
	 * code arrives.
	 */
	String sellOne;
	String buyOne;
	
	private int totalPage;
	private int totalNumber;

	/**
	 * Equity is floating profit plus the capital fields 1078, 3428, 1138 and 3430. For example,
	 * 1000 + 200 + 50 + 5 with a floating profit of -30 gives 1225. A null capital holder or any
	 * unparsable field is logged and yields 0.
	 */
	private double getDangQiangQuanYi(){
		//获取当前权益
		double currentCapital = 0;
		try{
			String can_buy_for_spot = SilverMinuteScreen.capitalHolder_16002.getString(0, "1078");//可买现货
			String current_margin = SilverMinuteScreen.capitalHolder_16002.getString(0, "3428");//当前保证金
			String dong_jie_cheng_jiao_bao_zhen_jin = SilverMinuteScreen.capitalHolder_16002.getString(0, "1138");//冻结成交保证金
			String shou_xu_fei_jin_jin = SilverMinuteScreen.capitalHolder_16002.getString(0, "3430");//手续费冻结保证金
			double spot = Double.parseDouble(can_buy_for_spot);
			double margin = Double.parseDouble(current_margin);
			double frozenMargin = Double.parseDouble(dong_jie_cheng_jiao_bao_zhen_jin);
			double frozenFee = Double.parseDouble(shou_xu_fei_jin_jin);
			currentCapital = getFuDongYingKui() + (spot + margin) + frozenMargin + frozenFee;
		}catch (Exception e) {
			Functions.Log("test", e.getMessage());
		}
		return currentCapital;
	}
	
	/**
	 * Occupied funds sum quantity (1040) times ratio (1048) times the 16016 rate (3619) over every
	 * holding row. For example, two rows of 3 at ratio 0.1 and rate 1000 give 600. A failure
	 * mid-loop returns the partial sum.
	 */
	private double getZhanYongZiJin(){
		//获取占用资金
		double zhan_yong_zi_jin = 0;
		// This lookup sits outside the try, so only parse and row failures below are caught.
		String mai_xiang_ying = EntrustLogin.dataHolder_16016.getString(0, "3619");
		try{
			double rate = Double.parseDouble(mai_xiang_ying);
			int rowCount = dataHolder_16008.getRowCount();
			for(int i = 0; i < rowCount; i++){
				String mai_gai_bi_li = dataHolder_16008.getString(i, "1048");
				String wei_tao_shu_liang = dataHolder_16008.getString(i, "1040");
				double marginRatio = Double.parseDouble(mai_gai_bi_li);
				double quantity = Double.parseDouble(wei_tao_shu_liang);
				zhan_yong_zi_jin = zhan_yong_zi_jin + quantity * marginRatio * rate; 
			}
		}catch (Exception e) {
			Functions.Log("test", e.getMessage());
		}
		return zhan_yong_zi_jin;
	}
	
	/**
	 * Frozen funds are frozen margin plus frozen fee. Each helper already returns 0 on its own
	 * parse failure.
	 */
	private double getDongJieZiJin(){
		//获取冻结资金
		double dong_jie_zhi_jin = 0;
		String shou_xv_fei_dong_jie_bao_zheng_jin = SilverMinuteScreen.capitalHolder_16002.getString(0, "3430");
		try{
			dong_jie_zhi_jin = getDongJieBaoZhengJin() + getDongJieShouXuFei();
		}catch (Exception e) {
			Functions.Log("test", e.getMessage());
		}
		return dong_jie_zhi_jin;
	}
	
	/**
	 * Available funds are capital field 1078 plus floating profit. If 1078 does not parse, the
	 * result is 0 and the profit is not added.
	 */
	private double getKeYongZiJin(){
		//获取可用资金
		double ke_yong_zi_jin = 0;
		String shou_xv_fei_dong_jie_bao_zheng_jin = SilverMinuteScreen.capitalHolder_16002.getString(0, "1078");
		try{
			ke_yong_zi_jin = Double.parseDouble(shou_xv_fei_dong_jie_bao_zheng_jin) + getFuDongYingKui();
		}catch (Exception e) {
			Functions.Log("test", e.getMessage());
		}
		return ke_yong_zi_jin;
	}
	
	/**
	 * Risk rate is equity divided by current margin (3428), times 100, formatted with two
	 * decimals. For example, 1225 / 200 gives "612.50%".
	 */
	private String getFengXianLv(){
		//风险率
		String current_margin = SilverMinuteScreen.capitalHolder_16002.getString(0, "3428");
		double riskRate = 0;
		try{
			double margin = Double.parseDouble(current_margin);
			// A margin at or very near zero returns "0.00%" instead of dividing by it.
			if(margin >= -0.00001 && margin * 100 <= 0.00001){
				return "0.00%";
			}
			riskRate = getDangQiangQuanYi() / margin * 100; 
			return BaseFuction.getFormatString(riskRate, "0.00") + "%";
		}catch (Exception e) {
			Functions.Log("test", e.getMessage());
			return "0.00%";
		}
	}
	
	/**
	 * Returns field 1138 of the capital reply, or 0 when it is missing or unparsable.
	 */
	private double getDongJieBaoZhengJin(){
		//冻结保证金
		double dong_jie_bao_zheng_jin = 0;
		String cheng_jiao_dong_jie_bao_zheng_jin = SilverMinuteScreen.capitalHolder_16002.getString(0, "1138");
		try{
			dong_jie_bao_zheng_jin = Double.parseDouble(cheng_jiao_dong_jie_bao_zheng_jin);
		}catch(Exception e){
			Functions.Log("test", e.getMessage());
		}
		return dong_jie_bao_zheng_jin;
	}
	
	/**
	 * Returns field 3430 of the capital reply, or 0 when it is missing or unparsable.
	 */
	private double getDongJieShouXuFei(){
		//冻结手续费
		double dong_jie_shou_xu_fei = 0;
		String dong_jie_shou_xu_fei_str = SilverMinuteScreen.capitalHolder_16002.getString(0, "3430");
		try{
			dong_jie_shou_xu_fei = Double.parseDouble(dong_jie_shou_xu_fei_str);
		}catch(Exception e){
			Functions.Log("test", e.getMessage());
		}
		return dong_jie_shou_xu_fei;
	}
	
	/**
	 * Returns field 3621 of the capital reply, or 0 when it is missing or unparsable.
	 */
	private double getQiChuQuanYi(){
		//期初权益
		double qi_chu_jing_zi_chan = 0;
		try{
			String qian_jie_quan_yi = SilverMinuteScreen.capitalHolder_16002.getString(0, "3621");
			qi_chu_jing_zi_chan = Double.parseDouble(qian_jie_quan_yi);
		}catch(Exception e){
			Functions.Log("test", e.getMessage());
		}
		return qi_chu_jing_zi_chan;
	}
	
	/**
	 * Floating profit sums each holding row, scaled by the 16016 unit (3616). A long row (3019
	 * "0") is valued at the bid: (bid - price) * qty * unit. A short row ("1") is valued at the
	 * ask: (price - ask) * qty * unit. For example, long 2 at 4000 with bid 4010 and unit 1 gives
	 * 20.
	 */
	private double getFuDongYingKui(){
		//浮动盈亏
		double fu_dong_ying_kui = 0;
		try{
			String sell_price = "0";
			String buy_price = "0";
			// Push prices are used only when both have arrived; otherwise the latest prices kept
			// by SilverMinuteScreen are used.
			if((buyOne != null) && (sellOne != null)){
				// buyOne is the best bid, which is the price a long position would close at, hence
				// the crossed assignment.
				sell_price = buyOne;
				buy_price = sellOne; 
			}else{
				sell_price = SilverMinuteScreen.newest_sell_price;
				buy_price = SilverMinuteScreen.newest_buy_price;
			}
			double sell = Double.parseDouble(sell_price);
			double buy = Double.parseDouble(buy_price);
			String qian_jie_quan_yi = EntrustLogin.dataHolder_16016.getString(0, "3616");
			double unit = Double.parseDouble(qian_jie_quan_yi);
			int rowCount = dataHolder_16008.getRowCount();
			for(int i = 0; i < rowCount; i++){
				double fu_dong_jian_str = 0;
				String direct = dataHolder_16008.getString(i, "3019");
				// Rows without a direction are skipped; any direction other than "0" or "1" adds
				// 0.
				if(direct == null){
					continue;
				}
				String cheng_jiao_jia = dataHolder_16008.getString(i, "1041");
				String cheng_jiao_shu_liang = dataHolder_16008.getString(i, "1040");
				double price = Double.parseDouble(cheng_jiao_jia);
				double quantity = Double.parseDouble(cheng_jiao_shu_liang);
				if(direct.equals("0")){
					fu_dong_jian_str = (sell - price) * quantity * unit;
				}else if(direct.equals("1")){
					fu_dong_jian_str = (price - buy) * quantity * unit;
				}
				fu_dong_ying_kui = fu_dong_jian_str + fu_dong_ying_kui;
			}
		}catch(Exception e){
			Functions.Log("test", e.getMessage());
		}
		return fu_dong_ying_kui;
	}
	
	/**
	 * Same-day closing profit sums field 1064 over same-day rows whose 3021 flag is "2", the code
	 * the table labels as a close. It returns 0 while no same-day reply has arrived.
	 */
	private double getDangRiPingCangYingKui(){
		//当日平仓盈亏
		double pin_cang_ying_kui = 0;
		if(dataHolder_16006_currentDay != null){
			try{
				int rowCountHistory = dataHolder_16006_currentDay.getRowCount();
				for(int i = 0; i < rowCountHistory; i++){
					String ping_cang_flag = dataHolder_16006_currentDay.getString(i, "3021");
					if(ping_cang_flag != null){
						if(ping_cang_flag.equals("2")){
							String jian_shi_yin_ying = dataHolder_16006_currentDay.getString(i, "1064");
							pin_cang_ying_kui = pin_cang_ying_kui + Double.parseDouble(jian_shi_yin_ying);
						}
					}
				}
			}catch(Exception e){
				Functions.Log("test", e.getMessage());
			}
		}
		return pin_cang_ying_kui;
	}
	
	/**
	 * Same-day fees sum field 3432 over same-day rows. With no same-day reply, the access throws
	 * inside the try and 0 is returned.
	 */
	private double getDangRiShouXuFei(){
		//当日手续费
		double shou_xu_fei = 0;
		try{
			int rowCountHistory = dataHolder_16006_currentDay.getRowCount();
			for(int i = 0; i < rowCountHistory; i++){
				String shou_xu_fei_str = dataHolder_16006_currentDay.getString(i, "3432");
				if(shou_xu_fei_str != null){
					shou_xu_fei = shou_xu_fei + Double.parseDouble(shou_xu_fei_str);
				}
			}
		}catch(Exception e){
			Functions.Log("test", e.getMessage());
		}
		return shou_xu_fei;
	}
	
	@Override
	public void LongPressControl(MotionEvent event) {
		
	}
	
	@Override
	public void clean() {
		
	}
	
	@Override
	public boolean clickSpecItem() {
		return false;
	}

	@Override
	public void destroy() {
		
	}
	
	/**
	 * Opens the holding detail dialog only when rows exist and the table selection is a valid
	 * index into data.
	 */
	@Override
	public void goToMinute() {
		if(count == 0){
			
		}
		else{
			int no = mTableLayout.getSelection();
			if(no >= 0 && no < data.length){
				showDialog(1);
			}
		}
	}
	
	/**
	 * Handles two kinds of reply: quote pushes carrying 2978 data, and trade replies told apart by
	 * request id 2, 3 or 4.
	 */
	@Override
	public void httpCompleted(Response response) {
		byte[] bytes = response.getData(2978);
		if(bytes != null){
			StructResponse sr = new StructResponse(bytes);
			// StructResponse is read as a stream, so every field up to the bid and ask must be
			// consumed in this order, even when unused.
			int cuurentID = sr.readInt();
			int code = sr.readShort();
			if(code == 1)
			{
				int size1 = sr.readShort();
				String name = sr.readString();
				// Quotes for any code other than the configured silver code are ignored.
				if(name.equals(SilverMinuteScreen.baiyin_StockCode)){
					int maxHand = sr.readByte();
					int decLen = sr.readByte();
					int curAmount = sr.readInt();
					int curPrice = sr.readInt();
					int prePrice = sr.readInt();

					int sum = sr.readInt();
					int openPrice = sr.readInt();
					int heighPrice = sr.readInt();
					int lowPrice = sr.readInt();
					int unknow = sr.readInt();
					int unknow1 = sr.readInt();
					int latestPrice = sr.readInt();
					int buyPrice = sr.readInt();
					int sellPrice = sr.readInt();
					int priceChange = latestPrice - prePrice;
					// Converts the integer prices into decimal strings using decLen decimals; the
					// summary is then recomputed against the new bid and ask.
					buyOne = Drawer.formatPrice(buyPrice, decLen);
					sellOne = Drawer.formatPrice(sellPrice, decLen);
					Functions.Log("test","sell " + sellPrice + " decLen " + decLen);
					Functions.Log("test","buy " + buyPrice);
					updateHoldingInfo();
				}
			}
		}
		else{
			TradePack[] pack = response.getTradePack();
			// Replies with request id -1369 are ignored entirely.
			if(response.getTradeRequestId() != -1369){
				// A trade reply with no pack counts as a connection failure: the user is told and
				// the timer stops.
				if(pack == null){
					Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
		    		stopTimer();
				} 
				else
				{
					if(response.getTradeRequestId() == 2){
						DataHolder dataHolder = DataHolder.getFrom(pack[0].getData());
						String func = dataHolder.getFunc();
						if(func.equals("16008") || func.equals("16009")){
							Log.d("test", "id=2"+dataHolder);
							// A server-side error ends the chain here with its message shown, so
							// no same-day or capital query follows.
							if (!dataHolder.isOK()) {
								Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								stopTimer();
								return;
							}
							count = dataHolder.getRowCount();
				    		// An empty holding list stops the chain and shows the no-data text;
				    		// the previous dataHolder_16008 is kept.
				    		if(count == 0){
								stopTimer();
								mTableLayout.setNoDataText("--无数据记录--");
								return;
				    		} else if(count > 0){
				    			data = new String[count][headers.length];
				    			colors =new int[count][headers.length];
				    			totalCount = dataHolder.getInt("1289");
				    			// The table length becomes the number of rows actually received in
				    			// this reply.
				    			totalCount = count;
				    			for(int i=0; i<count; i++){
				    				for(int j=0; j<headers.length; j++){
										try{
											data[i][j] = dataHolder.getString(i, fields[j]);
											// Missing cells show "-". Cells are trimmed and
											// default to grey before any code mapping.
											if(data[i][j] == null)
											{
												data[i][j] = "-";
											}
											data[i][j] = data[i][j].trim();
											colors[i][j] = Color.parseColor("#989898");
											// Code columns are translated to labels only when
											// fields contains these ids; buy is red and sell
											// green. Unmatched codes are shown as received.
											if(fields[j].equals("3019")){
												if(data[i][j].equals("0")){
													data[i][j] = "买";
													colors[i][j] = Color.parseColor("#ff282a");
												}
												else if(data[i][j].equals("1")){
													data[i][j] = "卖";
													colors[i][j] = Color.parseColor("#21b43f");
												}
											}
											else if(fields[j].equals("3021")){
												if(data[i][j].equals("1")){
													data[i][j] = "开仓";
												}
												else if(data[i][j].equals("2")){
													data[i][j] = "平仓";
												}
												else if(data[i][j].equals("4")){
													data[i][j] = "设定止盈价";
												}
												else if(data[i][j].equals("5")){
													data[i][j] = "设定止损价";
												}
												else if(data[i][j].equals("6")){
													data[i][j] = "设定委托价";
												}
											}
											else if(fields[j].equals("3116")){
												if(data[i][j].equals("0")){
													data[i][j] = "挂单";
												}
												else if(data[i][j].equals("1")){
													data[i][j] = "手工平仓";
												}
												else if(data[i][j].equals("2")){
													data[i][j] = "自动平仓";
												}
												else if(data[i][j].equals("4")){
													data[i][j] = "持仓";
												}
												else if(data[i][j].equals("5")){
													data[i][j] = "已撤单";
												}
												else if(data[i][j].equals("6")){
													data[i][j] = "成交单";
												}
											}
										}catch (Exception e) {
											data[i][j] = "-";
											continue;
										}
				    				}
				    			}
				    			// Stored after the loop so the calculators and the detail dialog
				    			// see the same rows as data.
				    			dataHolder_16008 = dataHolder;
				    			mTableLayout.setAllLength(totalCount);
								mTableLayout.setSendId(new_beginID);
				    			mTableLayout.setFields(fields);
				    			mTableLayout.setData(1, data, colors);
				    			mTableLayout.forceSend(false);
								// 处理滑动到上一页/下一页时的翻页判断
				    			if(new_beginID != old_beginID){
				    				if(new_beginID > old_beginID){
				    					if(mTableLayout.getDataLen() >= 50)
				    						mTableLayout.moveUpOneItem();
				    				}
				    				else
				    						mTableLayout.moveDownOneItem();
				    			}
				    			old_beginID = new_beginID;
				    		}
				    		// Second step of the chain: ask for today's deals once the holding
				    		// table is filled.
				    		sendDangRiChengJiao();
				    	}
						else{
							stopTimer();
							return;
						}
					}
					// Id 3 stores today's deals, then requests capital as the third step.
					if(response.getTradeRequestId() == 3){
						DataHolder dataHolder = DataHolder.getFrom(pack[0].getData());
						Log.d("test", "id=3 "+dataHolder);
						String func = dataHolder.getFunc();
						if(func.equals("16006") || func.equals("16007")){
							if (!dataHolder.isOK()) {
								Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								stopTimer();
								return;
							}
							dataHolder_16006_currentDay = dataHolder;
							sendCapital();
						}
						else{
							return;
						}
					}
					// Id 4 ends the chain. The capital reply must be stored in the shared holder
					// before updateHoldingInfo, because every summary calculator reads it.
					if(response.getTradeRequestId() == 4){
						DataHolder dataHolder = DataHolder.getFrom(pack[0].getData());
						Log.d("test", "id=4 "+dataHolder);
						String func = dataHolder.getFunc();
						if(func.equals("16002") || func.equals("16003")){
							if (!dataHolder.isOK()) {
								Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								stopTimer();
								return;
							}
							//显示
							SilverMinuteScreen.capitalHolder_16002 = dataHolder;
							updateHoldingInfo();
							mTableLayout.setMoreInfo(false);
							stopTimer();
						}
						else{
							return;
						}
					}
					// Reached only when no branch returned early, which marks the outstanding
					// query as answered.
					sendException = false;
				}
			}
		}
	}
	
	/**
	 * Any network failure stops the timer and shows the reconnect dialog (4). A failure while a
	 * holding query is outstanding is flagged for update().
	 */
	@Override
	public void httpException(Exception e) {
		stopTimer();
		showDialog(4);
		
		if(sendException)
		{
			catchException = true;
			sendException = false;
		}		
	}
	
	/**
	 * Binds the summary views and the account label, selects the second bottom button and sets up
	 * the trade table with the holding headers.
	 */
	@Override
	public void init() {
		screenId = 9003;
		setContentView(R.layout.baiyin_holding_layout);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);
		textViewAccount = (TextView) findViewById(R.id.textViewAccount);
		textViewAccount.setText(Globe.userName);
		textView6 = (ImageView) findViewById(R.id.textView6);
		BaiyinBottomButton bottomButtonGroup = (BaiyinBottomButton) findViewById(R.id.mainmenu_button);
		bottomButtonGroup.setSelectedIndex(1);
		textView6.setOnClickListener(new HoldingTableClickListener(BaiyinHoldingTable.this));
		mHandler = new HoldingTableHandler(this);
		mTableLayout = (TableLayoutTrade)this.findViewById(R.id.funkstock_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setHasTwoRow(false);
	}
	
	/**
	 * Dialogs 0 and 1 are only built here; their content is filled in onPrepareDialog, which runs
	 * on every showDialog. Dialog 4 offers a logout and dialog 5 reports a timeout.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			LayoutInflater inf = getLayoutInflater();
			View v = inf.inflate(R.layout.baiyin_account_detail_dialog, (ViewGroup) findViewById(R.id.baiyin_account_detail_dialog));
			dialog = new Dialog(BaiyinHoldingTable.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(v);
			break;
		case 1:
			inf = getLayoutInflater();
			v = inf.inflate(R.layout.baiyin_holding_detail_dialog, (ViewGroup) findViewById(R.id.baiyin_holding_detail_dialog));
			dialog = new Dialog(BaiyinHoldingTable.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(v);
			break;
		case 4: {
			AlertDialog dialog_inner = new AlertDialog.Builder(BaiyinHoldingTable.this)
					.setTitle("委托服务器连接断开，请重新登录委托！")
					.setPositiveButton(R.string.confirm, new HoldingLogoutDialogListener(BaiyinHoldingTable.this)).create();
			dialog = dialog_inner;
			dialog_inner.setOnKeyListener(new HoldingLogoutKeyListener(BaiyinHoldingTable.this, dialog_inner));
		}
		break;
		case 5:
			dialog = new AlertDialog.Builder(BaiyinHoldingTable.this).setTitle("请求超时，请重试！")
			.setPositiveButton(R.string.confirm, new HoldingStopTimerListener(BaiyinHoldingTable.this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	public void onCreateOptionMenu(Menu menu) {
	}
	
	/**
	 * Last key code passed to onKeyDown.
	 */
	int keyCode = 0;
	
	/**
	 * Back finishes the screen, and the key is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onOptionMenuSelect(int id) {
	}
	
	/**
	 * Cancels the quote push and the timer while hidden; onResume registers the push again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.sendStopPushHangQing();
        stopTimer();
	}
	
	/**
	 * Case 0 rebuilds the account rows from the latest summary; if no summary exists yet, the rows
	 * are left untouched. Case 1 shows the selected holding.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
			case 0:
				ImageView imageView = (ImageView)dialog.findViewById(R.id.buttonExit);
				TextView textViewAccount = (TextView)dialog.findViewById(R.id.textViewAccount);
				textViewAccount.setText(Globe.userName);
				imageView.setOnClickListener(new HoldingImageDismissListener(BaiyinHoldingTable.this, imageView, dialog));
				if(moreInfoValues != null){
					TableLayout tableLayout = (TableLayout)dialog.findViewById(R.id.tableLayout);
					tableLayout.removeAllViews();
					LayoutInflater inflater = LayoutInflater.from(this);
			    	for(int i = 0; i < moreInfoNames.length; ++i) {
			    		ViewGroup row = (ViewGroup)inflater.inflate(R.layout.baiyin_account_detail_table_row,null);
			        	TextView leftTextView = (TextView)row.findViewById(R.id.leftName);
			            TextView rightTextView = (TextView)row.findViewById(R.id.rightValue);
			            leftTextView.setText(moreInfoNames[i]);
			            rightTextView.setText(moreInfoValues[i]);
			            tableLayout.addView(row);
			    	}
				}
				break;
			case 1:
				ImageView buttonExit = (ImageView)dialog.findViewById(R.id.buttonExit);
				Button buttonSell1 = (Button)dialog.findViewById(R.id.buttonSell1);
				Button buttonSell2 = (Button)dialog.findViewById(R.id.buttonSell2);
				// A long row ("0") gets red sell buttons; every other direction gets blue.
				String type = dataHolder_16008.getString(mTableLayout.getSelection(), "3019");
				if("0".equals(type)){
					buttonSell1.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
					buttonSell2.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
				}
				else{
					buttonSell1.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
					buttonSell2.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
				}
				HoldingSellChoiceListener SellChoiceListener = new HoldingSellChoiceListener(BaiyinHoldingTable.this, buttonExit, buttonSell1, buttonSell2, dialog);
				buttonExit.setOnClickListener(SellChoiceListener);
				buttonSell1.setOnClickListener(SellChoiceListener);
				buttonSell2.setOnClickListener(SellChoiceListener);			
				ScrollView myScorllView = (ScrollView)dialog.findViewById(R.id.myScroll);
			      int x = 0;
			      int y = 0; //滚动的y轴坐标
			      // Resets the reused dialog's scroll to the top for each newly selected row.
			      myScorllView.scrollTo(x, y);
			      
				TableLayout tableLayout = (TableLayout)dialog.findViewById(R.id.tableLayout);
				LayoutInflater inflater = LayoutInflater.from(this);
				tableLayout.removeAllViews();
		    	// Labels come from headers and are paired by index with the
		    	// selected row of data.
		    	for(int i = 0; i < headers.length; ++i) {
		    		ViewGroup row = (ViewGroup)inflater.inflate(R.layout.baiyin_account_detail_table_row,null);
		        	TextView leftTextView = (TextView)row.findViewById(R.id.leftName);
		            TextView rightTextView = (TextView)row.findViewById(R.id.rightValue);
		            leftTextView.setText(headers[i]);
		            rightTextView.setText(data[mTableLayout.getSelection()][i]);
		            // The last row drops its separator line.
		            if(i == headers.length - 1){
		            	View seperator = row.findViewById(R.id.seperator);
		            	row.removeView(seperator);
		            }
		            tableLayout.addView(row);
		    	}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Each resume starts a fresh holding chain and quote push, clears the old table and scrolls it
	 * to the top.
	 */
	@Override
	public void onResume() {
		super.onResume();
		sendHolding();
		sendPushHangQing();
		if(mTableLayout != null){
			try{
				mTableLayout.removeData();
				mTableLayout.revertYPosition();
				mTableLayout.postInvalidate();
				boolcancel = true;
			}catch(Exception e){
				Functions.Log("test",e.toString());
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Capital query sent as request id 4, which httpCompleted matches to the final step.
	 */
	public void sendCapital() {
		DataHolder data = TradeHelper.getDataHolder("16002");
		TradePack[] pack = new TradePack[1];
		pack[0] = new TradePack(data.getData());

		Request request = new Request(pack, 21000, screenId);
		sendRequest(request, 4, false);
	}
	
	/**
	 * Same-day deal query as request id 3. Fields 1022 and 1023 both get the same date, so the
	 * range covers a single day.
	 */
	public void sendDangRiChengJiao() {
		DataHolder data1 = TradeHelper.getDataHolder("16006")
				.setString("1022", TradeHelper.getEndDate())
				.setString("1023", TradeHelper.getEndDate());
		TradePack[] pack = new TradePack[1];
		pack[0] = new TradePack(data1.getData());

		Request request = new Request(pack, 21000, screenId);
		sendRequest(request, 3, false);
	}
	
	/**
	 * Holding query as request id 2. It starts the one-shot timer and marks a query in flight for
	 * httpException.
	 */
	public void sendHolding() {
		DataHolder data = TradeHelper.getDataHolder("16008");
		TradePack[] pack = new TradePack[1];
		pack[0] = new TradePack(data.getData());

		Request request = new Request(pack, 21000, screenId);
		sendRequest(request, 2);
		
		startTimer();
		sendException = true;
	}
	
    /**
     * Posts a bare message code to the screen's handler; it does nothing before init creates the
     * handler.
     */
    public void sendMessage(int what) {
        if (mHandler != null) {
            Message msg = Message.obtain(mHandler, what);
            mHandler.sendMessage(msg);
        }
    }
	
	/**
	 * Sends the same 2978 request type on the same pipe as sendPushHangQing, with a 0 byte in
	 * place of the registration body.
	 */
	public void sendStopPushHangQing() {
		StructRequest action = null;
		action = new StructRequest(2978);
		action.writeByte(0);
		Request request = new Request(new StructRequest[] { action }, screenId);
		request.setPipeIndex(1002);
		sendRequest(request, false);
	}
	
	/**
	 * Registers the quote push for the single silver code on pipe 1002; its replies arrive in
	 * httpCompleted as 2978 data.
	 */
	private void sendPushHangQing() {
		Vector<String> codes = new Vector<String>();
		codes.add(SilverMinuteScreen.baiyin_StockCode);
		// 注册新请求
		StructRequest[] requests = new StructRequest[1];
		requests[0] = new StructRequest(2978);
		requests[0].writeByte((byte)2);
		requests[0].writeInt(1342882);
		requests[0].writeInt(1342882);
		requests[0].writeVector(codes, 0,50);
		Request request = new Request(requests, screenId);
		request.setPipeIndex(1002);
		sendRequest(request, false);
	}
	
	/**
	 * Only adjusts the page start and size; the next id-2 reply compares them with old_beginID.
	 * Code 2 goes back ten from the table's first id, clamped at 0 (25 gives 15, 5 gives 0). Code
	 * 3 starts after the last id when the table reports more rows.
	 */
	@Override
	public void sendTable(int number) {
		int pageNumber = 0;
		if(number == 2){
			if(new_beginID != 0){
				delAutoRequest(autoRequest);
				BaiyinHoldingTable.this.number = 10;
				pageNumber = mTableLayout.getBeginId() - BaiyinHoldingTable.this.number;
				new_beginID = (pageNumber > 0) ? pageNumber : 0;
			}
		} else if(number == 3 ){
			if(mTableLayout.getData() != null ) {
				if(mTableLayout.hasMoreInfo() == true){
					delAutoRequest(autoRequest);
					this.new_beginID = mTableLayout.getEndId() + 1;
					this.number = 10;
				}
				else{
					
				}
			}
		}
	}
	/**
	 * Sets the start index checked against old_beginID by the next holding reply.
	 */
	public void setBeginID(int beginID) 
	{
		new_beginID = beginID;
	}
	
	/**
	 * Recolors every cell from TradeHelper; colors must already be sized by a holding reply
	 * covering count rows.
	 */
	protected void setValue(DataHolder dataHolder) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
	
	Button button1;
	EditText editText1;
	SeekBar seekBar1;
	TextView textTitle;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	ImageView textView6;
	TextView textViewAccount;
    
    /**
     * Stops any pending run first so at most one refresh is scheduled, then runs
     * HoldingRefreshTask once after 10 seconds. A cancelled Timer cannot be rescheduled, so a new
     * one is created each time.
     */
    private void startTimer() {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new HoldingRefreshTask(this);
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 10000);
        }
    }

    /**
     * 取消定时器
     */
    final void stopTimer() {
        // Both fields are nulled so startTimer builds a fresh Timer and task.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
	
	
		/**
		 * Fills the five summary views and the 11 detail values, with each index matching
		 * moreInfoNames. The floating profit is recomputed by several of these calls.
		 */
		private void updateHoldingInfo(){
			textView1.setText(BaseFuction.getFormatString(getDangQiangQuanYi(), "0.00"));
			textView2.setText(BaseFuction.getFormatString(getZhanYongZiJin(), "0.00"));
			textView3.setText(BaseFuction.getFormatString(getDongJieZiJin(), "0.00"));
			textView4.setText(BaseFuction.getFormatString(getKeYongZiJin(), "0.00"));
			textView5.setText(getFengXianLv());
			moreInfoValues = new String[moreInfoNames.length];
			moreInfoValues[0] = BaseFuction.getFormatString(getQiChuQuanYi(), "0.00");
			moreInfoValues[1] = BaseFuction.getFormatString(getDangRiPingCangYingKui(), "0.00");
			moreInfoValues[2] = BaseFuction.getFormatString(getFuDongYingKui(), "0.00");
			moreInfoValues[3] = BaseFuction.getFormatString(getDangRiShouXuFei(), "0.00");
			moreInfoValues[4] = BaseFuction.getFormatString(getDangQiangQuanYi(), "0.00");
			moreInfoValues[5] = BaseFuction.getFormatString(getZhanYongZiJin(), "0.00");
			moreInfoValues[6] = BaseFuction.getFormatString(getDongJieZiJin(), "0.00");
			moreInfoValues[7] = BaseFuction.getFormatString(getDongJieBaoZhengJin(), "0.00");
			moreInfoValues[8] = BaseFuction.getFormatString(getDongJieShouXuFei(), "0.00");
			moreInfoValues[9] = BaseFuction.getFormatString(getKeYongZiJin(), "0.00");
			moreInfoValues[10] = getFengXianLv();//"风险率"
		}
	
	@Override
	public void showMessage(String errorMeg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(BaiyinHoldingTable.this).setMessage(errorMeg).setPositiveButton("确定", new HoldingClearDataListener(BaiyinHoldingTable.this));
		dialog.show();
	}
	
	@Override
	public void showToast(int ss) {
	}
	
	/**
	 * Consumes the failure flag set by httpException, redraws the table and clears the flag set on
	 * resume.
	 */
	@Override
	public void update() {
		if(catchException)
		{
			showToast(Toast.LENGTH_LONG);
			catchException = false;
		}
		if (mTableLayout!=null) {
			mTableLayout.postInvalidate();
		}
		if(boolcancel == true){
			boolcancel = false;
		}
	}
}
