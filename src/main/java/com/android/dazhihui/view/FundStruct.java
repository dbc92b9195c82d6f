/*
 * Shows a fund table screen built on WindowsManager. init takes a code and a name from the
 * launching intent and calls setScreen, which inflates the table layout, sets its headers and
 * sends a 2314 request for stockCode. httpCompleted decodes whichever reply blocks are present
 * (2300, 2301, 2312, 2313, 2314) into text and colour grids and hands them to the TableLayout.
 * sendTable and the new_beginID/old_beginID pair carry the paging position from a scroll to the
 * next reply. RectangleInit and onConfigurationChanged recompute the table rectangles for each
 * orientation, and the key and popup handlers move to other screens.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.ctrl.FlipperCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.obravan.dazhihui.R;

import java.util.Vector;

/**
 * screenId, stockCode, stockName, orientation and autoRequest are not declared here, so they are
 * inherited; the methods below read and overwrite them as shared state.
 */
public class FundStruct extends WindowsManager {
    /**
     * Built in init and passed to layoutPopupwin by openPopupwin, so the popup can only be opened
     * after init has run.
     */
    private GridViewAdapter adapter = null;

    /**
     * Replaced on every setScreen with the view from the newly inflated layout. Every
     * httpCompleted branch writes into it, so setScreen must run before any reply is decoded.
     */
    private TableLayout mTableLayout;
    /**
     * Built by RectangleInit and used only when onConfigurationChanged lays out screens 2601 and
     * 2602.
     */
    private Rectangle rec_table_2;

    private BottomButton button;
    private FlipperCtrl flipperCtrl;

    private FrameLayout menuFrameLayout;

    private String[] listName = null;

    private TaskBar mTaskBar;
    private boolean isStock;
    /**
     * Page size in rows. setScreen sets it from Globe.Table_Number_ and sendTable sets it to 10;
     * the 2312, 2313 and 2314 branches compare the reply length against it.
     */
    private int number;


    /**
     * Builds a type 2314 request carrying the current stockCode and sends it tagged with screenId.
     * Its reply is decoded by the 2314 branch of httpCompleted. The request object is closed once
     * it has been handed to sendRequest.
     */
    private void sendCYJG() {
        // 初始化变量
        StructRequest request = null;
        request = new StructRequest(2314);
        request.writeString(stockCode);
        // 发送新请求
        sendRequest(new Request(request, screenId), true);

        request.close();
    }

    private int[] screenIDArrayMoney = {2612, 2614, 2615, 2616};

    private int[] screenIDArrayStock = {2611, 2613};

    private byte turn = 0;

    /**
     * new_beginID is the first row index of the page asked for next, and old_beginID is that of
     * the page last shown. httpCompleted compares the two to pick the setData flag and the scroll
     * shift, then makes them equal.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;

    private int index;

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void goToMinute() {
        // Does nothing when the table has no codes or when the selection falls outside them.
        Vector<String> codes = mTableLayout.getCode();
        if (codes == null) {
            return;
        }

        int currentRow = mTableLayout.getSelection();
        int size = codes.size();
        if (currentRow < 0 || currentRow >= size) {
            return;
        }

        stockCode = codes.elementAt(currentRow);
        // Each data row is a String[]; its column 0 becomes the new stockName, paired with the
        // code at the same row.
        stockName = ((String[]) mTableLayout.getData().elementAt(currentRow))[0];

        // Only screens 2601 and 2602 switch further: 2601 reopens as 2611 with the stock flag set,
        // and 2602 reopens as 2612 without it. Either way setScreen reloads the layout and sends a
        // new request.
        if (screenId == 2601) {
            setScreen(2611, true);
        } else if (screenId == 2602) {
            setScreen(2612, false);
        }

    }


    @Override
    public void httpCompleted(Response aResponse) {
        // Each block is looked up by its own id and decoded on its own, so one reply can fill the
        // table more than once. An exception in any block skips the blocks after it and lands in
        // the catch.
        try {

            int len = 0;

            byte[] token = aResponse.getData(2300);
            if (token != null) {

                StructResponse response = new StructResponse(token);

                // The block holds a short row count, then the rows, then a short total. The stream
                // has no field markers, so every read must stay in exactly this order.
                len = response.readShort();

                String[][] txt = new String[len][mTableLayout.getHeaders().length];
                int[][] gridColor = new int[len][mTableLayout.getHeaders().length];

                // Rows land in stream order. The target index len-1-i runs 0, 1, ..., len-1 as i
                // counts down; for example, len 3 gives 0, 1, 2.
                for (int i = len - 1; i >= 0; --i) {

                    // The first string of each row goes to the last column (6), and the second
                    // string goes to column 0.
                    String lastColumn = response.readString();
                    txt[Math.abs(i - len + 1)][0] = response.readString();
                    gridColor[Math.abs(i - len + 1)][0] = -25600;
                    // scale sets the decimal places used by formatPrice. Column 1 is coloured from
                    // nav against preNav, and the rate column 2 reuses that colour.
                    int scale = response.readByte();
                    int nav = response.readInt();
                    int preNav = response.readInt();
                    txt[Math.abs(i - len + 1)][1] = Drawer.formatPrice(nav, scale);
                    gridColor[Math.abs(i - len + 1)][1] = Drawer.getColor(nav, preNav);

                    txt[Math.abs(i - len + 1)][2] = Drawer.formatRate(nav, preNav);
                    gridColor[Math.abs(i - len + 1)][2] = gridColor[Math.abs(i - len + 1)][1];

                    txt[Math.abs(i - len + 1)][3] = Drawer.formatPrice(response.readInt(), scale);
                    gridColor[Math.abs(i - len + 1)][3] = -1;
                    txt[Math.abs(i - len + 1)][4] = String.valueOf(response.readInt());
                    gridColor[Math.abs(i - len + 1)][4] = -1;

                    txt[Math.abs(i - len + 1)][5] = Drawer.formatPrice(preNav, scale);
                    gridColor[Math.abs(i - len + 1)][5] = -1;
                    txt[Math.abs(i - len + 1)][6] = lastColumn;
                    gridColor[Math.abs(i - len + 1)][6] = -256;
                }

                // The total is read after all rows. More rows exist when the page start plus the
                // rows received is below it: start 0, 10 rows and total 25 gives true, while start
                // 20, 5 rows and total 25 gives false.
                int allLength = response.readShort();

                boolean state = false;

                if (new_beginID + len < allLength)
                    state = true;
                mTableLayout.setMoreInfo(state);

                mTableLayout.setAllLength(allLength);
                mTableLayout.setSendId(new_beginID);

                // flag is 0 only when the reply is for the page already shown and the table
                // already holds rows; otherwise it is 1.
                int flag;
                if (new_beginID == old_beginID
                        && mTableLayout.getDataLen() > 0)
                    flag = 0;
                else
                    flag = 1;
                mTableLayout.setData(flag, txt, gridColor);
                mTableLayout.forceSend(false);

                // After a page change the view shifts by one item. Moving forward shifts it only
                // once the table holds at least 50 rows; moving back always shifts it.
                if (new_beginID != old_beginID) {
                    if (new_beginID > old_beginID) {
                        if (mTableLayout.getDataLen() >= 50) {
                            mTableLayout.moveUpOneItem();
                        }
                    } else {
                        mTableLayout.moveDownOneItem();
                    }
                }
                // Marks this page as shown, so a later reply for the same start counts as a
                // refresh (flag 0).
                old_beginID = new_beginID;
            }

            token = aResponse.getData(2301);
            if (token != null) {

                StructResponse response = new StructResponse(token);

                len = response.readShort();

                String[][] txt = new String[len][mTableLayout.getHeaders().length];
                int[][] gridColor = new int[len][mTableLayout.getHeaders().length];

                // Same framing as the 2300 block, but each row carries four price ints after the
                // scale, then one more int.
                for (int i = len - 1; i >= 0; --i) {

                    String lastColumn = response.readString();
                    txt[Math.abs(i - len + 1)][0] = response.readString();
                    gridColor[Math.abs(i - len + 1)][0] = -25600;
                    int scale = response.readByte();
                    int preNav = response.readInt();
                    int nav = response.readInt();
                    int navAdd1 = response.readInt();
                    int navAdd2 = response.readInt();
                    txt[Math.abs(i - len + 1)][1] = Drawer.formatPrice(preNav, scale);
                    gridColor[Math.abs(i - len + 1)][1] = -1;
                    txt[Math.abs(i - len + 1)][2] = Drawer.formatPrice(nav, scale);
                    gridColor[Math.abs(i - len + 1)][2] = -1;
                    txt[Math.abs(i - len + 1)][3] = Drawer.formatPrice(navAdd1, scale);
                    gridColor[Math.abs(i - len + 1)][3] = -1;
                    // This fifth int is read after navAdd2 but shown in column 5, while navAdd2
                    // goes to column 4.
                    txt[Math.abs(i - len + 1)][5] = String.valueOf(response.readInt());
                    gridColor[Math.abs(i - len + 1)][5] = -1;
                    txt[Math.abs(i - len + 1)][4] = Drawer.formatPrice(navAdd2, scale);
                    gridColor[Math.abs(i - len + 1)][4] = -1;
                    txt[Math.abs(i - len + 1)][6] = lastColumn;
                    gridColor[Math.abs(i - len + 1)][6] = -256;

                }

                int allLength = response.readShort();

                boolean state = false;
                if (new_beginID + len < allLength)
                    state = true;
                mTableLayout.setMoreInfo(state);

                mTableLayout.setAllLength(allLength);
                mTableLayout.setSendId(new_beginID);

                int flag;
                if (new_beginID == old_beginID
                        && mTableLayout.getDataLen() > 0)
                    flag = 0;
                else
                    flag = 1;
                mTableLayout.setData(flag, txt, gridColor);
                mTableLayout.forceSend(false);

                if (new_beginID != old_beginID) {
                    if (new_beginID > old_beginID) {
                        if (mTableLayout.getDataLen() >= 50) {
                            mTableLayout.moveUpOneItem();
                        }
                    } else {
                        mTableLayout.moveDownOneItem();
                    }
                }
                old_beginID = new_beginID;
            }

            token = aResponse.getData(2313);
            if (token != null) {

                StructResponse response = new StructResponse(token);
                len = response.readShort();
                // The grid gets one extra row when the reply is a full page (len equals number)
                // and another when the page does not start at 0. For example, number 10, len 10
                // and new_beginID 10 give 12 rows, of which the loop fills the first 10.
                int rows = len;
                if (len == this.number) {
                    rows++;
                }
                if (new_beginID > 0) {
                    rows++;
                }

                // Here more-info is turned off and the total is len itself, unlike 2300 and 2301,
                // which read a total from the stream.
                mTableLayout.setMoreInfo(false);
                mTableLayout.setAllLength(len);

                String[][] txt = new String[rows][mTableLayout.getHeaders().length];
                int[][] gridColor = new int[rows][mTableLayout.getHeaders().length];

                // Each row has four ints. Column 4 is second+third-fourth and column 5 is
                // third-fourth; for example, 100, 50 and 30 give 120 and 20.
                for (int i = len - 1; i >= 0; --i) {
                    int first = response.readInt();
                    int second = response.readInt();
                    int third = response.readInt();
                    int fourth = response.readInt();
                    txt[Math.abs(i - len + 1)][0] = String.valueOf(first);
                    gridColor[Math.abs(i - len + 1)][0] = -1;
                    txt[Math.abs(i - len + 1)][1] = String.valueOf(second);
                    gridColor[Math.abs(i - len + 1)][1] = -1;
                    txt[Math.abs(i - len + 1)][2] = String.valueOf(third);
                    gridColor[Math.abs(i - len + 1)][2] = -1;
                    txt[Math.abs(i - len + 1)][3] = String.valueOf(fourth);
                    gridColor[Math.abs(i - len + 1)][3] = -1;
                    txt[Math.abs(i - len + 1)][4] = String.valueOf(second + third - fourth);
                    gridColor[Math.abs(i - len + 1)][4] = -1;
                    txt[Math.abs(i - len + 1)][5] = String.valueOf(third - fourth);
                    gridColor[Math.abs(i - len + 1)][5] = -1;
                }

                // This branch does only the page bookkeeping; it makes no scroll shift.
                mTableLayout.setSendId(new_beginID);

                int flag;
                if (new_beginID == old_beginID
                        && mTableLayout.getDataLen() > 0)
                    flag = 0;
                else
                    flag = 1;
                mTableLayout.setData(flag, txt, gridColor);
                mTableLayout.forceSend(false);
                old_beginID = new_beginID;
            }

            token = aResponse.getData(2314);
            if (token != null) {

                StructResponse response = new StructResponse(token);
                len = response.readShort();
                int rows = len;
                if (len == this.number) {
                    rows++;
                }
                if (new_beginID > 0) {
                    rows++;
                }

                mTableLayout.setMoreInfo(false);
                mTableLayout.setAllLength(len);

                String[][] txt = new String[rows][mTableLayout.getHeaders().length];
                int[][] gridColor = new int[rows][mTableLayout.getHeaders().length];

                // Each row has five ints. Columns 4 and 6 show fourth and fifth, each as a share
                // of their sum, through formatPercent; for example, 30 and 70 are both measured
                // against 100.
                for (int i = len - 1; i >= 0; --i) {
                    int first = response.readInt();
                    int second = response.readInt();
                    int third = response.readInt();
                    int fourth = response.readInt();
                    int fifth = response.readInt();
                    txt[Math.abs(i - len + 1)][0] = String.valueOf(first);
                    gridColor[Math.abs(i - len + 1)][0] = -1;
                    txt[Math.abs(i - len + 1)][1] = String.valueOf(second);
                    gridColor[Math.abs(i - len + 1)][1] = -1;
                    txt[Math.abs(i - len + 1)][2] = String.valueOf(third);
                    gridColor[Math.abs(i - len + 1)][2] = -1;
                    txt[Math.abs(i - len + 1)][3] = String.valueOf(fourth);
                    gridColor[Math.abs(i - len + 1)][3] = -1;
                    txt[Math.abs(i - len + 1)][4] = Drawer.formatPercent(fourth, fourth + fifth);
                    gridColor[Math.abs(i - len + 1)][4] = -1;
                    txt[Math.abs(i - len + 1)][5] = String.valueOf(fifth);
                    gridColor[Math.abs(i - len + 1)][5] = -1;
                    txt[Math.abs(i - len + 1)][6] = Drawer.formatPercent(fifth, fourth + fifth);
                    gridColor[Math.abs(i - len + 1)][6] = -1;
                }

                mTableLayout.setSendId(new_beginID);

                int flag;
                if (new_beginID == old_beginID
                        && mTableLayout.getDataLen() > 0)
                    flag = 0;
                else
                    flag = 1;
                mTableLayout.setData(flag, txt, gridColor);
                mTableLayout.forceSend(false);
                old_beginID = new_beginID;
            }

            token = aResponse.getData(2312);
            if (token != null) {

                StructResponse response = new StructResponse(token);
                len = response.readShort();
                int rows = len;
                if (len == this.number) {
                    rows++;
                }
                if (new_beginID > 0) {
                    rows++;
                }

                mTableLayout.setMoreInfo(false);
                mTableLayout.setAllLength(len);

                String[][] txt = new String[rows][mTableLayout.getHeaders().length];
                int[][] gridColor = new int[rows][mTableLayout.getHeaders().length];

                // The strings come first: the first fills column 6 and the second fills column 0.
                // Then come four ints: columns 2 and 3 are formatted to two decimals with a
                // percent sign, and column 5 is the rate of second against first.
                for (int i = len - 1; i >= 0; --i) {
                    txt[Math.abs(i - len + 1)][6] = response.readString();
                    gridColor[Math.abs(i - len + 1)][6] = -1;
                    txt[Math.abs(i - len + 1)][0] = response.readString();
                    gridColor[Math.abs(i - len + 1)][0] = -25600;
                    int first = response.readInt();
                    int second = response.readInt();
                    int third = response.readInt();
                    int fourth = response.readInt();
                    txt[Math.abs(i - len + 1)][1] = String.valueOf(second);
                    gridColor[Math.abs(i - len + 1)][1] = -1;
                    txt[Math.abs(i - len + 1)][2] = Drawer.format(third, 2) + "%";
                    gridColor[Math.abs(i - len + 1)][2] = -1;
                    txt[Math.abs(i - len + 1)][3] = Drawer.format(fourth, 2) + "%";
                    gridColor[Math.abs(i - len + 1)][3] = -1;
                    txt[Math.abs(i - len + 1)][4] = String.valueOf(first);
                    gridColor[Math.abs(i - len + 1)][4] = -1;
                    txt[Math.abs(i - len + 1)][5] = Drawer.formatRate(second, first);
                    gridColor[Math.abs(i - len + 1)][5] = -1;
                }

                mTableLayout.setSendId(new_beginID);

                int flag;
                if (new_beginID == old_beginID
                        && mTableLayout.getDataLen() > 0)
                    flag = 0;
                else
                    flag = 1;
                mTableLayout.setData(flag, txt, gridColor);
                mTableLayout.forceSend(false);
                old_beginID = new_beginID;
            }

            token = aResponse.getData(2310);
            if (token != null) {

                StructResponse response = new StructResponse(token);

                response.readString();
                response.readString();
                response.readByte();
                response.readByte();

                aResponse.getData(2311);

            }
        } catch (Exception e) {
            // On any decoding failure the page is still marked as shown and forceSend(false) is
            // called, which is the same end state as a successful branch.
            e.printStackTrace();
            old_beginID = new_beginID;
            mTableLayout.forceSend(false);
        }
    }

    @Override
    public void httpException(Exception aException) {

    }

    @Override
    public void init() {
        // Without extras, stockCode and stockName keep whatever values they already held.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            stockCode = bundle.getString("code");
            stockName = bundle.getString("name");
        }

        adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids,
                GameConst.popupWin_Table_Names);
        // Starts on screen 2615 with the stock flag set.
        setScreen(2615, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android defines ORIENTATION_PORTRAIT as 1 and ORIENTATION_LANDSCAPE as 2, so orientation
        // becomes 0 for portrait and 1 for landscape, the values RectangleInit and setScreen test.
        orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + orientation);

        windowInit();
        BitmapInit();
        // Must run before the table is laid out again below, because it rebuilds Globe.recTable
        // and rec_table_2 for the new orientation.
        RectangleInit();
        closePopupwin();

        // The bottom button and task bar are shown only in portrait; RectangleInit removes their
        // height from the table only in portrait too.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            button.setVisibility(View.VISIBLE);
            mTaskBar.setVisibility(View.VISIBLE);
        } else {

            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }

        // Screen 2611 keeps its current layout. Screens 2601 and 2602 use rec_table_2, which
        // starts below the title, and every other screen uses Globe.recTable.
        if (screenId != 2611) {
            RelativeLayout.LayoutParams params=null;
            if(screenId!=2601&&screenId!=2602){
                params = new RelativeLayout.LayoutParams(

                        Globe.recTable.getWidth(), Globe.recTable.getHeight());
                params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0,
                        0);
                mTableLayout.setRect(Globe.recTable);
            }else{
                params = new RelativeLayout.LayoutParams(
                        rec_table_2.getWidth(), rec_table_2.getHeight());
                params.setMargins(rec_table_2.getX(), rec_table_2.getY(), 0, 0);
                mTableLayout.setRect(rec_table_2);
            }
            mTableLayout.setLayoutParams(params);
            // After resizing, the table's scroll position, its own init and its load item are
            // reset, in this order.
            mTableLayout.revertYPosition();
            mTableLayout.init();
            mTableLayout.addLoadItem();
            if (flipperCtrl != null) {
                flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            }
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (Globe.ViewContainer.size() <= 1) { // 判断当前是否为最后一个菜单窗口

                    changeTo(MainScreen.class); // 最后一个菜单窗口
                }
                Globe.ViewContainer.removeElement(this);

                finish();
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
    public void onOptionMenuSelect(int itemID) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("screenId", screenId);
    }

    @Override
    public void openPopupwin() {
        // The popup spans the full width and two rows of popUpWin_Height scaled by Globe.scal,
        // plus one pixel. For example, height 40 and scal 1.5 give (int) 120.0 + 1 = 121.
        layoutPopupwin(Globe.fullScreenWidth, (int) (2
                * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    @Override
    public void popWinItemSelected(int position) {

        // Each position opens another screen. Position 4 and any unlisted value fall to default
        // and do nothing. Each navigating case first calls removeScreenWithoutId(1000).
        switch (position) {
            case 0:

                removeScreenWithoutId(1000);
                Bundle bundle5 = new Bundle();
                bundle5.putInt("screenId", 1110);
                this.changeTo(StockListScreen.class, bundle5);
                break;
            case 1:

                Globe.canShowFXJ = false;
                // Bit 13 of Globe.limits switches on canShowFXJ: limits 0x2000 sets it, while
                // 0x1000 leaves it false.
                if (((Globe.limits >>> 13) & 1) == 1)
                    Globe.canShowFXJ = true;

                Bundle bundle = new Bundle();
                // The two flags pick one of four screen ids: 1001 when both are true, 1003 for FXJ
                // only, 1004 for stock pond only and 1002 for neither.
                if (Globe.canShowStockPond && Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1001);
                }
                else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1003);
                }
                else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
                    bundle.putInt("screenId", 1004);
                }
                else {
                    bundle.putInt("screenId", 1002);
                }

                removeScreenWithoutId(1000);
                this.changeTo(DecisionSystem.class, bundle);
                break;
            case 2:// 5分钟任选
                removeScreenWithoutId(1000);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("screenId", 4052);
                this.changeTo(FiveMinuteListScreen.class, bundle1);
                break;
            case 3:// 获取期货列表
                removeScreenWithoutId(1000);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("screenId", 4100);
                bundle2.putInt("datakey", 3001);
                this.changeTo(MyFutruesScreen.class, bundle2);
                break;
            case 5:// 全球股指

                // Goes ahead only when Functions.LimitCheck(1, this) returns true; otherwise
                // nothing happens.
                if (Functions.LimitCheck(1, this)) {
                    removeScreenWithoutId(1000);
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("screenId", 20109);
                    this.changeTo(WorldMarketScreen.class, bundle4);
                }
                break;
            case 6:// 港股
                removeScreenWithoutId(1000);
                this.changeTo(HKMarketScreen.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void RectangleInit() {

        // The task height is computed only while Globe.sTaskHeight is still 0, as the rec_btn2
        // height times scale_deny plus 4 scaled pixels. For example, 40, 1 and scal 1.5 give 46;
        // later calls reuse that value.
        if (Globe.sTaskHeight == 0)
            Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight() * Globe.scale_deny + 4.0F
                    * Globe.scal);

        // Portrait also subtracts the bottom button and task bar heights, since those views are
        // hidden in landscape. rec_table_2 starts at Title_H and also reserves 30*arg2/100 by
        // integer division; for example, arg2 150 reserves 45.
        if (orientation == 0) {

            Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
                    Globe.fullScreenHeight - 0 - Globe.BottomButton_H
                            - Globe.sTaskHeight - Globe.Title_H
                            - FundTabHost.sTabWidget_H);

            rec_table_2 = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight
                    - Globe.BottomButton_H - Globe.sTaskHeight
                    - Globe.Title_H - 30 * Globe.arg2 / 100);
        } else {

            Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
                    Globe.fullScreenHeight - 0 - Globe.Title_H
                            - FundTabHost.sTabWidget_H);

            rec_table_2 = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight
                    - Globe.Title_H - 30 * Globe.arg2 / 100);
        }

    }

    @Override
    public void sendTable(int direction) {
        // Only updates the paging fields. Direction 2 steps back 10 rows unless the page already
        // starts at 0, clamped at 0: beginId 25 gives 15, and beginId 8 gives 0.
        if (direction == 2) {
            if (new_beginID != 0) {
                delAutoRequest(autoRequest);
                number = 10;

                new_beginID = (mTableLayout.getBeginId() - number > 0) ? (mTableLayout
                        .getBeginId() - number)
                        : 0;
            }
        } else if (direction == 3) {
            // Direction 3 moves to just past the last shown row, and only when the table has data
            // and reported more rows; for example, endId 19 gives 20. Both directions first cancel
            // autoRequest, and other directions change nothing.
            if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
                delAutoRequest(autoRequest);
                new_beginID = mTableLayout.getEndId() + 1;
                number = 10;
            }
        }
    }

    @Override
    public void update() {

    }

    /**
     * 界面切换
     */
    public void setScreen(int iD, boolean flag) {
        // Rebuilds the whole view on each call, with a new content view and new TaskBar and
        // TableLayout references. Its layout params come from Globe.recTable, so that rectangle
        // must already be set when this is called.
        screenId = iD;
        setContentView(R.layout.table_layout3);
        setFatherLayout(findViewById(R.id.table3_layout));
        mTaskBar = (TaskBar) findViewById(R.id.table3_btnbar);
        mTableLayout = (TableLayout) findViewById(R.id.table3_tableLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Globe.recTable.getWidth(), Globe.recTable.getHeight());
        params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        isStock = flag;
        String title = stockName + "(" + getString(R.string.cyrjg)
                + ")";
        // The headers come from fund_table_header_5 whatever iD is, and header 0 is also passed as
        // the stock name.
        String[] stockHeaders = getResources().getStringArray(R.array.fund_table_header_5);

        mTableLayout.setHeaders(stockHeaders);
        mTableLayout.setCanClick(null);
        mTableLayout.setHeadColum(0);
        mTableLayout.setLayoutParams(params);
        mTableLayout.setStockName(stockHeaders[0]);
        mTableLayout.setScroll(true);
        mTableLayout.setHasTwoRow(false);
        // Resets the page size to the global value, undoing the 10 that sendTable may have set.
        number = Globe.Table_Number_;
        button = (BottomButton) findViewById(R.id.table3_button);


        mTaskBar.setLeftId(-1);
        mTaskBar.setRightId(5);
        // In landscape the button and task bar start hidden, matching onConfigurationChanged.
        if (orientation != 0) {
            button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }

        // The request always goes out as type 2314 for the current stockCode, whatever iD is.
        sendCYJG();
    }
}
