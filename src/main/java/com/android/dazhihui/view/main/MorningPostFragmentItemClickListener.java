/*
 * Item-click listener for MorningPostFragment: when mTodayDataVo is non-null, it looks up the
 * clicked position in its data list and reads that entry's url, topical and star. A null
 * mTodayDataVo makes the click a no-op.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;


class MorningPostFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final MorningPostFragment fragment;

    MorningPostFragmentItemClickListener(MorningPostFragment morningPostFragment) {
        this.fragment = morningPostFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.mTodayDataVo != null) {
            fragment.mTodayDataVo.getDataList().get(position).getUrl();
            fragment.mTodayDataVo.getDataList().get(position).getTopical();
            fragment.mTodayDataVo.getDataList().get(position).getStar();
        }
    }
}
