/*
 * Shows one stock code's figures in a scrolling table screen and leads from it to other market
 * screens. init reads the code and name from the launching intent and calls setScreen, which
 * inflates the table layout, sets its headers and sends one request of type 2313 for that code.
 * httpCompleted then turns each reply block it finds (2300, 2301, 2313, 2314, 2312) into matching
 * String and colour row arrays and hands them to the table. new_beginID and old_beginID are shared
 * across replies to choose how data is set and whether the table scrolls. RectangleInit and
 * onConfigurationChanged size the table from the current orientation, and the menu key opens a
 * popup whose picks go to popWinItemSelected.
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

import java.lang.reflect.Array;

public class FundShare extends WindowsManager {
    private GridViewAdapter adapter = null;
    private boolean isStock;
    private String[] listName = null;
    private FrameLayout menuFrameLayout;
    /**
     * Candidate screen ids; init opens the screen with the second entry, 2614.
     * onConfigurationChanged compares screenId with the first entry of screenIDArrayStock.
     */
    private int[] screenIDArrayMoney = new int[]{2612, 2614, 2615, 2616};
    private int[] screenIDArrayStock = new int[]{2611, 2613};
    private BottomButton button;
    private FlipperCtrl flipperCtrl;
    private int index;
    /**
     * Page size, copied from Globe.Table_Number_ in setScreen; the 2313, 2314 and 2312 blocks
     * compare the received record count with it.
     */
    private int number;
    /**
     * Second table rectangle, built in RectangleInit and used only for screens 2601 and 2602 on
     * rotation.
     */
    private Rectangle rec_table_2;
    private TableLayout mTableLayout;
    private TaskBar mTaskBar;
    private byte turn = (byte) 0;
    /**
     * Start index of the page now being shown. old_beginID holds the start index of the last page
     * applied, so comparing the two tells httpCompleted whether the user paged and in which
     * direction.
     */
    private int new_beginID = 0;
    private int old_beginID = 0;

    /**
     * Builds a 2313 request whose only body is the current stockCode and sends it tagged with
     * screenId. The StructRequest is closed only after sendRequest has taken it. setScreen calls
     * this, so stockCode should already be set by init.
     */
    private void sendFEBD() {
        StructRequest st = new StructRequest(2313);
        st.writeString(this.stockCode);
        super.sendRequest(new Request(st, this.screenId), true);
        st.close();
    }

    public void RectangleInit() {
        // The task bar height is computed only once, when still 0, from the button bitmap height
        // scaled by Globe.scale_deny plus 4 scaled pixels, and then shared through Globe.
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) (((((float) Globe.rec_btn2.getHeight()) * Globe.scale_deny) + (4.0f * Globe.scal)));
        }
        // orientation 0 is portrait, because onConfigurationChanged stores Configuration
        // orientation minus 1. In portrait the table loses the bottom button, task bar, title and
        // tab heights. In landscape those bars are hidden, so only the title and tab heights are
        // taken off.
        if (this.orientation == 0) {
            Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth, ((Globe.fullScreenHeight - Globe.BottomButton_H) - Globe.sTaskHeight) - (Globe.Title_H + FundTabHost.sTabWidget_H));
            // rec_table_2 starts below the title and is further shortened by 30% of Globe.arg2 in
            // integer math. For example, arg2 = 200 removes 60 pixels.
            this.rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, (Globe.fullScreenHeight - Globe.BottomButton_H) - (Globe.sTaskHeight + Globe.Title_H) - ((Globe.arg2 * 30) / 100));
            return;
        }
        Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - (Globe.Title_H + FundTabHost.sTabWidget_H));
        this.rec_table_2 = new Rectangle(0, Globe.Title_H, Globe.fullScreenWidth, (Globe.fullScreenHeight - Globe.Title_H) - ((Globe.arg2 * 30) / 100));
    }

    public void clean() {
    }

    public void destroy() {
    }

    public int getScreenId() {
        return this.screenId;
    }

    public boolean getStockType() {
        return this.isStock;
    }

    /**
     * Parses every known block present in one reply, in fixed order, and each block found replaces
     * the table data. Rows are filled at index Math.abs(i - (len - 1)) while i counts down. For
     * len = 3 that gives i = 2, 1, 0 → rows 0, 1, 2, so rows keep the order in which records
     * arrive in the stream.
     */
    public void httpCompleted(Response response) {
        byte[] data;
        byte[] data2;
        String[][] strings;
        int[][] colors;
        int allCount;
        int len;
        try {
            // Each record is read strictly in stream order: code, name, price decimals byte,
            // current, close, high, then one more int. Columns are filled from those reads, so a
            // change to the read order shifts every later field.
            data = response.getData(2300);
            if (data != null) {
                StructResponse sr = new StructResponse(data);
                len = sr.readShort();
                // Row arrays are sized len by the header count; the loop writes columns 0 to 6, so
                // the headers must number at least seven.
                strings = (String[][]) Array.newInstance(String.class, new int[]{len, this.mTableLayout.getHeaders().length});
                colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{len, this.mTableLayout.getHeaders().length});
                for (int i = len - 1; i >= 0; i--) {
                    String stockCode = sr.readString();
                    strings[Math.abs(i - (len - 1)) + 0][0] = sr.readString();
                    colors[Math.abs(i - (len - 1)) + 0][0] = -25600;
                    int pricePoint = sr.readByte();
                    int nowPrice = sr.readInt();
                    int close = sr.readInt();
                    strings[Math.abs(i - (len - 1)) + 0][1] = Drawer.formatPrice(nowPrice, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][1] = Drawer.getColor(nowPrice, close);
                    strings[Math.abs(i - (len - 1)) + 0][2] = Drawer.formatRate(nowPrice, close);
                    // The rate column reuses the colour that Drawer.getColor gave the price
                    // column, so price and rate always share a colour.
                    colors[Math.abs(i - (len - 1)) + 0][2] = colors[Math.abs(i - (len - 1)) + 0][1];
                    int high = sr.readInt();
                    strings[Math.abs(i - (len - 1)) + 0][3] = Drawer.formatPrice(high, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][4] = String.valueOf(sr.readInt());
                    colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][5] = Drawer.formatPrice(close, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][6] = stockCode;
                    colors[Math.abs(i - (len - 1)) + 0][6] = -256;
                }
                allCount = sr.readShort();
                // More rows exist when the page start plus rows received is below the server
                // total. For example, start 0, 20 rows and total 50 → true; start 40, 10 rows and
                // total 50 → false.
                this.mTableLayout.setMoreInfo(this.new_beginID + len < allCount);
                this.mTableLayout.setAllLength(allCount);
                this.mTableLayout.setSendId(this.new_beginID);
                // Mode 0 is used only when the page start has not moved and the table already
                // holds rows. A first load or any paging uses mode 1.
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    this.mTableLayout.setData(0, strings, colors);
                } else {
                    this.mTableLayout.setData(1, strings, colors);
                }
                this.mTableLayout.forceSend(false);
                // After paging forward the table moves up one item only once it holds at least 50
                // rows. Paging back always moves it down one item.
                if (this.new_beginID != this.old_beginID) {
                    if (this.new_beginID > this.old_beginID) {
                        if (this.mTableLayout.getDataLen() >= 50) {
                            this.mTableLayout.moveUpOneItem();
                        }
                    } else {
                        this.mTableLayout.moveDownOneItem();
                    }
                }
                // Recording the applied start here makes the next reply for the same page count as
                // a refresh.
                this.old_beginID = this.new_beginID;
            }
            // Read order here is name, decimals, open, high, low, current, then one more int. That
            // last int lands in column 5 and the current price in column 4, so column order
            // differs from read order.
            data2 = response.getData(2301);
            if (data2 != null) {
                StructResponse sr = new StructResponse(data2);
                len = sr.readShort();
                strings = (String[][]) Array.newInstance(String.class, new int[]{len, this.mTableLayout.getHeaders().length});
                colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{len, this.mTableLayout.getHeaders().length});
                for (int i = len - 1; i >= 0; i--) {
                    String stockCode = sr.readString();
                    strings[Math.abs(i - (len - 1)) + 0][0] = sr.readString();
                    colors[Math.abs(i - (len - 1)) + 0][0] = -25600;
                    int pricePoint = sr.readByte();
                    int openPrice = sr.readInt();
                    int maxPrice = sr.readInt();
                    int minPrice = sr.readInt();
                    int nowPrice = sr.readInt();
                    strings[Math.abs(i - (len - 1)) + 0][1] = Drawer.formatPrice(openPrice, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][1] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][2] = Drawer.formatPrice(maxPrice, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][2] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][3] = Drawer.formatPrice(minPrice, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][5] = String.valueOf(sr.readInt());
                    colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][4] = Drawer.formatPrice(nowPrice, pricePoint);
                    colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][6] = stockCode;
                    colors[Math.abs(i - (len - 1)) + 0][6] = -256;
                }
                allCount = sr.readShort();
                this.mTableLayout.setMoreInfo(this.new_beginID + len < allCount);
                this.mTableLayout.setAllLength(allCount);
                this.mTableLayout.setSendId(this.new_beginID);
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    this.mTableLayout.setData(0, strings, colors);
                } else {
                    this.mTableLayout.setData(1, strings, colors);
                }
                this.mTableLayout.forceSend(false);
                if (this.new_beginID != this.old_beginID) {
                    if (this.new_beginID > this.old_beginID) {
                        if (this.mTableLayout.getDataLen() >= 50) {
                            this.mTableLayout.moveUpOneItem();
                        }
                    } else {
                        this.mTableLayout.moveDownOneItem();
                    }
                }
                this.old_beginID = this.new_beginID;
            }
            // This block answers the request sent by sendFEBD. Each record is four ints, and no
            // code or name is read, so columns 6 and up stay null with colour 0.
            data2 = response.getData(2313);
            if (data2 != null) {
                StructResponse sr = new StructResponse(data2);
                len = sr.readShort();
                // the table gets extra rows beyond the records read
                int rows = len;
                // With number = 20, a full page of 20 records and new_beginID > 0 gives 22 rows.
                // The rows past len are left with null strings and 0 colours.
                if (len == this.number) {
                    rows++;
                }
                if (this.new_beginID > 0) {
                    rows++;
                }
                // There is no further paging for this block: setMoreInfo is false and the total is
                // just the count received.
                this.mTableLayout.setMoreInfo(false);
                this.mTableLayout.setAllLength(len);
                strings = (String[][]) Array.newInstance(String.class, new int[]{rows, this.mTableLayout.getHeaders().length});
                colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{rows, this.mTableLayout.getHeaders().length});
                for (int i = len - 1; i >= 0; i--) {
                    int allShare = sr.readInt();
                    int avlShare = sr.readInt();
                    int rshShare = sr.readInt();
                    int tfrShare = sr.readInt();
                    strings[Math.abs(i - (len - 1)) + 0][0] = String.valueOf(allShare);
                    colors[Math.abs(i - (len - 1)) + 0][0] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][1] = String.valueOf(avlShare);
                    colors[Math.abs(i - (len - 1)) + 0][1] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][2] = String.valueOf(rshShare);
                    colors[Math.abs(i - (len - 1)) + 0][2] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][3] = String.valueOf(tfrShare);
                    colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                    // Column 4 is avlShare + rshShare - tfrShare and column 5 is rshShare -
                    // tfrShare, both plain int sums. For example, 100, 30 and 10 give 120 and 20.
                    strings[Math.abs(i - (len - 1)) + 0][4] = String.valueOf((avlShare + rshShare) - tfrShare);
                    colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][5] = String.valueOf(rshShare - tfrShare);
                    colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                }
                this.mTableLayout.setSendId(this.new_beginID);
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    this.mTableLayout.setData(0, strings, colors);
                } else {
                    this.mTableLayout.setData(1, strings, colors);
                }
                this.mTableLayout.forceSend(false);
                this.old_beginID = this.new_beginID;
            }
            // Five ints per record. Columns 4 and 6 give ts and di as percentages of their sum ts
            // + di, so ts = 30 and di = 70 are shown as parts of 100.
            data2 = response.getData(2314);
            if (data2 != null) {
                StructResponse sr = new StructResponse(data2);
                len = sr.readShort();
                int rows = len;
                if (len == this.number) {
                    rows++;
                }
                if (this.new_beginID > 0) {
                    rows++;
                }
                this.mTableLayout.setMoreInfo(false);
                this.mTableLayout.setAllLength(len);
                strings = (String[][]) Array.newInstance(String.class, new int[]{rows, this.mTableLayout.getHeaders().length});
                colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{rows, this.mTableLayout.getHeaders().length});
                for (int i = len - 1; i >= 0; i--) {
                    int v = sr.readInt();
                    int f = sr.readInt();
                    int nb = sr.readInt();
                    int ts = sr.readInt();
                    int di = sr.readInt();
                    strings[Math.abs(i - (len - 1)) + 0][0] = String.valueOf(v);
                    colors[Math.abs(i - (len - 1)) + 0][0] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][1] = String.valueOf(f);
                    colors[Math.abs(i - (len - 1)) + 0][1] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][2] = String.valueOf(nb);
                    colors[Math.abs(i - (len - 1)) + 0][2] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][3] = String.valueOf(ts);
                    colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][4] = Drawer.formatPercent(ts, ts + di);
                    colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][5] = String.valueOf(di);
                    colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][6] = Drawer.formatPercent(di, ts + di);
                    colors[Math.abs(i - (len - 1)) + 0][6] = -1;
                }
                this.mTableLayout.setSendId(this.new_beginID);
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    this.mTableLayout.setData(0, strings, colors);
                } else {
                    this.mTableLayout.setData(1, strings, colors);
                }
                this.mTableLayout.forceSend(false);
                this.old_beginID = this.new_beginID;
            }
            // The code string is read first into column 6, then the name into column 0, then
            // price, total, cut and add. Cut and add are formatted with two decimals through
            // Drawer.format and get a literal percent sign.
            data2 = response.getData(2312);
            if (data2 != null) {
                StructResponse sr = new StructResponse(data2);
                len = sr.readShort();
                int rows = len;
                if (len == this.number) {
                    rows++;
                }
                if (this.new_beginID > 0) {
                    rows++;
                }
                this.mTableLayout.setMoreInfo(false);
                this.mTableLayout.setAllLength(len);
                strings = (String[][]) Array.newInstance(String.class, new int[]{rows, this.mTableLayout.getHeaders().length});
                colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{rows, this.mTableLayout.getHeaders().length});
                for (int i = len - 1; i >= 0; i--) {
                    strings[Math.abs(i - (len - 1)) + 0][6] = sr.readString();
                    colors[Math.abs(i - (len - 1)) + 0][6] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][0] = sr.readString();
                    colors[Math.abs(i - (len - 1)) + 0][0] = -25600;
                    int price = sr.readInt();
                    int totalShare = sr.readInt();
                    int cut = sr.readInt();
                    int add = sr.readInt();
                    strings[Math.abs(i - (len - 1)) + 0][1] = String.valueOf(totalShare);
                    colors[Math.abs(i - (len - 1)) + 0][1] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][2] = Drawer.format(cut, 2) + "%";
                    colors[Math.abs(i - (len - 1)) + 0][2] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][3] = Drawer.format(add, 2) + "%";
                    colors[Math.abs(i - (len - 1)) + 0][3] = -1;
                    strings[Math.abs(i - (len - 1)) + 0][4] = String.valueOf(price);
                    colors[Math.abs(i - (len - 1)) + 0][4] = -1;
                    // Column 5 is Drawer.formatRate of totalShare against price, the same helper
                    // the 2300 block uses for current against close.
                    strings[Math.abs(i - (len - 1)) + 0][5] = Drawer.formatRate(totalShare, price);
                    colors[Math.abs(i - (len - 1)) + 0][5] = -1;
                }
                this.mTableLayout.setSendId(this.new_beginID);
                if (this.new_beginID == this.old_beginID && this.mTableLayout.getDataLen() > 0) {
                    this.mTableLayout.setData(0, strings, colors);
                } else {
                    this.mTableLayout.setData(1, strings, colors);
                }
                this.mTableLayout.forceSend(false);
                this.old_beginID = this.new_beginID;
            }
            data2 = response.getData(2310);
            if (data2 != null) {
                StructResponse sr = new StructResponse(data2);
                sr.readString();
                sr.readString();
                sr.readByte();
                sr.readByte();
                response.getData(2311);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.old_beginID = this.new_beginID;
            this.mTableLayout.forceSend(false);
        }
    }

    public void httpException(Exception e) {
    }

    /**
     * stockCode and stockName stay unchanged when the intent has no extras. The popup adapter must
     * exist before the menu key can open the popup.
     */
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.stockCode = bundle.getString("code");
            this.stockName = bundle.getString("name");
        }
        this.adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
        setScreen(this.screenIDArrayMoney[1], true);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration reports portrait as 1 and landscape as 2, so this stores 0 for portrait,
        // matching the check in RectangleInit.
        this.orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + this.orientation);
        // Window, bitmaps and rectangles are rebuilt before any layout below reads Globe.recTable
        // or rec_table_2, and an open popup is closed since its size was computed for the old
        // orientation.
        windowInit();
        BitmapInit();
        RectangleInit();
        closePopupwin();
        RelativeLayout.LayoutParams params;
        // The bottom button and task bar show only in portrait, the same rule setScreen applies at
        // start.
        if (newConfig.orientation == 1) {
            this.button.setVisibility(View.VISIBLE);
            this.mTaskBar.setVisibility(View.VISIBLE);
        } else {
            this.button.setVisibility(View.INVISIBLE);
            this.mTaskBar.setVisibility(View.INVISIBLE);
        }
        // The table is laid out again for every screen except the first id in screenIDArrayStock.
        // Screens 2601 and 2602 take rec_table_2, all others Globe.recTable. revertYPosition, init
        // and addLoadItem then rebuild the table for its new size.
        if (this.screenId != this.screenIDArrayStock[0]) {
            if (this.screenId == 2601 || this.screenId == 2602) {
                params = new RelativeLayout.LayoutParams(this.rec_table_2.getWidth(), this.rec_table_2.getHeight());
                params.setMargins(this.rec_table_2.getX(), this.rec_table_2.getY(), 0, 0);
                this.mTableLayout.setRect(this.rec_table_2);
            } else {
                params = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
                params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
                this.mTableLayout.setRect(Globe.recTable);
            }
            this.mTableLayout.setLayoutParams(params);
            this.mTableLayout.revertYPosition();
            this.mTableLayout.init();
            this.mTableLayout.addLoadItem();
            if (this.flipperCtrl != null) {
                this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
            }
        }
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The method always returns false, so none of these is reported as consumed.
            case KeyEvent.KEYCODE_BACK:
                // When this is the last view in Globe.ViewContainer, the main screen is opened
                // first so that finishing does not leave an empty stack.
                if (Globe.ViewContainer.size() <= 1) {
                    changeTo(MainScreen.class);
                }
                Globe.ViewContainer.removeElement(this);
                finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                openPopupwin();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                changeTo(SearchStockScreen.class);
                break;
        }
        return false;
    }

    public void onOptionMenuSelect(int menuId) {
    }

    /**
     * Saves the current screen id under the key "screenId", the same key used in the bundles
     * passed to changeTo.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenId", this.screenId);
    }

    public void openPopupwin() {
        // The popup spans the full width and is twice Globe.popUpWin_Height, scaled, plus one
        // pixel. For example, height 50 and scale 1.5 give 151.
        layoutPopupwin(Globe.fullScreenWidth, ((int) (((float) (Globe.popUpWin_Height * 2)) * Globe.scal)) + 1, this.adapter);
        super.openPopupwin();
    }

    /**
     * Indexes 4 and any value outside the listed cases do nothing. Every handled case calls
     * removeScreenWithoutId(1000) before switching screens.
     */
    public void popWinItemSelected(int index) {
        Bundle b;
        switch (index) {
            case 0:
                removeScreenWithoutId(1000);
                b = new Bundle();
                b.putInt("screenId", 1110);
                changeTo(StockListScreen.class, b);
                return;
            case 1:
                Globe.canShowFXJ = false;
                // The flag is set from bit 13 of Globe.limits. For example, limits = 8192 has that
                // bit set, so canShowFXJ becomes true.
                if ((((int) (Globe.limits >>> 13)) & 1) == 1) {
                    Globe.canShowFXJ = true;
                }
                Bundle decisionsystembundle;
                // Both flags set → 1001, and only FXJ → 1003. Reaching the third test means FXJ is
                // false, so it picks 1002 when stock pond is also false. The final else is stock
                // pond without FXJ → 1004.
                if (Globe.canShowStockPond && Globe.canShowFXJ) {
                    decisionsystembundle = new Bundle();
                    decisionsystembundle.putInt("screenId", 1001);
                } else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
                    decisionsystembundle = new Bundle();
                    decisionsystembundle.putInt("screenId", 1003);
                } else if (!Globe.canShowStockPond || Globe.canShowFXJ) {
                    decisionsystembundle = new Bundle();
                    decisionsystembundle.putInt("screenId", 1002);
                } else {
                    decisionsystembundle = new Bundle();
                    decisionsystembundle.putInt("screenId", 1004);
                }
                removeScreenWithoutId(1000);
                changeTo(DecisionSystem.class, decisionsystembundle);
                return;
            case 2:
                removeScreenWithoutId(1000);
                b = new Bundle();
                b.putInt("screenId", 4052);
                changeTo(FiveMinuteListScreen.class, b);
                return;
            case 3:
                removeScreenWithoutId(1000);
                b = new Bundle();
                b.putInt("screenId", 4100);
                b.putInt("datakey", 3001);
                changeTo(MyFutruesScreen.class, b);
                return;
            case 5:
                // The world market screen opens only when Functions.LimitCheck(1, this) passes;
                // otherwise the selection is ignored.
                if (Functions.LimitCheck(1, this)) {
                    removeScreenWithoutId(1000);
                    b = new Bundle();
                    b.putInt("screenId", 20109);
                    changeTo(WorldMarketScreen.class, b);
                    return;
                }
                return;
            case 6:
                removeScreenWithoutId(1000);
                changeTo(HKMarketScreen.class);
                return;
            default:
                return;
        }
    }

    /**
     * Must run after Globe.recTable is set, since the table layout params come from it. It
     * replaces the content view, so every view field is looked up again here. number and the
     * headers are set before sendFEBD, so the reply can be parsed against them.
     */
    public void setScreen(int screenID, boolean isStock) {
        this.screenId = screenID;
        setContentView(R.layout.table_layout3);
        setFatherLayout(findViewById(R.id.table3_layout));
        this.mTaskBar = (TaskBar) findViewById(R.id.table3_btnbar);
        this.mTableLayout = (TableLayout) findViewById(R.id.table3_tableLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
        params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        this.isStock = isStock;
        String[] headers = getResources().getStringArray(R.array.fund_table_header_4);
        this.mTableLayout.setHeaders(headers);
        this.mTableLayout.setCanClick(null);
        this.mTableLayout.setHeadColum(0);
        this.mTableLayout.setLayoutParams(params);
        // The name shown by the table is the first header string, not stockName.
        this.mTableLayout.setStockName(headers[0]);
        this.mTableLayout.setScroll(true);
        this.mTableLayout.setHasTwoRow(false);
        this.number = Globe.Table_Number_;
        this.button = (BottomButton) findViewById(R.id.table3_button);
        this.mTaskBar.setLeftId(-1);
        this.mTaskBar.setRightId(5);
        // In landscape the bottom button and task bar start hidden, so the view state matches
        // onConfigurationChanged.
        if (this.orientation != 0) {
            this.button.setVisibility(View.INVISIBLE);
            this.mTaskBar.setVisibility(View.INVISIBLE);
        }
        sendFEBD();
    }

    public void update() {
    }
}
