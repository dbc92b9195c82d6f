/*
 * BaseAdapter for a drag-to-reorder grid, backed by a list of GridItem. Each cell is inflated from
 * item_grid and shows the item's title and image. The ReorderAdapter checks read each item's
 * locked and deletable flags. moveItem refreshes the grid itself, but removeItem leaves the
 * refresh to its caller.
 */
package com.pribevik.tonywang.dragreordergridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevik.tonywang.dragreordergridview.lib.ReorderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Example Implementation of ReorderAdapter
 */
public class GridAdapter extends BaseAdapter implements ReorderAdapter
{
    private List<GridItem> items;

    private Context context;

    public GridAdapter(List<GridItem> items, Context context)
    {
        // A null list becomes an empty ArrayList, so every later call can use items without null
        // checks; a non-null list is used as given.
        if (items == null)
        {
            this.items = new ArrayList<GridItem>();
        }
        else
        {
            this.items = items;
        }
        this.context = context;
    }

    public List<GridItem> getItems()
    {
        return items;
    }

    public void removeItem(int num)
    {
        // Does not call notifyDataSetChanged; callers must, as GridDragListener.onHandleClicked
        // does.
        items.remove((int) num);
    }

    public void moveItem(int from, int to)
    {
        // Remove then insert at the target index. Example: [A,B,C,D] with from 1, to 3 gives
        // [A,C,D] and then [A,C,D,B]. When from equals to, it returns early and skips the refresh.
        if (from != to)
        {
            GridItem item = items.remove(from);
            items.add(to, item);
        }
        else
        {
            return;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public boolean canDrag(int position)
    {
        // Locked items cannot be dragged.
        return !items.get(position).isLocked();
    }

    @Override
    public boolean canReorder(int position)
    {
        // Reports the item's deletable flag as its reorder permission.
        return items.get(position).isDeletable();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled views are reused as they are and assumed to be item_grid layouts holding both
        // child views.
        ViewGroup view = (ViewGroup) convertView;
        if (view == null)
        {
            view = (ViewGroup) LayoutInflater.from(context).
                    inflate(R.layout.item_grid, parent, false);
        }
        TextView titleView = (TextView) view.findViewById(R.id.item_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_img);
        titleView.setText(items.get(position).getTitle());
        imageView.setImageResource(items.get(position).getImageRes());
        return view;
    }
}
