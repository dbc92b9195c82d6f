/*
 * Shows a text page for a fund on a scrolling single-text screen, reading the screen id, stock
 * flag, code and name from the launching intent. For screen 2612 it sends one struct request of
 * type 2315 carrying the code. httpCompleted then takes the 2315 payload, formats its string and
 * replaces the placeholder text. The menu key opens a popup grid whose selections switch to other
 * screens. The back key finishes this screen, opening MainScreen first when the global view
 * container holds at most one screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TaskBar;
import com.obravan.dazhihui.R;

/**
 * 有关信息:基本概况;相关资讯
 */
public class FundTextScreen extends WindowsManager {
    private int[] screenIDArrayMoney;
    private int[] screenIDArrayStock;
    private static FundListScreen application;
    private TaskBar mTaskBar;
    private GridViewAdapter adapter;
    private ScrollView mScrollView;
    private TextView m_TextView;
    private boolean isStock;

    public FundTextScreen() {
        screenIDArrayMoney = new int[] { 2612, 2614, 2615, 2616 };
        screenIDArrayStock = new int[] { 2611, 2613 };
        adapter = null;
    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void update() {

    }

    /**
     * 设置控件
     * 
     */
    @Override
    public void init() {
        // The launching intent must carry extras, since every value below is read from them
        // without a null check.
        Bundle vx = getIntent().getExtras();
        screenId = vx.getInt("screenId");
        isStock = vx.getBoolean("isStock");
        stockCode = vx.getString("code");
        stockName = vx.getString("name");
        setContentView(R.layout.fundtext_layout);
        setFatherLayout(findViewById(R.id.fundtext_layout));
        // The scroll view height is the full screen height minus the bottom button, title, task
        // bar and tab widget heights, e.g. 800 - 60 - 50 - 40 - 50 = 600 pixels.
        RelativeLayout.LayoutParams m_ScrollViewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                Globe.fullScreenHeight - Globe.BottomButton_H - Globe.Title_H - Globe.sTaskHeight - FundTabHost.sTabWidget_H);
        mScrollView = (ScrollView) findViewById(R.id.fund_ScrollView);
        mScrollView.setLayoutParams(m_ScrollViewlp);
        m_TextView = (TextView) findViewById(R.id.fund_TextView);
        // This placeholder stays if no request is sent, or if the response has no 2315 payload or
        // fails to parse.
        m_TextView.setText(getString(R.string.nocontent));
        // Only screen 2612 sends a request; any other id keeps the placeholder text.
        if (screenId == 2612) {
            String titlestr = stockName + "(" + getString(R.string.jbgk) + ")";
            sendJJGK();
        } else if (screenId == 2616) {
            String titlestr = stockName + "(" + getString(R.string.xwgg) + ")";
        }

        // 弹出框
        adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
        // 底部按钮
        mTaskBar = (TaskBar) findViewById(R.id.table3_btnbar);
        mTaskBar.setLeftId(-1);
        mTaskBar.setRightId(5);
    }

    @Override
    public void httpCompleted(Response response) {
        try {
            // The payload is looked up by the same type number the request was built with; null
            // means the response does not carry it.
            byte[] jjgs = response.getData(2315);
            if (jjgs != null) {
                StructResponse rs = new StructResponse(jjgs);
                m_TextView.setText(Functions.formatSpecString(rs.readString()));
            }
        } catch (Exception e) {
            // A parse failure is only printed, so the text view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * HTTP异常
     */
    @Override
    public void httpException(Exception error) {

    }

    // 请求基金概况
    private void sendJJGK() {
        StructRequest request = new StructRequest(2315);
        request.writeString(stockCode);
        // The screen id tags the request so the response returns to this screen's httpCompleted.
        sendRequest(new Request(request, screenId), true);
        request.close();
    }

    /**
     * 打开弹出框
     */
    public void openPopupwin() {
        // The popup height is two rows of the scaled popup row height, truncated, plus one, e.g. 2
        // * 60 * 1.5 = 180, giving 181.
        layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    @Override
    public void popWinItemSelected(int itemId) {
        Bundle b = null;
        // Item 4 and any unlisted id fall to default and do nothing; the other cases clear screens
        // other than id 1000 before switching.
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
            b = new Bundle();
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
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int itemId) {

    }

    /**
     * This stores into a static field, so the value is shared by every instance of this screen.
     */
    public static void setInstance(FundListScreen fundListScreen) {
        application = fundListScreen;
    }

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
        case KeyEvent.KEYCODE_MENU:
            openPopupwin();
            break;
        case KeyEvent.KEYCODE_SEARCH:
            changeTo(SearchStockScreen.class);
            break;
        }
        // False is returned for every key, including the ones handled above.
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

}
