package com.android.dazhihui.view.order;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dazhihui.view.fragment.FeedbackFragment;

/**
 * Page "level-2订单" of MyOrderActivity. No order source is known to this page, so it shows the
 * empty state.
 */
public class Level2OrderFragment extends FeedbackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(getActivity());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无level-2订单");
        return empty;
    }
}
