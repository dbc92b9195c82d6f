/*
 * Underline span that also recolours its text. It reads color_level1_blue from the owning
 * fragment's resources every time it draws.
 */
package com.android.dazhihui.trade.banktransfer.fragment;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.obravan.dazhihui.R;

// ==================== 样式Span ====================
class BlueUnderlineSpan extends UnderlineSpan {
    final BankFragmentBase fragment;

    BlueUnderlineSpan(BankFragmentBase baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The base call sets the underline first, and the colour set afterwards replaces the
        // paint's text colour.
        super.updateDrawState(paint);
        paint.setColor(fragment.getResources().getColor(R.color.color_level1_blue));
    }
}
