/*
 * Shows a four-entry menu for the fixed-amount fund transfer service and routes each tap by
 * account state fetched from the trade server. onResume clears the three state flags and sends the
 * sign-status query, which replies as request id 0. If that reply does not show a signed contract,
 * httpCompleted chains the account-opening query (id 1), and that reply is what finally sets
 * queried. Request ids 2 and 3 carry the risk disclosure and risk evaluation replies; the second
 * one ends in a confirmation dialog.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.fund.FundMoreMenu;
import com.android.dazhihui.trade.menu.MenuItem;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;
import com.pribevik.supportlib.module.fxcp.FxcpRiskConfig;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.Hashtable;

/**
 * 定时定额转账参与菜单界面
 */
public final class FundFixedMenu extends WindowsManager
{
    /**
     * The click listener switches on the type numbers, not on array positions, so reordering
     * entries keeps their behavior as long as each type stays the same.
     */
    private MenuItem[]  menuItems   = { new MenuItem("参与查询", 0), new MenuItem("账户签约", 1), new MenuItem("账户修改", 2),
            new MenuItem("账户解约", 3), };
    private MenuAdapter menuAdapter = null;

    /**
     * Set true once a reply lets taps be routed: a failed sign-status reply, a signed status, or
     * any account-opening reply.
     */
    private boolean     queried;                                                                             // 标识是否查询过服务
    private boolean     signed;                                                                              // 标识是否已签约
    /**
     * Set only when the account-opening reply has a row whose field 1115, trimmed, equals "19".
     * For unsigned users it decides between the open-account dialog and the sign dialog or sign
     * flow.
     */
    private boolean     riskEvaluated;                                                                       // 标识是否已开通上海登记账户
    /**
     * Holds the first row of the sign-status reply and is handed to FundFixedEntrust before the
     * modify and sign flows. It stays null when that reply had no rows.
     */
    Hashtable<String, String> userInfo;                                                              // 基金账户信息

    @Override
    public void init()
    {
        setupViews();
    }

    public void setupViews()
    {
        // Every TradeRequest from this screen carries this id.
        this.screenId = 30592;
        setContentView(R.layout.trademenu_layout);
        setSystemUITransparent(true, findViewById(R.id.trade_title), false);
        super.setTradeTitle("定时定额转账参与");
        ListView lv = (ListView) findViewById(R.id.TradeMenu_ListView);
        String[] strs = new String[menuItems.length];
        for (int i = 0; i < menuItems.length; i++)
        {
            // Builds a 1-based label, so index 0 with title 参与查询 shows as "1.参与查询".
            strs[i] = (i + 1) + "." + menuItems[i].getTitle();
        }
        menuAdapter = new MenuAdapter(strs, this);
        lv.setAdapter(menuAdapter);
        lv.setOnItemClickListener(new MenuItemClickListener());
    }

    /** 开通账户提示弹框 */
    private void showOpenAccountDialog()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("提示").setMessage("您尚未开通上海登记账户，请先开通！").setPositiveButton("开通", new OpenAccountListener(this))
                .setNegativeButton("取消", null).show();
    }

    /** 签约提示弹框 */
    private void showSignDialog()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("提示").setMessage("您尚未签约基金定时定额转账业务，是否进行签约？")
                .setPositiveButton("签约", new SignContractListener(this)).setNegativeButton("取消", null).show();
    }

    @Override
    public void update()
    {
    }

    @Override
    public void clean()
    {

    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void onCreateOptionMenu(Menu paramMenu)
    {

    }

    @Override
    public void onOptionMenuSelect(int paramInt)
    {

    }

    class MenuItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Until a reply has set queried, a tap only re-sends the status query. The user must
            // tap again after the reply arrives for the tap to be routed.
            if (!queried)
            {
                queryFundStatus("952010");
            }
            else if (position >= 0 && position < menuItems.length)
            {
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetChanged();
                int type = menuItems[position].getType();
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 30592);
                switch (type)
                {
                    // Types 0 and 3 open the same FundVoteSelect screen; the int "type" in the
                    // bundle is the only thing that tells them apart.
                    case 0:
                    case 3:
                        if (signed)
                        {
                            // Clears queried before leaving, so taps stay held back until fresh
                            // status arrives.
                            queried = false;
                            bundle.putInt("type", type);
                            changeTo(FundVoteSelect.class, bundle);
                        }
                        else
                        {
                            // An unsigned user without the opened account is asked to open it
                            // first. An unsigned user with the account is asked to sign.
                            if (!riskEvaluated)
                            {
                                showOpenAccountDialog();
                            }
                            else
                            {
                                showSignDialog();
                            }
                        }
                        break;
                    case 2:
                        if (signed)
                        {
                            queried = false;
                            bundle.putInt("type", 2);
                            // Static handoff: the account row must be set before changeTo so the
                            // entrust screen sees it.
                            FundFixedEntrust.setSharedParams(userInfo);
                            changeTo(FundFixedEntrust.class, bundle);
                        }
                        else
                        {
                            if (!riskEvaluated)
                            {
                                showOpenAccountDialog();
                            }
                            else
                            {
                                showSignDialog();
                            }
                        }
                        break;
                    // Signing: a signed user gets a notice only, a user without the account gets
                    // the open-account prompt, and otherwise the flow goes to RiskInfo. There the
                    // type is the string "9999" instead of an int. No default branch exists, so a
                    // type outside 0–3 does nothing.
                    case 1:
                        if (signed)
                        {
                            CommonDialog.Builder builder = new CommonDialog.Builder(FundFixedMenu.this);
                            builder.setTitle("提示").setMessage("您已签约该产品，无需重复签约。").setPositiveButton("确定", null).show();
                        }
                        else
                        {
                            if (!riskEvaluated)
                            {
                                showOpenAccountDialog();
                            }
                            else
                            {
                                queried = false;
                                FundFixedEntrust.setSharedParams(userInfo);
                                bundle.putString("type", "9999");
                                changeTo(RiskInfo.class, bundle);
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * 查询服务开通情况 11926
     */
    private void queryVoteStatus()
    {
        // Account-opening query 11926 with empty fields 1206 and 1277. It sends the same 21000
        // value as the other queries.
        DataHolder dataHolder = TradeHelper.createRequest("11926").
                put("1206", "").put("1277", "");
        TradePack[] pack = new TradePack[] { new TradePack(dataHolder.encode()) };
        // The trailing 1 is the request id that httpCompleted matches to take the account-opening
        // branch.
        sendRequest(new TradeRequest(pack, 21000, this.screenId), 1);
    }

    @Override
    public void httpCompleted(NetResponse response)
    {
        TradePack[] pack = response.getTradePacks();
        // Replies with id -1369 are dropped before any other check, including the null-pack check.
        if(response.getRequestId() == -1369)
            return;

        // On a failed connection no flag changes, so queried stays false and the next tap re-sends
        // the status query.
        if(pack == null)
        {
            Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // Only the first pack is decoded; each request here sends exactly one pack.
        DataHolder dataHolder = DataHolder.decode(pack[0].getData());
        //签约状态查询
        if(response.getRequestId() == 0)
        {
            // A failed status reply still sets queried while signed and riskEvaluated stay false.
            // Every menu tap then leads to the open-account dialog.
            if(!dataHolder.isSuccess())
            {
                queried = true;
                Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            //基金账户信息
            if(dataHolder.getRowCount() > 0)
            {
                userInfo = dataHolder.getRows()[0];
                // Only field 1739 equal to "1" counts as signed; a missing or other value leaves
                // the flags untouched.
                String status = userInfo.get("1739");
                if(status != null && status.equals("1"))
                {
                    queried = true;
                    signed = true;
                }
            }
            // For example, status "0" leaves signed false. queryVoteStatus then runs, and its id-1
            // reply sets queried.
            if(!signed) // 查询账户开通情况
                queryVoteStatus();
        }
        //账户开通情况查询
        else if(response.getRequestId() == 1)
        {
            // Set whether or not the reply succeeded, so taps are routed even after an error
            // toast.
            queried = true;
            if(dataHolder.isSuccess())
            {
                for(int i = 0, size = dataHolder.getRowCount(); i < size; i++)
                    if(dataHolder.getString(i, "1115").trim().equals("19"))
                    {
                        riskEvaluated = true;
                        break;
                    }
            }
            else
            {
                Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        //风险揭示书查询
        else if(response.getRequestId() == 2)
        {
            if(!dataHolder.isSuccess())
            {
                Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // The disclosure text comes from field 1582 of the first row. Confirming hands control
            // to a listener bound to this activity.
            final String riskInfo = dataHolder.getString(0, "1582");
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("风险揭示书").setMessage(riskInfo).setPositiveButton("确定", new RiskDisclosureListener(this))
                    .setNegativeButton("取消", null).show();
        }
        //风险测评查询
        else if(response.getRequestId() == 3)
        {
            if(!dataHolder.isSuccess())
            {
                Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Field 1208 of the first row is toasted only when present.
            String riskGrade = dataHolder.getString(0, "1208");
            if(riskGrade != null)
            {
                Toast toast = Toast.makeText(this, riskGrade, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Sets the shared static menuMode on FundMoreMenu before showing the confirmation
            // dialog.
            FundMoreMenu.menuMode = 1;
            showConfirmInfo();
        }
    }

    @Override
    public void httpException(Exception e)
    {
    }

    @Override
    public void onResume()
    {
        // All flags reset on every resume, so state from an earlier visit never routes taps. The
        // status query goes out before super.onResume.
        queried = false;
        signed = false;
        riskEvaluated = false;
        queryFundStatus("952010");
        super.onResume();
    }

    /** 查询签约状态 */
    private void queryFundStatus(String type)
    {
        // Status query 12086 starts at row 0 with AppConfig.tradePageSize rows, field 1090 set to
        // the given type and field 1026 set to "1". Both callers pass "952010", and the reply
        // comes back as id 0.
        DataHolder dataHolder = TradeHelper.createRequest("12086").put("1206",0).put("1277", AppConfig.tradePageSize).put("1022", "")
                .put("1023", "").put("1115", "").put("1090", type).put("1026", "1");
        TradePack[] pack = new TradePack[] { new TradePack(dataHolder.encode()) };
        sendRequest(new TradeRequest(pack, 21000, this.screenId), 0);
    }

    /** 风险测评请求 */
    void openFxcpModule()
    {
        // The evaluation receives a callback bound to this activity.
        FxcpRiskChecker.startEvaluation(this, new FxcpCallback(this));
    }

    /** 基金定时定额确认信息 */
    private void showConfirmInfo()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("确认信息").setMessage(WarnActivity.getRiskAgreementText()).setPositiveButton("确定", new ConfirmListener(this))
                .setNegativeButton("取消", null).show();
    }

    /** 风险测评提示弹框 */
    void showRiskEvaluationDialog()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("提示").setMessage("您还没有风险等级或者风险等级已过期，不允许进行基金交易，是否开始风险等级测评？")
                .setPositiveButton("确定", new RiskEvaluationListener(this)).setNegativeButton("取消", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK shows the result. The dialog reads the static
        // FxcpRiskConfig.riskType as it stands when the result arrives.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("您的基金风险测评承受能力调查结果如下：\n\t\t风险类型：");
            sb.append(FxcpRiskConfig.riskType).append("。");
            new CommonDialog.Builder(this).setTitle("测评提示")
                    .setMessage(sb.toString()).setPositiveButton("确定", null).create().show();
        }
    }

    /** 查询风险揭示书 */
    void queryRiskLevel()
    {
        // Sends request 12162 with no extra fields; the reply is handled as id 2.
        DataHolder dataHolder = TradeHelper.createRequest("12162");
        TradePack[] pack = new TradePack[] { new TradePack(dataHolder.encode()) };
        sendRequest(new TradeRequest(pack, 21000, this.screenId), 2);
    }

    /** 查询风险测评 */
    void queryRiskEvaluation()
    {
        // Sends request 12164 with no extra fields; the reply is handled as id 3 and leads to the
        // confirmation dialog.
        DataHolder dataHolder = TradeHelper.createRequest("12164");
        TradePack[] pack = new TradePack[] { new TradePack(dataHolder.encode()) };
        sendRequest(new TradeRequest(pack, 21000, this.screenId), 3);
    }
}
