/*
 * ReorderListener that carries drag events into the MainActivity's grid. Drag start vibrates for
 * 50 ms. Each move is applied to the GridAdapter, and a handle click deletes the item and
 * refreshes. An item click either toasts the title or, when the title is empty, inserts a new
 * numbered item.
 */
package com.pribevik.tonywang.dragreordergridview;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import com.pribevik.tonywang.dragreordergridview.lib.ReorderListener;

/**
 * Example implementation of ReorderListener
 */
class GridDragListener implements ReorderListener
{
    final MainActivity activity;

    GridDragListener(MainActivity act)
    {
        activity = act;
    }

    @Override
    public void onDragEnd()
    {
    }

    @Override
    public void onDragStart(int position)
    {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(50);
    }

    @Override
    public void onDragMove(int from, int to)
    {
        // from  and  to  are position indices,
        // you could use as such or convert to item id by using your adapter.

        GridAdapter adapter = (GridAdapter) activity.gridView.getAdapter();
        adapter.moveItem(from, to);
    }

    @Override
    public void onItemClicked(int position)
    {
        // An empty title marks the add slot. The new item goes at size minus 1, before the last
        // entry, titled with that index. Example: 5 items give index 4, so "4" is inserted and the
        // old last item moves to 5.
        if (activity.gridItems.get(position).getTitle().equals(""))
        {
            GridItem item = new GridItem();
            item.setImageRes(R.drawable.icon);
            int index = activity.gridItems.size() - 1;
            item.setTitle("" + index);
            activity.gridItems.add(index, item);
            activity.gridAdapter.notifyDataSetChanged();
        }
        else
        {
            Toast.makeText(activity, "click item " + activity.gridItems.get(position).getTitle(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除该位置的条目
     *
     * @param position
     */
    @Override
    public void onHandleClicked(int position)
    {
        // The title is read for the toast before removeItem, and the refresh is called explicitly
        // because removeItem does not do it.
        Toast.makeText(activity, "deleting " + activity.gridAdapter.getItems().get(position).getTitle(), Toast.LENGTH_SHORT).show();
        activity.gridAdapter.removeItem(position);
        activity.gridAdapter.notifyDataSetChanged();
    }
}
