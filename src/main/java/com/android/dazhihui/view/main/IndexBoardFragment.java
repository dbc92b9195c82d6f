/*
 * Shows a market-index board: one main index with turnover and net flow, plus a second slot that
 * cycles through other indices. init builds a daytime and a nighttime code list, the data holder,
 * a handler and two runnables; onResume posts both runnables and onPause removes them. sendrequest
 * asks for quotes of the code list that fits the current hour on pipe 1020. httpCompleted parses
 * the reply into mVolList, putting the first record in the main slot and the rest in the cycling
 * list, then redraws through showIndex.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.vo.MainVoList;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class IndexBoardFragment extends BaseFragment {
    private static final int FLIP_DELAY = 3000;
    private static final int DAILY_MODE = 0;
    private static final int NIGHT_MODE = 1;
    private TextView mTurnoverAnotherTextView;
    private TextView mTurnover;
    private TextView mNetFlowTip;
    private TextView mNetFlow;
    private TextView mIndexName;
    private ImageView mArrow;
    private TextView mCurrentPrice;
    private TextView mDeltaPrice;
    private TextView mDeltaPercent;
    private TextView mPriceAnother;
    private TextView mDeltaPriceAnother;
    private TextView mDeltaPercentAnother;
    private TextView mIndexAnother;
    private Runnable mRefreshRunnable;
    private Runnable mFlipRunnable;
    private Vector<String> mDailyCodes;
    private Vector<String> mNightCodes;
    private TextView mTurnoverTip;
    Handler mHandler;
    private MainVoList mVolList;

    /**
     * Position in the cycling list shown in the second slot; showIndex takes it modulo the list
     * size, so it need not be kept below that size.
     */
    int mFlipIndex = 0;

    /**
     * Set by getCodes to DAILY_MODE or NIGHT_MODE to match the list it returned.
     */
    private int mMode;


    private static final int REFRESH_DELAY=15000;

    private void attachComponents(View mContent) {
        mArrow = (ImageView) mContent.findViewById(R.id.index_arrow);
        mIndexName = (TextView) mContent.findViewById(R.id.tv_index_sz);
        mTurnoverTip = (TextView) mContent.findViewById(R.id.tv_turnover_tip);
        mTurnover = (TextView) mContent.findViewById(R.id.tv_turnover);
        mNetFlowTip = (TextView) mContent.findViewById(R.id.tv_net_flow_tip);
        mNetFlow = (TextView) mContent.findViewById(R.id.tv_net_flow);
        mCurrentPrice = (TextView) mContent.findViewById(R.id.tv_current_price);
        mDeltaPrice = (TextView) mContent.findViewById(R.id.tv_delta_price);
        mDeltaPercent = (TextView) mContent.findViewById(R.id.tv_delta_percent);
        mIndexAnother = (TextView) mContent.findViewById(R.id.tv_index_another);
        mPriceAnother = (TextView) mContent.findViewById(R.id.tv_price_another);
        mDeltaPriceAnother = (TextView) mContent.findViewById(R.id.tv_delta_price_another);
        mDeltaPercentAnother = (TextView) mContent.findViewById(R.id.tv_delta_percent_another);
        mTurnoverAnotherTextView = (TextView) mContent.findViewById(R.id.tv_turnover_another);
    }

    /**
     * Hours 7 to 20 inclusive pick the daytime list and any other hour the night list; hour 6 or
     * hour 21, for example, gives the night list. mMode is written under the same lock as the
     * choice.
     */
    private Vector<String> getCodes() {
        synchronized (this) {
            if (Globe.hour > 6 && Globe.hour < 21) {//白天显示上证指数 深圳 恒生 日经
                mMode = DAILY_MODE;
                return mDailyCodes;
            } else {//夜晚显示上证指数 道琼斯 NASDAQ SP500
                mMode = NIGHT_MODE;
                return mNightCodes;
            }
        }
    }

    /**
     * Does nothing until a reply has set the main record. The main slot is drawn first, so with no
     * other records the second slot keeps its previous text. The second slot shows mFlipIndex
     * modulo the list size: with three other records and mFlipIndex 4 it shows the record at index
     * 1.
     */
    final void showIndex() {
        if (mVolList != null && mVolList.getLeftVo() != null) {
            MainScreenStockVo index = mVolList.getLeftVo();
            mIndexName.setText(index.getStockName());
            mTurnover.setText(index.getCje());
            mNetFlowTip.setText(index.getLiuType());
            mNetFlow.setText(index.getLiuCountInfo());
            mArrow.setImageBitmap(index.getStockFlag2());
            mCurrentPrice.setText(index.getZx());
            mDeltaPrice.setText(index.getZd());
            mDeltaPercent.setText(index.getZf());
            mCurrentPrice.setTextColor(index.getColor());
            mDeltaPrice.setTextColor(index.getColor());
            mDeltaPercent.setTextColor(index.getColor());

            List<MainScreenStockVo> codeList = mVolList.getHideVos();
            if (codeList == null || codeList.size() == 0) {
                return;
            }
            MainScreenStockVo index2 = codeList.get(mFlipIndex % codeList.size());
            mIndexAnother.setText(index2.getStockName());
            mPriceAnother.setText(index2.getZx());
            mDeltaPriceAnother.setText(index2.getZd());
            mDeltaPercentAnother.setText(index2.getZf());
            mTurnoverAnotherTextView.setText(index2.getCje());
            mPriceAnother.setTextColor(index2.getColor());
            mDeltaPriceAnother.setTextColor(index2.getColor());
            mDeltaPercentAnother.setTextColor(index2.getColor());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContent = inflater.inflate(R.layout.index_board, container, false/*attachToRoot*/);
        Log.i("LifeCycle", "IndexBoardFragment->onCreateView");
        attachComponents(mContent);
        return mContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("LifeCycle", "IndexBoardFragment->onCreate");
        super.onCreate(savedInstanceState);
    }

    /**
     * Both code lists start with SH000001 and hold four codes each. This is called from
     * onActivityCreated, so the handler and runnables exist before onResume posts them.
     */
    public void init() {
        mDailyCodes = new Vector<String>();

        mDailyCodes.add("SH000001");
        mDailyCodes.add("SZ399001");
        mDailyCodes.add("HKHSI");
        mDailyCodes.add("IXN225");

        mNightCodes = new Vector<String>();
        mNightCodes.add("SH000001");
        mNightCodes.add("IXDJIA");
        mNightCodes.add("IXNDX");
        mNightCodes.add("IXSPX");


        mVolList = new MainVoList();
        mHandler = new Handler();
        mRefreshRunnable = new IndexBoardRefreshTask(this);
        mFlipRunnable = new IndexBoardFlipTask(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("LifeCycle", "IndexBoardFragment->onActivityCreated");
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("LifeCycle", "IndexBoardFragment->onResume");
        // Both tasks are posted to run at once on each resume; onPause removes any still pending
        // on the same handler.
        mHandler.post(mRefreshRunnable);
        mHandler.post(mFlipRunnable);


    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("LifeCycle", "IndexBoardFragment->onPause");
        mHandler.removeCallbacks(mFlipRunnable);
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    /**
     * Writes the values 107 and 4096, then the code list from getCodes, and tags the request with
     * pipe 1020, the pipe httpCompleted accepts. It is sent through the host activity, which must
     * be a WindowsManager, and the StructRequest is closed only after the Request is built and
     * sent.
     */
    public void sendrequest() {
        StructRequest request = new StructRequest(2955);
        int enId = 107;
        request.writeShort(enId);
        int comId = 4096;
        request.writeShort(comId);
        Vector<String> codes = getCodes();
        request.writeVector(codes);

        Request r = new Request(request, 1000);
        r.setPipeIndex(1020);
        ((WindowsManager) getActivity()).sendRequest(r, false);
        request.close();
    }

    @Override
    public void clearDataBeforeShow() {

    }

    @Override
    public void requestDataAfterShow() {

    }

    @Override
    public void httpCompleted(Response response) {
        // Only a 2955 block on pipe 1020 is handled; replies on other pipes are ignored here.
        int commPipe = response.getPipeIndex();
        byte[] buf = response.getData(2955);
        if (buf != null && commPipe == 1020) {
            StructResponse res = new StructResponse(buf);
            @SuppressWarnings("unused")
            int resId = res.readShort();
            @SuppressWarnings("unused")
            int UnUsed = res.readShort();
            @SuppressWarnings("unused")
            int comId = res.readShort();
            int nc = res.readShort();
            mVolList.clear(); // 首先将MainVo的list的值清空

            List<MainScreenStockVo> list = new ArrayList<MainScreenStockVo>(); // 存储除左边股票以外的其它股票的MainVo

            // Each record's fields are read in a fixed order; values kept in unused locals are
            // read only to move past them, so the next record starts at the right place.
            for (int i = 0; i < nc; i++) {
                MainScreenStockVo vo = new MainScreenStockVo(getActivity());

                String code = res.readString();	// 读取股票代码
                String name = res.readString();
                vo.setStockCode(code);
                vo.setStockName(name);
                vo.setDecl(res.readByte());
                int unuseNumber = res.readByte();
                vo.setZs(res.readInt());
                int decl = res.readInt();
                vo.setZxData(res.readInt());
                int zd = res.readInt();
                int zf = res.readInt();

                vo.setCje(res.readInt());// 设置成交额
                // Java evaluates arguments left to right, so the first of the two ints read
                // becomes the first argument.
                vo.setLiuInfo(res.readInt(), res.readInt());
                int dd = res.readInt();
                int saleRatio = res.readInt();
                int dqhs = res.readInt();
                int lb = res.readInt();
                int pe = res.readInt();
                int pb = res.readInt();
                // The first record becomes the main index and every later one goes to the cycling
                // list; with four records returned, the main slot gets one and the second slot
                // cycles through three.
                if (i == 0) {
                    mVolList.setLeftVo(vo);
                } else {
                    list.add(vo);
                }
            }
            // The cycling list is handed over only after the loop, then showIndex redraws with the
            // current mFlipIndex.
            mVolList.setListData(list);
            showIndex();
        }
    }

}
