/*
 * Handles gestures on the home page's draggable function grid. The visible order is kept in the
 * grid adapter, while fragment.columnInitList decides what a tap opens and what is saved.
 */
package com.android.dazhihui.view;

import android.os.Vibrator;
import android.text.TextUtils;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.SaveTheDataUtil;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.ItemInfo;
import com.pribevik.tonywang.dragreordergridview.lib.ReorderListener;
import com.obravan.funcgrid.FunctionGridAdapter;

/**
 * 首页上-功能区监听器
 */
class HomePageGridListener implements ReorderListener {
    final HomePageNewsFragment fragment;

    HomePageGridListener(HomePageNewsFragment homePageNewsFragment) {
        this.fragment = homePageNewsFragment;
    }

    /**
     * A short 50-millisecond vibration signals that dragging started.
     */
    public void onDragStart(int position) {
        ((Vibrator) this.fragment.getActivity().getSystemService("vibrator")).vibrate(50);
    }

    /**
     * Items are moved in the adapter on every move step.
     */
    public void onDragMove(int oldPosition, int newPosition) {
        ((FunctionGridAdapter) this.fragment.homepageItemGrid.getAdapter()).moveItem(oldPosition, newPosition);
    }

    public void onItemClicked(int position) {
        // A tap one past the last item, or on an item without a function id, opens the
        // function-management screen (fragment 106) with Globe.isFunctionShow set.
        if (position == this.fragment.columnInitList.size() || TextUtils.isEmpty(((ItemInfo) this.fragment.columnInitList.get(position)).getFunid())) {
            Globe.isFunctionShow = true;
            ((NewMainScreen) this.fragment.getActivity()).changeToFragment(106);
            return;
        }

        String sgamer = ((ItemInfo) this.fragment.columnInitList.get(position)).getSgamer();
        // Only items whose sgamer is null, empty or the text "null" jump. Any other item ignores
        // the tap.
        if (sgamer == null || sgamer.equals("") || sgamer.equals("null")) {
            SaveTheDataUtil.theJumpFunction((ItemInfo) this.fragment.columnInitList.get(position), ((NewMainScreen) this.fragment.getActivity()).getMainStubFragment(), (WindowsManager) this.fragment.getActivity());
        }
    }

    /**
     * The same index is removed from the adapter and from columnInitList before the list is saved
     * under "USER_SELF_DATE", so the stored list matches the grid.
     */
    public void onHandleClicked(int position) {
        this.fragment.gridAdapter.removeItem(position);
        this.fragment.columnInitList.remove(position);
        SharedPreferencesUtil.getInstance(this.fragment.getActivity()).saveArrayList("USER_SELF_DATE", this.fragment.columnInitList);
        this.fragment.gridAdapter.notifyDataSetChanged();
    }

    public void onDragEnd() {
    }
}
