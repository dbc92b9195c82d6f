package com.pribevik.tonywang.dragreordergridview;

import android.app.Activity;
import android.os.Bundle;

import com.pribevik.tonywang.dragreordergridview.lib.DragReorderGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Example screen: a four-column grid of numbered items with a trailing add cell (empty title,
 * locked). Long press reorders, clicking the add cell inserts a new item before it.
 */
public class MainActivity extends Activity
{
    DragReorderGridView gridView;
    List<GridItem> gridItems;
    GridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        gridItems = new ArrayList<GridItem>();
        for (int i = 0; i < 8; i++)
        {
            gridItems.add(newItem("" + i, false, true));
        }
        gridItems.add(newItem("", true, false));
        gridAdapter = new GridAdapter(gridItems, this);
        gridView = new DragReorderGridView(this);
        gridView.setNumColumns(4);
        gridView.setAdapter(gridAdapter);
        gridView.setOnReorderListener(R.id.item_delete, new GridDragListener(this));
        setContentView(gridView);
    }

    private static GridItem newItem(String title, boolean locked, boolean deletable)
    {
        GridItem item = new GridItem();
        item.setTitle(title);
        item.setImageRes(R.drawable.icon);
        item.setLocked(locked);
        item.setDeletable(deletable);
        return item;
    }
}
