/*
 * Shows the open-fund menu and, before some items are opened, checks the risk evaluation and the
 * risk-disclosure signing recorded in static fields. verify prompts for an evaluation when
 * sRiskEvaluationMark is not 1. If the evaluation is done but sRiskSignMark is not 1, it saves the
 * index and fetches the disclosure text (request id 2), which is shown in a dialog. When
 * isSendRiskSign is set, update() sends the signing request (request id 3); its reply sets
 * sRiskSignMark to 1 and opens the saved item. send12448 asks for account state, and a reply with
 * function 12448 or 12449 opens e-signing when state "23" is set.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;

import java.util.Calendar;

public class FundMenu extends WindowsManager
{
    /**
     * goToList rewrites these entries in place with a "1." style prefix.
     */
    private String[] listName = { "基金信息", "基金认购", "基金申购", "基金赎回", "基金定投", "基金撤单", "当日委托", "历史委托",
            "历史成交", "份额明细", "分红方式", "基金转换", "基金开户", "基金账户", "风险测评", "风险查询", "电子合同签署" };                                     // 展示的列表列名字

    /**
     * Item index kept while the signing round trip is pending, then passed to verifyInto.
     */
    private int mVerifyPos;
    /**
     * When true, the next update() sends the signing request and clears the flag.
     */
    boolean isSendRiskSign = false;
    /**
     * When true, init forces evaluated but unsigned, and a failed signing reply still opens the
     * saved item.
     */
    private boolean test = false;
    ChildMenuListAdapter mAdapter = null;

    final void goRiskEvaluation()
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();

        bundle.putInt("type", WarnActivity.ID_RISK_EVALUATION_TIPS);
        intent.putExtras(bundle);
        intent.setClass(this, WarnActivity.class);
        startActivity(intent);
    }

    private boolean hasRiskEvaluation()
    {
        boolean flag = false;

        // Only the value 1 counts as evaluated; the default 0 and any other value do not.
        switch (sRiskEvaluationMark)
        {
        case 1:
            flag = true;
            break;
        default:
            break;
        }
        return flag;
    }

    private boolean hasSignBook()
    {
        boolean flag = false;

        switch (sRiskSignMark)
        {
        case 1:
            flag = true;
            break;
        default:
            break;
        }
        return flag;
    }

    /**
     * Zero-pads to two digits: 7 gives "07", and 12 stays "12".
     */
    private String pad(int value)
    {
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    private void promptRiskEvaluation()
    {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您还没有风险等级或者风险等级已过期，" + "不允许进行基金交易，是否开始风险等级测评？")
                .setPositiveButton("确定", new FundMenuRiskListener(this)).setNegativeButton("取消", null)
                .show();
    }

    final void queryRiskInfo()
    {
        new AlertDialog.Builder(this).setTitle("风险信息查询")
                .setMessage("您的基金风险承受能力调查结果如下：得分 " + sRiskScore + " 分，风险级别：" + TradeLogin.myFundLevel + ","
                        + sRiskType)
                .setPositiveButton("返回", null).show();
    }

    private void sendRiskBook()
    {
        // Request id 2 sends the reply to the disclosure-dialog branch of httpCompleted.
        int action = 12162;
        DataHolder dataHolder = TradeHelper.getDataHolder(action + "");
        TradePack tradePack = new TradePack(dataHolder.getData());
        TradePack[] tps = { tradePack };
        sendRequest(new Request(tps, 21000, this.screenId), 2);
    }

    private void sendSignBook()
    {
        // Request id 3 sends the reply to the branch that marks signing done.
        int action = 12164;
        DataHolder dataHolder = TradeHelper.getDataHolder(action + "");
        TradePack tradePack = new TradePack(dataHolder.getData());

        TradePack[] tps = { tradePack };
        sendRequest(new Request(tps, 21000, this.screenId), 3);
    }

    final void verify(int index)
    {
        // Evaluation is checked before signing; the index is saved only when the signing round
        // trip has to run first.
        if (!hasRiskEvaluation())
        {
            promptRiskEvaluation();
        }
        else if (!hasSignBook())
        {
            sendRiskBook();
            this.mVerifyPos = index;
        }
        else
        {
            verifyInto(index);
        }
    }

    private void verifyInto(int paramIndex)
    {
        // Only indexes 2, 3, 4 and 13 open a screen. Indexes 2 and 3 open FundEntrust with
        // screenId 0 and 1; any other index does nothing.
        switch (paramIndex)
        {
        case 2:
            Bundle bundle1 = new Bundle();
            bundle1.putInt("screenId", 0);
            changeTo(FundEntrust.class, bundle1);

            ExceptionReporter.logEvent(FundMenu.this, "141302");
            break;
        case 3:
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 1);
            changeTo(FundEntrust.class, bundle);
            // 数据统计
            ExceptionReporter.logEvent(FundMenu.this, "141303");
            break;
        case 4:
            changeTo(FundAtone.class);
            // 数据统计
            ExceptionReporter.logEvent(FundMenu.this, "141304");
            break;
        case 13:

            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 6);
            changeTo(WarnActivity.class, bundle2);

            break;
        default:
            break;
        }
    }

    public String getCurrentTimeYYYYMMDD()
    {
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: month index 2 and day 5 give "0305" after
        // the year.
        return new StringBuilder(String.valueOf(ca.get(Calendar.YEAR))).append(pad(ca.get(Calendar.MONTH) + 1))
                .append(pad(ca.get(Calendar.DATE))).toString();
    }

    public void goEsign()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 3171);
        changeTo(ESign.class, bundle);
    }

    public void goToList()
    {
        // Set before any request is sent, because replies are matched against screenId in
        // httpCompleted.
        screenId = 3051;
        setContentView(R.layout.fundmenu_layout); // 设置fundmenu_layout为该页面的layout
        ListView listView = (ListView) findViewById(R.id.FundMenu_ListView); // ListView组件

        for (int i = 0; i < this.listName.length; i++)
        {
            this.listName[i] = new StringBuilder(String.valueOf(i + 1)).append(".").append(this.listName[i])
                    .toString();
        }
        mAdapter = new ChildMenuListAdapter(this.listName, this); // 关联ListView组件显示的Adapter
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new FundMenuItemClickListener(this)); // 选项点击事件
        super.setTradeTitle("开放基金");
    }

    public void httpCompleted(Response response)
    {
        TradePack[] tradePack = response.getTradePack();
        int reponseCode = response.getTradeRequestId();
        // Replies with request id -1369 are dropped without any message.
        if (reponseCode == -1369)
            return;
        if (tradePack == null)
        {
            Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            return;
        }
        // Both the request id and the screen id must match, so replies meant for another screen
        // are skipped.
        if ((response.getTradeRequestId() == 2) && (response.getScreenId() == this.screenId))
        {
            DataHolder data = DataHolder.getFrom(tradePack[0].getData());
            if (!data.isOK())
            {
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                return;
            }
            // Field 1582 holds the disclosure text; the dialog's confirm listener continues the
            // signing flow.
            String content = data.getString(0, "1582");
            new AlertDialog.Builder(this).setTitle("风险揭示书").setMessage(content)
                    .setPositiveButton("确定", new FundMenuRiskSignListener(this)).setNegativeButton("取消", null)
                    .show();
        }
        else if ((response.getTradeRequestId() == 3) && (response.getScreenId() == this.screenId))
        {
            DataHolder data = DataHolder.getFrom(tradePack[0].getData());
            if ((!data.isOK()) && (!this.test))
            {
                Toast toast = Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                return;
            }
            // Field 1208 is an optional notice, shown only when present.
            String message = data.getString(0, "1208");
            if (message != null)
            {
                Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Set before navigating, so later verify calls skip signing for as long as this static
            // stays 1.
            sRiskSignMark = 1;
            verifyInto(this.mVerifyPos);
        }
        // Every non-null reply, including ones already handled above, is parsed again here and
        // routed by its function number.
        DataHolder dh = DataHolder.getFrom(tradePack[0].getData());
        int funcId = Integer.parseInt(dh.getFunc());
        switch (funcId)
        {
        case 12448:
        case 12449:
        {
            if (!dh.isOK())
            {
                showMessage(dh.getMessage());
                return;
            }
            if (dh.getRowCount() > 0)
            {
                // The stored account data is replaced only when the reply has rows; the state
                // check below uses what was stored last.
                TradeLogin.setData1925(dh);
            }
            // goEsign runs only when state "23" is set; otherwise a message is shown and the
            // method returns.
            if (!TradeLogin.getState1925("23"))// 电子签名合同
            {
                showMessage("您尚未签署电子签名约定书，请前往柜台签署约定书再执行签署电子合同操作。 ");
                return;
            }
            goEsign();
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void clean()
    {

    }

    @Override
    public void destroy()
    {

    }

    public void httpException(Exception paramException)
    {
    }

    public void init()
    {
        goToList();
        // Runs after goToList and overwrites the static marks for the whole process.
        if (test)
        {
            sRiskSignMark = 0;
            sRiskEvaluationMark = 1;
        }
    }

    @Override
    public void onCreateOptionMenu(Menu paramMenu)
    {

    }

    public void onOptionMenuSelect(int paramInt)
    {
    }

    public void send12448()
    {
        int action = 12448;
        DataHolder dataHolder = TradeHelper.getDataHolder(action + "");
        TradePack tradePack = new TradePack(dataHolder.getData());
        TradePack[] tps = { tradePack };
        // Request id 4 is not matched in httpCompleted; its reply is handled by the
        // function-number switch.
        sendRequest(new Request(tps, 21000, this.screenId), 4);
    }

    @Override
    public void update()
    {
        if (isSendRiskSign)
        {
            sendSignBook();
            isSendRiskSign = false;
        }
    }

    /**
     * Static, so these values are shared by all instances and kept across screen changes;
     * hasRiskEvaluation, hasSignBook and queryRiskInfo read them.
     */
    public static int sRiskScore = 0;
    public static String sRiskType;
    public static int sRiskSignMark = 0;
    public static int sRiskEvaluationMark = 0;
}
