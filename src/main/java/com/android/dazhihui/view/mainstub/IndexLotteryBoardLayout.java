/*
 * Composite board that inflates a layout with a stock index panel on the left and a flipping
 * lottery view on the right, plus a progress bar shown on top while lottery content loads. Every
 * constructor funnels into initComponents, which attaches one shared click listener to both
 * panels, gives the flipper fade transitions and starts in the loading state. Callers attach an
 * IndexLotteryActionListener and drive the flipper through startCustomAnimation and
 * stopCustomAnimation.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.dazhihui.lottery.view.ViewFlipperLotteryGeneral;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.widget.IndexBoard;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class IndexLotteryBoardLayout extends LinearLayout {
    /**
     * 左侧股票指数
     */
    private IndexBoard mLeftIndex;
    /**
     * 右侧彩票栏
     */
    ViewFlipperLotteryGeneral mRightIndex;
    /**
     * 加载动画
     */
    private ProgressBar mLoading;

    Vector<StockVo> mStockVos;

    IndexLotteryActionListener mActionListener;

    public IndexLotteryBoardLayout(Context context) {
        super(context);
        initComponents(context);
    }

    public IndexLotteryBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponents(context);
    }

    public IndexLotteryBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initComponents(context);
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when initComponents attaches it.
     */
    private OnClickListener mClickListener = new LotteryBoardClickListener(this);

    private void initComponents(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this view as root adds the layout's children directly to it, so the
        // findViewById calls below must come after this line.
        mInflater.inflate(R.layout.index_lottery_board, this);
        mLeftIndex = (IndexBoard) findViewById(R.id.index_left);
        mRightIndex = (ViewFlipperLotteryGeneral) findViewById(R.id.viewFlipperLottery);
        mLoading = (ProgressBar) findViewById(R.id.progressBar_loading);

        mLeftIndex.setOnClickListener(mClickListener);
        mRightIndex.setOnClickListener(mClickListener);

        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        mRightIndex.setInAnimation(inAnimation);
        mRightIndex.setOutAnimation(outAnimation);
        showLotteryStatue(true);
    }

    /**
     * While loading, the flipper is INVISIBLE, so it keeps its layout space; once loaded, the bar
     * becomes GONE. bringToFront raises whichever view is shown above its sibling.
     */
    private void showLotteryStatue(boolean isLoading) {
        if (isLoading) {
            mRightIndex.setVisibility(View.INVISIBLE);
            mLoading.setVisibility(View.VISIBLE);
            mLoading.bringToFront();
        } else {
            mRightIndex.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
            mRightIndex.bringToFront();
        }
    }

    public void setActionListener(IndexLotteryActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void startCustomAnimation() {
        mRightIndex.startQuick3Anim();
    }

    /**
     * Halts both the flipper's custom animation and, when it is running, its automatic page
     * cycling.
     */
    public void stopCustomAnimation() {
        mRightIndex.stopQuick3Anim();
        if (mRightIndex.isFlipping()) {
            mRightIndex.stopFlipping();
        }
    }

}
