/*
 * Lists the products held by the ProductManager singleton, reading them on every call instead of
 * keeping a copy, so a setProducts followed by notifyDataSetChanged is enough to refresh. Each row
 * shows the name, the price followed by 元, and a radio button checked when its position equals the
 * screen's static selected index.
 */
package com.android.dazhihui.trade.level2buy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribevik.app.R;

/**
 * The Level-2 products of ProductManager, the one at the screen's selected index checked.
 */
class ProductAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    ProductAdapter(Level2PurchaseActivity activity) {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Counts the shared list at call time, so an empty store gives zero rows.
        return ProductManager.getInstance().getProducts().size();
    }

    @Override
    public ProductManager.Product getItem(int position) {
        // A position outside the list throws, which is why ItemClickHandler checks bounds before
        // calling this.
        return ProductManager.getInstance().getProducts().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come, and all three widgets are set below, so no stale
        // text or check mark carries over from another product.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.level2_product_item, parent, false);
        }
        ProductManager.Product product = getItem(position);
        ((TextView) convertView.findViewById(R.id.level2_product_name)).setText(product.name);
        ((TextView) convertView.findViewById(R.id.level2_product_price)).setText(product.price + "元");
        ((RadioButton) convertView.findViewById(R.id.level2_product_check))
                .setChecked(position == Level2PurchaseActivity.getSelectedIndex());
        return convertView;
    }
}
