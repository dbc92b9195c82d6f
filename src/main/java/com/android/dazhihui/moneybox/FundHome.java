/*
 * Shows the total value held in the configured money funds and offers redemption, subscription and
 * trading. init builds the views and, when already logged in, calls sendCapital, which sends 11906
 * as request id 2. httpCompleted sums the 1065 values of the rows whose 1090 code isMoneyFund
 * accepts, then resets the sync indicator through stopSync. onResume continues after a login by
 * reading and clearing FundsJson.goState: 1 opens subscription, 2 opens redemption, and any other
 * nonzero value resyncs. isMoneyFund is static and also filters the rows of FundDetail and
 * FundRedemption.
 */
package com.android.dazhihui.moneybox;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;

import java.math.BigDecimal;

/**
 * The money box (钱柜) home: the introduction picture (FundsJson.pageUrl), the money held in the
 * configured money funds (synchronised from the fund share query 11906: 1090 code, 1065 market
 * value), redemption, and the way into trading. Without a trade login the user is sent to log in
 * first; FundsJson.goState then says where to go on when the screen comes back.
 */
public class FundHome extends WindowsManager {
    ImageView imageView1;
    ImageView img_rotate;
    TextView textView3;
    Button button1;
    Button button2;
    Animation ani;
    private TextView amountView;

    @Override
    public void init() {
        screenId = 3400;
        // Twelve density-independent pixels converted to pixels; at density 2.0 pad is 24.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setGravity(Gravity.END);
        close.setOnClickListener(new FundHomeCloseClick(this));
        root.addView(close);
        imageView1 = new ImageView(this);
        imageView1.setImageResource(android.R.drawable.ic_menu_info_details);
        root.addView(imageView1);
        amountView = new TextView(this);
        amountView.setTextSize(24);
        amountView.setTextColor(Color.RED);
        amountView.setText("--");
        root.addView(amountView);
        LinearLayout sync = new LinearLayout(this);
        img_rotate = new ImageView(this);
        img_rotate.setImageResource(android.R.drawable.ic_popup_sync);
        img_rotate.setOnClickListener(new FundHomeSyncClick(this));
        textView3 = new TextView(this);
        textView3.setText("点击同步");
        textView3.setOnClickListener(new FundHomeResyncClick(this));
        sync.addView(img_rotate);
        sync.addView(textView3);
        root.addView(sync);
        button1 = new Button(this);
        button1.setText("赎回");
        button2 = new Button(this);
        button2.setText("委托交易");
        FundHomeClickHandler handler = new FundHomeClickHandler(this);
        imageView1.setOnClickListener(handler);
        button1.setOnClickListener(handler);
        button2.setOnClickListener(handler);
        root.addView(button1);
        root.addView(button2);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // Full turn from 0 to 360 degrees about the view's centre (pivots 0.5 relative to itself);
        // stopSync cancels it.
        ani = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Without a trade login the amount stays "--" until a later resume or sync.
        if (TradeHelper.hasLogined()) {
            sendCapital();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When not logged in, goState is left untouched, so the pending step survives until a
        // resume after a successful login.
        if (!TradeHelper.hasLogined() || FundsJson.goState == 0) {
            return;
        }
        int state = FundsJson.goState;
        // Cleared before acting so the same step is not repeated on the next resume.
        FundsJson.goState = 0;
        if (state == 1) {
            changeTo(FundSubscription.class);
        } else if (state == 2) {
            changeTo(FundRedemption.class);
        } else {
            sendCapital();
        }
    }

    /** Whether the user's securities company offers the money box; if not, says so. */
    boolean showInfo(int type) {
        // Any configured securities company entry counts as offering the money box.
        if (FundsJson.securities_data != null && FundsJson.securities_data.length > 0) {
            return true;
        }
        MoneyBoxDialog dialog = new MoneyBoxDialog(this, "提示", "您的券商暂未开通钱柜业务。");
        dialog.setOKButton("确定", new MoneyBoxCloseClick(dialog));
        dialog.show();
        return false;
    }

    /** A prompt whose confirm button logs in for type (1 subscription, 2 redemption). */
    void showDialog2(FundHome home, String title, String message, int type) {
        MoneyBoxDialog dialog = new MoneyBoxDialog(home, title, message);
        dialog.setOKButton("登录", new FundHomeLoginDialogClick(home, type, dialog));
        dialog.setCancelButton("取消", new FundHomeDismissClick(home, dialog));
        dialog.show();
    }

    void goTrade() {
        TradeHelper.enterTrade(this);
    }

    /** Synchronises the money held in the money funds. */
    void sendCapital() {
        DataHolder holder = TradeHelper.getDataHolder("11906");
        if (holder == null) {
            return;
        }
        // 1090 is sent empty; the reply's rows are then filtered locally by isMoneyFund.
        holder.setString("1090", "").setString("1206", "0").setString("1277", "100");
        sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 2, false);
    }

    private void stopSync(String text) {
        ani.cancel();
        img_rotate.clearAnimation();
        textView3.setText(text);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Only request id 2 is handled here; other replies leave the display as it is.
        if (response.getTradeRequestId() != 2) {
            return;
        }
        // A reply without packs counts as a failed sync, and the text invites a retry.
        if (packs == null) {
            stopSync("同步失败，点击重试");
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        // A server error also ends the sync and offers a fresh login through the state dialog with
        // type 1.
        if (!holder.isOK()) {
            stopSync("同步失败，点击重试");
            MoneyBoxDialog dialog = new MoneyBoxDialog(this, "提示", holder.getMessage());
            dialog.setOKButton("重新登录", new FundHomeStateDialogClick(this, 1, dialog));
            dialog.setCancelButton("取消", new MoneyBoxCancelClick(dialog));
            dialog.show();
            return;
        }
        // BigDecimal keeps the sum of decimal money strings free of binary rounding.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < holder.getRowCount(); i++) {
            if (isMoneyFund(holder.getString(i, "1090"))) {
                try {
                    // A null value throws on trim and is caught like an unparseable one, so such a
                    // row adds nothing to the total.
                    total = total.add(new BigDecimal(holder.getString(i, "1065").trim()));
                } catch (Exception e) {
                    // a row without a value adds nothing
                }
            }
        }
        // Rounded half up to two places: rows of 1234.50 and 10.005 sum to 1244.505 and show as
        // "1244.51元".
        amountView.setText(total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元");
        stopSync("同步完成");
    }

    /** Whether code is one of the configured money funds of the user's securities company. */
    static boolean isMoneyFund(String code) {
        // Without a configuration nothing counts as a money fund, so all totals and lists filtered
        // by this come out empty.
        if (code == null || FundsJson.securities_data == null || FundsJson.securities_data.length == 0) {
            return false;
        }
        // Only the Sbuys rows of the selected company (FundsJson.securitiesID) are checked; the
        // fund code sits at index 5, and rows with six or fewer entries are skipped.
        for (String[] row : FundsJson.securities_data[FundsJson.securitiesID].Sbuys) {
            if (row.length > 5 && code.equals(row[5])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void httpException(Exception e) {
        // A network failure only resets the indicator, with no dialog.
        stopSync("同步失败，点击重试");
    }
}
