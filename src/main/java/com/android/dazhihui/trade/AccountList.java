package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ExpandAdapter;
import com.android.dazhihui.adapter.ExpandAdapter.ExpandAct;
import com.android.dazhihui.model.CustomOneItem;
import com.android.dazhihui.model.CustomTwoItem;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.AES;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.MD5;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AccountList extends WindowsManager implements ExpandAct {
    static Set<Integer> mOpenGoupIds;
    ExpandAdapter mMarAdapter;
    ExpandableListViewEx mMarListView;
    ArrayList<CustomOneItem> mCustomOneItems;
    private String qmobile = "";
    private String qpass = "";
    private byte[] random;
    private String[][] accountNames;
    boolean ifRefresh = false;
    private boolean boolaccount = false;
    private boolean ifGetResponse = true;
    private boolean ifUpdateSendRequest = false;
    private boolean bJudge = false;

    private String[] LevelOne = {"交易账号", "融资融券", "普通交易"};
    String[][] LevelTwo = new String[0][];
    Storage store;
    private View headView;
    private AccountListCloseOrRefreshActivityBroadCast receiver;

    public void prepareRequestAccounts() {
        Storage.TRADE_ACCOUNTS = null;
        boolaccount = true;
    }

    private void addAccounts(String[][] accounts, boolean hasError) {
        if (accounts == null) {
            return;
        }
        if (accounts.length == 0 && hasError) {
            prepareRequestAccounts();
        } else {
            int level = 0;
            LevelTwo = new String[LevelOne.length][];
            accountNames = new String[LevelTwo.length][];
            int len = accounts.length;
            for (int i = 0; i < len; ++i) {
                if (accounts[i].length > 5) {
                    level = 0;
                    if (accounts[i][4].equals("0")) {
                        level = 2;
                    } else if (accounts[i][4].equals("1")) {
                        level = 1;
                    } else if (accounts[i][4].equals("2")) {
                        level = 0;
                    }

                    LevelTwo[level] = Functions.addStrings(LevelTwo[level], accounts[i][1]);
                    accountNames[level] = Functions.addStrings(accountNames[level], accounts[i][5]);
                } else if (hasError) {
                    prepareRequestAccounts();
                    return;
                }

            }
            this.trimAccounts();
            if (ifUpdateSendRequest) {
                inTradeTree();
                ifUpdateSendRequest = false;
            } else {
                if (mCustomOneItems != null && mCustomOneItems.size() > 0)
                    mCustomOneItems.clear();
                else
                    mCustomOneItems = new ArrayList<CustomOneItem>();
                mMarAdapter = new ExpandAdapter(this, this, mCustomOneItems);
                mMarListView.setAdapter(mMarAdapter);
                addAccount();
            }
        }
    }

    private void trimAccounts() {
        String[] levelOneNew = null;
        String[][] levelTwoNew = null;
        String[][] accountNamesNew = null;
        for (int i = 0; i < LevelTwo.length; ++i) {
            if (LevelTwo[i] != null) {
                levelOneNew = Functions.addStrings(levelOneNew, LevelOne[i]);
                levelTwoNew = Functions.addStrings2(levelTwoNew, LevelTwo[i]);
                accountNamesNew = Functions.addStrings2(accountNamesNew, accountNames[i]);
            }
        }
        LevelOne = levelOneNew;
        LevelTwo = levelTwoNew;
        accountNames = accountNamesNew;
    }

    @Override
    public void init() {
        screenId = 3034;
        store = new Storage(this);
        store.close();
        Bundle extras = getIntent().getExtras();
        bJudge = extras.getBoolean("accobool");
        Storage st = new Storage(this);
        Storage.ENTRUST_NAME = TradeHelper.getTradeName();
        st.save(34);
        st.close();
        if (Storage.NeedRefreshTradeAccount == 1) {
            Storage.TRADE_ACCOUNTS = null;
            Storage.NeedRefreshTradeAccount = 0;
            st.save(47);
            st.close();
        }
        if (Storage.MOBILE_ACCOUNT.length > 0) qmobile = Storage.MOBILE_ACCOUNT[0];
        if (Storage.MOBILE_ACCOUNT.length > 1) qpass = Storage.MOBILE_ACCOUNT[1];
        TradeHelper.canHeart = true;
        if (bJudge) {
            Protector.getInstance().done();
            TradeHelper.clear();
            BaseThread.getInstance().getNetWork().tradeCleanUp();
            this.handleCommand();
        } else {
            boolaccount = true;
        }
        ifGetResponse = false;
        // 事件统计
        ExceptionReporter.logEvent(this, "160200");
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void update() {
        if (Storage.TRADE_ACCOUNTS == null || Storage.TRADE_ACCOUNTS.length == 0) {
            if (boolaccount) {
                ifUpdateSendRequest = true;
                boolaccount = false;
                this.sendTradeAccount();
            }
        } else {
            if (boolaccount) {
                ifUpdateSendRequest = true;
                boolaccount = false;
                addAccounts(Storage.TRADE_ACCOUNTS, true);
            }
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int index) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TradeLogin.LOGINING_PAGE = 4;
            TradeHelper.canHeart = false;
            finish();
        }
        return false;
    }

    public void handleCommand() {
        String qm = this.qmobile, qp = this.qpass;
        if (qm.length() == 0 || qp.length() == 0) {
            Toast toast = Toast
                    .makeText(this, "　　手机号码、通信密码都必须填写。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (qm.length() != 11) {
            Toast toast = Toast.makeText(this, "　　手机号码须为 11 位。",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        Toast toast = Toast.makeText(this, "　　正在验证，请稍候……",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        TradeHelper.clear();
        send();
    }

    private void send() {
        random = TradePack.randomBytes(16);
        DataBuffer buffer = new DataBuffer();
        buffer.put(TradePack.toBytes(TradeHelper.getTradeName(),
                20));
        buffer.putInt(0);
        buffer.put(TradePack.toBytes(qmobile, 20));
        buffer.put(random);

        // random int with no zero bytes
        int r = TradePack.randomInt();
        byte[] bc;
        int c = 0x7f7f7f7f;
        try {
            bc = intToByte(r);
            for (int i = 0; i < bc.length; i++) {
                if (bc[i] == 0)
                    bc[i] = 0x01;
            }
            c = bytesToInt(bc);
        } catch (Exception e) {

        }
        buffer.putInt(c);

        TradePack[] packs = new TradePack[1];
        packs[0] = new TradePack(13, buffer.getData());

        Request r2 = new Request(packs, 20000, screenId);
        sendRequest(r2, 0);
    }

    public byte[] intToByte(int i) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (0xff & i);
        bytes[1] = (byte) ((0xff00 & i) >> 8);
        bytes[2] = (byte) ((0xff0000 & i) >> 16);
        bytes[3] = (byte) ((0xff000000 & i) >> 24);
        return bytes;
    }

    public static int bytesToInt(byte[] b) {
        return (b[0] & 0xff) | (b[1] << 8 & 0xff00) | (b[2] << 16 & 0xff0000)
                | (b[3] << 24 & 0xff000000);
    }

    @Override
    public void httpCompleted(Response response) {
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        TradePack[] packs = response.getTradePack();
        if (packs == null && response.getScreenId() == screenId) {
            Toast toast = Toast.makeText(this, "　　连接失败，请重试。",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (packs == null) {
            return;
        }

        // 通信机绑定
        if (response.getTradeRequestId() == 0) {
            int key;
            byte[] qs = null;
            byte[] enck = null;
            DataBuffer buffer = new DataBuffer(packs[0].getData());

            boolean cando = buffer.getBoolean();
            qs = buffer.get(16);
            enck = buffer.get(16);
            key = buffer.getInt();

            if (cando) {
                byte[] password = this.qpass.getBytes();
                byte[] md5sou = new byte[qs.length + password.length
                        + this.random.length];
                System.arraycopy(qs, 0, md5sou, 0, qs.length);
                System.arraycopy(password, 0, md5sou, qs.length,
                        password.length);
                System.arraycopy(this.random, 0, md5sou, qs.length
                        + password.length, this.random.length);
                byte[] sk = MD5.getMD5(md5sou);

                byte[] md5key = AES.decrypt(enck, sk);

                if (!TradePack.match(qs, md5key)) {
                    Storage.TRADE_ACCOUNTS = null;
                    store.save(25);
                    new AlertDialog.Builder(AccountList.this)
                            .setTitle("　　通信密码错误。")
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setOnCancelListener(
                                    new DialogInterface.OnCancelListener() {
                                        public void onCancel(
                                                DialogInterface dialog) {
                                        }
                                    }).show();
                } else {// 以正确号码 密码 登录
                    TradePack.setKey(sk, key);

                    String qm = this.qmobile, qp = this.qpass;
                    boolean bequals = false;
                    bequals = Storage.MOBILE_ACCOUNT.length == Storage.ACCOUNT_ITEM_NUMS
                            && Storage.MOBILE_ACCOUNT[0].equals(qm)
                            && Storage.MOBILE_ACCOUNT[1].equals(qp);
                    if (!bequals) {
                        store = new Storage(AccountList.this);
                        Storage.MOBILE_ACCOUNT[0] = qm;
                        Storage.MOBILE_ACCOUNT[1] = qp;
                        store.save(19);
                    }
                    boolaccount = true;
                }
            } else {
                new AlertDialog.Builder(AccountList.this)
                        .setTitle("验证失败")
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        switch (whichButton) {
                                            case Dialog.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                }).show();
            }

        } else if (response.getTradeRequestId() == 1) {
            ifGetResponse = true;
            String rst = DataBuffer.decodeString(packs[0].getData());
            DataHolder dh = DataHolder.getFrom(packs[0].getData());
            Log.i("accountList", "accountList === " + dh);
            if (dh.isOK()) {
                Globe.businessType = null;// 业务类型, 0:仅为交易查询用户, 1:为添加交易用户,
                Globe.depart = null;// 营业部代码，也用于登陆营业登陆
                String bt = "\u000132003=";
                int index = rst.indexOf(bt);

                if (index != -1) {
                    int offset1 = index + bt.length();
                    int offset2 = rst.indexOf('\u0001', offset1);

                    if (offset2 != -1 && offset2 > offset1) {
                        Globe.businessType = rst.substring(offset1,
                                offset2).trim();
                    }
                }

                bt = "\u000132002=";
                index = rst.indexOf(bt);
                if (index != -1) {
                    int offset1 = index + bt.length();
                    int offset2 = rst.indexOf('\u0001', offset1);

                    if (offset2 != -1 && offset2 > offset1) {
                        Globe.depart = rst
                                .substring(offset1, offset2).trim();
                    }
                }
                int rows = dh.getRowCount();
                String[][] accounts = new String[rows][6];
                LevelTwo = new String[LevelOne.length][];
                accountNames = new String[LevelTwo.length][];
                for (int i = 0; i < rows; i++) {
                    accounts[i][0] = dh.getString(i, "1021");
                    accounts[i][1] = dh.getString(i, "1016");// 资金账号
                    accounts[i][2] = dh.getString(i, "1005");
                    accounts[i][3] = dh.getString(i, "9022");
                    accounts[i][4] = dh.getString(i, "1552");// 账号分类
                    accounts[i][5] = dh.getString(i, "1006");// 客户名称
                    if (accounts[i][3] == null || accounts[i][3].trim().length() == 0) {
                        accounts[i][3] = "";
                    }
                    if (accounts[i][4] == null || accounts[i][4].trim().length() == 0) {
                        accounts[i][4] = "";
                    }
                    if (accounts[i][5] == null || accounts[i][5].trim().length() == 0) {
                        accounts[i][5] = "";
                    }
                    if (accounts[i][1] == null || accounts[i][1].trim().length() == 0) {
                        accounts[i][1] = dh.getString(i, "1019");
                        if (accounts[i][1] == null || accounts[i][1].trim().length() == 0) {
                            accounts[i][1] = "";
                        }
                    }
                }
                Storage.TRADE_ACCOUNTS = accounts;
                store.save(25);
                addAccounts(accounts, false);
            } else {
                Toast toast = Toast.makeText(this, dh.getMessage(),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void httpException(Exception e) {
        Log.d("aaaException", "e=" + e.toString());
        if (!ifGetResponse) {
            Toast.makeText(this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void sendTradeAccount() {
        Log.i("accountList", "sendTradeAccount()");
        String qm = this.qmobile, qp = this.qpass;
        DataHolder dh = new DataHolder("13008").setString("2000", "").setString("2002", qm)
                .setString("2007", qp).setString("32003", "-1");
        TradePack[] packs = new TradePack[1];
        packs[0] = new TradePack(dh.getData());
        Request r2 = new Request(packs, 21000, screenId);
        sendRequest(r2, 1);
    }

    private RelativeLayout deleteAccount;
    private RelativeLayout addAccount;
    private RelativeLayout openAccount;

    public void inTradeTree() {

        setContentView(R.layout.trade_accountlist_layout);
        View exit = findViewById(R.id.title_back);
        TextView titleStr = (TextView) findViewById(R.id.title_str);
        titleStr.setText("交易登录");
        exit.setOnClickListener(new AccountListExitListener(this));

        mOpenGoupIds = new HashSet<Integer>();
        headView = View.inflate(this, R.layout.ui_custom_parent, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);

        mMarListView = (ExpandableListViewEx) findViewById(R.id.trade_account_listview);

        // 删除
        deleteAccount = (RelativeLayout) findViewById(R.id.deleteAccount);
        // 添加
        addAccount = (RelativeLayout) findViewById(R.id.addAccount);
        // 开户
        openAccount = (RelativeLayout) findViewById(R.id.openAccount);
        deleteAccount.setOnClickListener(new AccountListClickEvent(this));
        addAccount.setOnClickListener(new AccountListClickEvent(this));
        openAccount.setOnClickListener(new AccountListClickEvent(this));

        mMarListView.setPinnedHeaderView(headView);
        mCustomOneItems = new ArrayList<CustomOneItem>();
        mMarAdapter = new ExpandAdapter(this, this, mCustomOneItems);
        mMarListView.setAdapter(mMarAdapter);
        mMarListView.setGroupIndicator(null);
        mMarListView.setChildDivider(getResources().getDrawable(R.drawable.black_color));
        mMarListView.setOnPinnedHeaderClickLisenter(new AccountListCollapseClickListener(this));
        mMarListView.setOnGroupCollapseListener(new AccountGroupCollapseListener(this));// 组收起的监听事件
        mMarListView.setOnGroupExpandListener(new AccountGroupExpandListener(this));// 展开组监听
        mMarListView.setOnChildClickListener(new AccountChildClickListener(this));
        addAccount();

    }

    public void addAccount() {
        for (int groupId = 0; groupId < LevelOne.length; groupId++) {
            CustomOneItem oneItem = new CustomOneItem(LevelOne[groupId], groupId);
            mCustomOneItems.add(oneItem);
            if (LevelTwo[groupId] != null) {
                for (int childId = 0; childId < LevelTwo[groupId].length; childId++) {
                    if (accountNames[groupId] != null && accountNames[groupId][childId] != null) {
                        oneItem.addCustomTwoItem(new CustomTwoItem(accountNames[groupId][childId], TradeHelper.maskAccount(LevelTwo[groupId][childId]), groupId * 100 + childId));
                    } else {
                        oneItem.addCustomTwoItem(new CustomTwoItem("", LevelTwo[groupId][childId], groupId * 100 + childId));
                    }
                }
            }
        }
        mMarListView.expandGroup(0);
        mMarListView.expandGroup(1);
        mMarListView.expandGroup(2);
        mMarListView.expandGroup(3);
    }

    @Override
    public boolean isGroupExpanded(int groupPosition) {
        return mOpenGoupIds.contains(groupPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ifRefresh) {
            ifUpdateSendRequest = false;
            LevelOne = new String[]{"交易账号", "融资融券", "普通交易"};
            sendTradeAccount();
            ifRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountList.this.unregisterReceiver(receiver);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (receiver == null) {
            receiver = new AccountListCloseOrRefreshActivityBroadCast(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("close_accountListActivity");
            filter.addAction("refresh_accountListActivity");
            AccountList.this.registerReceiver(receiver, filter);
        }
    }
}
