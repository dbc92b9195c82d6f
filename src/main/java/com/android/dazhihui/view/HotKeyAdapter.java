/*
 * Backs the hot-key settings list with three parallel arrays, names, checked and flags, where one
 * index describes one row. They are kept aligned by moveUp and moveDown, which swap all three and
 * shift screen.listItemIndex by the same step. The arrays are stored, not copied, so the caller
 * sees every change. Row listeners find their row by the checkbox's text through indexOfName, so
 * each name is expected to be unique.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

/**
 * 快捷键设置页面适配器
 */
class HotKeyAdapter extends BaseAdapter {
    /**
     * Check state per row, written directly by MultiChoiceClickListener.
     */
    boolean[] checked;
    byte[] flags;
    private LayoutInflater inflater;
    String[] names;
    final HotKeySettingScreen screen;

    public HotKeyAdapter(HotKeySettingScreen hotKeySettingScreen, String[] names, boolean[] checked, byte[] flags) {
        this.names = null;
        this.checked = null;
        this.flags = null;
        this.screen = hotKeySettingScreen;
        this.names = names;
        this.checked = checked;
        this.flags = flags;
        this.inflater = LayoutInflater.from(hotKeySettingScreen);
    }

    /**
     * Returns the first matching index, or -1 when no name matches.
     */
    public int indexOfName(String name) {
        for (int i = 0; i < this.names.length; i++) {
            if (name.equals(this.names[i])) {
                return i;
            }
        }
        return -1;
    }

    public void checkAll() {
        for (int i = 0; i < this.checked.length; i++) {
            this.checked[i] = true;
        }
    }

    /**
     * Index 0 or an out-of-range index, including -1, changes nothing. For example, index 2 swaps
     * with row 1 and listItemIndex drops by one.
     */
    public void moveUp(int index) {
        if (index > 0 && index < this.checked.length) {
            boolean bChecked = this.checked[index];
            this.checked[index] = this.checked[index - 1];
            this.checked[index - 1] = bChecked;
            String name = this.names[index];
            this.names[index] = this.names[index - 1];
            this.names[index - 1] = name;
            byte flag = this.flags[index];
            this.flags[index] = this.flags[index - 1];
            this.flags[index - 1] = flag;
            HotKeySettingScreen hotKeySettingScreen = this.screen;
            hotKeySettingScreen.listItemIndex--;
        }
    }

    /**
     * The last row and negative indexes are ignored. Index 2 swaps with row 3 and raises
     * listItemIndex by one.
     */
    public void moveDown(int index) {
        if (index >= 0 && index < this.checked.length - 1) {
            boolean bChecked = this.checked[index];
            this.checked[index] = this.checked[index + 1];
            this.checked[index + 1] = bChecked;
            String name = this.names[index];
            this.names[index] = this.names[index + 1];
            this.names[index + 1] = name;
            byte flag = this.flags[index];
            this.flags[index] = this.flags[index + 1];
            this.flags[index + 1] = flag;
            HotKeySettingScreen hotKeySettingScreen = this.screen;
            hotKeySettingScreen.listItemIndex++;
        }
    }

    /**
     * Flips every row, unlike checkAll.
     */
    public void invertChecks() {
        for (int i = 0; i < this.checked.length; i++) {
            if (this.checked[i]) {
                this.checked[i] = false;
            } else {
                this.checked[i] = true;
            }
        }
    }

    public int getCount() {
        return this.names.length;
    }

    public Object getItem(int position) {
        return this.names[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Rows come from list_item_multi_choice, and their child views are cached in a
     * CheckBoxViewHolder stored as the view's tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CheckBoxViewHolder holder;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.list_item_multi_choice, null);
            holder = new CheckBoxViewHolder(this);
            holder.checkBox = (CheckBox) view.findViewById(R.id.listitem_CheckBox);
            holder.leftIcon = (ImageView) view.findViewById(R.id.listitem_ImageUp);
            holder.rightIcon = (ImageView) view.findViewById(R.id.listitem_ImageDown);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CheckBoxViewHolder) view.getTag();
        }
        holder.checkBox.setText(this.names[position]);
        holder.checkBox.setChecked(this.checked[position]);
        // The checkbox is Globe.fullScreenWidth minus 100 pixels wide, and -2 makes its height
        // wrap the content.
        holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(Globe.fullScreenWidth - 100, -2));
        // Listeners are recreated on every bind because a recycled row may now show another name.
        holder.checkBox.setOnClickListener(new MultiChoiceClickListener(this, holder));
        holder.leftIcon.setOnClickListener(new MoveUpClickListener(this, holder));
        holder.rightIcon.setOnClickListener(new ListItemClickListener(this, holder));
        return view;
    }
}
