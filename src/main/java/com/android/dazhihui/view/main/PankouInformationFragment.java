/*
 * Shows the order-book panel for one stock. It reads the stock name, code and type from the
 * fragment parameters and sends one batch of struct requests. It then decodes each section of the
 * reply by its id and hands formatted strings and colours to PankouInformationView. The 2939
 * section is decoded first because it supplies the decimal digits, previous close and capital that
 * the other sections are formatted with. The trade list is paged: beginId and number travel with
 * request 2941, the first reply's position anchors the window, and clickSpecItem moves the window
 * and sends the batch again.
 */
package com.android.dazhihui.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.PankouInformationView;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class PankouInformationFragment extends BaseFragment {
    private Button mNextBtn;
    private PankouInformationView mPankouView;
    private Button mPreviousBtn;
    private ScrollView mScrollView;
    private String mStockCode;
    private String mStockName;
    private int mStockType;
    private WindowsManager mWManager;
    /**
     * Package-visible so other classes can set it; clickSpecItem reads it, and the value 3 selects
     * a jump back to the last reported position.
     */
    int state;
    private int stockType;
    /**
     * Start id sent with request 2941; -1 means no anchor yet, and the first 2941 reply replaces
     * it with the reported position.
     */
    private int beginId = -1;
    /**
     * Signed record count sent with request 2941; clickSpecItem switches it between -20 and 20.
     */
    private int number = -20;
    private int position = 0;
    /**
     * Anchor taken from the first 2941 reply; paging forward resets once beginId reaches it.
     */
    private int oldPosition = 0;
    private int totalShares = 0;
    private int limitUpPrice = 0;
    private int limitDownPrice = 0;

    @Override
    public void clearDataBeforeShow() {
    }

    @Override
    public void requestDataAfterShow() {
        // getParams must carry "code", because every request in sendDetailData writes mStockCode.
        Bundle bundle = getParams();
        this.mStockName = bundle.getString("name");
        this.mStockCode = bundle.getString("code");
        this.mStockType = bundle.getInt("type");
        sendDetailData();
    }

    /**
     * Builds one request per data section and sends them together, so one httpCompleted call
     * receives all of them. Type 1 gets four sections; any other type gets five, with 2206 added
     * as the second.
     */
    public void sendDetailData() {
        StructRequest[] structRequests;
        if (this.mStockType == 1) {
            structRequests = new StructRequest[4];
            structRequests[0] = new StructRequest(2939);
            structRequests[0].writeString(this.mStockCode);
            structRequests[1] = new StructRequest(2940);
            structRequests[1].writeString(this.mStockCode);
            structRequests[2] = new StructRequest(2942);
            structRequests[2].writeString(this.mStockCode);
            // Only section 2942 carries Globe.point, written after the code.
            structRequests[2].writeShort(Globe.point);
            structRequests[3] = new StructRequest(2941);
            structRequests[3].writeString(this.mStockCode);
            // Paging window for the trade list: start id, then signed count, in this order.
            structRequests[3].writeInt(this.beginId);
            structRequests[3].writeShort(this.number);
        } else {
            structRequests = new StructRequest[5];
            structRequests[0] = new StructRequest(2939);
            structRequests[0].writeString(this.mStockCode);
            structRequests[1] = new StructRequest(2206);
            structRequests[1].writeString(this.mStockCode);
            structRequests[2] = new StructRequest(2940);
            structRequests[2].writeString(this.mStockCode);
            structRequests[3] = new StructRequest(2942);
            structRequests[3].writeString(this.mStockCode);
            structRequests[3].writeShort(Globe.point);
            structRequests[4] = new StructRequest(2941);
            structRequests[4].writeString(this.mStockCode);
            structRequests[4].writeInt(this.beginId);
            structRequests[4].writeShort(this.number);
        }
        sendRequest(new Request(structRequests, getScreenId()), true);
        Functions.statisticsUserAction(this.mStockCode, 1143);
    }

    @Override
    public void httpCompleted(Response aResponse) {
        int type;
        byte[] data27 = null;
        // Every slot starts as an empty string, so the view never receives null in a slot that a
        // missing section leaves unfilled.
        String[] detailData = new String[20];
        int[] detailColor = new int[20];
        String[] smallDataStr = new String[14];
        int[] smallDataColor = new int[14];
        int i;
        for (i = 0; i < detailData.length; i++) {
            detailData[i] = "";
        }
        for (i = 0; i < smallDataStr.length; i++) {
            smallDataStr[i] = "";
        }
        // Defaults of 2 digits and zero prices are used when the 2939 section is absent.
        int digits = 2;
        int preClose = 0;
        int liutongCapital = 0;
        byte[] tempdatas = aResponse.getData(2939);
        if (tempdatas != null) {
            StructResponse response = new StructResponse(tempdatas);
            // The two strings and the short are skipped only to keep the read cursor aligned with
            // later fields.
            response.readString();
            response.readString();
            this.stockType = response.readByte();
            digits = response.readByte();
            response.readShort();
            preClose = response.readInt();
            this.limitUpPrice = response.readInt();
            this.limitDownPrice = response.readInt();
            liutongCapital = response.readInt();
            this.totalShares = response.readInt();
        }
        data27 = aResponse.getData(2940);
        if (data27 != null) {
            StructResponse sResponse = new StructResponse(data27);
            // When this flag is 1, three extra ints follow the fixed fields and are skipped below;
            // otherwise the short count comes next.
            int open = sResponse.readByte();
            int newPrice = sResponse.readInt();
            int max = sResponse.readInt();
            int min = sResponse.readInt();
            int sale = sResponse.readInt();
            long volume = Drawer.parseLong(sResponse.readInt());
            long sVolume = Drawer.parseLong(sResponse.readInt());
            int deltaPrice = sResponse.readInt();
            int bVolume = sResponse.readInt();
            int chicang = sResponse.readInt();
            if (open == 1) {
                sResponse.readInt();
                sResponse.readInt();
                sResponse.readInt();
            }
            int shouShu = sResponse.readShort();
            // Each tick is two ints; they are read and dropped so the cursor ends at the end of
            // the section.
            int tickCount = sResponse.readShort();
            for (i = 0; i < tickCount; i++) {
                sResponse.readInt();
                sResponse.readInt();
            }
            detailData[0] = Drawer.formatPrice(newPrice, digits);
            detailColor[0] = Drawer.getColor(newPrice, preClose);
            detailData[1] = Drawer.formatPrice(chicang, digits);
            detailColor[1] = -1;
            detailData[2] = Drawer.formatDelta(newPrice, preClose, digits);
            detailColor[2] = Drawer.getColor(newPrice, preClose);
            detailData[3] = Drawer.formatRate(newPrice, preClose);
            detailColor[3] = Drawer.getColor(newPrice, preClose);
            detailData[4] = Drawer.formatPrice(max, digits);
            detailColor[4] = Drawer.getColor(max, preClose);
            detailData[5] = Drawer.formatPrice(preClose, digits);
            detailColor[5] = -1;
            detailData[6] = Drawer.formatVolumn(volume);
            detailColor[6] = -11403265;
            detailData[7] = Drawer.formatVolumn(bVolume);
            detailColor[7] = -11403265;
            // Passing volume + capital against capital makes the rate equal volume as a share of
            // capital, for example 500 on 10000 gives 5 percent; a leading "+" is removed because
            // this value is never signed.
            detailData[8] = Drawer.formatRate(((int) volume) + liutongCapital, liutongCapital);
            if (detailData[8].startsWith("+")) {
                detailData[8] = detailData[8].substring(1);
            }
            detailColor[8] = -256;
            detailData[9] = Drawer.formatRate(min, sale);
            detailColor[9] = -1;
            detailData[10] = Drawer.formatSpecialNumber(sVolume);
            detailColor[10] = -256;
            detailData[11] = Drawer.formatPrice(shouShu, 2);
            detailColor[11] = -1;
            detailData[12] = Drawer.formatVolumn(deltaPrice);
            detailColor[12] = -16711936;
            // Slot 13 is total volume minus the value shown in slot 12.
            detailData[13] = Drawer.formatVolumn((int) (volume - deltaPrice));
            detailColor[13] = -65536;
            // Integer division comes first, so shares below 10000 give zero; 1,234,567 becomes 123
            // before it is multiplied by the price.
            detailData[14] = Drawer.formatSpecialNumber((totalShares / 10000) * newPrice);
            detailColor[14] = -256;
            detailData[15] = Drawer.formatSpecialNumber((liutongCapital / 10000) * newPrice);
            detailColor[15] = -256;
            detailData[16] = Drawer.formatPrice(min, digits);
            detailColor[16] = Drawer.getColor(min, preClose);
            detailData[17] = Drawer.formatPrice(sale, digits);
            detailColor[17] = Drawer.getColor(sale, preClose);
            detailData[18] = Drawer.formatPrice(this.limitUpPrice, digits);
            detailColor[18] = Drawer.getColor(this.limitUpPrice, preClose);
            detailData[19] = Drawer.formatPrice(this.limitDownPrice, digits);
            detailColor[19] = Drawer.getColor(this.limitDownPrice, preClose);
            // The view receives the arrays here, so later writes to detailData by section 2206
            // come after this call.
            this.mPankouView.setPankouData(detailData, detailColor);
        }
        data27 = aResponse.getData(2206);
        if (data27 != null) {
            StructResponse sResponse = new StructResponse(data27);
            // Only the odd slots 9, 11 and 13 of the small arrays are filled; the two ints after
            // them are skipped.
            smallDataStr[9] = "" + sResponse.readShort();
            smallDataStr[11] = "" + sResponse.readShort();
            smallDataStr[13] = "" + sResponse.readShort();
            smallDataColor[9] = -65536;
            smallDataColor[11] = -11337729;
            smallDataColor[13] = -16711936;
            sResponse.readInt();
            sResponse.readInt();
            // The first int goes to slot 15 and the second to slot 14.
            detailData[15] = Drawer.formatVolumn4Index(sResponse.readInt());
            detailData[14] = Drawer.formatVolumn4Index(sResponse.readInt());
        }
        data27 = aResponse.getData(2942);
        if (data27 != null) {
            StructResponse sResponse = new StructResponse(data27);
            sResponse.readByte();
            sResponse.readByte();
            sResponse.readByte();
            sResponse.readShort();
            // The level count comes from a short in the reply, and each level holds four ints.
            int[][] levelsVolume = (int[][]) Array.newInstance(Integer.TYPE, new int[]{sResponse.readShort(), 4});
            for (i = 0; i < levelsVolume.length; i++) {
                levelsVolume[i][0] = sResponse.readInt();
                levelsVolume[i][1] = sResponse.readInt();
                levelsVolume[i][3] = sResponse.readInt();
                levelsVolume[i][2] = sResponse.readInt();
            }
        }
        data27 = aResponse.getData(2941);
        int record;
        if (data27 != null) {
            StructResponse sResponse = new StructResponse(data27);
            // A type of 1 means each record carries a fourth int, skipped below.
            type = sResponse.readByte();
            this.position = sResponse.readInt();
            // Only the first reply, while beginId is still -1, fixes beginId and oldPosition;
            // later replies update position alone.
            if (this.beginId <= 0) {
                this.beginId = this.position;
                this.oldPosition = this.beginId;
            }
            int tradeCount = sResponse.readShort();
            int[] tradeVolumn = new int[tradeCount];
            String[] tradeDatas = new String[tradeCount];
            String[][] tradeData;
            // Record 0 is not displayed, so the table has tradeCount - 1 rows; with zero or one
            // record both arrays have no rows.
            if (tradeCount - 1 > 0) {
                tradeData = (String[][]) Array.newInstance(String.class, new int[]{tradeCount - 1, 3});
            } else {
                tradeData = (String[][]) Array.newInstance(String.class, new int[]{0, 3});
            }
            int[][] tradeColor;
            if (tradeCount - 1 > 0) {
                tradeColor = (int[][]) Array.newInstance(Integer.TYPE, new int[]{tradeCount - 1, 3});
            } else {
                tradeColor = (int[][]) Array.newInstance(Integer.TYPE, new int[]{0, 3});
            }
            for (record = 0; record < tradeCount; record++) {
                int time = sResponse.readInt();
                int volumn = sResponse.readInt();
                // the sign bit marks a sell
                boolean isSell = false;
                if ((volumn & Integer.MIN_VALUE) != 0) {
                    volumn &= Integer.MAX_VALUE;
                    isSell = true;
                }
                tradeVolumn[record] = volumn;
                int price = sResponse.readInt();
                if (type == 1) {
                    sResponse.readInt();
                }
                /**
                 * Record 0 serves only as the baseline for the first arrow comparison.
                 */
                if (record > 0) {
                    // Rows are filled in reverse, so the last record lands in row 0. With
                    // tradeCount 4, record=1 goes to row 2 and record=3 to row 0. The value is never
                    // negative inside this loop.
                    int row = Math.abs(tradeCount - 1 - record);
                    tradeDatas[record] = Drawer.formatTime(time);
                    tradeData[row][0] = tradeDatas[record];
                    tradeColor[row][0] = -1;
                    tradeData[row][1] = Drawer.format(tradeVolumn[record], digits);
                    tradeColor[row][1] = Drawer.getColor(tradeVolumn[record], preClose);
                    // An up arrow (U+2191) marks a larger value than the previous record, a down
                    // arrow (U+2193) a smaller one, and equal values get none.
                    if (tradeVolumn[record] - tradeVolumn[record - 1] > 0) {
                        tradeData[row][1] = tradeData[row][1] + (char) 8593;
                    } else if (tradeVolumn[record] - tradeVolumn[record - 1] < 0) {
                        tradeData[row][1] = tradeData[row][1] + (char) 8595;
                    }
                    tradeData[row][2] = String.valueOf(price);
                    // The price column is coloured by the sign bit decoded above.
                    if (!isSell) {
                        tradeColor[row][2] = -16711936;
                    } else {
                        tradeColor[row][2] = -65536;
                    }
                }
            }
            mPankouView.setStepTradeData(tradeData, tradeColor);
        }
    }

    /**
     * Moves the trade-list window and requests the whole batch again. When state is 3 it restarts
     * from the last position. Otherwise it steps forward by 20: beginId 460 becomes 480 with
     * number 20, and if oldPosition is 480 the step reaches the anchor, so it falls back to -1 and
     * -20. It always returns false.
     */
    public boolean clickSpecItem() {
        if (this.state == 3) {
            this.beginId = this.position;
            this.number = -20;
            sendDetailData();
        } else {
            this.beginId += Math.abs(this.number);
            this.number = 20;
            if (this.beginId >= this.oldPosition) {
                this.beginId = -1;
                this.number = -20;
            }
            sendDetailData();
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a WindowsManager, otherwise the cast throws
        // ClassCastException.
        this.mWManager = (WindowsManager) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pankou_information_fragment, container, false);
        mPankouView = (PankouInformationView) view.findViewById(R.id.pankou_information_view);
        mScrollView = (ScrollView) view.findViewById(R.id.pankou_scrollview);
        // The panel view is given its enclosing ScrollView.
        mPankouView.setOwnScrollView(mScrollView);
        mPreviousBtn = (Button) view.findViewById(R.id.previous_page_btn);
        mNextBtn = (Button) view.findViewById(R.id.next_page_btn);
        // Both buttons get listener objects built with this fragment, which hold the paging
        // actions.
        mPreviousBtn.setOnClickListener(new PankouSpecState2Listener(this));
        mNextBtn.setOnClickListener(new PankouSpecState3Listener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same parameters as requestDataAfterShow and sends the same batch once the
        // activity exists.
        Bundle bundle = getParams();
        this.mStockName = bundle.getString("name");
        this.mStockCode = bundle.getString("code");
        this.mStockType = bundle.getInt("type");
        sendDetailData();
    }
}
