package com.android.dazhihui.view.market;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dazhihui.util.DensityUtil;

/**
 * A one-time hint of the quote screen: a bubble with a text under a view of the header; a tap
 * closes it.
 */
class MarketGuide implements View.OnClickListener {
    private final TextView textView;
    private final PopupWindow popup;

    MarketGuide(Context context, String text) {
        textView = new TextView(context);
        int pad = DensityUtil.dp2px(8);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(0xffffffff);
        textView.setBackgroundColor(0xcc000000);
        textView.setText(text);
        textView.setOnClickListener(this);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    TextView getTextView() {
        return textView;
    }

    /** Shows the bubble under the anchor. */
    PopupWindow show(View anchor) {
        popup.showAsDropDown(anchor);
        return popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
