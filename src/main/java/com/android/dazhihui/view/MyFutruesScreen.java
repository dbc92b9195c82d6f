/*
 * Runs a futures market screen in two modes: a category list and a paged quote table. init reads
 * the screen id and list mode from the intent extras, then either builds the list or opens the
 * table directly. In list mode, requestList sends request 2981; httpCompleted parses the reply
 * through readList and readListChild into mMainList and mDataMap, and updateList shows it. Picking
 * an entry goes through selectItem and goToTable, which set tableIndex, tableKind and the paging
 * fields, then sendFutureTable asks for rows with request 2938. httpCompleted turns those rows
 * into cell and color arrays for the table; sendTable and seqTable move through pages or change
 * the sort, and setFutureTable keeps the auto-refresh request in step with the rows on screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.android.dazhihui.vo.NodeVo;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.MyLetterListView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * One activity that swaps its content view between the list layout and the table layout; showMode
 * records which layout is current, and key handling depends on it.
 */
public class MyFutruesScreen extends WindowsManager {
    /**
     * showMode values: TYPE_LIST while the category list is shown, TYPE_TAB while a quote table is
     * shown.
     */
    public static final int TYPE_LIST = 101;
    public static final int TYPE_TAB = 102;
    /**
     * Total row count the server reports for the current table; httpCompleted compares it with the
     * page end to decide whether more rows can be fetched.
     */
    private int allLength;
    private GridViewAdapter adapter = null;
    int currentPos;
    /**
     * Per-column click flags handed to the table when isFuture is true; canClick2 is used for the
     * non-futures layout.
     */
    boolean[] canClick1 = new boolean[]{false, true, true, false, false, true, true, true, false, false, false, false};// 期货
    boolean[] canClick2 = new boolean[]{false, true, true, false, false, true, false, false, false, false};// 非期货
    /**
     * List mode taken from the "datakey" extra; it picks the list title, and only response
     * sections whose mode equals it are kept by readList.
     */
    private int currentMode;
    private String[] headers = null;// 期货表头
    private String[] headers2 = null;// 非期货表头
    private LinearLayout button;
    private FlipperCtrl flipperCtrl;
    Handler handler;
    private String headName;
    /**
     * Child nodes of the selected category; their names become subTableName, the labels of the
     * market flipper.
     */
    private List<NodeVo> filpVoList;
    private String listName_;
    private FutureListAdapter mAdapter;
    /**
     * Category name to its child nodes; filled only for nodes that have children, and read back in
     * selectItem and switchMarket.
     */
    private Map<String, List<NodeVo>> mDataMap;
    private MyLetterListView mLetter;
    private ListView mListView;
    private List<NodeVo> mMainList;
    TextView mOverlay_tv;
    /**
     * Created only in list mode 3003, together with the handler and the letter index.
     */
    OverlayHideTask overlayThread;
    /**
     * Table bounds used when there is no flipper row (no sub-tables); computed in RectangleInit,
     * so that must run before goToTable.
     */
    private Rectangle rec_table_2;
    private int showMode;
    private TableLayout mTableLayout;
    private TaskBar mTaskBar;
    private String[] subTableName;
    private String tableName;
    private String titleName;
    /**
     * Request id of the table on screen; written into each 2938 request and used as the pipe
     * index, so responses for another table can be told apart.
     */
    private int tableIndex;
    /**
     * Node type of the chosen table; 7, 8 and 127 select the futures column layout, and 127 and 17
     * also change the default sort in goToTable.
     */
    private int tableKind;
    private TitleView title;
    private boolean isFuture;
    private String[] codes = null;
    /**
     * Paging and sort state sent with every table request: seqID is the sort field, turn the
     * direction, number the row count, new_beginID the first row wanted, and old_beginID the first
     * row of the last applied response.
     */
    private int seqID = 0;
    private byte turn = 0;
    private int number = 0;
    private int new_beginID = 0;
    private int old_beginID = 0;

    /**
     * Linear scan for the first main-list entry whose start character equals startChar; returns -1
     * for a null or empty list or no match. Example: start chars A, B, B and startChar 'B' give 1.
     */
    private int getPos(final int startChar) {
        if ((mMainList == null) || (mMainList.size() < 1)) {
            return -1;
        }
        for (int i = 0; i < mMainList.size(); i++) {
            if (mMainList.get(i).getStartChar() == startChar) {
                return i;
            }
        }
        return -1;// 没找到
    }

    /**
     * Rebuilds the list layout; an existing adapter is reattached so the cached list appears
     * without a new request, and request 2981 is sent only when no adapter exists yet.
     */
    private void goToList() {
        initList();
        if (mAdapter != null)
            mListView.setAdapter(mAdapter);
        else
            requestList();
        if (currentMode == 3001) {
            title.setTitle(getResources().getString(R.string.spqh));
        } else if (currentMode == 3003) {
            title.setTitle(getResources().getString(R.string.dzdz));
        } else {
            title.setTitle(getResources().getString(R.string.qqsp));
        }
        // 列表动画效果
        final AnimationSet set = new AnimationSet(true);
        // Each row fades in over 50 ms while sliding down from one row height above over 200 ms;
        // the controller starts each row half an animation duration after the previous one.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(50);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(200);
        set.addAnimation(animation);
        final LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5F);
        mListView.setLayoutAnimation(controller);
    }

    /**
     * position only matters when it is 65533, a fixed entry that sets its own title, table id,
     * kind and futures flag; for other values the fields must already have been set by selectItem.
     */
    private void goToTable(final int position) {
        showMode = TYPE_TAB;
        if (position == 65533) {
            titleName = getString(R.string.gzqh);
            this.listName_ = this.titleName;
            this.tableIndex = 65533;
            this.isFuture = true;
            this.tableKind = 127; // 期货种类
            headName = this.listName_;
        }

        staticsUserAction(listName_);// 统计用户行为
        setContentView(R.layout.table_layout);
        this.setFatherLayout(this.findViewById(R.id.table_layout));
        this.title = (TitleView) this.findViewById(R.id.table_upbar);
        this.title.setTitle(titleName);
        // Paging restarts from row 0. The default sort is seqID 0 with turn 1; kind 127 switches
        // to seqID 1 with turn 0, and kind 17 keeps seqID 0 with turn 0.
        seqID = 0;
        turn = 1;
        new_beginID = 0;
        old_beginID = 0;
        if (tableKind == 127) {
            seqID = 1;
            turn = 0;
        } else if (tableKind == 17) {
            turn = 0;
        }
        this.mTableLayout = (TableLayout) this.findViewById(R.id.table_tableLayout);
        this.mTableLayout.setShowNameLength(6);

        if (isFuture) {
            mTableLayout.setHeaders(headers);
            mTableLayout.setCanClick(canClick1);
        } else {
            mTableLayout.setHeaders(headers2);
            mTableLayout.setCanClick(canClick2);
        }

        // Kind 127 tables pass 2 to setHeadColum, every other kind passes 0.
        if (tableKind == 127) {
            mTableLayout.setHeadColum(2);
        } else {
            mTableLayout.setHeadColum(0);
        }
        mTableLayout.setTurn(turn);
        RelativeLayout.LayoutParams layoutParams;
        // Without sub-tables there is no flipper row, so the taller rec_table_2 is used; otherwise
        // the shorter Globe.recTable leaves room for the flipper below it.
        if (subTableName == null || subTableName.length == 0) {
            layoutParams = new RelativeLayout.LayoutParams(rec_table_2.getWidth(), rec_table_2.getHeight());
            layoutParams.setMargins(rec_table_2.getX(), rec_table_2.getY(), 0, 0);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(Globe.recTable.getWidth(), Globe.recTable.getHeight());
            layoutParams.setMargins(Globe.recTable.getX(), Globe.recTable.getY(), 0, 0);

        }

        mTableLayout.setLayoutParams(layoutParams);
        this.mTableLayout.setStockName(headName);
        // First page size comes from Globe.Table_Number_; paging in sendTable later switches it to
        // 10.
        this.number = Globe.Table_Number_;
        final LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.table_row_2);
        // The flipper is built even when subTableName is null; selectItem nulls it when there are
        // fewer than two markets.
        final FlipperCtrl flipperCtrl = new FlipperCtrl(this, subTableName);
        flipperCtrl.setContainer(linearLayout);
        flipperCtrl.setRect(Globe.rec_FlipperCtrl);
        flipperCtrl.setAdapter();
        this.flipperCtrl = flipperCtrl;
        this.button = (BottomButton) this.findViewById(R.id.table_button);
        this.mTaskBar = (TaskBar) findViewById(R.id.table_btnbar);
        mTaskBar.setLeftId(14);
        mTaskBar.setRightId(5);
        // In landscape the bottom button and task bar are hidden, matching the landscape
        // rectangles that leave them out.
        if (orientation != 0) {
            this.button.setVisibility(View.INVISIBLE);
            mTaskBar.setVisibility(View.INVISIBLE);
        }

        // The first table request shows the pop-up dialog; paging requests in sendTable do not.
        this.sendFutureTable(true);
    }

    /**
     * Reads count nodes of one list section. Sections whose listMode differs from currentMode are
     * still read in full so the stream stays aligned, but their nodes are dropped. A matching
     * section replaces mMainList and mDataMap, so if several sections match, the last one wins.
     */
    private void readList(final StructResponse response, final int count, final int listMode) {
        if (listMode == currentMode) {
            mMainList = new ArrayList<NodeVo>();
            mDataMap = new HashMap<String, List<NodeVo>>();
        }
        for (int i = 0; i < count; i++) {
            final NodeVo nodeVo = new NodeVo();
            // Node layout, read in this order: name string, show method byte, type byte, start
            // char byte, has-child byte, signed short id.
            final String name = response.readString();
            final int showMethod = response.readByte();
            final int type = response.readByte();
            int startChar = response.readByte();
            final int hasChild = response.readByte();
            final int reqId = response.readShortWithSign();
            nodeVo.setName(name);
            nodeVo.setType(type);
            nodeVo.setShowMethod(showMethod);
            // Start characters above 'Z' are moved down by 32 so the letter index can match them;
            // for example 'a' (97) becomes 'A' (65). Child nodes are not adjusted.
            if (startChar > 'Z') {
                startChar -= 32;
            }
            nodeVo.setStartChar(startChar);
            // Ids 65534 and 65535 (low 16 bits) leave the node without a request id or child count
            // and read no children.
            if ((reqId & 65535) == 65534) {
                System.out.println("NO USED ID");
            } else if ((reqId & 65535) == 65535) {
                // 禁止下级菜单id
            } else {
                // A leaf keeps the short as its request id. For a parent the same short is the
                // child count, the request id is set to -1, and its children follow directly in
                // the stream.
                if (hasChild == 0) {
                    nodeVo.setChidNodCount(0);
                    nodeVo.setReqId(reqId);
                } else {
                    final List<NodeVo> childList = readListChild(response, reqId, listMode);
                    nodeVo.setReqId(-1);
                    nodeVo.setChidNodCount(reqId);// 子节点个数
                    if ((listMode == currentMode) && (childList != null)) {
                        mDataMap.put(name, childList);
                    }
                }
            }
            if (listMode == currentMode) {
                mMainList.add(nodeVo);
            }
        }
    }

    /**
     * Reads count child nodes with the same layout as readList. Any deeper level is read only to
     * move the stream past it, and those nodes are not kept. Returns null for a section that is
     * not the current mode.
     */
    private List<NodeVo> readListChild(final StructResponse response, final int count, final int listMode) {
        final List<NodeVo> list = new ArrayList<NodeVo>();
        for (int i = 0; i < count; i++) {
            final NodeVo nodeVo = new NodeVo();
            final String name = response.readString();
            final int showMethod = response.readByte();
            final int type = response.readByte();
            final int startChar = response.readByte();
            final int hasChild = response.readByte();
            final int reqId = response.readShortWithSign();
            nodeVo.setName(name);
            nodeVo.setType(type);
            nodeVo.setShowMethod(showMethod);
            nodeVo.setStartChar(startChar);
            if ((reqId & 65535) == 65534) {
                System.out.println("NO USED ID");
            } else if ((reqId & 65535) == 65535) {
                // 禁止下级菜单id
            } else {
                if (hasChild == 0) {
                    nodeVo.setChidNodCount(0);
                    nodeVo.setReqId(reqId);
                } else {
                    // 更深一级的节点只读取，不保留
                    readListChild(response, reqId,
                            listMode);
                }
            }
            if (listMode == currentMode) {
                list.add(nodeVo);
            }
        }
        if (listMode != currentMode)
            return null;
        else
            return list;
    }

    /**
     * Sends request 2981 under screen id 4100 without the pop-up dialog.
     */
    private void requestList() {
        final StructRequest request = new StructRequest(2981);
        this.sendRequest(new Request(request, 4100), false);
        request.close();
    }

    /**
     * Sets the table state for list entry position and opens the table. A parent uses its first
     * child as the default market and its own name as the title. A leaf uses its own id, type and
     * name. isFuture follows from the kind; for example three children give three flipper labels,
     * and a single child gives none.
     */
    final void selectItem(final int position) {
        final int count = mMainList.get(position).getChidNodCount();
        this.tableKind = mMainList.get(position).getType();
        if (count > 0) {

            // 第一个元素为默认市场
            tableKind = mDataMap.get(mMainList.get(position).getName().trim())
                    .get(0).getType();
            listName_ = mDataMap.get(mMainList.get(position).getName().trim())
                    .get(0).getName();
            tableIndex = mDataMap.get(mMainList.get(position).getName().trim())
                    .get(0).getReqId();
            titleName = mMainList.get(position).getName();
            headName = listName_;
            filpVoList = mDataMap.get(mMainList.get(position).getName().trim());
            if (filpVoList != null) {
                subTableName = new String[filpVoList.size()];
                for (int j = 0; j < filpVoList.size(); j++) {
                    subTableName[j] = filpVoList.get(j).getName();
                }
            }

        } else {
            tableKind = mMainList.get(position).getType();
            titleName = mMainList.get(position).getName();
            tableIndex = mMainList.get(position).getReqId();
            listName_ = titleName;
            headName = listName_;
            subTableName = null;
        }
        if (tableKind == 7 || tableKind == 8 || tableKind == 127) {
            isFuture = true;
        } else {
            isFuture = false;
        }
        // 子表不足两个时不显示子表名称
        if (subTableName != null && subTableName.length <= 1) {
            subTableName = null;
        }

        goToTable(position);
    }

    /**
     * Cancels the current auto request, then builds request 2938: short table id, byte turn, byte
     * sort field, short first row, short row count. It is sent (with a dialog if asked) and
     * registered as the new auto request so it repeats.
     */
    private void sendFutureTable(final boolean showPopDialog) {
        mTableLayout.setTurn(turn);
        delAutoRequest(autoRequest);
        final StructRequest request = new StructRequest(2938);
        // A negative id is sent as its low 16 bits; for example -3 becomes 65533.
        request.writeShort(tableIndex >= 0 ? tableIndex
                : (tableIndex & 0xFFFF));
        request.writeByte(turn);
        request.writeByte(seqID);
        request.writeShort(new_beginID);
        request.writeShort(number);
        final Request request2 = new Request(request, screenId);
        // The pipe index is the raw tableIndex, which httpCompleted compares before using the
        // data.
        request2.setPipeIndex(tableIndex);
        this.sendRequest(request2, showPopDialog);
        setAutoRequest(request2);
        autoRequest = request2;
        request.close();
    }

    /**
     * In mode 3003 the list is sorted in place with NodeStartCharComparator before display.
     * Because mMainList is the list passed in, getPos indexes follow the sorted order.
     */
    private void updateList(final List<NodeVo> list) {
        if (currentMode == 3003)
            Collections
                    .sort(list, new NodeStartCharComparator(this));
        // The adapter is created once and then only given new items, so goToList can later
        // reattach it.
        if (mAdapter == null) {
            mAdapter = new FutureListAdapter(this, list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(list);
        }
    }

    /**
     * Scrolls the list to the first entry starting with character c; nothing happens when getPos
     * finds none.
     */
    final void updatePos(final int c) {
        int pos = getPos(c);
        if (pos != -1) {
            mListView.setSelection(pos);
        }
    }

    /**
     * Computes the layout rectangles. The task height defaults to 4*scal plus the scaled rec_btn2
     * height when it is still 0. The flipper row takes arg2*30/100 pixels (for example 150 gives
     * 45) and sits directly under Globe.recTable.
     */
    @Override
    public void RectangleInit() {
        // 表格内容部分
        if (Globe.sTaskHeight == 0) {
            // 默认值
            Globe.sTaskHeight = (int) (4 * Globe.scal + Globe.rec_btn2
                    .getHeight() * Globe.scale_deny);
        }
        // Portrait subtracts the title, bottom button, task bar and flipper row from the full
        // height; rec_table_2 keeps the flipper row's share. Landscape subtracts only the title
        // and, for recTable, the flipper row.
        if (orientation == 0) {//竖向
            // 有fliper控件
            Globe.recTable = new Rectangle(
                    0,
                    Globe.Title_H,
                    Globe.fullScreenWidth,
                    Globe.fullScreenHeight - Globe.BottomButton_H - Globe.Title_H - Globe.sTaskHeight - Globe.arg2
                            * 30 / 100);

            rec_table_2 = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight
                    - Globe.BottomButton_H - Globe.sTaskHeight - Globe.Title_H);
        } else {
            Globe.recTable = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight - Globe.arg2
                    * 30 / 100 - Globe.Title_H);
            rec_table_2 = new Rectangle(0, Globe.Title_H,
                    Globe.fullScreenWidth, Globe.fullScreenHeight
                    - Globe.Title_H);

        }
        // FlipperCtrl部分
        Globe.rec_FlipperCtrl = new Rectangle(0, Globe.Title_H
                + Globe.recTable.getHeight(), Globe.fullScreenWidth,
                Globe.arg2 * 30 / 100);
    }

    public void clean() {

    }

    public void destroy() {

    }
    /**
     * Type 1 additionally calls sendFlashOnce after the base handling.
     */
    @Override
    public void doActionWidth(final int type) {
        super.doActionWidth(type);
        if (type == 1) {
            sendFlashOnce();
        }
    }

    /**
     * Opens the minute screen for the selected table row. All row codes are copied into
     * Globe.stockCodeArray, with the selection index, so that screen can step through them.
     * Nothing happens without codes or with a selection out of range.
     */
    public void goToMinute() {
        final Vector<String> code = mTableLayout.getCode();
        if (code == null) {
            return;
        }
        final int next = mTableLayout.getSelection();
        final int codeSize = code.size();
        if ((next >= 0) && (next < codeSize)) {
            final String c = code.elementAt(next);
            final String n = ((String[]) mTableLayout.getData().elementAt(next))[0];
            Globe.stockCodeArrayIndex = next;
            // The name passed on is column 0 of the selected data row.
            Globe.stockCodeArray = new String[codeSize];
            for (int i = 0; i < code.size(); i++) {
                Globe.stockCodeArray[i] = code.elementAt(i);
            }
            final Bundle mBundle = new Bundle();
            mBundle.putString("code", c);
            mBundle.putString("name", n);
            this.changeTo(MinuteScreen.class, mBundle);
        }
    }

    /**
     * Handles both reply types in one call: list data (2981) and table data (2938); either may be
     * present, and each is checked separately.
     */
    public void httpCompleted(final Response paramResponse) {
        final byte[] bytes = paramResponse
                .getData(2981);
        if (bytes != null) {
            final StructResponse response = new StructResponse(bytes);
            // List reply: a short section count, then for each section a trimmed name, four unused
            // bytes, a short node count and the nodes.
            final int count = response.readShort();
            for (int i = 0; i < count; i++) {
                final String listName = response.readString().trim();
                // The section name picks its mode: the spqh text gives 3001, the dzdz text gives
                // 3003, and any other name gives 3002.
                int listMode = 3002;
                if (getResources().getString(R.string.spqh).equals(listName)) {
                    listMode = 3001;
                } else if (getResources().getString(R.string.dzdz).equals(listName)) {
                    listMode = 3003;
                }
                response.readByte();
                response.readByte();
                response.readByte();
                response.readByte();
                final int dotCount = response.readShort();
                readList(response, dotCount, listMode);
            }
            updateList(mMainList);
        }
        final byte[] data = paramResponse
                .getData(2938);
        // Table data is used only when its pipe index equals the current tableIndex, so a reply
        // for a table the user already left is ignored.
        if (data != null && this.tableIndex == paramResponse.getPipeIndex()) {
            final StructResponse response = new StructResponse(data);
            // Header: short total row count, then short number of rows in this reply.
            allLength = response.readShort();
            final int length = response.readShort();
            int field = headers.length;
            if (!isFuture) {
                field = headers2.length;
            }
            int beginPos = 0;
            final String[][] array = new String[length][field];
            codes = new String[length];
            final int[][] array2 = new int[length][field];
            // The loop counts i down from length-1 to 0, and Math.abs(i - length + 1) + beginPos
            // equals length-1-i with beginPos 0, so rows are stored in arrival order: length 3
            // gives i = 2, 1, 0 and rows 0, 1, 2.
            int i = length - 1;

            // More rows exist when this page ends before the total; for example begin 20, length
            // 10 and total 50 give 30 < 50, so the flag is set.
            if (length + new_beginID < allLength) {
                mTableLayout.setMoreInfo(true);
            } else {
                mTableLayout.setMoreInfo(false);
            }
            mTableLayout.setAllLength(allLength);
            while (i >= 0) {
                // Row layout: code string, name string, digits byte, unused short, then ints now,
                // yesterday close, volume, high, low, open, an unused int, average, previous
                // close, mai and sell.
                codes[Math.abs(i - length + 1) + beginPos] = response
                        .readString();
                array[Math.abs(i - length + 1) + beginPos][0] = response.readString();
                array2[Math.abs(i - length + 1) + beginPos][0] = -25600;
                final int digits = response.readByte();
                response.readShort();
                final int nowPrice = response.readInt();
                final int yesClose = response.readInt();
                final int nowVol = response.readInt();
                final int highPrice = response.readInt();
                final int lowPrice = response.readInt();
                final int openPrice = response.readInt();
                response.readInt();
                final int avgPrice = response.readInt();
                int preClose = response.readInt();
                final int mai = response.readInt();
                final int sell = response.readInt();
                // A previous close of 0 falls back to yesterday's close, so change, rate and
                // colors still have a base.
                if (preClose == 0) {
                    preClose = yesClose;
                }
                // Futures columns: 1 price, 2 rate (formatRate4), 3 change, 4 yesterday close, 5
                // mai minus sell, 6 volume, 7 mai, 8 average, 9 open, 10 high, 11 low, 12 code.
                // Price, rate and change share the color getColor gives for the price.
                if (isFuture) {
                    array[Math.abs(i - length + 1) + beginPos][1] = Drawer
                            .formatPrice(nowPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][1] = Drawer
                            .getColor(nowPrice, preClose);

                    array[Math.abs(i - length + 1) + beginPos][2] = Drawer
                            .formatRate4(nowPrice, preClose);
                    array2[Math.abs(i - length + 1) + beginPos][2] = array2[Math
                            .abs(i - length + 1) + beginPos][1];
                    array[Math.abs(i - length + 1) + beginPos][3] = Drawer
                            .formatDelta(nowPrice, preClose, digits);
                    array2[Math.abs(i - length + 1) + beginPos][3] = array2[Math
                            .abs(i - length + 1) + beginPos][1];

                    array[Math.abs(i - length + 1) + beginPos][4] = Drawer
                            .formatPrice(yesClose, digits);
                    array2[Math.abs(i - length + 1) + beginPos][4] = -1;

                    // Column 5 is the signed difference mai - sell, formatted with 0 digits; for
                    // example 120 and 150 give -30.
                    array[Math.abs(i - length + 1) + beginPos][5] = Drawer
                            .format(mai - sell, 0);
                    array2[Math.abs(i - length + 1) + beginPos][5] = -1;

                    array[Math.abs(i - length + 1) + beginPos][7] = Functions
                            .formatNumString(String.valueOf(mai));
                    array2[Math.abs(i - length + 1) + beginPos][7] = -256;
                    array[Math.abs(i - length + 1) + beginPos][6] = Functions
                            .formatNumString(Drawer.parseLong(nowVol));
                    array2[Math.abs(i - length + 1) + beginPos][6] = -16711681;

                    array[Math.abs(i - length + 1) + beginPos][9] = Drawer
                            .formatPrice(openPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][9] = -1;
                    array[Math.abs(i - length + 1) + beginPos][8] = Drawer
                            .formatPrice(avgPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][8] = Drawer
                            .getColor(avgPrice, preClose);
                    array[Math.abs(i - length + 1) + beginPos][10] = Drawer
                            .formatPrice(highPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][10] = Drawer
                            .getColor(highPrice, preClose);
                    array[Math.abs(i - length + 1) + beginPos][11] = Drawer
                            .formatPrice(lowPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][11] = Drawer
                            .getColor(lowPrice, preClose);
                    array[Math.abs(i - length + 1) + beginPos][12] = codes[Math.abs(i - length + 1) + beginPos];
                    array2[Math.abs(i - length + 1) + beginPos][12] = -256;
                } else {
                    // Non-futures columns: 1 price, 2 rate (formatRate), 3 change, 4 previous
                    // close, 5 volume, 6 average, 7 open, 8 high, 9 low, 10 code.
                    array[Math.abs(i - length + 1) + beginPos][1] = Drawer
                            .formatPrice(nowPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][1] = Drawer
                            .getColor(nowPrice, preClose);

                    array[Math.abs(i - length + 1) + beginPos][2] = Drawer
                            .formatRate(nowPrice, preClose);
                    array2[Math.abs(i - length + 1) + beginPos][2] = array2[Math
                            .abs(i - length + 1) + beginPos][1];
                    array[Math.abs(i - length + 1) + beginPos][3] = Drawer
                            .formatDelta(nowPrice, preClose, digits);
                    array2[Math.abs(i - length + 1) + beginPos][3] = array2[Math
                            .abs(i - length + 1) + beginPos][1];

                    array[Math.abs(i - length + 1) + beginPos][4] = Drawer
                            .formatPrice(preClose, digits);
                    array2[Math.abs(i - length + 1) + beginPos][4] = -1;
                    array[Math.abs(i - length + 1) + beginPos][5] = Functions
                            .formatNumString(Drawer.parseLong(nowVol));
                    array2[Math.abs(i - length + 1) + beginPos][5] = -16711681;

                    array[Math.abs(i - length + 1) + beginPos][7] = Drawer
                            .formatPrice(openPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][7] = -1;
                    array[Math.abs(i - length + 1) + beginPos][6] = Drawer
                            .formatPrice(avgPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][6] = Drawer
                            .getColor(avgPrice, preClose);
                    array[Math.abs(i - length + 1) + beginPos][8] = Drawer
                            .formatPrice(highPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][8] = Drawer
                            .getColor(highPrice, preClose);
                    array[Math.abs(i - length + 1) + beginPos][9] = Drawer
                            .formatPrice(lowPrice, digits);
                    array2[Math.abs(i - length + 1) + beginPos][9] = Drawer
                            .getColor(lowPrice, preClose);
                    array[Math.abs(i - length + 1) + beginPos][10] = codes[Math
                            .abs(i - length + 1) + beginPos];
                    array2[Math.abs(i - length + 1) + beginPos][10] = -256;
                }

                i--;
            }

            mTableLayout.setSendId(new_beginID);
            // 起始位置未变且已有数据时追加，否则清空重填
            int cleanlist = 0;
            // Appending requires both an unchanged begin id and rows already held; the first reply
            // for a table or sort always refills.
            if (new_beginID == old_beginID
                    && mTableLayout.getDataLen() > 0) {
                cleanlist = 0;
            } else
                cleanlist = 1;
            mTableLayout.setData(cleanlist, array, array2);
            mTableLayout.forceSend(false);
            // After a page move the view shifts one row: forward moves up once at least 50 rows
            // are held, backward moves down.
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
            // After a refill, the auto request is rebuilt to cover the whole range now held by the
            // table, rather than the page just fetched.
            if (cleanlist == 1) {
                setFutureTable();
            }
        }


    }

    public void httpException(final Exception paramException) {

    }

    /**
     * The intent extras must be present; "screenId" chooses the entry (4100 or unknown ids open
     * the list, 65533 opens the fixed table) and "datakey" sets the list mode.
     */
    public void init() {
        int tmpScreenId = 0;
        final Bundle mBundle = this.getIntent().getExtras();
        tmpScreenId = mBundle.getInt("screenId");

        this.screenId = tmpScreenId;
        currentMode = mBundle.getInt("datakey");
        // 表头标题
        headers = this.getResources().getStringArray(
                R.array.future_table_header_1);
        headers2 = this.getResources().getStringArray(
                R.array.future_table_header_2);
        this.adapter = new GridViewAdapter(this, 2,
                GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
        // 4100 and the default case behave the same; 65533 skips the list, so mMainList stays
        // empty until the user goes back.
        switch (tmpScreenId) {
            case 4100:// 期货列表入口
                this.screenId = 4100;
                goToList();
                break;
            case 65533: // 股指期货表格
                goToTable(tmpScreenId);
                break;
            default:
                goToList();
                break;
        }
    }

    /**
     * Installs the list layout and resets currentPos to -1. The letter index, overlay text and
     * handler exist only in mode 3003, so the letter callbacks run only there.
     */
    public void initList() {
        currentPos = -1;
        showMode = TYPE_LIST;
        this.setContentView(R.layout.fundlist_layout);
        this.setFatherLayout(this.findViewById(R.id.fundlist_layout));
        this.title = (TitleView) this.findViewById(R.id.fund_upbar);
        mListView = (ListView) this.findViewById(R.id.fundlist);
        mListView.setOnItemClickListener(new FutureItemClickListener(this));
        if (currentMode == 3003) {
            this.mLetter = (MyLetterListView) this.findViewById(R.id.letter);
            this.mOverlay_tv = (TextView) this.findViewById(R.id.overlay_tv);
            this.mLetter.setVisibility(View.VISIBLE);
            this.mOverlay_tv.setVisibility(View.VISIBLE);
            // 字母索引栏
            this.mLetter
                    .setOnTouchingLetterChangedListener(new LetterTouchListener(this));
            this.handler = new Handler();
            this.overlayThread = new OverlayHideTask(this);
        }

        this.mListView.requestFocus();
        this.button = (BottomButton) this.findViewById(R.id.fund_button);


        mTaskBar = (TaskBar) findViewById(R.id.fund_btnbar);

        mTaskBar.setLeftId(14);
        // A right id of -1 is passed for the list, while the table uses 5.
        mTaskBar.setRightId(-1);

        if (orientation != 0) {
            this.button.setVisibility(View.GONE);
            mTaskBar.setVisibility(View.GONE);
        }

    }

    public void onCreateOptionMenu(final Menu menu) {

    }

    /**
     * Menu opens the pop-up only in table mode. Back in table mode returns to the list; back in
     * list mode shows dialog 0 when at most one view is in Globe.ViewContainer, otherwise it
     * finishes. Always returns false.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (showMode != TYPE_LIST) {
                this.openPopupwin();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.showMode == TYPE_LIST) {
                if (Globe.ViewContainer.size() <= 1) {
                    super.showDialog(0);
                } else {
                    finish();
                }
            } else {
                goToList();
            }
        }

        return false;
    }

    @Override
    public void onOptionMenuSelect(final int id) {

    }

    @Override
    public void openPopupwin() {
        // The pop-up spans the full width and is twice the scaled pop-up height plus one pixel
        // tall.
        layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
        super.openPopupwin();
    }

    /**
     * Each handled index first removes every screen except id 1000, then opens the target screen.
     * Index 3 and unknown indexes do nothing.
     */
    @Override
    public void popWinItemSelected(final int index) {
        switch (index) {
            case 0:
                this.removeScreenWithoutId(1000);
                final Bundle bundle0 = new Bundle();
                bundle0.putInt("screenId", 1110);
                this.changeTo(StockListScreen.class, bundle0);
                break;
            case 1:
                Globe.canShowFXJ = false;
                // Bit 13 of Globe.limits enables the decision view; for example limits 0x2000 sets
                // canShowFXJ to true.
                if ((Globe.limits >>> 13 & 0x1) == 1) {
                    Globe.canShowFXJ = true;
                }
                final Bundle bundle1 = new Bundle();
                // The four combinations of stock pond and the decision view flag map to screen ids
                // 1001, 1003, 1004 and 1002.
                if (Globe.canShowStockPond && Globe.canShowFXJ) {
                    bundle1
                            .putInt("screenId",
                                    1001);
                } else if (!Globe.canShowStockPond && Globe.canShowFXJ) {
                    bundle1
                            .putInt("screenId",
                                    1003);
                } else if (Globe.canShowStockPond && !Globe.canShowFXJ) {
                    bundle1
                            .putInt(
                                    "screenId",
                                    1004);
                } else {
                    bundle1
                            .putInt(
                                    "screenId",
                                    1002);
                }
                this.removeScreenWithoutId(1000);
                this.changeTo(DecisionSystem.class, bundle1);
                break;
            case 2:
                this.removeScreenWithoutId(1000);
                final Bundle bundle2 = new Bundle();
                bundle2.putInt("screenId", 4052);
                this.changeTo(FiveMinuteListScreen.class, bundle2);
                break;
            case 4:
                this.removeScreenWithoutId(1000);
                final Bundle bundle3 = new Bundle();
                bundle3.putInt("screenId", 2601);
                bundle3.putBoolean("isStock", true);
                changeTo(FundListScreen.class, bundle3);
                break;
            // This target opens only when Functions.LimitCheck(1, this) passes; otherwise nothing
            // changes.
            case 5: {
                if (Functions.LimitCheck(1, this)) {
                    this.removeScreenWithoutId(1000);
                    final Bundle bundle11 = new Bundle();
                    bundle11
                            .putInt("screenId", 20109);
                    this.changeTo(WorldMarketScreen.class, bundle11);
                }
            }
            break;
            case 6:
                this.removeScreenWithoutId(1000);
                this
                        .changeTo(HKMarketScreen.class);
                break;
            default:
                break;
        }
    }

    /**
     * Pages the table by 10 rows: direction 2 fetches the rows before the first shown row,
     * direction 3 fetches the rows after the last one. Any other direction is ignored.
     */
    public void sendTable(final int direction) {
        // 点击表格上翻或下翻的时候
        if (direction == 2) // 表格向上滚
        {
            // Scrolling up does nothing once the page already starts at row 0.
            if (new_beginID != 0) {
                this.delAutoRequest(this.autoRequest);
                this.number = 10;
                // The new start is 10 rows before the current begin, clamped at 0: begin 30 gives
                // 20, and begin 5 gives 0.
                new_beginID = (mTableLayout.getBeginId() - number > 0) ? mTableLayout
                        .getBeginId()
                        - number
                        : 0;
                this.sendFutureTable(false);
            }
        } else if (direction == 3)// 表格向下滚
        {
            // Scrolling down needs data on screen and the more-info flag set by httpCompleted.
            if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
                this.delAutoRequest(this.autoRequest);
                this.new_beginID = mTableLayout.getEndId() + 1;
                this.number = 10;
                this.sendFutureTable(false);
            }
        }
    }

    /**
     * Maps a column sort id to the server's sort field, then reloads from row 0 with the table
     * emptied and scrolled back. The mapping differs by layout: futures send 5, 3 and 4 for ids 5,
     * 6 and 7, and non-futures send 3 for id 5.
     */
    public void seqTable(final int sortId) {
        int tempSeq = 0;
        Functions.Log("seqtable id = " + sortId);
        if (isFuture) {
            switch (sortId) {
                case 1:
                    tempSeq = 2;
                    break;
                case 2:
                    tempSeq = 1;
                    break;
                case 3:
                    tempSeq = 0;
                    break;
                case 4:
                    tempSeq = 0;
                    break;
                case 5:
                    tempSeq = 5;
                    break;
                case 6:
                    tempSeq = 3;
                    break;
                case 7:
                    tempSeq = 4;
                    break;
                case 8:
                    tempSeq = 0;
                    break;
                default:
                    tempSeq = 0;
                    break;
            }
        } else {
            switch (sortId) {
                case 1:
                    tempSeq = 2;
                    break;
                case 2:
                    tempSeq = 1;
                    break;
                case 3:
                    tempSeq = 0;
                    break;
                case 4:
                    tempSeq = 0;
                    break;
                case 5:
                    tempSeq = 3;
                    break;
                case 6:
                    tempSeq = 0;
                    break;
                default:
                    tempSeq = 0;
                    break;
            }
        }

        // Example: with seqID 0, sort id 1 maps to 2 and sets turn 0; pressing sort id 1 again
        // finds 2 equal to seqID and flips turn to 1.
        if (tempSeq != seqID) // 排序字段改变时重置方向，否则反转方向
        {
            turn = 0;
        } else
            turn = (turn == 0) ? (byte) 1 : (byte) 0;
        this.seqID = tempSeq;
        this.new_beginID = 0;
        this.old_beginID = 0;
        this.number = Globe.Table_Number_;
        mTableLayout.revertYPosition();
        mTableLayout.removeData();
        this.sendFutureTable(true);
    }

    /**
     * Builds request 2938 for the rows the table currently holds (its begin id and data length)
     * and only registers it as the auto request, without sending it now.
     */
    public void setFutureTable() {
        this.delAutoRequest(this.autoRequest);
        final StructRequest request = new StructRequest(2938);
        // The id is written as is, without the masking sendFutureTable applies to negative ids.
        request.writeShort(tableIndex);
        request.writeByte(turn);
        request.writeByte(seqID);
        request.writeShort(this.mTableLayout.getBeginId());
        request.writeShort(mTableLayout.getDataLen());
        Request request2;
        request2 = new Request(request, this.screenId);
        request2.setPipeIndex(tableIndex);
        this.setAutoRequest(request2);
        this.autoRequest = request2;
    }

    /**
     * Maps a table name to a statistics id and reports it; names with no match are not reported.
     * tableName must not be null, since equals is called on it.
     */
    public void staticsUserAction(String tableName) {
        int id = -1;
        if (tableName.equals(this.getString(R.string.bhsp)))
            id = 1034;
        else if (tableName.equals(this.getString(R.string.shhy)))
            id = 1035;
        else if (tableName.equals(this.getString(R.string.gzqh)))
            id = 1036;
        else if (tableName.equals(this.getString(R.string.shqh)))
            id = 1037;
        else if (tableName.equals(this.getString(R.string.dlsp)))
            id = 1038;
        else if (tableName.equals(this.getString(R.string.zzsp)))
            id = 1039;
        else if (tableName.equals(this.getString(R.string.spqz)))
            id = 1040;
        else if (tableName.equals(this.getString(R.string.shhj)))
            id = 1041;
        else if (tableName.equals(this.getString(R.string.gjsxh)))
            id = 1042;
        else if (tableName.equals(this.getString(R.string.ldlme)))
            id = 1043;
        else if (tableName.equals(this.getString(R.string.nynymex)))
            id = 1044;
        else if (tableName.equals(this.getString(R.string.nycomex)))
            id = 1045;
        else if (tableName.equals(this.getString(R.string.zjgcbot)))
            id = 1046;
        else if (tableName.equals(this.getString(R.string.iceyt)))
            id = 1047;
        else if (tableName.equals(this.getString(R.string.xjpqh)))
            id = 1076;

        if (id > -1) {
            Functions.statisticsUserAction("", id);
        }
    }

    /**
     * Switches to child index of the category at currentPos. It acts only when that child's
     * request id differs from the current table, and then resets paging, the futures flag, the
     * title and the table before requesting page one with a dialog.
     */
    public void switchMarket(final int index) {
        int tempId = mDataMap.get(mMainList.get(currentPos).getName().trim())
                .get(index).getReqId();
        if (tableIndex != tempId) {
            new_beginID = 0;
            old_beginID = 0;
            tableIndex = tempId;
            tableKind = mDataMap.get(mMainList.get(currentPos).getName().trim())
                    .get(index).getType();
            if (tableKind == 7 || tableKind == 8 || tableKind == 127) {
                isFuture = true;
            } else {
                isFuture = false;
            }
            tableName = mDataMap.get(mMainList.get(currentPos).getName().trim())
                    .get(index).getName();
            // The title joins the category's default market name and the chosen market name with
            // "-".
            super.setTitle(this.listName_ + "-" + tableName);
            mTableLayout.removeData();
            mTableLayout.revertAllPosition();
            mTableLayout.setStockName(tableName);
            this.sendFutureTable(true);
        }
    }

    public void update() {

    }
}
