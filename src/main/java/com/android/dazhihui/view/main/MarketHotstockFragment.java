/*
 * Shows two stock lists, a hot list and a later list, fetching both with protocol 2955 requests
 * and keeping them in the inner file cache between visits. On resume it starts reading both lists
 * from the cache, then sends the hot request (sub-type 112) and the later request (sub-type 106)
 * with isSync true; autoEvent resends both with isSync false. httpCompleted keeps only responses
 * whose pipe index matches this instance, decodes them into StockInfo lists and posts each list to
 * mHandler under DATA_MSG_INDEX_HOTSTOCK or DATA_MSG_INDEX_LATERSTOCK. onPause and beforeHidden
 * write mHotList and mLaterList back through holder objects. goToMinute copies the chosen list
 * into Globe.stockVos and opens MinuteScreen at the tapped row.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.file.FileCacheManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.MarketHotStockHolder;
import com.android.dazhihui.pojo.MarketLaterStockHolder;
import com.android.dazhihui.pojo.StockInfo;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 行情热门股票
 *
 */
public class MarketHotstockFragment extends BaseFragment{
    /**
     * saveCacheData wraps these lists in cache holders, and goToMinute builds Globe.stockVos from
     * them.
     */
    ArrayList<StockInfo> mHotList , mLaterList;
    private View view;
    NoScrollListView mListView , mListView2;
    private static final int DATA_MSG_INDEX_LATERSTOCK = 0;
    private static final int DATA_MSG_INDEX_HOTSTOCK = 1;

    /**
     * Set to this fragment's hashCode in onCreateView and sent as the pipe index of every request,
     * so httpCompleted decodes only the responses meant for this instance.
     */
    private int hasCode;
    /**
     * Flag word written after the sub-type in both requests; for sub-type 106 the response's
     * second short must also equal it.
     */
    private static final int STOCK_REQUEST_TYPE = 0x8000;
    /**
     * Receives the decoded lists from httpCompleted as Message.obj, with what set to one of the
     * DATA_MSG_INDEX constants.
     */
    Handler mHandler = new MarketHotstockHandler(this);
    private MarketLaterStockHolder laterStockHolder;
    private MarketHotStockHolder hotStockHolder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Taken in onCreateView, which runs before onResume, so the pipe index is already set when
        // the first requests go out.
        hasCode = this.hashCode();
        // Kept in a field so findsByID can look up both list views once the activity is created.
        view = inflater.inflate(R.layout.market_hotstock, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findsByID();
    }

    private void findsByID(){
        mListView = (NoScrollListView) view.findViewById(R.id.market_hotstock_listview);
        mListView2 = (NoScrollListView) view.findViewById(R.id.market_hotstock_listview2);
    }

    @Override
    public void requestDataAfterShow() {
    }

    @Override
    public void clearDataBeforeShow() {

    }

    @Override
    public void beforeHidden() {
        super.beforeHidden();
        // The lists are written both here and in onPause, so hiding the fragment also saves them.
        saveCacheData();
    }

    @Override
    public void autoEvent() {
        super.autoEvent();
        // Periodic refresh sends both requests with isSync false, unlike onResume.
        sendHotStock(false);
        requestLater(false);
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cache reads are started before the network requests, and each callback is given this
        // fragment.
        initCacheData();
        sendHotStock(true);
        requestLater(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveCacheData();
    }

    private void initCacheData(){
        FileCacheManager manager = DzhApplication.getAppInstance().getInnerCacheMgr();
        manager.doReadCacheTask(MarketLaterStockHolder.class, new HotstockLaterCallback(this));
        manager.doReadCacheTask(MarketHotStockHolder.class, new HotstockCallback(this));
    }

    /**
     * Holders are created once and then reused, with only their list replaced; the hot holder is
     * written before the later holder.
     */
    private void saveCacheData(){
        if(hotStockHolder == null){
            hotStockHolder = new MarketHotStockHolder(mHotList);
        }else{
            hotStockHolder.setList(mHotList);
        }
        DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(hotStockHolder);
        if(laterStockHolder == null){
            laterStockHolder = new MarketLaterStockHolder(mLaterList);
        }else{
            laterStockHolder.setList(mLaterList);
        }
        DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(laterStockHolder);
    }

    /**
     * 发送初始行情请求
     */
    private void sendHotStock(boolean isSync) {
        // Body for sub-type 112: sub-type, flag word, a byte 1, reverse flag 0 for normal order,
        // start position 0 and a count of 100, so it asks for 100 entries from the start.
        StructRequest[] reqs = new StructRequest[1];
        reqs[0] = new StructRequest(2955);
        reqs[0].writeShort(112);
        // 设置标志为
        reqs[0].writeShort(STOCK_REQUEST_TYPE);
        reqs[0].writeByte(1);
        // 设置市场类别
        // 反转标识
        // 0：按选择方式和择序
        // 1：按选择方式和择序的反序
        reqs[0].writeByte(0);
        // 起始位置
        reqs[0].writeShort(0);
        // 请求个数
        reqs[0].writeShort(100);
        Request request = new Request(reqs, getScreenId());
        request.setPipeIndex(hasCode);
        sendRequest(request , isSync);
        // The struct is closed only after sendRequest has been given the Request built from it.
        reqs[0].close();
    }

    /**
     * 发送新股请求
     */
    public void requestLater(boolean isSync) {
        StructRequest[] reqs = new StructRequest[1];
        reqs[0] = new StructRequest(2955);
        reqs[0].writeShort(106);
        reqs[0].writeShort(STOCK_REQUEST_TYPE);
        Vector<String> vt = new Vector<String>();
        // Codes are capped at 20: with 25 codes, indices 0 to 19 are copied into vt; with 20 or
        // fewer, the global Vector itself is written.
        if(Globe.vec2LaterStock.size() > 20){
            for(int i=0;i<20;i++)
                vt.add(i, Globe.vec2LaterStock.get(i));
        }else
            vt = Globe.vec2LaterStock;
        reqs[0].writeVector(vt);
        Request request = new Request(reqs, getScreenId());
        request.setPipeIndex(hasCode);
        sendRequest(request , isSync);
        reqs[0].close();
    }


    @Override
    public void httpCompleted(Response response) {
        // Both blocks parse the same 2955 payload from its start and test different sub-types, 112
        // and 106, so a single response is decoded by one block at most.
        byte[] data = response.getData(2955);
        int pipeIndex = response.getPipeIndex();
        if (data != null && pipeIndex == hasCode) {
            StructResponse res = new StructResponse(data);
            // 返回协议号
            int requestType = res.readShort();
            // 服务器唯一序列号
            int serverSequence = res.readShort();
            if (requestType == 112) {
                // 每次返回的个数
                res.readShort();
                // This short is the number of StockInfo records that follow; zero or less ends
                // httpCompleted without posting anything.
                int nSize = res.readShort();
                if (nSize <= 0) {
                    return;
                }
                ArrayList<StockInfo> list = new ArrayList<StockInfo>();
                for (int i = 0; i < nSize; i++) {
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.decode(res);
                    list.add(stockInfo);
                }
                // The new list goes to mHandler as Message.obj under DATA_MSG_INDEX_HOTSTOCK.
                Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_HOTSTOCK,
                        list);
                mHandler.sendMessage(msg);
            }
        }
        byte[] data1 = response.getData(2955);
        int pipeIndex1 = response.getPipeIndex();
        if (data1 != null && pipeIndex1 == hasCode) {
            StructResponse res1 = new StructResponse(data1);
            // 返回协议号
            int requestID = res1.readShort();
            // Unlike the 112 branch, this second short must match the flag word sent with the
            // request.
            int type = res1.readShort();
            if (requestID == 106 && type == STOCK_REQUEST_TYPE) {
                // 每次返回的个数
                res1.readShort();
                int nSize = res1.readShort();
                if (nSize <= 0) {
                    return;
                }
                ArrayList<StockInfo> list = new ArrayList<StockInfo>();
                for (int i = 0; i < nSize; i++) {
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.decode(res1);
                    list.add(stockInfo);
                }
                Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_LATERSTOCK,
                        list);
                mHandler.sendMessage(msg);
            }
        }
    }

    final void goToMinute(int index, int type) {
        // Globe.stockVos is rebuilt from whichever list type selects, so index refers to a
        // position in that list.
        Globe.stockVos.clear();
        if (type == DATA_MSG_INDEX_LATERSTOCK) {
            for (int i = 0; i < mLaterList.size(); i++) {
                Globe.stockVos
                        .add(new StockVo(mLaterList.get(i).getName(), mLaterList
                                .get(i).getCode(), mLaterList.get(i).getType(),
                                mLaterList.get(i).isLoan()));
            }
        } else if (type == DATA_MSG_INDEX_HOTSTOCK) {
            for (int i = 0; i < mHotList.size(); i++) {
                Globe.stockVos
                        .add(new StockVo(mHotList.get(i).getName(), mHotList
                                .get(i).getCode(), mHotList.get(i).getType(),
                                mHotList.get(i).isLoan()));
            }
        }
        // The selected StockVo is stored as a global index and also passed in the intent under the
        // key stock_vo.
        Globe.stockCodeArrayIndex = index;
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_vo", Globe.stockVos.get(index));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), MinuteScreen.class);
        startActivity(intent);
    }
}
