/*
 * Binds each FundAssetItem of a plain list to a recycled row view: getView reads the item, checks
 * FundAssetStore's eye flag at that moment and fills five text fields, then attaches one shared
 * click handler to both row buttons. The listener field is read only when a button is pressed, so
 * it can be set before or after rows are drawn.
 */
package com.android.dazhihui.trade.fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.trade.fund.model.FundAssetItem;
import com.android.dazhihui.trade.fund.model.FundAssetStore;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of fund / wealth-product holdings: name, code, value, income, and the expected rate or
 * end date; amounts are masked while the asset "eye" is closed. The row buttons report action
 * "1" (redeem) or "2" (purchase) with the product code to the AssetItemListener.
 */
public class AssetListAdapter extends BaseAdapter {

    /**
     * The action is "1" for the redeem button and "2" for any other button using the row handler,
     * which here is the purchase button.
     */
    public interface AssetItemListener {
        void onAssetAction(View view, String code, String action);
    }

    private final LayoutInflater inflater;
    /**
     * Starts empty so getCount works before setData is called; afterwards it is the caller's own
     * list reference.
     */
    private List<FundAssetItem> data = new ArrayList<FundAssetItem>();
    private AssetItemListener listener;

    public AssetListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public AssetListAdapter(Context context, AssetItemListener listener) {
        this(context);
        this.listener = listener;
    }

    public void setAssetItemListener(AssetItemListener listener) {
        this.listener = listener;
    }

    /**
     * Null becomes a fresh empty list, so getCount and getView never see null; rows change only
     * when the adapter is next redrawn.
     */
    public void setData(List<FundAssetItem> data) {
        this.data = data == null ? new ArrayList<FundAssetItem>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FundAssetItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Placeholder for missing text: null or "" gives "--", anything else is returned as it is.
     */
    private static String orDash(String value) {
        return value == null || value.length() == 0 ? "--" : value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text field and both button listeners below are set again on
        // each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.financial_asset_list_item, parent, false);
        }
        final FundAssetItem item = getItem(position);
        // Read on each bind, so after the eye is toggled rows change only when they are redrawn.
        boolean show = FundAssetStore.isEyeOpen();
        // A non-empty market value wins; e.g. marketValue "" and assetValue "1000.00" shows "市值
        // 1000.00", or "市值 ＊＊＊＊" with the eye closed.
        String value = item.getMarketValue() == null || item.getMarketValue().length() == 0 ? item.getAssetValue()
                : item.getMarketValue();
        ((TextView) convertView.findViewById(R.id.asset_item_name)).setText(orDash(item.getFundName()));
        ((TextView) convertView.findViewById(R.id.asset_item_code)).setText(orDash(item.getFundCode()));
        ((TextView) convertView.findViewById(R.id.asset_item_value)).setText("市值 " + (show ? orDash(value) : "＊＊＊＊"));
        ((TextView) convertView.findViewById(R.id.asset_item_income))
                .setText("收益 " + (show ? orDash(item.getIncomeBalance()) : "＊＊＊＊"));
        // A non-empty rate such as "4.2%" gives "预期收益率 4.2%"; otherwise the end date is shown, or
        // "--" when it is missing.
        String rate = item.getExpectedRevenueRate();
        ((TextView) convertView.findViewById(R.id.asset_item_extra)).setText(rate != null && rate.length() > 0
                ? "预期收益率 " + rate : "到期日 " + orDash(item.getEndDate()));
        // Captures this row's item, so the reported code is the one bound in this call even on a
        // recycled view.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAssetAction(v, item.getFundCode(), v.getId() == R.id.asset_item_redeem ? "1" : "2");
                }
            }
        };
        convertView.findViewById(R.id.asset_item_redeem).setOnClickListener(click);
        convertView.findViewById(R.id.asset_item_purchase).setOnClickListener(click);
        return convertView;
    }
}
