/*
 * Binds ContractInfo rows to item_contract views, showing stock name, quantity and balance
 * formatted by NumberUtils, plus either a status text or an action button. Each bind also writes
 * per-row values into the adapter's shared fields. The ContractInfoClickListener made for that row
 * copies status at once, while entrustNo and entrustDate on the adapter are written and read by
 * that listener's submit. A row tap reaches ContractCallback.excute only when the callback
 * constructor is used.
 */
package com.pribevik.weirongzi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractInfoAdapter extends BaseAdapter {

    OnTextSelectedListener listener;
    private ContractCallback callback;
    Context context;
    /**
     * status holds the row most recently bound, and each new ContractInfoClickListener snapshots
     * it. entrustNo and entrustDate are set by the click listener just before it submits.
     */
    String status, entrustNo;
    String entrustDate;
    private List<ContractInfo> contracts;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind, so these hold the last bound row's values, not any particular
     * row's.
     */
    private String stockCode;
    String applyNo;
    /**
     * A null list becomes an empty one. Otherwise the caller's list is used as is, so later
     * changes to it show after notifyDataSetChanged.
     */
    public ContractInfoAdapter(Context context, List<ContractInfo> contract, int tag,
                            OnTextSelectedListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        if (contract != null)
            this.contracts = contract;
        else
            contracts = new ArrayList<ContractInfo>();
        // Tag 6 empties the list at once, and since the list is the caller's own object, the
        // caller's list is emptied too.
        if (tag == 6) {
            clear();
        }
    }

    /** As above; a tapped row goes to the callback. */
    public ContractInfoAdapter(Context context, List<ContractInfo> contract, int tag,
                            ContractCallback callback) {
        // The listener and the callback end up as the same object, so texts and row taps go to one
        // receiver.
        this(context, contract, tag, (OnTextSelectedListener) callback);
        this.callback = callback;
    }

    public ContractInfo getContract(int position) {
        return contracts.get(position);
    }

    public void clear() {
        contracts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contracts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContract(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContractInfoViewHolder holder;
        final ContractInfo info = getContract(position);

        // Only a fresh row inflates views and caches them in the holder; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ContractInfoViewHolder();
            convertView = inflater.inflate(LayoutRes.item_contract, null);
            holder.stockNameView = (TextView) convertView
                    .findViewById(IdRes.tv_stock_name);
            holder.stockQtyView = (TextView) convertView
                    .findViewById(IdRes.tv_stock_qty);
            holder.actionButton = (Button) convertView
                    .findViewById(IdRes.btn_action);
            holder.statusView = (TextView) convertView
                    .findViewById(IdRes.tv_status);
            convertView.setTag(holder);

            holder.balanceView = (TextView) convertView
                    .findViewById(IdRes.tv_balance);
            convertView.setTag(holder);
        } else {
            holder = (ContractInfoViewHolder) convertView.getTag();
        }

        holder.info = info;
        holder.stockNameView.setText(info.getStock_name());
        holder.stockQtyView.setText(NumberUtils.formatAmount(info
                .getGt_stksureqty()));
        holder.balanceView.setText(NumberUtils.formatAmount(info
                .getOccur_balance()));

        // A gt_pun_date that is null, "0" or empty takes the row's own status; any other value
        // turns status into "".
        status = info.getGt_pun_date();
        if (status==null||status.equals("0")||TextUtils.isEmpty(status)) {
            status = info.getStatus();
        } else {
            status = "";
        }
        stockCode = info.getStock_code();
        applyNo = info.getApply_no();
        // An empty status, from either path, hides the status text and shows the action button.
        // Any other status is shown in place of the button.
        if ("".equals(status) || "".equals(status)) {
            holder.statusView.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("");
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(status);
            holder.actionButton.setVisibility(View.GONE);
        }
        // A new listener is made on every bind and copies the adapter's status now, so status must
        // already be set for this row above.
        holder.actionButton.setOnClickListener(new ContractInfoClickListener(
                this, info, holder));
        // Only rows bound through the callback constructor respond to a tap on the whole row.
        if (callback != null) {
            convertView.setOnClickListener(v -> callback.excute(info));
        }
        return convertView;
    }


}
