/*
 * Shows a paged, scrollable table of interest-list rows fetched with request type 2959, and lets
 * the user switch between the two lists in screenIDArray, page through rows and open a row's
 * detail screen. goToTable resets paging and sends the first page. httpCompleted decodes each
 * reply into row and colour arrays, hands them to the table and, when the page start changed or
 * the table was empty, registers a timed refresh through setSend. sendTable pages by ten rows,
 * moving new_beginID away from old_beginID until a reply confirms the move. On rotation,
 * RectangleInit recomputes the shared Globe rectangles before the table and flipper are laid out
 * again.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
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
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class InterestListScreen extends WindowsManager {
    private String[] listName;
    private TableLayout mTableLayout;
    private BottomButton mBottomButton;
    private FlipperCtrl flipperCtrl;
    private TitleView upbar;
    private GridViewAdapter adapter = null;
    RmsAdapter rms = null;
    /**
     * Screen IDs of the two lists; position k here is the flipper selection and also decides the
     * list index byte written into each request.
     */
    private int[] screenIDArray = {5601, 5602};
    private TaskBar mTaskBar;
    /**
     * number is the row count asked for per request; new_beginID is the first row requested and
     * old_beginID the first row of the last page that was applied.
     */
    private int number = Globe.Table_Number_, new_beginID = 0, old_beginID = 0;
    private int totalNumber;
    String[] headers;
    /**
     * Stock codes of the rows in the latest reply, in display order.
     */
    private String[] codes = null;

    @Override
    public void init() {
        // The caller must pass "screenId" in the intent extras, or getExtras() has nothing to read
        // from.
        super.screenId = this.getIntent().getExtras().getInt("screenId");
        this.setContentView(R.layout.table_layout);
        this.setFatherLayout(this.findViewById(R.id.table_layout));
        this.listName = this.getResources().getStringArray(R.array.interest_gallery_name);
        this.headers = this.getResources().getStringArray(R.array.interest_table_header);
        this.upbar = (TitleView) this.findViewById(R.id.table_upbar);
        this.mTableLayout = (TableLayout) this.findViewById(R.id.table_tableLayout);
        this.mTableLayout.setHeaders(this.headers);
        this.mTableLayout.setCanClick(null);
        this.mTableLayout.setShowIds(true);
        this.mTableLayout.setHeadTextSize(Globe.stockPondFontSmall);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Globe.recTable.getWidth(), Globe.recTable.getHeight());
        // MarginLayoutParams
        params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        this.mTableLayout.setLayoutParams(params);
        this.mBottomButton = (BottomButton) this.findViewById(R.id.table_button);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.table_row_2);
        this.flipperCtrl = new FlipperCtrl(this, listName);
        this.flipperCtrl.setContainer(layout);
        this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        this.flipperCtrl.setAdapter();
        mTaskBar = (TaskBar) this.findViewById(R.id.table_btnbar);
        mTaskBar.setRightId(5);
        mTaskBar.setLeftId(14);
        // orientation is 0 in portrait; in landscape the bottom button and task bar are hidden,
        // matching onConfigurationChanged.
        if(orientation!= 0) {
            mBottomButton.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }
        this.adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids,
                GameConst.popupWin_Table_Names);
        // Runs last, once the table, flipper and title bar exist, because goToTable writes to all
        // three and sends the first request.
        goToTable(screenId);
    }

    @Override
    public void httpCompleted(Response response) {
        try {
            byte[] data = response.getData(2959);
            if (data != null) {
                int k;
                int level = 0, ratio, number = 0, sendId = 0;
                StructResponse res = new StructResponse(data);
                // Reply layout: three shorts (total, starting row, row count), then for each row a
                // code string, a name string, an int price and a signed int change.
                totalNumber = res.readShort(); // 兴趣列表总个数
                sendId = res.readShort();
                number = res.readShort(); // 每页返回的个数
                int change = number - 1;
                // Arrays are sized from the reply's own count, so a count of 0 yields empty arrays
                // and the loop below never runs.
                String[][] datas = new String[number][InterestListScreen.this.headers.length];
                int[][] colorIds = new int[number][InterestListScreen.this.headers.length];
                InterestListScreen.this.codes = new String[number];
                mTableLayout.setAllLength(totalNumber);
                // k counts down from change to 0, so row = |k - change| counts up from 0; with 3
                // rows (change 2) k = 2, 1, 0 fills rows 0, 1, 2 in the order they are read.
                for (k = change; k >= 0; k--) {
                    //序列号
                    datas[0 + (Math.abs(k - change))][0] = String.valueOf(sendId+(Math.abs(k - change))+1);
                    colorIds[0 + (Math.abs(k - change))][0] = Color.WHITE;
                    //名称
                    codes[0 + (Math.abs(k - change))] = res.readString();
                    datas[0 + (Math.abs(k - change))][1] = res.readString();
                    colorIds[0 + (Math.abs(k - change))][1] = -25600;
                    //现价
                    level = res.readInt();
                    ratio = res.readIntWithSign();
                    datas[0 + (Math.abs(k - change))][2] = String.valueOf(level);
                    colorIds[0 + (Math.abs(k - change))][2] = Color.WHITE;
                    //涨幅
                    datas[0 + (Math.abs(k - change))][3] = Drawer.formatNumberWithDecimal(
                            ratio / 100f, 2);
                    colorIds[0 + (Math.abs(k - change))][3] = Drawer.getColor(ratio);
                    //代码
                    datas[0 + (Math.abs(k - change))][4] = codes[0 + (Math.abs(k - change))];
                    colorIds[0 + (Math.abs(k - change))][4] = Color.CYAN;
                }
                mTableLayout.setSendId(new_beginID);
                // The table is fully replaced when the page start moved or the table holds no
                // rows; otherwise the same window is being refreshed in place.
                boolean refresh = (new_beginID != old_beginID || mTableLayout
                        .getDataLen() <= 0) ? true : false;
                mTableLayout.setData((refresh) ? 1
                        : 0, datas, colorIds);
                mTableLayout.forceSend(false);
                if (new_beginID != old_beginID) {
                    // Paging forward only shifts the view up one item once the table holds 50 or
                    // more rows; paging back always shifts it down one.
                    if (new_beginID > old_beginID) { // 往下翻
                        // 加载更多
                        if (mTableLayout.getDataLen() >= 50) {
                            mTableLayout.moveUpOneItem();
                        }
                    } else {
                        mTableLayout.moveDownOneItem();
                    }
                }
                // Records the confirmed page start, so the next refresh reply with the same start
                // is treated as an in-place update.
                old_beginID = new_beginID;
                if (refresh) {
                    // Re-registers the timed refresh so it covers the table's new begin row and
                    // length.
                    setSend();
                }
            }
        } catch (Exception e) {
            // A decode failure rolls back to the last good page start and releases the table's
            // send lock, so the user can page again.
            new_beginID = old_beginID;
            mTableLayout.forceSend(false);
            e.printStackTrace();
        }
    }

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android reports portrait as 1 and landscape as 2, so this gives 0 for portrait and 1 for
        // landscape, the values RectangleInit tests.
        orientation = newConfig.orientation - 1;
        Functions.Log("orientation = " + orientation);
        windowInit();
        BitmapInit();
        // Must run before the layout params below, which read the Globe.recTable it rebuilds.
        RectangleInit();
        closePopupwin();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBottomButton.setVisibility(View.VISIBLE);
            mTaskBar.setVisibility(View.VISIBLE);
        } else {
            mBottomButton.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }
        this.flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Globe.recTable.getWidth(), Globe.recTable.getHeight());
        // MarginLayoutParams
        params.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);
        this.mTableLayout.setLayoutParams(params);
        mTableLayout.setRect(Globe.recTable);
        // Restores the table's vertical scroll position and re-adds the load-more row after the
        // size change.
        mTableLayout.revertYPosition();
        mTableLayout.init();
        mTableLayout.addLoadItem();
    }

    @Override
    public void BitmapInit() {
    }

    @Override
    public void RectangleInit() {
        // The task bar height is computed once and cached in Globe; later calls reuse the stored
        // value.
        if (Globe.sTaskHeight == 0) {
            Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()
                    * Globe.scale_deny + 4 * Globe.scal);
        }
        // In portrait the table leaves room for the title, the bottom button, the task bar and a
        // flipper strip that is 30% of arg2; in landscape those two bars are hidden, so only the
        // title and the flipper strip are subtracted.
        if (orientation == 0) {
            Globe.recTable = new Rectangle(
                    0,
                    Globe.Title_H,
                    Globe.fullScreenWidth,
                    (Globe.fullScreenHeight - Globe.BottomButton_H - Globe.arg2
                            * 30 / 100) - Globe.sTaskHeight - Globe.Title_H);
        } else {
            Globe.recTable = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight
                            - (Globe.arg2 * 30 / 100) - Globe.Title_H);
        }
        // The flipper sits directly below the table, so its top is the title height plus the table
        // height.
        Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H
                + Globe.recTable.getHeight(), Globe.fullScreenWidth,
                Globe.arg2 * 30 / 100);
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int item) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                this.openPopupwin();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                changeTo(SearchStockScreen.class);
                break;
            case KeyEvent.KEYCODE_BACK:
                // When this is the only screen left, the main screen is opened first so closing
                // this one does not leave the app with no screen.
                if (Globe.ViewContainer.size() <= 1) {
                    this.changeTo(MainScreen.class);
                }
                this.finish();
                Globe.ViewContainer.removeElement(this);
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                goToMinute();
                break;
            default:
                break;
        }
        // Every key path returns false, including those it handled.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void openPopupwin() {
        // Height fits two rows of popup items at the current scale.
        layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height
                * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    @Override
    public void popWinItemSelected(int index) {
        switch (index) {
            case 0:
                Bundle b7 = new Bundle();
                b7.putInt("screenId", 1110);
                // Each menu choice removes the other stacked screens, keeping screen 1000, before
                // changing to its target.
                removeScreenWithoutId(1000);
                changeTo(StockListScreen.class, b7);
                break;

            case 1:
                Globe.canShowFXJ = false;
                // Bit 13 of Globe.limits grants canShowFXJ; the flag is cleared first so a missing
                // bit always leaves it false.
                if ((int) ((Globe.limits >>> 13) & 1) == 1)
                    Globe.canShowFXJ = true;
                Bundle b8 = new Bundle();
                // The two flags choose among four screen IDs; with both true the decision screen
                // opens with 1001, with neither with 1002.
                if (Globe.canShowStockPond && Globe.canShowFXJ) {
                    b8.putInt("screenId", 1001);
                } else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
                    b8.putInt("screenId", 1003);
                } else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
                    b8.putInt("screenId", 1004);
                } else {
                    b8.putInt("screenId", 1002);
                }
                removeScreenWithoutId(1000);
                changeTo(DecisionSystem.class, b8);
                break;

            case 2:
                Bundle bdde = new Bundle();
                bdde.putInt("screenId", 4052);
                removeScreenWithoutId(1000);
                changeTo(FiveMinuteListScreen.class, bdde);
                break;

            case 3:
                Bundle b2 = new Bundle();
                b2.putInt("screenId", 4100);
                b2.putInt("datakey", 3001);
                removeScreenWithoutId(1000);
                changeTo(MyFutruesScreen.class, b2);

                break;
            case 4:
                Bundle b = new Bundle();
                b.putInt("screenId", 2601);
                b.putBoolean("isStock", true);
                removeScreenWithoutId(1000);
                changeTo(FundListScreen.class, b);
                break;
            case 5:
                // The world market screen only opens when the permission check passes; otherwise
                // nothing is removed or opened.
                boolean flag1 = Functions.LimitCheck(
                        1, this);
                if (flag1) {
                    removeScreenWithoutId(1000);
                    Bundle b1 = new Bundle();
                    b1.putInt("screenId", 20109);
                    changeTo(WorldMarketScreen.class, b1);
                }
                break;
            case 6:
                removeScreenWithoutId(1000);
                changeTo(HKMarketScreen.class);
                break;
            default:
                break;
        }
    }

    public void goToTable(int screenId) {
        // Resets paging to the default page size at row 0 so a list switch starts fresh.
        this.number = Globe.Table_Number_;
        new_beginID = 0;
        old_beginID = 0;
        super.screenId = screenId;
        int k = 0;
        for (k = 0; k < screenIDArray.length; k++) {
            if (screenIDArray[k] == screenId) {
                break;
            }
        }
        // An unknown screen ID falls back to the first list.
        if (k >= screenIDArray.length) {
            k = 0;
        }
        // The list byte is reversed from the position: 5601 sends 1, 5602 sends 0.
        this.index = k == 0 ? 1 : 0;
        mTableLayout.setStockName(headers[0]);
        flipperCtrl.setSelection(k);
        upbar.setTitle(listName[k]);
        send(true);
    }

    // 请求一页兴趣列表数据
    private void send(boolean needDelay) {
        // A page size of 0 skips the request entirely.
        if (number != 0) {
            // Drops the pending timed refresh so it cannot answer with a stale window while this
            // page is loading.
            delAutoRequest(autoRequest);
            StructRequest request = new StructRequest(2959);
            request.writeShort(new_beginID);
            request.writeShort(number);
            request.writeByte(index);
            sendRequest(new Request(request, super.screenId), needDelay);
            // The request is closed only after being wrapped in a Request and handed to
            // sendRequest.
            request.close();
        }
    }

    @Override
    public void sendTable(int type) {
        // Type 2 pages back ten rows, clamped at 0; with beginId 25 the new start is 15, with
        // beginId 7 it is 0. Nothing is sent when already at row 0.
        if (type == 2) {
            if (new_beginID != 0) {
                delAutoRequest(autoRequest);
                number = 10;
                new_beginID = (mTableLayout.getBeginId() - number) > 0 ? mTableLayout
                        .getBeginId()
                        - number
                        : 0;
                send(false);
            }
        } else {
            // Type 3 pages forward from the row after the last loaded one (endId 49 gives start
            // 50), only when the table has data and reports more rows.
            if (type == 3) {
                if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
                    delAutoRequest(autoRequest);
                    new_beginID = mTableLayout.getEndId() + 1;
                    number = 10;
                    send(false);
                }
            }
        }
    }

    // 定时刷新
    public void setSend() {
        // Asks again for exactly the rows on screen: the table's begin row and its current length.
        StructRequest request = new StructRequest(2959);
        request.writeShort(this.mTableLayout.getBeginId());
        request.writeShort(this.mTableLayout.getDataLen());

        request.writeByte(this.index);
        Request rListRequest = new Request(request, super.screenId);
        setAutoRequest(rListRequest);
        // Kept so send and sendTable can cancel this timed request before issuing their own.
        this.autoRequest = rListRequest;
    }

    @Override
    public void switchMarket(int selection) {
        // Choosing the list already shown does nothing; any other choice opens a new instance of
        // this screen and finishes this one.
        if (super.screenId != screenIDArray[selection]) {
            Bundle b = new Bundle();
            b.putInt("screenId", screenIDArray[selection]);
            // If this screen was recorded as the start screen, the record follows to the new list.
            if (Globe.mStartActivity == super.screenId) {
                Globe.mStartActivity = screenIDArray[selection];
            }
            this.changeTo(InterestListScreen.class, b);
            this.finish();
        }
    }

    @Override
    public void goToMinute() {
        Vector<String> codes = mTableLayout.getCode();
        if (codes != null) {
            int selection = mTableLayout.getSelection();
            // Bounds-checks the selection against the code list, so an empty table or no selection
            // opens nothing.
            if (selection >= 0 && selection < codes.size()) {
                String code = codes.elementAt(selection);
                String name = ((String[]) mTableLayout.getData()
                        .elementAt(selection))[1];
                Globe.stockCodeArrayIndex = selection;
                // Copies every code and the selected position into Globe so the detail screen can
                // step through the same list.
                Globe.stockCodeArray = new String[codes.size()];
                for (int i = 0; i < codes.size(); i++)
                    Globe.stockCodeArray[i] = codes.elementAt(i);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 100);
                bundle.putString("code", code);
                bundle.putString("name", name);
                this.changeTo(InterestLevelScreen.class, bundle);
            }
        }
    }
}
