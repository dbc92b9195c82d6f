/*
 * Shows a fund's trend line chart and routes touch, key, popup and rotation events to it. init
 * reads the code and name, builds the popup adapter and calls setScreen. setScreen inflates the
 * frame layout, adds a FundLineCtrl and sends paired requests 2310 and 2311 for the code.
 * httpCompleted reads a count from the 2310 payload and hands it with the 2311 bytes to the chart.
 * Rotation reruns the window, bitmap and rectangle setup and resizes the chart to Globe.rec_fund.
 * The table paging fields are updated by sendTable and read by goToMinute.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.ctrl.FlipperCtrl;
import com.android.dazhihui.ctrl.FundLineCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.obravan.dazhihui.R;

import java.util.Vector;

/***
 * 基金的四个有关概况，基金界面框架
 */
public class FundTrend extends WindowsManager {
    private GridViewAdapter adapter;
    private String[] listName;
    private int[] screenIDArrayMoney = { 2612, 2614, 2615, 2616 };
    private int[] screenIDArrayStock = { 2611, 2613 };// list of screen IDs for available screen
    private BottomButton button;
    private FlipperCtrl flipperCtrl;
    // 标识当前屏幕的字段
    private boolean isStock;
    private TaskBar mTaskBar;
    private TableLayout mTableLayout;
    private FundLineCtrl fundLineCtrl;
    private byte turn = 0; // turn table up and turn table down
    private int number; // view number of each page for table layout
    private int index; // index for flipper
    /**
     * Start row for the next table page; zero means the first page has not been requested yet.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;
    private Rectangle rec_table_2;

    public FundTrend() {
        adapter = null;
        listName = null;
    }

    @Override
    public void RectangleInit() {
        // The task bar height is computed once, e.g. 40 * 1.0 + 4 * 1.5 = 46, and kept while it is
        // non-zero.
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight() * Globe.scale_deny + 4 * Globe.scal);
        }
        // orientation 0 is portrait, since onConfigurationChanged stores the platform value minus
        // one (portrait 1 becomes 0).
        if (orientation == 0) {
            // 表格
            Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.BottomButton_H - Globe.sTaskHeight
                    - Globe.Title_H - FundTabHost.sTabWidget_H);
            // Globe.arg2 * 30 / 100 is integer arithmetic, e.g. 480 gives 144; the landscape
            // branch drops the bottom button and task bar heights because those bars are hidden
            // there.
            rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.BottomButton_H
                    - Globe.sTaskHeight - Globe.Title_H - Globe.arg2 * 30 / 100);
        } else {
            Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.Title_H - FundTabHost.sTabWidget_H);
            rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.Title_H - Globe.arg2 * 30
                    / 100);
        } // end else

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    /**
     * when table is turned up and down update content of table layout
     * 
     * @param paramByte
     */
    public void sendTable(int paramByte) {
        // paramByte 2 pages up: the start moves back ten rows, floored at zero, e.g. begin id 25
        // gives 15 and begin id 5 gives 0.
        if (paramByte == 2) {
            // send data request
            if (new_beginID != 0) // 为0 则说明没有请求到第一页的数据
            {
                delAutoRequest(autoRequest);
                number = 10;
                new_beginID = ((mTableLayout.getBeginId() - number) > 0 ? (mTableLayout.getBeginId() - number) : 0);
            } // end if
        } else if (paramByte == 3) {
            // Paging down needs a table with data and more rows; the next start is one past the
            // last shown row, e.g. end id 19 gives 20.
            if ((mTableLayout == null) || (mTableLayout.getData() == null) || (!mTableLayout.hasMoreInfo()))
                return;

            delAutoRequest(autoRequest);
            new_beginID = (mTableLayout.getEndId() + 1);
            number = 10;
        } // end if
    }

    /**
     * 设置基金走势界面
     * 
     */
    public void setScreen(int id, boolean stock) {
        // screenId is always set to 2611 here, whatever id and stock are passed.
        screenId = 2611;
        // 支持Touch
        setContentView(R.layout.fund_framelayout);
        setFatherLayout(findViewById(R.id.fund_framelayout));
        FrameLayout frame = (FrameLayout) findViewById(R.id.fundframe_framelayout);
        mTaskBar = (TaskBar) findViewById(R.id.fundframe_btnbar);
        isStock = true;
        String titlestr = "";
            titlestr = stockName + "(" + getString(R.string.jzzs) + ")";
            // The chart exists only after this call, and later event handlers depend on it.
            fundLineCtrl = new FundLineCtrl(this);
            frame.addView(fundLineCtrl);

        // 底部按钮
        button = (BottomButton) findViewById(R.id.fundframe_button);
        mTaskBar.setLeftId(-1);
        mTaskBar.setRightId(5);
        // In landscape the bottom button and task bar stay in the layout but are hidden.
        if (orientation != 0) {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }

        // The request goes out only after the chart is added, so the response has a control to
        // fill.
        sendJZZS();
    }

    private void sendJZZS() {
        // Both requests are sent as one Request tagged with the screen id, and the response
        // carries both payloads.
        StructRequest[] request = { new StructRequest(2310), new StructRequest(2311) };
        request[0].writeString(stockCode);
        request[1].writeString(stockCode);
        sendRequest(new Request(request, screenId), true);
    }

    @Override
    public void init() {
        Bundle vx = getIntent().getExtras();
        if (vx != null) {
            stockCode = vx.getString("code");
            stockName = vx.getString("name");
        }

        // The first stock screen id, 2611, is the default.
        screenId = screenIDArrayStock[0];
        isStock = true;
        // 设置屏幕值
        listName = getResources().getStringArray(R.array.fund_gallery_name);
        // A restored id is passed to setScreen, but setScreen then assigns 2611 again.
        if (savedInstanceState != null) { // activity will be hidden for memory
                                          // limitation
            screenId = savedInstanceState.getInt("screenId");
        }
        // The adapter must exist before the menu key opens the popup.
        adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
        setScreen(screenId, isStock);
    }

    // 按键处理
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Functions.Log("keyCode=" + keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // With at most one screen left, MainScreen is opened before this one removes itself
            // from the container and finishes.
            if (Globe.ViewContainer.size() <= 1)
                changeTo(MainScreen.class);
            Globe.ViewContainer.removeElement(this);
            this.finish();
            break;
        case KeyEvent.KEYCODE_MENU:// 菜单
            openPopupwin();
            break;
        case KeyEvent.KEYCODE_SEARCH:// 搜索
            changeTo(SearchStockScreen.class);
            break;
        }
        return false;
    }

    public void openPopupwin() {
        // The popup height is two scaled popup rows, truncated, plus one, e.g. 2 * 60 * 1.5 = 180,
        // giving 181.
        layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    @Override
    public void popWinItemSelected(int itemId) {
        Bundle b = null;
        switch (itemId) {
        case 0:// 自选
            removeScreenWithoutId(1000);
            b = new Bundle();
            b.putInt("screenId", 1110);
            changeTo(StockListScreen.class, b);
            break;
        case 1:// 决策
            Globe.canShowFXJ = false;
            // Bit 13 of Globe.limits grants the flag, e.g. limits = 8192 shifts to 1 and sets it
            // true.
            if (((int) (Globe.limits >>> 13) & 1) == 1) {
                Globe.canShowFXJ = true;
            }
            b = new Bundle();
            // The two flags pick one of four decision screens: both set 1001, only the second
            // 1003, only the first 1004, neither 1002.
            if (Globe.canShowStockPond && Globe.canShowFXJ)
                b.putInt("screenId", 1001);
            else if (!Globe.canShowStockPond && Globe.canShowFXJ)
                b.putInt("screenId", 1003);
            else if (Globe.canShowStockPond && !Globe.canShowFXJ)
                b.putInt("screenId", 1004);
            else
                b.putInt("screenId", 1002);
            removeScreenWithoutId(1000);
            changeTo(DecisionSystem.class, b);
            break;
        case 2:// 五档
            removeScreenWithoutId(1000);
            b = new Bundle();
            b.putInt("screenId", 4052);
            changeTo(FiveMinuteListScreen.class, b);
            break;
        case 3:// 期货
            removeScreenWithoutId(1000);
            b = new Bundle(); // 自选期货
            b.putInt("screenId", 4100);
            b.putInt("datakey", 3001);
            changeTo(MyFutruesScreen.class, b);
            break;
        case 5:// 国际
            // When the limit check fails, nothing is removed and no screen change happens.
            if (Functions.LimitCheck(1, this)) {
                removeScreenWithoutId(1000);
                b = new Bundle();
                b.putInt("screenId", 20109);
                changeTo(WorldMarketScreen.class, b);
            }

            break;
        case 6:// 港股
            removeScreenWithoutId(1000);
            changeTo(HKMarketScreen.class);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果是基金走势
        if (screenId == 2611) {
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            x += 0;
            // Only y is shifted into chart space, e.g. raw y 300 with beginY 80 becomes 220.
            y -= Globe.beginY;

            // no need to judge which position
            switch (action) {
            case MotionEvent.ACTION_DOWN: // 0
                if ((screenId == 2611) && (fundLineCtrl != null)) {
                    fundLineCtrl.onPointerPressed(x, y);
                }
                break;
            case MotionEvent.ACTION_UP: // 1
                if ((screenId == 2611) && (fundLineCtrl != null)) {
                    fundLineCtrl.onPointerReleased(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE: // 2
                if ((screenId == 2611) && (fundLineCtrl != null)) {
                    fundLineCtrl.onPointerDragged(x, y);
                }
                break;
            } // end switch
        } // end if
        // Every touch is reported as consumed, even when screenId is not 2611.
        return true;
    }

    @Override
    public void httpCompleted(Response response) {
        try {
            byte[] jjqs = response.getData(2310);
            if (jjqs != null) {
                StructResponse r11 = new StructResponse(jjqs);
                // These locals shadow the fields of the same names, so the screen's own code and
                // name stay unchanged. The header fields are read in order to reach the count
                // byte.
                String stockCode = r11.readString();
                String stockName = r11.readString();
                byte market = (byte) r11.readByte();
                int count = r11.readByte();

                // The 2311 payload is only used when a 2310 payload is also present, because the
                // count comes from it.
                byte[] jzzs = response.getData(2311);

                if (jzzs != null) {
                    // The count is narrowed to a byte before it reaches the chart.
                    fundLineCtrl.setData(jzzs, (byte) count);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void httpException(Exception error) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // =========横竖屏切换==================
        super.onConfigurationChanged(newConfig);
        // Platform portrait (1) maps to 0 and landscape (2) maps to 1, matching the checks in
        // RectangleInit and setScreen.
        orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + orientation);
        // Window, bitmap and rectangle setup rerun for the new size before the chart is resized
        // below.
        windowInit();
        BitmapInit();
        RectangleInit();
        // Any open popup is closed when the screen rotates.
        closePopupwin();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            button.setVisibility(View.VISIBLE);
            mTaskBar.setVisibility(View.VISIBLE);
            if (screenId == 2611) {
                fundLineCtrl.setRect(Globe.rec_fund);
            }
        } else {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
            if (screenId == 2611) {
                fundLineCtrl.setRect(Globe.rec_fund);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int itemId) {

    }

    // 只有基金走势才能转到分时运行
    public void goToMinute() {
        // A selection is used only when it is in range, e.g. select 2 with 5 codes. The code and
        // the first column of that row then become stockCode and stockName.
        Vector<String> vc = (mTableLayout != null) ? mTableLayout.getCode() : null;
        String code_str;
        if (vc != null) {
            int select = mTableLayout.getSelection();
            int size = vc.size();
            if ((select >= 0) && (select < size)) {
                code_str = vc.elementAt(select);
                stockCode = code_str;
                stockName = ((String[]) mTableLayout.getData().elementAt(select))[0];
                if (screenId != 2601) {
                }
            }
        }
    }

    @Override
    public int getScreenId() {
        return screenId;
    }

    /**
     * True after init, since both init and setScreen set isStock.
     */
    public boolean getStockType() {
        return isStock;
    }

    @Override
    public void update() {
        // postInvalidate queues a redraw of the chart and may be called from a non-UI thread.
        if (fundLineCtrl != null)
            fundLineCtrl.postInvalidate();// 重画
        else
            return;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The chart is resized to Globe.rec_fund on every focus change, gained or lost.
        fundLineCtrl.setRect(Globe.rec_fund);
        super.onWindowFocusChanged(hasFocus);
    }
}
