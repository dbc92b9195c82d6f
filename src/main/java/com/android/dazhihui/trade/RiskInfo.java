package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RiskInfo extends WindowsManager {
    /**
     * Fields of a 12376 row passed in order as the "data" extra (1867 document list first), as
     * ESign2 does for business 3183.
     */
    public static final String[] fieldIds = { "1867", "1800", "1864", "1819", "1021", "1865" };
    LinearLayout mBookLinear;
    ArrayList<SignDocument> mDocuments;
    CheckBox mAcceptBox;
    TextView mPromptTextView;
    WebView myWebView;
    private String[] data1867;
    String[] data;
    HashSet<String> mSignAccounts;
    private HashMap<String, String> mSignActMap;
    String showType = "0";
    int screenID;
    int type1396 = 1;
    Button yes;
    Button no;
    private int dataIndex = 0;

    final void clickBook(Object o) {
        SignDocument book = (SignDocument) o;
        if (book.type.equals("0")) {
            if (this.screenID == 3183) {
                sendTrade12378(book);
                return;
            } else {
                sendTrade12384(book);
                return;
            }
        }
        if (book.type.equals("1")) {
            TradeBrowser.open(this, book.http);
        }
    }

    // Reads the score from the "sum=" parameter of the page data.
    final void getScore(String html) {
        if (html != null) {
            try {
                int index = html.indexOf("sum=");
                if (index > 0) {
                    int end = html.indexOf("&", index);
                    if (end > 0) {
                        if (Integer.parseInt(html.substring(index + 4, end)) >= 80) {
                            if (this.data[3].equals("1")) {
                                setupSignNeedHolerCode12380(this.data[4]);
                                return;
                            } else {
                                send12380();
                                return;
                            }
                        }
                        showMessageQuit("您的测评分数低于80分，无法开通港股通权限！");
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                showMessageQuit("数据异常！");
                return;
            }
        }
        showMessageQuit("网页数据异常！");
    }

    final boolean isAccept() {
        return this.mAcceptBox.isChecked();
    }

    // Each document is four \u0002-separated fields: name, id, type, url.
    public static ArrayList<SignDocument> parseDocument(String data) {
        ArrayList<SignDocument> list = new ArrayList();
        String[] fields = data.split("\\" + ((char) 2), -1);
        int size = fields.length / 4;
        for (int i = 0; i < size; i++) {
            SignDocument book = new SignDocument();
            book.name = fields[(i * 4) + 0];
            book.id = fields[(i * 4) + 1];
            book.type = fields[(i * 4) + 2];
            book.http = fields[(i * 4) + 3];
            list.add(book);
        }
        return list;
    }

    private static String[] parseSignAccountType(String data) {
        return data.split("\\" + ((char) 2), -1);
    }

    private void promptChoiceAccount(String[] keys, boolean[] accountBoolen) {
        int i;
        int size = keys.length;
        String[] accountNames = new String[size];
        for (i = 0; i < size; i++) {
            accountNames[i] = keys[i];
        }
        AlertDialog.Builder selectDialog = new AlertDialog.Builder(this);
        selectDialog.setTitle("请选择股东帐号");
        selectDialog.setMultiChoiceItems(accountNames, accountBoolen, new RiskInfoSignAccountsListener(this, keys));
        selectDialog.setPositiveButton("确定", new RiskInfoSignConfirmListener(this));
        selectDialog.setNegativeButton("取消", null);
        selectDialog.show();
    }

    public static String respFunctionID(int index) {
        return String.valueOf(index + 1);
    }

    final void send12306() {
        DataHolder holder = TradeHelper.getDataHolder("12306");
        holder.setString("1042", this.data[0]);
        holder.setString("1800", this.data[1]);
        holder.setString("1090", this.data[2]);
        holder.setString("1115", this.data[3]);
        holder.setString("2002", this.data[4]);
        holder.setString("1025", this.data[5]);
        Request request = new Request(new TradePack[]{new TradePack(holder.getData())}, 21000, this.screenId);
        sendRequest(request, 2);
    }

    final void send12308() {
        DataHolder holder = TradeHelper.getDataHolder("12308");
        holder.setString("1042", this.data[0]);
        holder.setString("1598", TradeHelper.getEndDate());
        holder.setString("1737", this.data[8]);
        holder.setString("1800", this.data[1]);
        holder.setString("1090", this.data[2]);
        holder.setString("1115", this.data[3]);
        holder.setString("2002", this.data[4]);
        holder.setString("1025", this.data[5]);
        sendRequest(new Request(new TradePack[]{new TradePack(holder.getData())}, 21000, this.screenId), 2);
    }

    private void sendTrade12378(SignDocument book) {
        String khxm = Functions.nonNull(this.data[2]);
        String idtype = Functions.nonNull(book.id);
        String branch = Functions.nonNull(this.data[1]);
        TradePack[] pack = new TradePack[]{new TradePack(TradeHelper.getDataHolder("12378").setString("1864", khxm).setString("1868", idtype).setString("1800", branch).getData())};
        sendRequest(new Request(pack, 21000, this.screenId), 4);
    }

    private void sendTrade12384(SignDocument book) {
        String accountcode = Functions.nonNull(this.data[2]);
        String type = Functions.nonNull(this.data[12]);
        String idtype = Functions.nonNull(book.id);
        String branch = Functions.nonNull(this.data[1]);
        TradePack[] pack = new TradePack[]{new TradePack(TradeHelper.getDataHolder("12384").setString("1090", accountcode).setString("1115", type).setString("1868", idtype).setString("1800", branch).getData())};
        sendRequest(new Request(pack, 21000, this.screenId), 4);
    }

    private void setupSignNeedHolerCode12380(String data) {
        String[] accont = parseSignAccountType(data);
        if (accont == null || accont.length == 0) {
            showMessageQuit("无下发账号类别");
            return;
        }
        int i;
        if (this.mSignAccounts == null) {
            this.mSignAccounts = new HashSet();
        } else {
            this.mSignAccounts.clear();
        }
        this.mSignActMap = new HashMap();
        int accountLength = accont.length;
        int sum = TradeHelper.STOCK_ACCOUNTS.length;
        for (i = 0; i < accountLength; i++) {
            for (int j = 0; j < sum; j++) {
                if (accont[i].equals(TradeHelper.STOCK_ACCOUNTS[j][0])) {
                    this.mSignActMap.put(TradeHelper.STOCK_ACCOUNTS[j][1], TradeHelper.STOCK_ACCOUNTS[j][0]);
                }
            }
        }
        if (this.mSignActMap.isEmpty()) {
            showMessageQuit("没有匹配的股东账号");
            return;
        }
        Set<String> accontSet = this.mSignActMap.keySet();
        String[] keys = accontSet.toArray(new String[0]);
        this.mSignAccounts.addAll(accontSet);
        boolean[] accountBoolean = new boolean[keys.length];
        for (i = 0; i < accountBoolean.length; i++) {
            accountBoolean[i] = true;
        }
        promptChoiceAccount(keys, accountBoolean);
    }

    public void clean() {
    }

    public void destroy() {
    }

    public String[] get1867Data(String value) {
        return value != null ? value.split("\\" + ((char) 2), -1) : null;
    }

    public void httpCompleted(Response response) {
        TradePack[] tardPack = response.getTradePack();
        if (response.getTradeRequestId() != -1369) {
            if (tardPack == null) {
                Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            DataHolder hold = DataHolder.getFrom(tardPack[0].getData());
            if (hold.isOK()) {
                String message;
                if (response.getTradeRequestId() == 2) {
                    message = hold.getString(0, "1208");
                    if (message == null) {
                        message = "";
                    }
                    showMessageQuit(message);
                    return;
                } else if (response.getTradeRequestId() == 3) {
                    if (!hold.isOK()) {
                        return;
                    }
                    if (hold.getString(0, "1208") != null) {
                        showMessageQuit(hold.getString(0, "1208"));
                        return;
                    }
                    String mess = hold.getString(0, "1947");
                    if (mess != null) {
                        new AlertDialog.Builder(this).setTitle("提示信息").setMessage(mess).setPositiveButton("确定", new RiskInfoRetryListener(this)).setNegativeButton("取消", new RiskInfoNoOpListener(this)).show();
                        return;
                    }
                    return;
                } else if (response.getTradeRequestId() == 4) {
                    if (hold.isOK()) {
                        message = hold.getString(0, "1208");
                        if (message == null) {
                            message = "";
                        }
                        showMessage(message);
                        return;
                    }
                    return;
                } else if (response.getTradeRequestId() == 5 && hold.isOK()) {
                    AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
                    alerDialog.setMessage("账号已开通，请重新登录交易！").setPositiveButton("确定", new RiskInfoEnterTradeListener(this));
                    AlertDialog exitDialog = alerDialog.create();
                    exitDialog.setCanceledOnTouchOutside(false);
                    exitDialog.setCancelable(false);
                    exitDialog.show();
                    return;
                } else {
                    return;
                }
            }
            showMessageQuit(hold.getMessage());
        }
    }

    public void httpException(Exception e) {
    }

    public void init() {
        String tableStyle = "-1";
        String mess = "";
        String urlP = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.data = extras.getStringArray("data");
            this.showType = extras.getString("type");
            this.screenID = extras.getInt("screenId", 0);
        }
        if (this.data == null) {
            finish();
        }
        this.screenId = 3163;
        setContentView(R.layout.risk_info);
        super.setTradeTitle("签署协议");
        this.mPromptTextView = (TextView) findViewById(R.id.riskInfo_PromptText);
        this.mBookLinear = (LinearLayout) findViewById(R.id.riskInfo_BookFrame);
        if (this.showType.equals("0")) {
            if (this.data == null) {
                finish();
            } else {
                this.data1867 = get1867Data(this.data[0]);
                tableStyle = this.data1867[this.dataIndex + 2];
                if (tableStyle.equals("0")) {
                    mess = this.data1867[0];
                } else if (tableStyle.equals("1")) {
                    urlP = this.data1867[3];
                }
            }
        } else if (this.showType.equals("3")) {
            if (this.screenID == 3183) {
                mess = this.data[5];
            } else {
                mess = this.data[13];
            }
            this.mDocuments = parseDocument(this.data[0]);
            if (this.mDocuments != null) {
                int size = this.mDocuments.size();
                for (int i = 0; i < size; i++) {
                    TextView view = new TextView(this);
                    view.setTextSize(18.0f);
                    view.setTextColor(-65536);
                    view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    view.setClickable(true);
                    view.setText(this.mDocuments.get(i).name);
                    view.setOnClickListener(new RiskInfoBookClickListener(this, i));
                    this.mBookLinear.addView(view);
                }
            }
            tableStyle = "0";
        } else {
            tableStyle = "1";
            urlP = "http://trade.example/webtrade/fxjss.jsp?comeFrom=yyz&code=000000";
        }
        if (tableStyle.equals("0")) {
            this.mPromptTextView.setVisibility(View.VISIBLE);
            this.mPromptTextView.setText(mess);
        }
        this.mAcceptBox = (CheckBox) findViewById(R.id.YiJing);
        this.myWebView = (WebView) findViewById(R.id.webView);
        if (tableStyle.equals("1")) {
            this.myWebView.setVisibility(View.VISIBLE);
            this.myWebView.loadUrl(urlP);
        }
        this.myWebView.getSettings().setJavaScriptEnabled(true);
        this.myWebView.getSettings().setBuiltInZoomControls(true);
        this.myWebView.getSettings().setSupportZoom(true);
        this.myWebView.setWebViewClient(new RiskInfoWebViewClient(this));
        this.myWebView.setWebChromeClient(new RiskInfoWebChromeClient(this));
        this.yes = (Button) findViewById(R.id.YES);
        ((Button) findViewById(R.id.YES)).setOnClickListener(new RiskInfoAcceptClickListener(this));
        this.no = (Button) findViewById(R.id.NO);
        ((Button) findViewById(R.id.NO)).setOnClickListener(new RiskInfoFinishClickListener(this));
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int item) {
    }

    public void send12380() {
        String branch = this.data != null ? this.data[1] : "";
        String account = this.data != null ? this.data[2] : "";
        StringBuilder lb = new StringBuilder();
        StringBuilder ln = new StringBuilder();
        // Without field 1819 "1" no accounts were chosen, and 1021 and 1019 go empty.
        if (this.mSignAccounts != null) {
            Iterator iterator = this.mSignAccounts.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                ln.append(this.mSignActMap.get(key)).append(",");
                lb.append(key).append(",");
            }
            ln = new StringBuilder(ln.substring(0, ln.length() - 1));
            lb = new StringBuilder(lb.substring(0, lb.length() - 1));
        }
        DataHolder dh = TradeHelper.getDataHolder("12380");
        dh.setString("1864", account);
        dh.setString("1026", "0");
        dh.setString("1021", ln.toString());
        dh.setString("1019", lb.toString());
        dh.setString("1800", branch);
        sendRequest(new Request(new TradePack[]{new TradePack(dh.getData())}, 21000, this.screenId), 5);
    }

    public void send12386() {
        String type = this.data != null ? this.data[12] : "";
        String branch = this.data != null ? this.data[1] : "";
        String accountcode = this.data != null ? this.data[2] : "";
        DataHolder dh = TradeHelper.getDataHolder("12386");
        dh.setString("1090", accountcode);
        dh.setString("1115", type);
        dh.setString("1026", "0");
        dh.setString("1800", branch);
        dh.setInt("1396", this.type1396);
        sendRequest(new Request(new TradePack[]{new TradePack(dh.getData())}, 21000, this.screenId), 3);
    }

    public void update() {
    }

    /** One record of four text fields, e.g. a rights line of RightsViewScreen. */
    public static class RiskItem {
        public String first;
        public String second;
        public String third;
        public String fourth;
    }

    public static class SignDocument {
        public String http;
        public String id;
        public String name;
        public String type;
    }
}
