/*
 * Shows the ten-level intraday view of one stock. init reads the level number, code and name from
 * the intent, lays out the header table (ChartHeadField), the chart (InterestView) and the task
 * bar, then send() issues four sub-requests and registers them for auto refresh. httpCompleted
 * reads 2939 (static data) and 2940 (quote) into the data/colors grid for the header, and hands
 * the raw 2960/2962 bytes to InterestView. When the static windowManager is set through
 * setInstance, adding and removing mine-list entries go through that screen, and the back key may
 * reopen MinuteScreen for the current stock.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.ChartHeadField;
import com.android.dazhihui.widget.InterestView;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

/**
 * 十档分时
 *
 */
public class InterestLevelScreen extends WindowsManager {
	private ChartHeadField mChartHeadField;

	private InterestView mInterestView;

	private TaskBar mTaskBar;

	private String code;
	private String name;
	private int stockType;
	private int decLen;
	private int cp;
	private boolean isMineStock;

	/**
	 * Built once in init and passed to layoutPopupwin each time the menu opens.
	 */
	private GridViewAdapter adapter = null;

	//十档分时表格的数据
	private String[][] data;//从服务器得到的值
	/**
	 * Same shape as data: five rows, with rows 0 and 2 holding one cell and the rest two. -1 is
	 * written for cells without a price color.
	 */
	private int[][] colors;

	/**
	 * Static, so it is shared by every instance and stays set until setInstance replaces it. null
	 * selects the standalone paths below.
	 */
	private static WindowsManager windowManager;//十乘分时与走势图的区别

	public static void setInstance(WindowsManager wm) {
		windowManager = wm;
	}

	@Override
	public void RectangleInit() {
		//任务栏的高度
		if (Globe.sTaskHeight == 0) {
			// Computed only once and cached in Globe, so later screens reuse the same height.
			Globe.sTaskHeight = (int)(Globe.rec_btn2.getHeight() * Globe.scale_deny+ 4.0F * Globe.scal);
		}
	}
	//添加到自选股
	@Override
	public boolean addToMineList() {
		if (windowManager != null) {//否则为十乘分时
			// Left id 4 marks a stock already in the mine list and 3 one that is not, the same
			// mapping init uses.
			if (windowManager.addToMineList()) {
				isMineStock = true;
				mTaskBar.setLeftIdWithInit(4);
				try {
					// dismissDialog throws when dialog 10 was never shown, and that is ignored
					// here.
					windowManager.dismissDialog(10);
				} catch (Exception e) {
				}
				return true;
			}
		} else {
			// The list is saved only when the add succeeds. On failure, a list of 100 or more
			// stocks opens WarnActivity with type 32. Any other failure returns false silently.
			if (Functions.addFreeStock(stockCode, stockName) == true) {
				Functions.saveFreeStock();
				isMineStock = true;
				mTaskBar.setLeftIdWithInit(4);
				return true;
			} else {
				if (Globe.vecFreeStock.size() >= 100) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 32);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(InterestLevelScreen.this, WarnActivity.class);
					startActivity(intent);
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public void clean() {
	}

	@Override
	public void BitmapInit() {
	}

	//从自选中删除
	@Override
	public void delFromMineList() {

		if (windowManager != null) {
			windowManager.delFromMineList();
			try {
				windowManager.dismissDialog(11);
			} catch (Exception e) {
			}
		} else {
			Functions.delFreeStock(stockCode, stockName);
		}
		// Runs after either branch, whatever the delete did.
		isMineStock = false;
		mTaskBar.setLeftIdWithInit(3);
	}

	@Override
	public void destroy() {
	}

	/**
	 * Direction 0 moves forward and any other value moves back, wrapping around. With 5 codes,
	 * index 4 forward gives 0, and index 0 back gives (0 + 5 - 1) % 5 = 4. The new screen gets
	 * type 100 as its level number and an empty name, and this one finishes.
	 */
	public void goToNextStock(int direction) {
		if (Globe.stockCodeArray == null
				|| Globe.stockCodeArray.length == 0) {
			return;
		}
		if (direction == 0) {
			Globe.stockCodeArrayIndex = (Globe.stockCodeArrayIndex + 1)
					% Globe.stockCodeArray.length;
		} else {
			Globe.stockCodeArrayIndex = (Globe.stockCodeArrayIndex
					+ Globe.stockCodeArray.length - 1)
					% Globe.stockCodeArray.length;
		}
		String nextStockCode = Globe.stockCodeArray[Globe.stockCodeArrayIndex];

		Bundle bundle = new Bundle();
		bundle.putInt("type", 100);
		bundle.putString("code", nextStockCode);
		bundle.putString("name", "");

		changeTo(InterestLevelScreen.class, bundle);
		finish();
	}

	@Override
	public void httpCompleted(Response response) {
		try {
			//向服务器发送消息为 十乘分时请求  获得股票代码和名称
			byte[] data = response.getData(2939);//请求个股动态资料 和 静态数据
			if (data != null) {
				StructResponse r = new StructResponse(data);
				//代码和名称
				this.code = r.readString();
				this.name = r.readString();
				// The inherited stockCode/stockName are replaced with the server's values.
				this.stockCode = code;
				this.stockName = name;
				stockType = r.readByte();//类型
				decLen = r.readByte();//小数位数
				r.readShort();
				// cp is the reference for the rate, the delta, the colors and the chart.
				cp = r.readInt();
				//昨收 开盘 最高 最低
				r.readInt();
				r.readInt();
				r.readInt();
				r.readInt();

				String stockCode = this.code;
				// getRealCode is applied to the code, while the HK test below uses the raw code.
				this.code = Functions.getRealCode(stockCode);//获得本来的代码

				//股票属性
				boolean isHK = stockCode.startsWith("HK");

				// For a non-HK name, "ABCDEFG" becomes "ABCDE". A result ending in "(" is then cut
				// to four characters, and "(code)" is appended.
				if (!isHK && name.length() > 5) {
					name = name.substring(0, 5);
				}
				if (this.name.endsWith("(")) {
					this.name = this.name.substring(0, 4);
				}
				if (!isHK) {
					this.name += ("(" + this.code + ")");
				}

				//填充表格的值
				this.data[2][0] = this.name;
				colors[2][0] = -1;

				mInterestView.setCp(cp);
				mInterestView.setStockType(stockType);
			}

			data = response.getData(2940);//请求个股动态行情数据
			if (data != null) {
				StructResponse r = new StructResponse(data);
				// When nat is 1 three extra ints follow, so they must be consumed to keep later
				// reads aligned.
				int nat = r.readByte();
				int close = r.readInt();
				r.readInt();
				int nhigh = r.readInt();
				int nlow = r.readInt();
				r.readInt();
				Drawer.parseLong(r.readInt());//总手数
				r.readInt();//净流入量
				r.readInt();//买入价
				r.readInt();//卖出量
				if (nat == 1) {
					r.readInt();//24小时总买量
					r.readInt();//24小时总卖量
					r.readInt();//基金净值
				}

				r.readShort();
				//委买委卖
				int priceBuyCount = r.readShort();
				for (int i = 0; i < priceBuyCount; i++) {
					r.readInt();//买入量
					r.readInt();//买入价
				}

				//填充表格的值
				this.data[0][0] = Drawer.formatPrice(close, decLen);
				colors[0][0] = -1;
				this.data[1][0] = Drawer.formatRate2(close, cp);
				colors[1][0] = -1;
				this.data[1][1] = " " + Drawer.formatDelta3(close, cp, decLen);
				colors[1][1] = -1;
				this.data[3][1] = Drawer.formatPrice(nhigh, decLen);
				colors[3][1] = Drawer.getColor(nhigh, cp);
				this.data[4][1] = Drawer.formatPrice(nlow, decLen);
				colors[4][1] = Drawer.getColor(nlow, cp);

				mChartHeadField.setData(this.data, this.colors);
			}

			// 2960 feeds the chart and 2962 the table, as raw bytes.
			data = response.getData(2960);//十档分时 图中部分
			if (data != null) {
				mInterestView.setStockData(data);
			}
			
			data = response.getData(2962);//十档分时 表格部分
			if (data != null) {
				mInterestView.setRegionData(data);
			}

			// Runs after every response, even when none of these ids are present.
			mInterestView.getMaxData();
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	//选择第几档十档行情图
	private int number;

	@Override
	public void init() {
		//获得从其他界面传过来的值
		Bundle bundle = getIntent().getExtras();
		//10档请求的类型
		number = bundle.getInt("type");
		// Must be set before send(), which writes stockCode into every sub-request.
		stockCode = bundle.getString("code");
		stockName = bundle.getString("name");

		screenId = 5600;
		setContentView(R.layout.interest_layout);
		setFatherLayout((RelativeLayout) findViewById(R.id.interest_relativelayout));

		((TitleView) findViewById(R.id.interest_upbar)).setTitle(getString(R.string.gzd));

		//表格部分
		mChartHeadField = (ChartHeadField) findViewById(R.id.interest_chf);
		// The header is Globe.MK_Height tall, placed just under the title.
		RelativeLayout.LayoutParams chfLayout = new RelativeLayout.LayoutParams(Globe.fullScreenWidth, Globe.MK_Height);
		//填充控件的顶端与那个控件相同
		chfLayout.setMargins(0, Globe.Title_H, 0, 0);
		mChartHeadField.setLayoutParams(chfLayout);

		//中间部分的图
		mInterestView = (InterestView) findViewById(R.id.interest_inv);
		// Chart height is the screen minus title, header, bottom button and task bar. For example,
		// 800 - 50 - 60 - 40 - 50 = 600.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Globe.fullScreenWidth, Globe.fullScreenHeight
				- Globe.Title_H - Globe.MK_Height - Globe.BottomButton_H
				- Globe.sTaskHeight);
		lp.setMargins(0, Globe.Title_H + Globe.MK_Height, 0, 0);
		mInterestView.setLayoutParams(lp);

		//底部按钮
		BottomButton bottomButton = (BottomButton) findViewById(R.id.interest_button);

		//任务栏
		mTaskBar = (TaskBar) findViewById(R.id.interest_btnbar);
		// Sets the starting left icon from the saved mine list.
		isMineStock = Functions.existFreeStock(stockCode);
		int leftId = isMineStock ? 4 : 3;
		mTaskBar.setLeftId(leftId);
		mTaskBar.setRightId(5);

		adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids,
				GameConst.popupWin_Table_Names);

		//表格刚开始的值
		data = new String[][]{
				new String[]{"-"},
				new String[]{"-", "-"},
				new String[]{stockName + "(" + Functions.getRealCode(stockCode)+ ")"},
				new String[]{getString(R.string.zuigao) + ":", "-"},
				new String[]{getString(R.string.zuidi) + ":", "-"}
		};

		//表格每个值的颜色
		colors = new int[][]{
				new int[]{-1},
				new int[]{-1, -1},
				new int[]{-1},
				new int[]{-1, -1},
				new int[]{-1, -1}
		};

		// Called last, because httpCompleted writes into data and colors.
		send();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int position) {
	}

	int keyCode;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stored for the duration of the press and reset to 0 in onKeyUp.
		this.keyCode = keyCode;

		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (windowManager != null) {
				if (windowManager instanceof MinuteScreen) {
					// After goToNextStock the parent's code can differ from this one. The parent
					// is then closed and a MinuteScreen opened for the current stock.
					if (stockCode.equals(windowManager.getStockCode()) == false) {
						((MinuteScreen) windowManager).back();

						Bundle bundle = new Bundle();
						bundle.putString("code", stockCode);
						bundle.putString("name", stockName);

						changeTo(MinuteScreen.class, bundle);
					}
				} else if (windowManager instanceof KlineScreen) {
					if (stockCode.equals(windowManager.getStockCode()) == false) {
						((KlineScreen) windowManager).backAll();

						Bundle bundle = new Bundle();
						bundle.putString("code", stockCode);
						bundle.putString("name", stockName);

						changeTo(MinuteScreen.class, bundle);
					}
				}
			}
			// With no other screen left, MainScreen is opened before this one closes.
			if (Globe.ViewContainer.size() <= 1) {
				changeTo(MainScreen.class);
			}
			this.finish();
			Globe.ViewContainer.removeElement(this);
			break;

		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;

		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed here.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void openPopupwin() {
		//弹出菜单(屏幕宽，屏幕高-起始纵坐标，适配器)
		layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1,
				adapter);
		super.openPopupwin();
	}

	@Override
	public void popWinItemSelected(int index) {
		// Each target first removes stacked screens except id 1000, then opens the new screen with
		// its screenId.
		switch (index) {
		case 0: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);

			removeScreenWithoutId(1000);
			changeTo(StockListScreen.class, bundle);
		}
			break;

		case 1: {
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits enables FXJ. For example, limits 0x2000 sets it. The four
			// combinations with canShowStockPond map to ids 1001 to 1004.
			if (((Globe.limits >>> 13) & 1) == 1) {
				Globe.canShowFXJ = true;
			}
			Bundle bundle = new Bundle();
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle.putInt("screenId", 1001);
			} else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
				bundle.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
				bundle.putInt("screenId", 1004);
			} else {
				bundle.putInt("screenId", 1002);
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, bundle);
		}
			break;

		case 2: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 4052);

			removeScreenWithoutId(1000);
			changeTo(FiveMinuteListScreen.class, bundle);
		}
			break;

		case 3: {
			removeScreenWithoutId(1000);
			Bundle b = new Bundle();
			b.putInt("screenId", 4100);
			b.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, b);
		}
			break;

		case 4: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			removeScreenWithoutId(1000);
			changeTo(FundListScreen.class, bundle);
		}
			break;

		case 5:
			// World market opens only when LimitCheck(1) passes; otherwise nothing changes.
			if (Functions.LimitCheck(1, this)) {
				removeScreenWithoutId(1000);
				Bundle b = new Bundle();
				b.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, b);
			}
			break;

		case 6:// 港股
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		}
	}

	public void send() {
		// The level number goes with 2960 and 2962, while 2939 and 2940 need only the code. The
		// request is sent now and also registered for auto refresh.
		StructRequest[] SRL = new StructRequest[4];
		SRL[0] = new StructRequest(2960);
		SRL[0].writeString(stockCode);
		SRL[0].writeShort(number);

		SRL[1] = new StructRequest(2962);
		SRL[1].writeString(stockCode);
		SRL[1].writeShort(number);

		SRL[2] = new StructRequest(2939);
		SRL[2].writeString(stockCode);

		SRL[3] = new StructRequest(2940);
		SRL[3].writeString(stockCode);

		Request request = new Request(SRL, screenId);
		sendRequest(request, true);
		setAutoRequest(request);
	}

	public void setSend() {
		// Same as send() but without 2939, and only registered for auto refresh, not sent now.
		StructRequest[] SRL = new StructRequest[3];
		SRL[0] = new StructRequest(2960);
		SRL[0].writeString(stockCode);
		SRL[0].writeShort(number);
		
		SRL[1] = new StructRequest(2962);
		SRL[1].writeString(stockCode);
		SRL[1].writeShort(number);

		SRL[2] = new StructRequest(2940);
		SRL[2].writeString(stockCode);

		Request request = new Request(SRL, screenId);
		setAutoRequest(request);
	}

	@Override
	public void update() {
		// Forwards updates only once init has created the view.
		if (mInterestView != null) {
			mInterestView.update();
		}
	}
}
