package com.android.dazhihui.trade.homepage.funcedit;

import android.support.v7.widget.RecyclerView;

/**
 * The function list of FunctionEditActivity. The screen builds and drives it only in its hidden
 * native bodies; a tapped function is reported through OnFuncSelectListener.
 */
public abstract class FuncEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFuncSelectListener {
        void onFuncSelect(FuncInfo func);
    }
}
