package com.android.dazhihui.view.market;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.model.StockVo;

/**
 * The pages of the quote screen: one page for a single stock, or one per stock of the browse list
 * (AppConfig.browseStockList) in group mode. Pages are kept while they live so the current one can
 * be handed to the activity before the pager has laid it out.
 */
public class MarketPagerAdapter extends FragmentStatePagerAdapter {
    private final StockVo stock;
    private final SparseArray<MarketChartController> pages = new SparseArray<MarketChartController>();

    /** A single page for the stock. */
    public MarketPagerAdapter(FragmentManager fm, StockVo stock) {
        super(fm);
        this.stock = stock;
    }

    /** One page per browse-list stock, starting at AppConfig.browseStockIndex. */
    public MarketPagerAdapter(FragmentManager fm) {
        super(fm);
        this.stock = null;
    }

    @Override
    public int getCount() {
        return stock != null ? 1 : AppConfig.browseStockList.size();
    }

    @Override
    public Fragment getItem(int position) {
        MarketChartController page = pages.get(position);
        if (page == null) {
            page = MarketChartController.newInstance(stock != null ? stock : AppConfig.browseStockList.get(position));
            pages.put(position, page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (position != current()) {
            pages.remove(position);
        }
    }

    private int current() {
        return stock != null ? 0 : Math.min(AppConfig.browseStockIndex, Math.max(getCount() - 1, 0));
    }

    /** The page of the current stock, made if the pager has not laid it out yet. */
    public MarketChartController getCurrentPage() {
        return (MarketChartController) getItem(current());
    }
}
