/*
 * Pager adapter that shows one capital-balance page per currency type for TradeMenuGeneral. The
 * pages are prebuilt layouts in owner.mViewList, and owner.mListCurrencyType holds, at the same
 * positions, the index used both into owner.FUND_TYPE and into the balance data. instantiateItem
 * fills a page's labels, adds the layout itself to the container and returns it, so
 * isViewFromObject can match pages by identity.
 */
package com.android.dazhihui.trade;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListData;
import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListItemData;
import com.obravan.dazhihui.R;

class CapitalBalancePagerAdapter extends PagerAdapter
{
    final TradeMenuGeneral owner;
    
    /**
     * Null when no balance data was supplied; every page then shows "--" in its four value fields.
     */
    private final ResponseCapitalBalanceListData balanceData;
    
    CapitalBalancePagerAdapter(TradeMenuGeneral general, ResponseCapitalBalanceListData balanceData)
    {
        owner = general;
        this.balanceData = balanceData;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes by position from mViewList rather than using the passed object; both are the
        // same layout because instantiateItem returns that layout.
        container.removeView(owner.mViewList.get(position));
    }
    
    @Override
    public int getCount()
    {
        // The page count comes from the view list, so mListCurrencyType must have at least as many
        // entries or instantiateItem fails on the lookup.
        return owner.mViewList.size();
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LinearLayout viewLayout = owner.mViewList.get(position);
        TextView tvTop = (TextView)viewLayout.findViewById(R.id.tv_finance_type_top);
        TextView tvTotalAssets = (TextView)viewLayout.findViewById(R.id.tv_total_assets);
        TextView tvAvaliable = (TextView)viewLayout.findViewById(R.id.tv_available);
        TextView tvDesirable = (TextView)viewLayout.findViewById(R.id.tv_desirable);
        TextView tvStockValue = (TextView)viewLayout.findViewById(R.id.tv_stock_value);
        TextView tvBottom = (TextView)viewLayout.findViewById(R.id.tv_finance_type_bottom);
        
        // Example: if mListCurrencyType holds 2 at position 1, page 1 shows FUND_TYPE[2] followed
        // by 总资产 on top and FUND_TYPE[2] alone at the bottom.
        int financeType = owner.mListCurrencyType.get(position);
        tvTop.setText(owner.FUND_TYPE[financeType] + "总资产");
        tvBottom.setText(owner.FUND_TYPE[financeType]);
        
        if (balanceData == null)
        {
            // 资金未初始化时样式处理
            tvStockValue.setText("--");
            tvTotalAssets.setText("--");
            tvAvaliable.setText("--");
            tvDesirable.setText("--");
        }
        else
        {
            ResponseCapitalBalanceListItemData item = balanceData.GetData(financeType);
            // 资金未初始化时样式处理
            if (item == null || item.Available.equals("--"))
            {
                container.addView(owner.mViewList.get(position), 0);
                return owner.mViewList.get(position);
            }
            
            tvStockValue.setText(item.StockValue);
            tvTotalAssets.setText(item.TotalAssets);
            tvAvaliable.setText(item.Available);
            tvDesirable.setText(item.Desirable);
        }
        
        // Inserting at index 0 puts the page first among the container's children; the same layout
        // object is returned as the page key.
        container.addView(owner.mViewList.get(position), 0);
        return owner.mViewList.get(position);
    }
}
