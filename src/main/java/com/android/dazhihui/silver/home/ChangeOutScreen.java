/*
 * Screen for transferring out an amount typed into an edit field, with a seek bar and a text
 * watcher alongside it. On every resume it sends request 132 for the account's current quantity,
 * and also a 16002 capital query when bit 18 of Globe.limits is set. The confirm button sends
 * request 133 with the typed amount. Both user requests are wrapped in a 2972 packet that carries
 * the user name and an encrypted password. httpCompleted parses each reply and posts the results
 * to ChangeOutHandler as messages 0, 4, 5 and 6. Seek bar moves are posted as message 3.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.silver.util.LogUtil;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.vo.ZhBeanVo;
import com.android.dazhihui.widget.MyEditText;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOutScreen extends WindowsManager implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView changeout_byye_line;
    private RelativeLayout changeout_byye_rela;
    private LinearLayout changeout_byzhlinear;
    TextView changeout_dyyuan;
    private Button changeout_queding;
    SeekBar changeout_seekbar;
    TextView changeout_yueyuan;
    MyEditText changeout_zczhdsmed;
    TextView changeout_zhdgeshu;
    private ImageView head_ui_back;
    private TextView head_ui_title;
    /**
     * Receives message codes 0, 3, 4, 5 and 6 from the callbacks below, so all view updates run
     * through it.
     */
    Handler mHandler = new ChangeOutHandler(this);
    String myInput = "";
    private StockEncryptor mStkEncoder = null;
    private RelativeLayout mTitleView;
    /**
     * Holds the trimmed amount text from the last confirm press.
     */
    private String outCount = "";
    private RmsAdapter rms;
    Double kyzhd;

    public void init() {
        this.screenId = 2074;
        setContentView(R.layout.changeout);
        this.mStkEncoder = new StockEncryptor(this);
        this.rms = RmsAdapter.get();
        findById();
        initData();
    }

    private void findById() {
        this.mTitleView = (RelativeLayout) findViewById(R.id.changeout_head);
        this.head_ui_back = (ImageView) this.mTitleView.findViewById(R.id.head_ui_back);
        this.head_ui_back.setVisibility(View.VISIBLE);
        this.head_ui_title = (TextView) this.mTitleView.findViewById(R.id.head_ui_title);
        this.head_ui_title.setVisibility(View.VISIBLE);
        this.changeout_zhdgeshu = (TextView) findViewById(R.id.changeout_zhdgeshu);
        this.changeout_dyyuan = (TextView) findViewById(R.id.changeout_dyyuan);
        this.changeout_yueyuan = (TextView) findViewById(R.id.changeout_yueyuan);
        this.changeout_zczhdsmed = (MyEditText) findViewById(R.id.changeout_zczhdsmed);
        this.changeout_seekbar = (SeekBar) findViewById(R.id.changeout_seekbar);
        this.changeout_queding = (Button) findViewById(R.id.changeout_queding);
        this.changeout_byzhlinear = (LinearLayout) findViewById(R.id.changeout_byzhlinear);
        this.changeout_byye_rela = (RelativeLayout) findViewById(R.id.changeout_byye_rela);
        this.changeout_byye_line = (TextView) findViewById(R.id.changeout_byye_line);
    }

    private void initData() {
        this.head_ui_title.setText(R.string.zhuanchu);
        this.head_ui_back.setOnClickListener(this);
        this.changeout_queding.setOnClickListener(this);
        this.changeout_byzhlinear.setOnClickListener(this);
        this.changeout_seekbar.setOnSeekBarChangeListener(this);
        // The bar starts with a max of zero, so it has one position until a larger max is set.
        this.changeout_seekbar.setMax(0);
        this.changeout_seekbar.setProgress(0);
        TextChangeListener();
    }

    /**
     * Packet layout: an outer 2972 request holding byte 2, then inner request 132 with the user
     * name, the encrypted password and zero, serialized by UserActionDataFormat; the adapter is
     * closed after each stored value is read.
     */
    private void checkZHDCount() {
        // Query request 132 wrapped in a 2972 user action packet
        StructRequest l_request = new StructRequest(2972);
        l_request.writeByte(2);
        StructRequest structRequest = new StructRequest(132);
        structRequest.writeString(this.rms.getString("USER_NAME"));
        this.rms.close();
        // The stored password is turned to bytes with the platform default charset before
        // StockEncryptor encrypts it.
        byte[] bs = this.mStkEncoder.encrypt(this.rms.getString("USER_PASSWORD").getBytes());
        this.rms.close();
        structRequest.writeByteArray(bs, 0);
        byte[] Content = new UserActionDataFormat(structRequest).getContent();
        l_request.writeByteArray(Content);
        sendRequest(new Request(l_request, 2074), true);
    }

    /**
     * Sends transfer request 133: same layout as request 132, plus the amount string; the text is
     * not checked here, so an empty field sends an empty string.
     */
    private void sendChangePwd() {
        this.outCount = this.changeout_zczhdsmed.getText().toString().trim();
        // Transfer-out request 133 wrapped in a 2972 user action packet
        StructRequest l_request = new StructRequest(2972);
        l_request.writeByte(2);
        StructRequest structRequest = new StructRequest(133);
        structRequest.writeString(this.rms.getString("USER_NAME"));
        this.rms.close();
        byte[] bs = this.mStkEncoder.encrypt(this.rms.getString("USER_PASSWORD").getBytes());
        this.rms.close();
        structRequest.writeByteArray(bs, 0);
        structRequest.writeString(this.outCount);
        byte[] Content = new UserActionDataFormat(structRequest).getContent();
        l_request.writeByteArray(Content);
        sendRequest(new Request(l_request, 2074), true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ui_back:
                Globe.homeorlogin = "check";
                finish();
                return;
            case R.id.changeout_queding:
                sendChangePwd();
                return;
            case R.id.changeout_byzhlinear:
                // Shows a fixed label only; this row starts no request.
                showToast("白银账户");
                return;
            default:
                return;
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.changeout_seekbar:
                // Progress is scaled to hundredths and rounded to two decimals, e.g. 250 becomes
                // 2.50; Locale.US keeps '.' as the separator so parseDouble accepts the text in
                // any device locale.
                Double mProgress = Double.valueOf(Double.parseDouble(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(((double) progress) * 0.01d)));
                Message msg = this.mHandler.obtainMessage(3);
                msg.obj = mProgress;
                this.mHandler.sendMessage(msg);
                return;
            default:
                return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void clean() {
    }

    public void httpCompleted(Response rsp) {
        // Null when the reply carries no 2972 data; the trade check further down still runs either
        // way.
        byte[] buf = rsp.getData(2972);
        if (buf != null) {
            StructResponse resp = new StructResponse(buf);
            StructResponse l_response = resp;
            // Header: one byte, the request id as a short, then two shorts that are skipped.
            resp.readByte();
            int wReqID = l_response.readShort();
            l_response.readShort();
            l_response.readShort();
            Message msg;
            if (wReqID == 132) {
                // The body is a return code byte then a JSON string; only code 0 updates the
                // screen.
                int retCode = resp.readByte();
                String szMsg = resp.readString();
                if (retCode == 0) {
                    try {
                        ZhBeanVo zhbean = new ZhBeanVo();
                        JSONObject ownerInfo = new JSONObject(szMsg).getJSONObject("BizData");
                        zhbean.setUserName(ownerInfo.getString("UserName"));
                        Double beanQuantity = Double.valueOf(ownerInfo.getDouble("BeanQuantity"));
                        // The quantity is shown times 100 with two decimals, e.g. 1.5 becomes
                        // "150.00"; the raw 1.5 is kept separately through setKybeancount.
                        String df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(beanQuantity.doubleValue() * 100.0d);
                        zhbean.setBeanQuantity(df);
                        zhbean.setKybeancount(beanQuantity.doubleValue());
                        msg = this.mHandler.obtainMessage(0);
                        msg.obj = zhbean;
                        this.mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (retCode == 1) {
                    LogUtil.log("OFF", getString(R.string.yhmhmmcw));
                } else if (retCode == 2) {
                    LogUtil.log("OFF", getString(R.string.zhdcxsb));
                }
            }
            if (wReqID == 133) {
                int retCodes = resp.readByte();
                String szMsg1 = resp.readString();
                if (retCodes == 0) {
                    try {
                        // A JSON null BizData comes back as the text "null" and posts message 5; a
                        // BizData object holding BeanQuantity posts message 4.
                        String orderType = new JSONObject(szMsg1).getString("BizData");
                        if (orderType == null || orderType.toString().trim().equals("null")) {
                            this.mHandler.sendEmptyMessage(5);
                        } else if (new JSONObject(orderType).getString("BeanQuantity") != null) {
                            this.mHandler.sendEmptyMessage(4);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                } else if (retCodes == 1) {
                    LogUtil.log("OFF", getString(R.string.yhmhmmcw));
                } else if (retCodes == 2) {
                    LogUtil.log("OFF", getString(R.string.othererror));
                }
            }
        }
        // Runs for every reply, including 2972 ones, so trade id 4 is matched independently of the
        // branch above.
        TradePack[] tradePack = rsp.getTradePack();
        if (rsp.getTradeRequestId() == -1369) {
            return;
        }
        if (rsp.getTradeRequestId() == 4) {
            DataHolder dh = DataHolder.getFrom(tradePack[0].getData());
            String func = dh.getFunc();
            if (func.equals("16002") || func.equals("16003")) {
                if (dh.isOK()) {
                    SilverMinuteScreen.capitalHolder_16002 = dh;
                    // Column 1078 of row 0 goes to the handler as message 6; ChangeInScreen sends
                    // the same column as message 0.
                    String capital = dh.getString(0, "1078");
                    Message msg = this.mHandler.obtainMessage(6);
                    msg.obj = capital;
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
     * Queries are sent on each resume rather than in init, so the figures refresh whenever the
     * screen returns to the front.
     */
    public void onResume() {
        super.onResume();
        checkZHDCount();
        initBaiYinYE();
    }

    /**
     * The balance row and its 16002 query are both tied to the same flag, so capital is requested
     * only when the row is shown.
     */
    private void initBaiYinYE() {
        // Bit 18 of the limits flags turns on the silver account balance row
        if ((int) (Globe.limits >>> 18 & 1L) == 1) {
            this.changeout_byye_rela.setVisibility(View.VISIBLE);
            this.changeout_byye_line.setVisibility(View.VISIBLE);
            sendCapital();
            return;
        }
        // GONE: the hidden row and its divider take no space.
        this.changeout_byye_rela.setVisibility(View.GONE);
        this.changeout_byye_line.setVisibility(View.GONE);
    }

    private void TextChangeListener() {
        this.changeout_zczhdsmed.addTextChangedListener(new ChangeOutTextWatcher(this));
    }

    /**
     * Accepts only ASCII digits, and accepts the empty string too: "" and "120" match, "12.5" and
     * "-3" do not.
     */
    public boolean isNumeric(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * Same capital query as ChangeInScreen; request id 4 is what the trade branch of httpCompleted
     * matches.
     */
    public void sendCapital() {
        DataHolder mReqPacket = TradeHelper.getDataHolder("16002");
        if (mReqPacket != null) {
            TradePack[] tp = new TradePack[]{new TradePack(mReqPacket.getData())};
            sendRequest(new Request(tp, 21000, this.screenId), 4, false);
        }
    }
}
