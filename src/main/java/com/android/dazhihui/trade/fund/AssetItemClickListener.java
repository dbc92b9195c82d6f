package com.android.dazhihui.trade.fund;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.fund.model.FundAssetItem;

import java.util.List;

/**
 * A fund row opens the fund's detail page; the footer row below the funds is not a fund.
 */
class AssetItemClickListener implements AdapterView.OnItemClickListener {
    final FundMainActivity activity;

    AssetItemClickListener(FundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List list = FundMainActivity.getAssetList(activity);
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        FundAssetItem item = (FundAssetItem) list.get(position);
        FormatUtils.openFundDetail(item.getFundCode(), activity, 1);
    }
}
