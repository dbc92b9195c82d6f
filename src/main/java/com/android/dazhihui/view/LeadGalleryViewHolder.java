/*
 * Holds the image and button of one inflated guide page so LeadGalleryAdapter can rebind a
 * recycled view without looking them up again.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.ImageView;

class LeadGalleryViewHolder {
    ImageView image;
    Button button;
    final LeadScreen screen;

    LeadGalleryViewHolder(LeadScreen screen) {
        this.screen = screen;
    }
}
