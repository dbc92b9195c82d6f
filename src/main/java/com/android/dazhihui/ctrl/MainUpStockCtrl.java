/*
 * Shows a fixed left index panel and three right-hand panels that cross-fade in turn, and polls
 * the server for their quotes. The constructor inflates the layout, looks up the views of each
 * panel and loads one fade-in and one fade-out animation per rotating panel. Each call to update()
 * moves the rotation on every 3 seconds and sends a new quote request when 20 seconds pass without
 * data. sendRequest() picks a daytime or night code list by the hour. setData() fills the panels,
 * restamps the refresh timer and, on the first data, starts the rotation timer; reset() returns
 * the rotation to the first panel.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.vo.MainVoList;
import com.obravan.dazhihui.R;

import java.util.List;
import java.util.Vector;

/**
 * 主页指数控件
 */
public class MainUpStockCtrl extends LinearLayout {
    public static final int MODE1 = 101;// 模式1
    public static final int MODE2 = 102;// 模式2
    private TextView mLeftStockName;
    private TextView mLeftCje;
    private TextView mLeftZx;
    private TextView mLeftZd;
    private TextView mLeftZf;
    private ImageView mLeftFlag;
    private TextView mLeftLiuFlag;
    private TextView mLeftLiuData;
    /**
     * The three rotating panels; every mAnima* array below is indexed the same way, so index i of
     * each one belongs to panel i.
     */
    LinearLayout[] mAnimaLayers;
    private TextView[] mAnimaStockNames;
    private TextView[] mAnimaCje;
    private TextView[] mAnimaZx;
    private TextView[] mAnimaZd;
    private TextView[] mAnimaZf;
    private ImageView[] mAnimaFlag;
    private TextView[] mAnimaLiuFlag;
    private TextView[] mAnimaLiuData;
    /**
     * Time the current panel started showing; update() moves to the next panel once more than 3000
     * ms have passed since it.
     */
    private long mStartAnimationTime;
    /**
     * Time of the last data or request; update() sends a new request once more than 20000 ms have
     * passed, and refresh() sets it to 0 to force that at the next check.
     */
    private long mFreshTime;
    private LinearLayout mLeftLayer;
    Animation[] mInAnimation;
    Animation[] mOutAnimation;
    /**
     * Next panel in the rotation, kept in 0..2; showIndex records the panel that is currently
     * faded in.
     */
    int mIndex;
    WindowsManager mApp;
    private MainVoList mVos;
    private MainUpStockClickListener clickListener;
    /**
     * Set as a side effect of getCodes(), so it matches the code list used by the most recent
     * request.
     */
    int mMode;
    Vector<String> mode1Codes;// 模式1代码
    Vector<String> mode2Codes;// 模式2代码
    private boolean hasData;//本地是否有指数数据,false代表没有,true代表有
    private int showIndex;

    public MainUpStockCtrl(Context context) {
        this(context, null);
    }

    public MainUpStockCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a WindowsManager or this cast throws; sendRequest() casts it again
        // to send.
        mApp = (WindowsManager) context;
        init();
        // One in and one out animation per rotating panel, so one panel can fade in while another
        // fades out.
        mInAnimation = new Animation[3];
        mInAnimation[0] = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mInAnimation[1] = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mInAnimation[2] = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mOutAnimation = new Animation[3];
        mOutAnimation[0] = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mOutAnimation[1] = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mOutAnimation[2] = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        // Only the fade-in animations get the listener.
        MainUpStockAnimListener listener = new MainUpStockAnimListener(this);
        mInAnimation[0].setAnimationListener(listener);
        mInAnimation[1].setAnimationListener(listener);
        mInAnimation[2].setAnimationListener(listener);
    }

    private void findAllComponent(View root) {
        // The left panel and the three right panels reuse the same child ids, so each field is
        // looked up inside its own container view rather than from root.
        View v = root.findViewById(R.id.stockInfoLeft);
        mLeftLayer = (LinearLayout) root.findViewById(R.id.layer_left);
        mLeftStockName = (TextView) v.findViewById(R.id.stockName);
        mLeftCje = (TextView) v.findViewById(R.id.tv_cje);
        mLeftZx = (TextView) v.findViewById(R.id.tv_zx);
        mLeftZd = (TextView) v.findViewById(R.id.tv_zd);
        mLeftZf = (TextView) v.findViewById(R.id.tv_zf);
        mLeftFlag = (ImageView) v.findViewById(R.id.img_flag);
        mLeftLiuFlag = (TextView) v.findViewById(R.id.tv_liuFlag);
        mLeftLiuData = (TextView) v.findViewById(R.id.tv_liuData);
        mAnimaLayers = new LinearLayout[3];
        mAnimaLayers[0] = (LinearLayout) root.findViewById(R.id.admLayer1);
        mAnimaLayers[1] = (LinearLayout) root.findViewById(R.id.admLayer2);
        mAnimaLayers[2] = (LinearLayout) root.findViewById(R.id.admLayer3);
        View[] vcs = {root.findViewById(R.id.stockInfoRight1), root.findViewById(R.id.stockInfoRight2),
                root.findViewById(R.id.stockInfoRight3)};
        mAnimaStockNames = new TextView[3];
        mAnimaCje = new TextView[3];
        mAnimaZx = new TextView[3];
        mAnimaZd = new TextView[3];
        mAnimaZf = new TextView[3];
        mAnimaFlag = new ImageView[3];
        mAnimaLiuFlag = new TextView[3];
        mAnimaLiuData = new TextView[3];
        for (int i = 0; i < vcs.length; i++) {
            mAnimaStockNames[i] = (TextView) vcs[i].findViewById(R.id.stockName);
            mAnimaCje[i] = (TextView) vcs[i].findViewById(R.id.tv_cje);
            mAnimaZx[i] = (TextView) vcs[i].findViewById(R.id.tv_zx);
            mAnimaZd[i] = (TextView) vcs[i].findViewById(R.id.tv_zd);
            mAnimaZf[i] = (TextView) vcs[i].findViewById(R.id.tv_zf);
            mAnimaFlag[i] = (ImageView) vcs[i].findViewById(R.id.img_flag);
            mAnimaLiuFlag[i] = (TextView) vcs[i].findViewById(R.id.tv_liuFlag);
            mAnimaLiuData[i] = (TextView) vcs[i].findViewById(R.id.tv_liuData);
        }
        // One listener instance is shared by the left panel and all three rotating panels.
        clickListener = new MainUpStockClickListener(this);
        mLeftLayer.setOnClickListener(clickListener);
        for (int i = 0; i < mAnimaLayers.length; i++) {
            mAnimaLayers[i].setOnClickListener(clickListener);
        }
    }

    private void init() {
        // root是整个控件的根布局
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ui_main_up, null);
        findAllComponent(root);
        mode1Codes = new Vector<String>();
        mode2Codes = new Vector<String>();
		mode1Codes.add("SH000001");
		mode1Codes.add("SZ399001");
		mode1Codes.add("HKHSI");
		mode1Codes.add("IXN225");

        // 上证指数
        mode2Codes.add("SH000001");
        // 纽约道琼斯指数
        mode2Codes.add("IXDJIA");
        mode2Codes.add("IXNDX");
        // 标普500
        mode2Codes.add("IXSPX");
        mIndex = 0;
        showIndex = 0;
        hasData = false;
        addView(root);
    }

    /**
     * Chooses the code list by Globe.hour: hours 7 through 20 give MODE1 and mode1Codes, any other
     * hour gives MODE2; for example hour 6 or 21 returns mode2Codes. The chosen mode is also
     * stored in mMode.
     */
    public Vector<String> getCodes() {
        synchronized (this) {
            if (Globe.hour > 6 && Globe.hour < 21) {
                mMode = MODE1;
                return mode1Codes;
            } else {
                mMode = MODE2;
                return mode2Codes;
            }
        }
    }

    /**
     * 如果长时间没有刷新，立即启动刷新
     */
    public void refresh() {
        // Zeroing the timestamp makes the next update() see more than 20000 ms elapsed and send a
        // request at once instead of waiting out the interval.
        mFreshTime = 0;
    }

    /**
     * 重新开启
     */
    public void reset() {
        hasData = false;
        // 一定要重置mIndex=0
        mIndex = 0;
        resetAnimation();
        // Restarting the timer gives the first panel a full 3 seconds before rotation resumes.
        mStartAnimationTime = System.currentTimeMillis();
    }

    private void resetAnimation() {
        // Nothing to animate when panel 0 is already shown; otherwise the visible panel fades out
        // and panel 0 fades in.
        if (showIndex != 0) {
            if (showIndex == 1) {
                mAnimaLayers[1].startAnimation(mOutAnimation[showIndex]);
            } else if (showIndex == 2) {
                mAnimaLayers[2].startAnimation(mOutAnimation[showIndex]);
            }
            mAnimaLayers[0].startAnimation(mInAnimation[0]);
            showIndex = 0;
        }
    }

    private void showNext() {
        // Advances cyclically through 0, 1, 2, 0: from 2, mIndex becomes 3 and the subtraction
        // brings it back to 0.
        mIndex++;
        if (mIndex >= mAnimaLayers.length) {
            mIndex -= mAnimaLayers.length;
        }
        // The fade pair only runs when the target differs from the panel already shown.
        if (mIndex != showIndex) {
            mAnimaLayers[showIndex].startAnimation(mOutAnimation[showIndex]);
            mAnimaLayers[mIndex].startAnimation(mInAnimation[mIndex]);
        }
        showIndex = mIndex;
        mStartAnimationTime = System.currentTimeMillis();
    }

    /**
     * 初始化刷新请求
     */
    public void sendRequest() {
        // Builds the request around the current code list from getCodes(), which also updates
        // mMode to match what is asked for.
        StructRequest request = new StructRequest(2955);
        request.writeShort(107);
        request.writeShort(4096);
        request.writeVector(getCodes());
        Request cr = new Request(request, 1000);
        cr.setPipeIndex(1020);
        ((WindowsManager) getContext()).sendRequest(cr, false);
    }

    public void setData(MainVoList vos) {
        // A null list is ignored and leaves the panels and timers unchanged.
        if (vos != null) {
            mVos = vos;
            if (!hasData) {// 如果第一次获取到指数有内容，开启指数动画
                hasData = true;
                mStartAnimationTime = System.currentTimeMillis();
            }
            // Stamping the refresh time here makes the 20-second poll in update() count from the
            // last data received.
            mFreshTime = System.currentTimeMillis();
            // 设置左侧主Vo的信息
            MainScreenStockVo leftVo = vos.getLeftVo();
            // The name of the left panel always comes from a string resource, not from leftVo.
            mLeftStockName.setText(getContext().getString(R.string.szzs));
            mLeftZx.setText(leftVo.getZx());
            mLeftCje.setText(leftVo.getCje());
            mLeftZd.setText(leftVo.getZd());
            mLeftZf.setText(leftVo.getZf());
            mLeftFlag.setImageBitmap(leftVo.getStockFlag2());
            mLeftLiuFlag.setText(leftVo.getLiuType());
            mLeftLiuData.setText(leftVo.getLiuCountInfo());
            // Only the Zx, Zd and Zf text take the vo's color; the name and Cje keep the color
            // from the layout.
            mLeftZx.setTextColor(leftVo.getColor());
            mLeftZd.setTextColor(leftVo.getColor());
            mLeftZf.setTextColor(leftVo.getColor());
            // 设置右侧Vo的信息
            List<MainScreenStockVo> stockVos = vos.getHideVos();
            // At most three hidden vos are shown, one per rotating panel; with fewer, the
            // remaining panels keep whatever text they had before.
            for (int i = 0; i < stockVos.size() && i < 3; i++) {
                MainScreenStockVo endVo = stockVos.get(i);

                mAnimaStockNames[i].setText(endVo.getStockName());
                mAnimaCje[i].setText(endVo.getCje());
                mAnimaZx[i].setText(endVo.getZx());
                mAnimaZd[i].setText(endVo.getZd());
                mAnimaZf[i].setText(endVo.getZf());
                mAnimaLiuFlag[i].setText(endVo.getLiuType());
                mAnimaLiuData[i].setText(endVo.getLiuCountInfo());
                // 设置涨跌flag
                mAnimaFlag[i].setImageBitmap(endVo.getStockFlag2());
                // 设置文本颜色
                mAnimaZx[i].setTextColor(endVo.getColor());
                mAnimaZd[i].setTextColor(endVo.getColor());
                mAnimaZf[i].setTextColor(endVo.getColor());
            }
        }
    }

    /**
     * Does nothing unless a timer has expired; each call checks both timestamps against the
     * current time.
     */
    public void update() {
        // 每三秒递换一个
        if (System.currentTimeMillis() - mStartAnimationTime > 3000) {
            showNext();
        }
        // Restamping mFreshTime right after sending keeps the next request at least 20 seconds
        // away even if no reply arrives; after refresh() the elapsed time is the whole current
        // clock, so a request goes out at once.
        if (System.currentTimeMillis() - mFreshTime > 20000) {
            // 立即发送刷新请求
            sendRequest();
            mFreshTime = System.currentTimeMillis();
        }
    }
}
