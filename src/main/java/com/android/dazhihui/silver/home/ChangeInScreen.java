/*
 * Screen that follows a transfer and shows the count passed in the intent extra OUTCOUNT, then
 * asks the trade server for capital data. sendCapital builds a 16002 packet and sends it with
 * request id 4. httpCompleted matches that id, keeps a good reply in
 * SilverMinuteScreen.capitalHolder_16002 and hands field 1078 of the first row to ChangeInHandler
 * as message 0. A failed reply shows its server message in a centered toast. The continue button
 * replaces this screen with ChangeOutScreen.
 */
package com.android.dazhihui.silver.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class ChangeInScreen extends WindowsManager implements View.OnClickListener {
    Bundle bd;
    private Button change_jxzrbtn;
    TextView changein_cgzrnum;
    TextView changein_jine;
    private ImageView head_ui_back;
    private TextView head_ui_title;
    private StockEncryptor mStkEncoder = null;
    private RelativeLayout mTitleView;
    /**
     * Results from httpCompleted reach the views only through messages to this handler, which
     * holds a reference to this screen.
     */
    private Handler mHandler = new ChangeInHandler(this);
    private RmsAdapter rms;

    public void init() {
        this.screenId = 2075;
        setContentView(R.layout.changein);
        this.mStkEncoder = new StockEncryptor(this);
        this.rms = RmsAdapter.get();
        findById();
        // Must be set before initData, which reads OUTCOUNT from it.
        this.bd = getIntent().getExtras();
        initData();
    }

    private void findById() {
        this.mTitleView = (RelativeLayout) findViewById(R.id.changein_head);
        this.head_ui_back = (ImageView) this.mTitleView.findViewById(R.id.head_ui_back);
        this.head_ui_back.setVisibility(View.VISIBLE);
        this.head_ui_title = (TextView) this.mTitleView.findViewById(R.id.head_ui_title);
        this.head_ui_title.setVisibility(View.VISIBLE);
        this.change_jxzrbtn = (Button) findViewById(R.id.change_jxzrbtn);
        this.changein_cgzrnum = (TextView) findViewById(R.id.changein_cgzrnum);
        this.changein_jine = (TextView) findViewById(R.id.changein_jine);
    }

    private void initData() {
        this.head_ui_title.setText(R.string.zrcg);
        this.head_ui_back.setOnClickListener(this);
        this.change_jxzrbtn.setOnClickListener(this);
        // The extra is shown as given, with no parsing or formatting.
        this.changein_cgzrnum.setText(this.bd.getString("OUTCOUNT"));
        sendCapital();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ui_back:
                // Only the back button sets this flag before closing; the continue button does
                // not.
                Globe.homeorlogin = "check";
                finish();
                return;
            case R.id.change_jxzrbtn:
                // finish() comes before the switch, so ChangeOutScreen replaces this screen rather
                // than stacking on top of it.
                finish();
                changeTo(this, ChangeOutScreen.class);
                return;
            default:
                return;
        }
    }

    public void clean() {
    }

    public void httpCompleted(Response rsp) {
        TradePack[] tradePack = rsp.getTradePack();
        // Replies with this id are dropped before any trade data is read.
        if (rsp.getTradeRequestId() == -1369) {
            return;
        }
        if (rsp.getTradeRequestId() == 4) {
            // Only the first trade pack is parsed; func 16003 is accepted alongside the 16002 that
            // sendCapital sends.
            DataHolder dh = DataHolder.getFrom(tradePack[0].getData());
            String func = dh.getFunc();
            if (func.equals("16002") || func.equals("16003")) {
                if (dh.isOK()) {
                    // The good reply is shared through a static field so other screens can reuse
                    // it.
                    SilverMinuteScreen.capitalHolder_16002 = dh;
                    // Column 1078 of row 0 goes to the handler as message 0; a failed reply sends
                    // no message and only shows the toast.
                    String total = dh.getString(0, "1078");
                    Message msg = this.mHandler.obtainMessage(0);
                    msg.obj = total;
                    this.mHandler.sendMessage(msg);
                    return;
                }
                Toast toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    public void httpException(Exception e) {
    }

    public void destroy() {
    }

    public void update() {
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int action) {
    }

    /**
     * When TradeHelper has no 16002 template it returns null and nothing is sent; otherwise the id
     * 4 passed here is the one httpCompleted matches.
     */
    public void sendCapital() {
        DataHolder mReqPacket = TradeHelper.getDataHolder("16002");
        if (mReqPacket != null) {
            TradePack[] tp = new TradePack[]{new TradePack(mReqPacket.getData())};
            sendRequest(new Request(tp, 21000, this.screenId), 4, false);
        }
    }
}
