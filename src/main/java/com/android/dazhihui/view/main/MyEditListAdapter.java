/*
 * Turns the editor screen's two matching lists, mShowCodeData and mShowNameData, into rows of a
 * drag-sortable list. The adapter holds no data of its own. Every count, item and row reads those
 * lists on the screen, and every edit (insert, remove, deleteItem, deleteAll, updateData) changes
 * them and then calls notifyDataSetChanged so the list redraws. The two lists must stay the same
 * length and aligned by index, because the name at position i belongs to the code at position i.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MyEditListAdapter extends BaseAdapter implements com.android.dazhihui.widget.DragListView.DragListAdapter {
    /**
     * Owner of the shown code and name lists; reads and writes go straight to its fields, so the
     * screen sees each edit at once.
     */
    final MyStockEditorScreen screen;
    private LayoutInflater mInflater;
    private Context mContext;

    public MyEditListAdapter(MyStockEditorScreen s, Context context) {
        super();
        screen = s;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void deleteAll() {
        screen.mShowCodeData.clear();
        screen.mShowNameData.clear();
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // A position past the end is ignored rather than thrown; a negative position is not
        // checked here. Code and name are removed at the same index so the lists stay aligned.
        if (position <= (screen.mShowCodeData.size() - 1)) {
            screen.mShowCodeData.remove(position);
            screen.mShowNameData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return screen.mShowCodeData.size();
    }

    @Override
    public String[] getItem(int position) {
        // Returns a new two-element array with the code first and the name second, the same shape
        // that insert and remove take.
        return new String[] { screen.mShowCodeData.get(position), screen.mShowNameData.get(position) };
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift whenever rows are inserted, removed or
        // moved.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row carries its holder in the view tag, so findViewById runs only when a row
        // is first inflated.
        MyEditListAdapterViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dzh_delete_win_item, null);
            holder = new MyEditListAdapterViewHolder(this);
            holder.code = (TextView) convertView.findViewById(R.id.dzh_delete_item_code);
            holder.name = (TextView) convertView.findViewById(R.id.dzh_delete_item_name);
            holder.move = (LinearLayout) convertView.findViewById(R.id.move_item);
            holder.delete = (Button) convertView.findViewById(R.id.dzh_delete_item_delete);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.dzh_delete_item_left_linear);
            holder.linear2 = (LinearLayout) convertView.findViewById(R.id.dzh_delete_item_center_linear);
            convertView.setTag(holder);

        } else {
            holder = (MyEditListAdapterViewHolder) convertView.getTag();

        }
        String code = screen.mShowCodeData.get(position);
        String name = screen.mShowNameData.get(position);
        // A null code drops the row from the data. An empty code shows a row with no move handle
        // and no delete button. Any other code is shown through Functions.getRealCode with both
        // controls visible.
        if (code == null) {
            deleteItem(position);
        } else if (code.equals("")) {
            holder.move.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        } else {
            code = Functions.getRealCode(code);
            holder.move.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
        }
        if (code != null) {
            // The listener is rebuilt on each bind so it carries this row's position, not the one
            // the recycled view had before.
            MyEditItemDeleteClickListener listener = new MyEditItemDeleteClickListener(this, position);

            holder.code.setText(code);
            holder.name.setText(name);
            holder.delete.setOnClickListener(listener);
            ViewGroup.LayoutParams params = holder.linear.getLayoutParams();
            if (params != null) {
                // Width is three tenths of the full screen width, so a 1080 px screen gives 324
                // px.
                params.width = (Globe.fullScreenWidth * 3) / 10;
            }
            ViewGroup.LayoutParams params2 = holder.linear.getLayoutParams();
            if (params2 != null) {
                params2.width = (Globe.fullScreenWidth * 3) / 10;
            }
        }
        return convertView;
    }

    public void insert(String[] stock, int index) {
        // Inserting at index shifts later entries right in both lists; index must lie between 0
        // and the current size.
        screen.mShowCodeData.add(index, stock[0]);
        screen.mShowNameData.add(index, stock[1]);
        notifyDataSetChanged();
    }

    public void remove(String[] stock) {
        if (stock != null) {
            // Removes the first entry equal to each value, matched by value in each list
            // separately rather than by position.
            screen.mShowCodeData.remove(stock[0]);
            screen.mShowNameData.remove(stock[1]);
            notifyDataSetChanged();
        }
    }

    public void updateData(ArrayList<String> showCodeData, ArrayList<String> showNameData) {
        // Replaces the screen's list references with the given lists, so later edits through this
        // adapter go to these objects.
        screen.mShowCodeData = showCodeData;
        screen.mShowNameData = showNameData;
        notifyDataSetChanged();
    }
}
