/*
 * Drives the pull-to-refresh arrows, hint texts and spinners at both ends of the gold
 * instant-query list, using views looked up in the activity's mRootView. In loading, cancelLoading
 * and overLoading, status 2200 selects the bottom widgets. Any other status selects the top ones.
 * Loading at the bottom calls sendData(1) and loading at the top calls sendData(-1). A
 * JSONException from sendData is only printed, and the spinner stays visible.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.dazhihui.widget.AppendList.OnLoadingListener;
import com.obravan.dazhihui.R;

import org.json.JSONException;

/**
 * 黄金-即时查询页面列表加载监听器
 */
class GoldTimeSearchLoadingListener implements OnLoadingListener {
    final GoldTimeSearchActivity activity;

    GoldTimeSearchLoadingListener(GoldTimeSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Updates the arrow and hint while the list is being pulled. Status 4000 shows the release
     * hint, and any other status shows the drag hint.
     */
    public void animationOver(View v, int status) {
        TextView tvInfo;
        // Only the bottom arrow has this id. Any other view is treated as the top arrow, whose two
        // images are the reverse of the bottom ones.
        if (v.getId() == R.id.hj_List_animView) {
            tvInfo = (TextView) this.activity.mRootView.findViewById(R.id.hj_ListBot_tv);
            if (status == 4000) {
                ((ImageView) v).setImageResource(R.drawable.arrow1);
                tvInfo.setText(this.activity.getResources().getString(R.string.release_loaddata));
                return;
            }
            ((ImageView) v).setImageResource(R.drawable.arrow);
            tvInfo.setText(this.activity.getResources().getString(R.string.drag_up_refresh));
            return;
        }
        // Top branch: arrow plus the release hint at 4000, otherwise arrow1 plus the pull-down
        // hint.
        tvInfo = (TextView) this.activity.mRootView.findViewById(R.id.hj_ListTop_tv);
        if (status == 4000) {
            ((ImageView) v).setImageResource(R.drawable.arrow);
            tvInfo.setText(this.activity.getResources().getString(R.string.release_loaddata));
            return;
        }
        ((ImageView) v).setImageResource(R.drawable.arrow1);
        tvInfo.setText(this.activity.getResources().getString(R.string.drag_down_refresh));
    }

    /**
     * Puts both ends back to their idle look: the default arrows, the drag hints and hidden
     * spinners. It ignores its arguments and looks the views up by id.
     */
    public void prepareAnimation(View topChild, View bottomChild) {
        ((ImageView) this.activity.mRootView.findViewById(R.id.hj_List_animView)).setImageResource(R.drawable.arrow);
        ((TextView) this.activity.mRootView.findViewById(R.id.hj_ListBot_tv)).setText(this.activity.getResources().getString(R.string.drag_up_refresh));
        ((ProgressBar) this.activity.mRootView.findViewById(R.id.hj_gress_bottom)).setVisibility(View.INVISIBLE);
        ((ImageView) this.activity.mRootView.findViewById(R.id.hj_List_TanimView)).setImageResource(R.drawable.arrow1);
        ((TextView) this.activity.mRootView.findViewById(R.id.hj_ListTop_tv)).setText(this.activity.getResources().getString(R.string.drag_down_refresh));
        ((ProgressBar) this.activity.mRootView.findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
    }

    /**
     * Only the hint text is restored here. Spinner visibility is left unchanged.
     */
    public void cancelLoading(View topChild, View bottomChild, int status) {
        if (status == 2200) {
            ((TextView) this.activity.mRootView.findViewById(R.id.hj_ListBot_tv)).setText(this.activity.getResources().getString(R.string.drag_up_refresh));
        } else {
            ((TextView) this.activity.mRootView.findViewById(R.id.hj_ListTop_tv)).setText(this.activity.getResources().getString(R.string.drag_down_refresh));
        }
    }

    /**
     * Shows the spinner and the loading text at the chosen end, then asks the activity for more
     * data.
     */
    public void loading(View topChild, int status) {
        TextView showinfo;
        ProgressBar progress;
        if (status == 2200) {
            showinfo = (TextView) this.activity.mRootView.findViewById(R.id.hj_ListBot_tv);
            progress = (ProgressBar) this.activity.mRootView.findViewById(R.id.hj_gress_bottom);
        } else {
            showinfo = (TextView) this.activity.mRootView.findViewById(R.id.hj_ListTop_tv);
            progress = (ProgressBar) this.activity.mRootView.findViewById(R.id.hj_gress_Top);
        }
        progress.setVisibility(View.VISIBLE);
        showinfo.setText(this.activity.getResources().getString(R.string.data_isLoading));
        // Bottom (2200) fetches in direction 1, and every other status fetches in direction -1.
        if (status == 2200) {
            try {
                this.activity.sendData(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.activity.sendData(-1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Hides only the spinner. The loading text stays until another callback replaces it.
     */
    public void overLoading(View topChild, View bottomChild, int status) {
        if (status == 2200) {
            ((ProgressBar) this.activity.mRootView.findViewById(R.id.hj_gress_bottom)).setVisibility(View.INVISIBLE);
        } else {
            ((ProgressBar) this.activity.mRootView.findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Intentionally empty; everything happens in loading.
     */
    public void prepareLoading(View topChild, View bottomChild, int status) {
    }
}
