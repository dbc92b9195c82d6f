/*
 * Builds one bold, centred TextView for each flipper name and reuses a recycled view when one is
 * given. The item whose name equals subMenuName gets the highlight colour and the mbg_corner
 * background. Each item is at least eight font sizes wide and grows to fit long names.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

class FlipperMenuAdapter extends BaseAdapter {
    final FlipperCtrlEx flipper;
    private Context context;

    public FlipperMenuAdapter(FlipperCtrlEx flipper, Context context) {
        this.flipper = flipper;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.flipper.name.length;
    }

    @Override
    public Object getItem(int position) {
        // An item is just its position; getView reads the name from flipper.name by index.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        TextView textView;
        if (view == null) {
            textView = new TextView(this.context);
        } else {
            // A recycled view can be cast because this adapter creates only TextViews.
            textView = (TextView) view;
        }
        textView.getPaint().setFakeBoldText(true);
        textView.setText(this.flipper.name[pos]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Globe.gameFontHeight16 / Globe.scal);
        // subMenuName is set from the clicked item's text by FlipperItemClickListener, so the
        // clicked item is the one highlighted.
        if (this.flipper.name[pos].equals(this.flipper.subMenuName)) {
            textView.setTextColor(-14747649);
            textView.setBackgroundResource(R.drawable.mbg_corner);
        } else {
            textView.setTextColor(-2565928);
            textView.setBackgroundResource(android.R.color.transparent);
        }
        textView.setGravity(Gravity.CENTER);
        // The minimum width is eight font sizes (the shift by 3), e.g. 16 gives 128; a name
        // measuring 150 widens the item to 150 + 16 = 166.
        int menuLength = ((int) (Globe.gameFontHeight16 / Globe.scal)) << 3;
        if (BaseFuction.stringWidthWithSize(this.flipper.name[pos], (int) (Globe.gameFontHeight16 / Globe.scal)) > menuLength) {
            menuLength = BaseFuction.stringWidthWithSize(this.flipper.name[pos], (int) (Globe.gameFontHeight16 / Globe.scal)) + ((int) (Globe.gameFontHeight16 / Globe.scal));
        }
        // A height of -1 is MATCH_PARENT, so each item fills the Gallery's height.
        textView.setLayoutParams(new android.widget.Gallery.LayoutParams(menuLength, -1));
        return textView;
    }
}
