/*
 * Supplies news rows for the stock list screen from a list of `JsonNewsItem`. `setItems` swaps in
 * a new list and refreshes the view. `getView` reuses rows through `StockMineNewsViewHolder` and
 * shows a `[stock]  title` line plus a `[type] time` line.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.news.JsonNewsItem;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

class StockMineNewsAdapter extends BaseAdapter {
    final StockMineListScreen    screen;
    /**
     * Starts empty, so `getCount` returns 0 until `setItems` is called.
     */
    private List<JsonNewsItem> items = new ArrayList<JsonNewsItem>();

    public StockMineNewsAdapter(final StockMineListScreen _screen) {
        screen = _screen;
    }

    public void setItems(List<JsonNewsItem> _items) {
        // Keeps the caller's list reference, so later changes to that list show up only after
        // another notify.
        items = _items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Row ids are positions, so they change when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        StockMineNewsViewHolder holder;
        // A new row is inflated without a parent, and its two text views are cached in a holder
        // stored as the view tag.
        if (view == null) {
            holder = new StockMineNewsViewHolder(this);
            view = LayoutInflater.from(screen).inflate(R.layout.ui_custom_stockitem, null);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }
        // The holder is read back from the tag in both cases, so a recycled row keeps its cached
        // views.
        holder = (StockMineNewsViewHolder) view.getTag();
        String stockname = items.get(position).getStockname();
        holder.titleView.setText("[" + stockname + "]" + "  " + items.get(position).getTitle());
        items.get(position).getUrl();
        String type = items.get(position).getType();
        String newstype="";
        // Type codes `1` and `4` share the same label, and any other code gives an empty label,
        // shown as `[] `.
        if(type.equals("1")){
        	newstype=screen.getResources().getString(R.string.news_xxdl);
        }else if(type.equals("2")){
        	newstype=screen.getResources().getString(R.string.news_yjbg);
        }else if(type.equals("3")){
        	newstype=screen.getResources().getString(R.string.news_gsxw);
        }else if(type.equals("4")){
        	newstype=screen.getResources().getString(R.string.news_xxdl);
        }
        String orgntime = items.get(position).getOtime();
        // Keeps the text between the first `-` and the last `:`. For a time formatted as
        // `yyyy-MM-dd HH:mm:ss`, this gives `MM-dd HH:mm`.
        String time = orgntime.substring(orgntime.indexOf("-")+1, orgntime.lastIndexOf(":"));
        holder.timeView.setText("["+newstype+"] "+time);
        return view;
    }

}
