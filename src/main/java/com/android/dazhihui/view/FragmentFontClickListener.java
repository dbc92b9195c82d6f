/*
 * Font-size menu listener for NewsDetailInfoFragment: it stores the chosen size level, redraws the
 * current article and closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

// 字体点击事件
class FragmentFontClickListener implements View.OnClickListener {
    final NewsDetailInfoFragment fragment;

    FragmentFontClickListener(NewsDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An unknown id leaves mDefaultSize unchanged, but the redraw and dismiss below still run.
        switch (v.getId()) {
            case R.id.btn_font_small:// 小号字体
                fragment.mDefaultSize = 1;
                break;
            case R.id.btn_font_middle:// 中号字体
                fragment.mDefaultSize = 2;
                break;
            case R.id.btn_font_big:// 大号字体
                fragment.mDefaultSize = 3;
                break;
        }
        // Redraws from the cached mVo so the new size applies at once, with no reload.
        fragment.updateUI(fragment.mVo);
        if (fragment.mPopupWindow != null) fragment.mPopupWindow.dismiss();
    }
}
