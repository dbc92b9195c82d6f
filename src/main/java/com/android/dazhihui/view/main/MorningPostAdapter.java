/*
 * List adapter for MorningPostVo entries supplied through setItems, which swaps the list reference
 * and redraws. Each row shows the title, a star rating parsed from the item's star string, the
 * topic and a date cut to month and day. It also shows an image loaded through the fragment's
 * mImageFetcher, or a placeholder drawable when the URL is null. Views are reused through a
 * MorningPostViewHolder kept in the row tag.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.vo.MorningPostVo;
import com.obravan.dazhihui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class MorningPostAdapter extends BaseAdapter {
    private List<MorningPostVo> items;


    MorningPostAdapter(MorningPostFragment morningPostFragment) {
        this.fragment = morningPostFragment;
    }
    final MorningPostFragment fragment;


    public void setItems(List<MorningPostVo> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is first
        // called.
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int arg0) {
        return (long) arg0;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        String time = "";
        MorningPostViewHolder holder;
        if (convertView == null) {
            holder = new MorningPostViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.ui_morningpost_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_ratingbar);
            holder.topic = (TextView) convertView.findViewById(R.id.item_theme);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (MorningPostViewHolder) convertView.getTag();
        }
        holder.title.setText(((MorningPostVo) this.items.get(position)).getTitle());
        // Float.parseFloat throws on a non-numeric or null star string, and nothing here catches
        // it.
        holder.ratingBar.setRating(Float.parseFloat(((MorningPostVo) this.items.get(position)).getStar()));
        holder.topic.setText(((MorningPostVo) this.items.get(position)).getTopical());
        String Otime = ((MorningPostVo) this.items.get(position)).getOtime();
        try {
            // If Otime does not match yyyy-MM-dd HH:mm, the ParseException is swallowed and time
            // stays empty, so the row shows no date.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Otime);
            time = new SimpleDateFormat("MM-dd").format(date);
        } catch (ParseException e) {
        }
        holder.time.setText(time);
        // Setting ph_image explicitly also replaces any image a recycled row still shows.
        if (((MorningPostVo) this.items.get(position)).getImgurl() != null) {
            this.fragment.mImageFetcher.loadImage(((MorningPostVo) this.items.get(position)).getImgurl(), holder.image, false);
        } else {
            holder.image.setImageResource(R.drawable.ph_image);
        }
        return convertView;
    }
}
