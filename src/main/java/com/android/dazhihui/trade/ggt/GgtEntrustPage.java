/*
 * Each page owns three consecutive request ids and ignores replies outside them. Typing a fifth
 * code digit clears the form and asks for the quote. The quote reply fills the price, and that
 * price change in turn asks for the tradable quantity. Confirming snapshots the order into an
 * array and sends it. If the reply carries a prompt, it is shown once and the same order goes
 * again with 1396 set to 0. A successful order clears the code field, which resets the form
 * through the code watcher.
 */
package com.android.dazhihui.trade.ggt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;

/**
 * The buy ("TYPE" 0) or sell (1) page of a stock-connect market ("kind": 0 Shanghai-HK with the
 * type 17 shareholder account, 1 Shenzhen-HK with type 21), as ShAndHkEntrust trades: a 5-digit
 * code asks the quote (12670 → 12671: 1037 name, 1181 price, 1398 lot), the price sets the tick
 * and asks the tradable quantity (12672 → 12673: 1061), the order goes as 12650 (1396 1 first,
 * 0 after the reply's 1208 prompt was confirmed). "scode" fills the code; the page loads when
 * it is first shown.
 */
public class GgtEntrustPage extends FeedbackFragment implements NewMainScreen.ScreenItem, View.OnClickListener {
    /**
     * Shared across instances: each new page takes the next block of three ids, e.g. 7300–7302,
     * then 7303–7305.
     */
    private static int nextRequestId = 7300;

    /**
     * 0 buy, 1 sell; sent as 1026 and chooses the buy/sell wording.
     */
    private int type;
    private int kind;
    /**
     * True until the page is shown for the first time.
     */
    private boolean firstShow = true;
    /**
     * Set on the first showing, so arguments are applied only once there.
     */
    private boolean dataLoaded;
    private EditText codeEdit;
    private EditText priceEdit;
    private EditText countEdit;
    private TextView nameView;
    private TextView tickView;
    private TextView lotView;
    private TextView canView;
    /**
     * Null whenever the code field does not hold five characters; quote and count replies and the
     * order wait on it.
     */
    private String code;
    /**
     * Price step; "0" means no step is known, which disables the price arrows and blanks the tick
     * view.
     */
    private String tick = "0";
    /**
     * Shares per lot from the quote; zero disables the quantity arrows.
     */
    private BigDecimal lot = BigDecimal.ZERO;
    /**
     * 1 asks the server to check the order and return any prompt; 0 is sent after the user
     * accepted that prompt.
     */
    private int str1396 = 1;
    /**
     * Account type, account, code, price and quantity taken when the order is confirmed, so edits
     * after confirmation do not change a resend.
     */
    private String[] order;

    public GgtEntrustPage() {
        // requestId is the quote, requestId + 1 the tradable quantity, requestId + 2 the order.
        requestId = nextRequestId;
        nextRequestId += 3;
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public int getScreenId() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers with the host so it can drive the page; onDetach removes it before the
        // fragment detaches.
        if (activity instanceof ScreenCallback) {
            ((ScreenCallback) activity).addScreen(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof ScreenCallback) {
            ((ScreenCallback) getActivity()).removeScreen(this);
        }
        super.onDetach();
    }

    private String accountType() {
        // Any kind other than 1 is treated as Shanghai-HK.
        return kind == 1 ? "21" : "17";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hgt_entrust_layout, container, false);
        codeEdit = (EditText) root.findViewById(R.id.hgt_code);
        nameView = (TextView) root.findViewById(R.id.hgt_name);
        priceEdit = (EditText) root.findViewById(R.id.hgt_price);
        tickView = (TextView) root.findViewById(R.id.hgt_zxjc);
        countEdit = (EditText) root.findViewById(R.id.hgt_count);
        lotView = (TextView) root.findViewById(R.id.hgt_mbgs);
        canView = (TextView) root.findViewById(R.id.hgt_kmsl);
        // The RMB row is hidden on this page.
        root.findViewById(R.id.hgt_rmb).setVisibility(View.GONE);
        codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets the form; clearQuote nulls code before blanking the price, so
                // the price watcher fired by that blanking sends no count request.
                clearQuote();
                if (s.length() == 5) {
                    code = s.toString();
                    sendQuote();
                }
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, the quote reply writing a price lands here, sets the tick, and asks
                // the tradable quantity because code is then set.
                tick = ShAndHkEntrust.hkTick(s.toString());
                tickView.setText("0".equals(tick) ? "" : tick);
                if (code != null && s.length() > 0) {
                    sendCount();
                }
            }
        });
        int[] buttons = { R.id.img_price_down, R.id.img_price_up, R.id.img_count_down, R.id.img_count_up,
                R.id.btn_entrust, R.id.btn_clear };
        for (int id : buttons) {
            root.findViewById(id).setOnClickListener(this);
        }
        // Must run before accountType is used below, since kind comes from the arguments.
        readArguments();
        String account = TradeHelper.getShareholderAccount(accountType());
        Spinner spinner = (Spinner) root.findViewById(R.id.hgt_sp_account);
        spinner.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_spinner_item,
                new String[] { TradeHelper.getAccountType(accountType()) + " " + (account == null ? "" : account) }));
        // The entry page loads at once instead of waiting to be selected.
        if (getArguments() != null && getArguments().getBoolean("enterpage", false)) {
            onPageShown();
        }
        return root;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("TYPE", 0);
            kind = args.getInt("kind", 0);
        }
    }

    /** The arguments were changed by the screen (a new "scode"): shown at once. */
    public void applyArguments() {
        readArguments();
        // Before the view exists only type and kind are refreshed; the code is applied when the
        // page is created and shown.
        if (codeEdit == null) {
            return;
        }
        String scode = getArguments() == null ? null : getArguments().getString("scode");
        if (scode != null) {
            // Setting the text runs the code watcher, which sends the quote request for a
            // five-character code.
            codeEdit.setText(scode);
        }
    }

    @Override
    public void onPageShown() {
        firstShow = false;
        if (!dataLoaded) {
            dataLoaded = true;
            applyArguments();
        } else if (code != null) {
            sendCount();
        }
    }

    private void clearQuote() {
        code = null;
        nameView.setText("");
        priceEdit.setText("");
        countEdit.setText("");
        lotView.setText("");
        canView.setText("");
        lot = BigDecimal.ZERO;
        str1396 = 1;
    }

    private void send(DataHolder holder, int id) {
        // Nothing is sent unless the page is attached to a WindowsManager.
        if (holder == null || !(getActivity() instanceof WindowsManager)) {
            return;
        }
        WindowsManager host = (WindowsManager) getActivity();
        host.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, host.screenId), id);
    }

    private void sendQuote() {
        DataHolder holder = TradeHelper.getDataHolder("12670");
        if (holder != null) {
            send(holder.setString("1036", code).setString("1021", accountType()).setString("2315", "3"), requestId);
        }
    }

    private void sendCount() {
        String account = TradeHelper.getShareholderAccount(accountType());
        DataHolder holder = TradeHelper.getDataHolder("12672");
        // Skipped without a shareholder account of this market, so the quantity is not shown then.
        if (holder != null && account != null) {
            send(holder.setString("1026", String.valueOf(type)).setString("1021", accountType()).setString("1019", account)
                    .setString("1036", code).setString("1041", priceEdit.getText().toString()).setString("2315", "3"),
                    requestId + 1);
        }
    }

    private void sendOrder() {
        DataHolder holder = TradeHelper.getDataHolder("12650");
        if (holder != null) {
            // Takes every order field from the snapshot except 1396, which reflects whether the
            // prompt was accepted.
            send(holder.setString("1026", String.valueOf(type)).setString("1021", order[0]).setString("1019", order[1])
                    .setString("1036", order[2]).setString("1041", order[3]).setString("1040", order[4])
                    .setString("1396", String.valueOf(str1396)).setString("2315", "3"), requestId + 2);
        }
    }

    private void confirmOrder() {
        String account = TradeHelper.getShareholderAccount(accountType());
        // Checks run in this order, and each failure shows its toast and sends nothing.
        if (code == null) {
            Toast.makeText(getActivity(), "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (priceEdit.length() == 0 || countEdit.length() == 0) {
            Toast.makeText(getActivity(), "请输入委托价格和委托数量。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (account == null) {
            Toast.makeText(getActivity(), "没有股东账号，无法完成委托。", Toast.LENGTH_SHORT).show();
            return;
        }
        order = new String[] { accountType(), account, code, priceEdit.getText().toString(), countEdit.getText().toString() };
        // A freshly confirmed order always starts with the server check, even if a prompt was
        // accepted earlier.
        str1396 = 1;
        new AlertDialog.Builder(getActivity()).setTitle("委托确认")
                .setMessage("股东账号:" + account + "\n证券代码:" + code + "\n证券名称:" + nameView.getText() + "\n委托价格:"
                        + order[3] + "\n委托数量:" + order[4] + "\n是否" + (type == 0 ? "买入" : "卖出") + "？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendOrder();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            if (id == R.id.img_price_down || id == R.id.img_price_up) {
                if ("0".equals(tick)) {
                    return;
                }
                // An empty field counts as 0; e.g. 1.00 up with tick 0.01 gives 1.01, and 0.005
                // down gives a negative result shown as 0.
                BigDecimal price = new BigDecimal(priceEdit.length() == 0 ? "0" : priceEdit.getText().toString());
                price = id == R.id.img_price_up ? price.add(new BigDecimal(tick)) : price.subtract(new BigDecimal(tick));
                priceEdit.setText(price.signum() < 0 ? "0" : price.toPlainString());
            } else if (id == R.id.img_count_down || id == R.id.img_count_up) {
                if (lot.signum() == 0) {
                    return;
                }
                BigDecimal count = new BigDecimal(countEdit.length() == 0 ? "0" : countEdit.getText().toString());
                // Down never goes below zero: with lot 100, 250 becomes 150 and 50 becomes 0.
                count = id == R.id.img_count_up ? count.add(lot) : count.compareTo(lot) >= 0 ? count.subtract(lot) : BigDecimal.ZERO;
                countEdit.setText(count.toPlainString());
            } else if (id == R.id.btn_entrust) {
                confirmOrder();
            } else if (id == R.id.btn_clear) {
                codeEdit.setText("");
            }
        } catch (NumberFormatException e) {
            // a price or count that is not a number is left for the user to correct
        }
    }

    @Override
    public void handleResponse(NetResponse response) {
        int id = response.getRequestId();
        // Replies for other pages' ids, or after the page has left its activity, are dropped.
        if (id < requestId || id > requestId + 2 || getActivity() == null) {
            return;
        }
        TradePack[] packs = response.getTradePacks();
        if (packs == null || packs.length == 0) {
            // Only an order without a reply warns; the order may still have gone through.
            if (id == requestId + 2) {
                showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
            }
            return;
        }
        DataHolder holder = DataHolder.parse(packs[0].getData());
        if (!holder.isSuccess()) {
            // A failed quantity query stays silent, while quote and order failures are shown.
            if (id != requestId + 1) {
                showMessage(holder.getMessage());
            }
            return;
        }
        if (id == requestId) {
            // A quote arriving after the code field was cleared is ignored.
            if (holder.getRowCount() == 0 || code == null) {
                return;
            }
            nameView.setText(TradeHelper.trimnull(holder.getString(0, "1037")));
            try {
                lot = new BigDecimal(holder.getString(0, "1398"));
                lotView.setText(lot.toPlainString());
            } catch (Exception e) {
                // An unreadable lot leaves the quantity arrows disabled.
                lot = BigDecimal.ZERO;
            }
            priceEdit.setText(TradeHelper.trimnull(holder.getString(0, "1181")));
        } else if (id == requestId + 1) {
            String count = holder.getRowCount() == 0 ? null : holder.getString(0, "1061");
            canView.setText((type == 0 ? "可买数量：" : "可卖数量：") + (count == null ? "0" : count));
        } else {
            String prompt = holder.getRowCount() == 0 ? null : holder.getString(0, "1208");
            // Shows the prompt only on the first reply; after the user accepts, the resend carries
            // 1396 0 and its reply counts as success.
            if (str1396 == 1 && prompt != null) {
                str1396 = 0;
                new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage(prompt)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendOrder();
                            }
                        }).setNegativeButton("取消", null).show();
                return;
            }
            str1396 = 1;
            showMessage("　　委托请求提交成功。合同号为：" + TradeHelper.trimnull(holder.getString(0, "1042")));
            // Clearing the code resets the whole form through the code watcher.
            codeEdit.setText("");
        }
    }
}
