/*
 * Shows avatar urls as square image cells, loading each through Glide. The cell at the selected
 * position gets a blue background, which shows around the image as a frame.
 */
package com.android.dazhihui.view.userInfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of the offered avatar images (by url); the chosen one is framed.
 */
public class AvatarAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> avatars;
    /**
     * -1 matches no position, so at first no cell is framed.
     */
    private int selected = -1;

    public AvatarAdapter(Context context, List<String> avatars) {
        this.context = context;
        this.avatars = avatars;
    }

    /**
     * Redraws the visible cells so the old frame clears and the new one appears; an out-of-range
     * position frames nothing.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        return avatars == null ? 0 : avatars.size();
    }

    @Override
    public Object getItem(int position) {
        return avatars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // 64dp in pixels, for example 128 at density 2.0.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Raw pixels, not dp: this padding is the strip of background that forms the frame.
            image.setPadding(4, 4, 4, 4);
        }
        // Set on every bind, because a recycled cell may still carry another position's frame.
        image.setBackgroundColor(position == selected ? Color.parseColor("#28A4E9") : Color.TRANSPARENT);
        Glide.with(context).load(avatars.get(position)).into(image);
        return image;
    }
}
