/*
 * Runs the declaration screen for one market as two server exchanges that share a pair of request
 * ids taken when the fragment is built. A five-digit code triggers a name lookup on requestId.
 * confirm checks the fields and shows a summary, and its dialog sends the declaration on requestId
 * + 1. handleResponse tells the two replies apart by id: it fills the name box for the lookup and
 * shows a result message for the declaration. The views are looked up once in onCreateView and
 * kept in fields, which the listeners, confirm and handleResponse all read.
 */
package com.android.dazhihui.trade.ggt.behavior;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.fragment.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

/**
 * Corporate-action declaration of one stock-connect market ("kind": 0 Shanghai-HK with the type
 * 17 shareholder account, 1 Shenzhen-HK with type 21), as the Shanghai-HK BehaviorDeclare screen
 * does it: a 5-digit code asks its name (12670 → 12671: 1037), the declaration goes as 12772
 * (1036 code, 6034 action code, 1738 business type H63-H66, 6035 "0" declare / "2" query,
 * 6036 quantity) and its reply's 1208 is shown.
 */
public class BehaviorFragment extends FeedbackFragment implements NewMainScreen.ScreenItem {
    /**
     * BUSS_TYPES and BUSS_CODES are parallel. The spinner shows BUSS_TYPES[i] and confirm sends
     * BUSS_CODES[i] for the same position, so both arrays must keep the same length and order.
     */
    private static final String[] BUSS_TYPES = { "H63-公司收购", "H64-公开配售", "H65-供股行权", "H66-红利股票选择权" };
    private static final String[] BUSS_CODES = { "H63", "H64", "H65", "H66" };
    /**
     * DECLARE_TYPES and DECLARE_CODES are parallel in the same way. Position 1 maps to "2", which
     * the code treats as a query.
     */
    private static final String[] DECLARE_TYPES = { "申报", "查询" };
    private static final String[] DECLARE_CODES = { "0", "2" };
    /**
     * The counter is shared by every instance. Each constructor takes two ids, so the first
     * fragment gets 7400/7401, the next 7402/7403, and replies meant for another instance of this
     * class are never mistaken for its own.
     */
    private static int nextRequestId = 7400;

    private EditText codeEdit;
    private EditText nameEdit;
    private EditText behaviorCodeEdit;
    private EditText declareNumEdit;
    private Spinner bussTypeSpinner;
    private Spinner declareTypeSpinner;
    private View declareNumLayout;

    public BehaviorFragment() {
        // requestId carries the name lookup and requestId + 1 carries the declaration.
        requestId = nextRequestId;
        nextRequestId += 2;
    }

    /**
     * Only kind 1 gives "21". Kind 0, any other kind, or no arguments at all give "17".
     */
    private String accountType() {
        return getArguments() != null && getArguments().getInt("kind", 0) == 1 ? "21" : "17";
    }

    @Override
    public int getScreenId() {
        return 0;
    }

    /**
     * Registers this screen with a ScreenCallback host. onDetach unregisters it with the same
     * check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ScreenCallback) {
            ((ScreenCallback) activity).onScreenAdded(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof ScreenCallback) {
            ((ScreenCallback) getActivity()).onScreenRemoved(this);
        }
        super.onDetach();
    }

    /**
     * Builds a spinner adapter on the inflater's context, using the stock spinner item and
     * drop-down layouts.
     */
    private ArrayAdapter<String> adapter(LayoutInflater inflater, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hgt_behaviordeclare_layout, container, false);
        // The account spinner has a single entry: the account type label and the shareholder
        // account, with an empty account part when none exists. The entry is only shown; confirm
        // looks the account up again.
        String account = TradeHelper.getShareholderAccount(accountType());
        Spinner accountSpinner = (Spinner) root.findViewById(R.id.behavior_sp_account);
        accountSpinner.setAdapter(adapter(inflater, new String[] { TradeHelper.getAccountType(accountType()) + " "
                + (account == null ? "" : account) }));
        codeEdit = (EditText) root.findViewById(R.id.behavior_code);
        nameEdit = (EditText) root.findViewById(R.id.behavior_codeName);
        behaviorCodeEdit = (EditText) root.findViewById(R.id.behavior_behaviorCode);
        declareNumEdit = (EditText) root.findViewById(R.id.behavior_declareNum);
        declareNumLayout = root.findViewById(R.id.behavior_declareNumLayout);
        bussTypeSpinner = (Spinner) root.findViewById(R.id.behavior_bussiness_type);
        bussTypeSpinner.setAdapter(adapter(inflater, BUSS_TYPES));
        declareTypeSpinner = (Spinner) root.findViewById(R.id.behavior_declare_type);
        declareTypeSpinner.setAdapter(adapter(inflater, DECLARE_TYPES));
        // Keeps the quantity row in step with the chosen declaration type.
        declareTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // a query carries no quantity
                declareNumLayout.setVisibility("2".equals(DECLARE_CODES[position]) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        root.findViewById(R.id.behavior_search).setVisibility(View.GONE);
        // Capping the code at five characters means afterTextChanged can reach length 5 but never
        // exceed it, so the lookup fires exactly when the fifth digit is typed.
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
                // Any edit blanks the name first, so a shortened code never keeps the previous
                // security's name.
                nameEdit.setText("");
                if (s.length() == 5) {
                    // When no 12670 holder is available, no lookup is sent and the name stays
                    // blank.
                    DataHolder holder = TradeHelper.getDataHolder("12670");
                    if (holder != null) {
                        send(holder.setString("1036", s.toString()).setString("1021", accountType()).setString("2315", "3"),
                                requestId);
                    }
                }
            }
        });
        root.findViewById(R.id.behavior_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.findViewById(R.id.behavior_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the code also blanks the name through the code watcher. The two
                // spinners keep their selections.
                codeEdit.setText("");
                behaviorCodeEdit.setText("");
                declareNumEdit.setText("");
            }
        });
        return root;
    }

    /**
     * Sends the holder's data as one TradePack. Nothing is sent when the host is not a
     * WindowsManager, and then no reply ever reaches handleResponse.
     */
    private void send(DataHolder holder, int id) {
        if (getActivity() instanceof WindowsManager) {
            WindowsManager host = (WindowsManager) getActivity();
            host.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, host.screenId), id);
        }
    }

    /**
     * Checks run in this order: the code must have five digits; the action code is required, and
     * the quantity too unless this is a query; the shareholder account must exist. The first
     * failing check shows a toast and stops.
     */
    private void confirm() {
        // The account is captured here and reused by the dialog.
        final String account = TradeHelper.getShareholderAccount(accountType());
        final boolean query = "2".equals(DECLARE_CODES[declareTypeSpinner.getSelectedItemPosition()]);
        if (codeEdit.length() < 5) {
            Toast.makeText(getActivity(), "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (behaviorCodeEdit.length() == 0 || (!query && declareNumEdit.length() == 0)) {
            Toast.makeText(getActivity(), "请输入证券代码、行为代码和申报数量。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (account == null) {
            Toast.makeText(getActivity(), "没有股东账号，无法完成委托。", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the summary text. A query has no quantity line.
        String content = "股东账号:" + account + "\n证券代码:" + codeEdit.getText() + "\n证券名称:" + nameEdit.getText()
                + "\n行为代码:" + behaviorCodeEdit.getText() + "\n业务类型:" + BUSS_TYPES[bussTypeSpinner.getSelectedItemPosition()]
                + "\n申报类型:" + DECLARE_TYPES[declareTypeSpinner.getSelectedItemPosition()]
                + (query ? "" : "\n申报数量:" + declareNumEdit.getText()) + "\n是否确认？";
        new AlertDialog.Builder(getActivity()).setTitle("委托确认").setMessage(content)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Codes, spinner positions and quantity are read again when Confirm is
                        // tapped, not when the dialog opened. Edits made while it was open are
                        // therefore sent. If no 12772 holder is available, the tap does nothing.
                        DataHolder holder = TradeHelper.getDataHolder("12772");
                        if (holder == null) {
                            return;
                        }
                        // For a query, 6036 goes out empty. 6738 carries the kind, or "0" when
                        // there are no arguments.
                        send(holder.setString("1021", accountType()).setString("1019", account)
                                .setString("1036", codeEdit.getText().toString())
                                .setString("6034", behaviorCodeEdit.getText().toString())
                                .setString("1738", BUSS_CODES[bussTypeSpinner.getSelectedItemPosition()])
                                .setString("6035", DECLARE_CODES[declareTypeSpinner.getSelectedItemPosition()])
                                .setString("6036", query ? "" : declareNumEdit.getText().toString())
                                .setString("6738", getArguments() == null ? "0" : String.valueOf(getArguments().getInt("kind", 0)))
                                .setString("2315", "3"), requestId + 1);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void handleResponse(NetResponse response) {
        int id = response.getRequestId();
        // Drops replies to any other id, and any reply that arrives after the fragment has left
        // its activity.
        if ((id != requestId && id != requestId + 1) || getActivity() == null) {
            return;
        }
        TradePack[] packs = response.getTradePacks();
        // An empty reply to the lookup is ignored. For the declaration the outcome is unknown, so
        // the user is told to check today's orders.
        if (packs == null || packs.length == 0) {
            if (id == requestId + 1) {
                showMessage("  网络连接异常，请查询今日委托，检查本次委托是否成功提交。");
            }
            return;
        }
        DataHolder holder = DataHolder.parse(packs[0].getData());
        // A server failure shows its message for both requests.
        if (!holder.isSuccess()) {
            showMessage(holder.getMessage());
            return;
        }
        if (id == requestId) {
            // A reply with no rows leaves the name blank.
            nameEdit.setText(holder.getRowCount() == 0 ? "" : TradeHelper.trimnull(holder.getString(0, "1037")));
        } else {
            // Without a row or a 1208 text, a generic submitted message is shown. Clearing the
            // code afterwards also blanks the name through the code watcher.
            String result = holder.getRowCount() == 0 ? null : holder.getString(0, "1208");
            showMessage(result == null ? "　　申报请求已提交。" : result);
            codeEdit.setText("");
        }
    }
}
