/*
 * Drives a trade screen that fetches instrument quotes and a chain of trade queries, and routes
 * every reply through httpCompleted. On resume it requests static data for one fixed code. That
 * reply sets stockCode and starts a quote push, whose updates keep newestPrice current until
 * onPause sends the stop request. Each of the five buttons sends one trade query tagged with a
 * request id (1 to 4, or 1001), and the reply's id decides which DataHolder field it fills. Later
 * queries read rows from earlier replies, so the reply with id 1 must arrive before the queries
 * with ids 2, 3 and 4, and the reply with id 2 before the one with id 3.
 */
package com.android.dazhihui.binaryoption;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.silver.EntrustLogin;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class BoEntrust extends WindowsManager {
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    DataHolder dataHolder16144;
    /**
     * Rows from the reply to request id 1. sendQuery16142, sendQuery16144 and sendQuery16148 all
     * read from it, so it must be filled before they run.
     */
    DataHolder dataHolder16146;
    /**
     * Rows from the reply to request id 2. sendQuery16142 reads column 3628 at selectIndex_16148.
     */
    DataHolder dataHolder16148;
    private Vector<String> mGlobleMaket;
    int selectIndex_16148 = 0;
    /**
     * Reset to 0 whenever a new reply with id 1 arrives and changed nowhere else here, so queries
     * use the first row of dataHolder16146.
     */
    int selectIndex_16146 = 0;
    /**
     * Latest price as formatted text, updated by quote replies in httpCompleted. It stays empty
     * until the first one arrives, and sendQuery16142 sends it as field 1040.
     */
    String newestPrice = "";

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int position) {
    }

    @Override
    public void update() {
    }

    private void initMarketStockCode() {
        this.mGlobleMaket = new Vector<>();
        this.mGlobleMaket.add("BOEURUSD");
    }

    private void sendGlobleMaket() {
        if (this.mGlobleMaket == null || this.mGlobleMaket.size() < 1) {
            initMarketStockCode();
        }
        StructRequest structRequest = new StructRequest(2955);
        structRequest.writeShort(107);
        structRequest.writeShort(0);
        structRequest.writeVector(this.mGlobleMaket);
        Request req = new Request(structRequest, this.screenId);
        req.setPipeIndex(1001);
        sendRequest(req, false);
        setAutoRequest(req);
        structRequest.close();
    }

    /**
     * Subscribes to pushed quotes for the current stockCode only, and does nothing until a
     * static-data reply has set that code. It uses pipe 1002, the same pipe as the stop request.
     */
    private void sendPushHangQing() {
        if (this.stockCode != null) {
            Vector<String> codes = new Vector<>();
            codes.add(this.stockCode);
            StructRequest[] structRequests = {new StructRequest(2978)};
            structRequests[0].writeByte(2);
            structRequests[0].writeInt(1342882);
            structRequests[0].writeInt(1342882);
            structRequests[0].writeVector(codes, 0, 50);
            Request req = new Request(structRequests, this.screenId);
            req.setPipeIndex(1002);
            sendRequest(req, false);
        }
    }

    /**
     * Needs both dataHolder16146 and dataHolder16148. Column 1003 comes from row
     * selectIndex_16146, but columns 3017 and 3602 are always read from row 0.
     */
    final void sendQuery16142() {
        DataHolder dh = TradeHelper.getDataHolder("16142").setString("3627", "4").setString("1003", this.dataHolder16146.getString(this.selectIndex_16146, "1003")).setString("3091", this.dataHolder16146.getString(0, "3017")).setString("3602", this.dataHolder16146.getString(0, "3602")).setString("1026", "1").setString("3628", this.dataHolder16148.getString(this.selectIndex_16148, "3628")).setString("1040", this.newestPrice).setString("1041", "11");
        TradePack[] outpacks = {new TradePack(dh.getData())};
        Request req = new Request(outpacks, 21000, this.screenId);
        // The second argument is the id that httpCompleted later gets back from getTradeRequestId.
        // Here it is 3.
        sendRequest(req, 3, true);
        // Each send moves to the next 16148 row, so with 3 rows the index runs 0, 1, 2, 0. A
        // holder with zero rows keeps the index at 0.
        this.selectIndex_16148++;
        int rowCount16148 = this.dataHolder16148.getRowCount();
        this.selectIndex_16148 = rowCount16148 > 0 ? this.selectIndex_16148 % rowCount16148 : 0;
        Log.d("test", "sendQuery16142 dh= " + dh);
    }

    final void sendQuery16144() {
        // The date range runs from a fixed start date to TradeHelper.getEndDate(). The reply comes
        // back as id 4 and is stored in dataHolder16144.
        DataHolder dh = TradeHelper.getDataHolder("16144").setString("1022", "20140304").setString("1023", TradeHelper.getEndDate()).setString("1003", this.dataHolder16146.getString(this.selectIndex_16146, "1003")).setString("3627", "4").setString("3072", "").setString("3375", "0").setString("3210", "1");
        TradePack[] outpacks = {new TradePack(dh.getData())};
        Request req = new Request(outpacks, 21000, this.screenId);
        sendRequest(req, 4, true);
        Log.d("test", "sendQuery16144 dh= " + dh);
    }

    final void sendQuery16146() {
        // Needs no earlier reply, so it can be sent first. Its reply, id 1, fills dataHolder16146.
        DataHolder dh = TradeHelper.getDataHolder("16146").setString("3627", "4");
        TradePack[] outpacks = {new TradePack(dh.getData())};
        Request req = new Request(outpacks, 21000, this.screenId);
        Log.d("test", "sendQuery16146 dh= " + dh);
        sendRequest(req, 1, true);
    }

    final void sendQuery16148() {
        // Reads the selected dataHolder16146 row. The reply comes back as id 2 and fills
        // dataHolder16148.
        DataHolder dh = TradeHelper.getDataHolder("16148").setString("1003", this.dataHolder16146.getString(this.selectIndex_16146, "1003")).setString("3627", "4").setString("3091", this.dataHolder16146.getString(this.selectIndex_16146, "3017"));
        TradePack[] outpacks = {new TradePack(dh.getData())};
        Request req = new Request(outpacks, 21000, this.screenId);
        sendRequest(req, 2, true);
        Log.d("test", "sendQuery16148 dh= " + dh);
    }

    /**
     * Requests static data for the fixed code. The reply handled in httpCompleted sets stockCode
     * and starts the quote push.
     */
    private void sendQuery2939() {
        StructRequest[] structRequests = {new StructRequest(2939)};
        structRequests[0].writeString("BOEURUSD");
        Request req = new Request(structRequests, this.screenId);
        sendRequest(req, false);
    }

    /**
     * The reply, id 1001, is stored in EntrustLogin.dataHolder_16016, and the screen then switches
     * to SilverMinuteScreen.
     */
    final void sendQueryContract() {
        Log.d("test", "sendQueryContract");
        DataHolder dh = TradeHelper.getDataHolder("16016");
        TradePack[] outpacks = {new TradePack(dh.getData())};
        Request req = new Request(outpacks, 21000, this.screenId);
        sendRequest(req, 1001, false);
    }

    @Override
    public void init() {
        setContentView(R.layout.bo_entrust);
        // Set before any request is built, since each Request is given this screenId.
        this.screenId = 21007;
        this.button1 = (Button) findViewById(R.id.button1);
        this.button2 = (Button) findViewById(R.id.button2);
        this.button3 = (Button) findViewById(R.id.button3);
        this.button4 = (Button) findViewById(R.id.button4);
        this.button5 = (Button) findViewById(R.id.button5);
        // One shared listener tells the buttons apart by object identity.
        BoEntrustClickListener listener = new BoEntrustClickListener(this);
        this.button1.setOnClickListener(listener);
        this.button2.setOnClickListener(listener);
        this.button3.setOnClickListener(listener);
        this.button4.setOnClickListener(listener);
        this.button5.setOnClickListener(listener);
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the quote push while the screen is hidden. onResume starts it again by requesting
        // static data anew.
        sendStopPushHangQing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failure while building or sending the request is only logged, so resume still
        // completes.
        try {
            sendQuery2939();
        } catch (Exception e) {
            Functions.Log("test", new StringBuilder().append("").append(e.getMessage()).toString());
        }
    }

    public void sendStopPushHangQing() {
        // Writes byte 0 into the same request type that sendPushHangQing sends with byte 2. It
        // goes on the same pipe 1002.
        StructRequest[] structRequests = {new StructRequest(2978)};
        structRequests[0].writeByte(0);
        Request req = new Request(structRequests, this.screenId);
        req.setPipeIndex(1002);
        sendRequest(req, false);
    }

    @Override
    public void httpCompleted(Response response) {
        // One response can carry several data blocks, so each section below checks for its own
        // block and they run one after another.
        int pipeIndex = response.getPipeIndex();
        byte[] byts = response.getData(2955);
        // Pipes 1001 and 1002 need a 2955 block, while pipes 2010 and 1010 enter regardless.
        // Fields that are not used are still read, because the parser is sequential and skipping a
        // read would shift every later field.
        if ((byts != null && (pipeIndex == 1001 || pipeIndex == 1002)) || pipeIndex == 2010 || pipeIndex == 1010) {
            StructResponse tmpresponse = new StructResponse(byts);
            tmpresponse.readShort();
            tmpresponse.readShort();
            tmpresponse.readShort();
            int count = tmpresponse.readShort();
            for (int i = 0; i < count; i++) {
                String code = tmpresponse.readString();
                String name = tmpresponse.readString();
                Log.d("test", "code=" + code);
                Log.d("test", "name=" + name);
                int baseNum = tmpresponse.readByte();
                tmpresponse.readByte();
                tmpresponse.readInt();
                tmpresponse.readInt();
                // With several records, newestPrice ends up holding the price from the last one.
                this.newestPrice = "" + Drawer.formatPrice(tmpresponse.readInt(), baseNum);
                tmpresponse.readInt();
                tmpresponse.readInt();
                tmpresponse.readInt();
                // Records on pipes 2010 and 1010 carry eight extra ints, which must be consumed to
                // reach the next record.
                if (pipeIndex == 2010 || pipeIndex == 1010) {
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                    tmpresponse.readInt();
                }
            }
        }
        byte[] byte2978 = response.getData(2978);
        if (byte2978 != null) {
            StructResponse tmpresponse2 = new StructResponse(byte2978);
            tmpresponse2.readInt();
            // Any value other than 1 here returns from the whole method. Any 2939 block or trade
            // pack in the same response is then not processed.
            if (tmpresponse2.readShort() != 1) {
                return;
            }
            tmpresponse2.readShort();
            String code2 = tmpresponse2.readString();
            Log.d("test", "code=" + code2);
            // Pushes for codes other than the current stockCode are ignored.
            if (code2.equals(this.stockCode)) {
                tmpresponse2.readByte();
                int baseNum2 = tmpresponse2.readByte();
                tmpresponse2.readInt();
                tmpresponse2.readInt();
                int lastClosePrice = tmpresponse2.readInt();
                int openPrice = tmpresponse2.readInt();
                tmpresponse2.readInt();
                tmpresponse2.readInt();
                int newPrice = tmpresponse2.readInt();
                tmpresponse2.readInt();
                tmpresponse2.readInt();
                int nowVolum = tmpresponse2.readInt();
                tmpresponse2.readInt();
                tmpresponse2.readInt();
                int dif = nowVolum - lastClosePrice;
                // The pushed price replaces whatever the 2955 section set earlier in the same
                // response.
                this.newestPrice = "" + Drawer.formatPrice(newPrice, baseNum2);
                Log.d("test", "code=" + code2 + " newestPrice=" + this.newestPrice);
            }
        }
        byte[] byte2939 = response.getData(2939);
        if (byte2939 != null) {
            StructResponse response2939 = new StructResponse(byte2939);
            String code3 = response2939.readString();
            Log.d("test", "COMM_STATIC_DATA " + code3);
            // The code must be stored first, because sendPushHangQing below subscribes for
            // this.stockCode.
            this.stockCode = code3;
            response2939.readString();
            response2939.readByte();
            response2939.readByte();
            response2939.readShort();
            response2939.readInt();
            response2939.readInt();
            response2939.readInt();
            response2939.readInt();
            response2939.readInt();
            sendPushHangQing();
        }
        TradePack[] tradePacks = response.getTradePack();
        if (tradePacks != null) {
            // Only the first trade pack is decoded.
            DataHolder dh = DataHolder.getFrom(tradePacks[0].getData());
            Log.d("test", " id=" + response.getTradeRequestId() + " dh= " + dh);
            // A failed reply shows its message centred on screen and stops, leaving the stored
            // holders unchanged.
            if (!dh.isOK()) {
                Toast toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            if (response.getTradeRequestId() == 1) {
                this.dataHolder16146 = dh;
                // The new reply may have fewer rows than the old one, so the selection goes back
                // to the first row.
                this.selectIndex_16146 = 0;
                dh.getString(this.selectIndex_16146, "3017");
                dh.getString(this.selectIndex_16146, "3018");
                dh.getString(this.selectIndex_16146, "3629");
                dh.getString(this.selectIndex_16146, "3630");
                dh.getString(this.selectIndex_16146, "3631");
                dh.getString(this.selectIndex_16146, "3632");
                dh.getString(this.selectIndex_16146, "3633");
                dh.getString(this.selectIndex_16146, "3634");
                dh.getString(this.selectIndex_16146, "3635");
                dh.getString(this.selectIndex_16146, "3638");
                dh.getString(this.selectIndex_16146, "3602");
                dh.getString(this.selectIndex_16146, "3055");
            }
            if (response.getTradeRequestId() == 2) {
                // Replaces the rows that sendQuery16142 steps through.
                this.dataHolder16148 = dh;
                dh.getString(0, "3628");
                dh.getString(0, "3447");
                dh.getString(0, "3629");
                dh.getString(0, "3636");
                dh.getString(0, "3637");
                dh.getString(0, "3091");
            }
            if (response.getTradeRequestId() == 3) {
                dh.getString(0, "3063");
                dh.getString(0, "1042");
            }
            if (response.getTradeRequestId() == 4) {
                this.dataHolder16144 = dh;
            }
            // The contract reply is published through EntrustLogin's static field before the
            // switch. The bundle carries the check flag, code and name to the next screen.
            if (response.getTradeRequestId() == 1001) {
                EntrustLogin.dataHolder_16016 = dh;
                Bundle bundle = new Bundle();
                bundle.putBoolean("check", true);
                bundle.putString("code", "DZHAG");
                bundle.putString("name", "白银");
                WindowsManager.changeTo(this, SilverMinuteScreen.class, bundle);
            }
        }
    }

    @Override
    public void httpException(Exception error) {
    }
}
