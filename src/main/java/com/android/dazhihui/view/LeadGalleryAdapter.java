/*
 * Supplies one full-screen guide image per entry of GameConst.userLead_img to the lead screen's
 * gallery, recycling item views through a LeadGalleryViewHolder kept in the view tag. Only the
 * last page shows an enter button, sized and placed from the global screen size and wired to the
 * screen's button listener; every other page hides it.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

/**
 * LeadScreen的页面图像适配器
 */
class LeadGalleryAdapter extends BaseAdapter {
    final LeadScreen screen;

    public LeadGalleryAdapter(LeadScreen screen, Context context) {
        this.screen = screen;
    }

    @Override
    public int getCount() {
        return GameConst.userLead_img.length;
    }

    /**
     * Item and id are both just the position; the images live in the array.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        LeadGalleryViewHolder holder = null;

        // Inflating with a null parent drops the layout root's params, so the image's params, and
        // the button's on the last page, are set in code below.
        if (view == null) {
            holder = new LeadGalleryViewHolder(screen);
            view = screen.mFlater.inflate(R.layout.ui_lead_item, null);
            holder.image = (ImageView) view.findViewById(R.id.gall_img_item);
            holder.button = (Button) view.findViewById(R.id.btn_gallery);
            view.setTag(holder);
        } else {
            holder = (LeadGalleryViewHolder) view.getTag();
        }

        // 最后一页显示进入按钮
        if (i == GameConst.userLead_img.length - 1) {
            // Button width is two fifths of screen width and height a third of that; for a 1080 x
            // 1920 screen width is 432, height 144, left margin (1080 - 432) / 2 = 324 and top
            // margin 1920 + 30 - 100 - 144 = 1706.
            holder.button.setVisibility(View.VISIBLE);
            int width = Globe.fullScreenWidth * 2 / 5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 3);
            int y = Globe.fullScreenHeight + 30 - 100 - width / 3;
            params.setMargins((Globe.fullScreenWidth - width) / 2, y, 0, 0);
            holder.button.setLayoutParams(params);
            holder.button.setText(screen.getResources().getString(R.string.do_experience));
            holder.button.setTextColor(Color.WHITE);
            holder.button.setBackgroundResource(R.drawable.selector_btn_start);
            holder.button.setOnClickListener(screen.mBtnListener);
        } else {
            // Hidden explicitly because a recycled view may come from the last page with the
            // button still visible.
            holder.button.setVisibility(View.GONE);
        }
        // The bitmap is decoded from the resource on every bind, recycled views included.
        Bitmap bitmap = BitmapFactory.decodeResource(screen.getResources(), GameConst.userLead_img[i]);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.image.setImageBitmap(bitmap);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.image.setLayoutParams(params);

        return view;
    }
}
