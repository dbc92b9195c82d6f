/*
 * Drives a three-tab panel on the home screen whose tab bar switches one shared area between a
 * big-order trade list, a hot-stock list and a sectioned news list. onCreateView binds the views,
 * onActivityCreated builds the adapters and listeners over the fragment's own lists, and onResume
 * selects the first tab. Each tab switch sends a request, and httpCompleted routes each reply by
 * command id or data block. It parses the reply into a staging list or the news object, copies the
 * result into the list the adapter shows and notifies the adapter. The big-order tab chains two
 * requests, the second sent only after the first reply is parsed.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import lib.sectioned.list.adapter.SectionedListAdapter;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.DdanListAdapter;
import com.android.dazhihui.adapter.HotStockAdapter;
import com.android.dazhihui.adapter.LeftListTitleAdapter;
import com.android.dazhihui.adapter.LeftNewsAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.DaDanJYVo;
import com.android.dazhihui.vo.HotStockVo;
import com.android.dazhihui.vo.LeftNewsVo;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.StickySectionListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class HomeRightFragment extends BaseFragment implements MenuItemView.OnChangeListener {
    private static final int REFRESH_DELAY = 30000;

    /**
     * Charset used to turn news reply bytes into text before LeftNewsVo decodes them.
     */
    public static final String ENCODE = "UTF-8";

    MenuItemView mRightMenu;

    /** 大单交易数据 */
    List<DaDanJYVo> mDdanList;
    /** 关注度数据 */
    List<HotStockVo> mGzdList;
    /**
     * Holds the parsed news sections; the news adapters are built from its four lists, and replies
     * 908 to 912 decode into it.
     */
    LeftNewsVo mLeftNewsVo;

    LeftNewsAdapter mLeftNewsAdapter;


    private ListView mListView;

    private TextView mTvEmpty;
    private HotStockAdapter mHotStockAdapter;
    private StickySectionListView mListView2;
    private DdanListAdapter mDdanAdapter;
    /**
     * Collects big-order rows across the SH and SZ replies; it is created on the first 2977 reply,
     * so it is null until then.
     */
    private List<DaDanJYVo> mDdanListTemp;
    Handler mHandler;
    RefreshRunnable mRefreshRunnable;
    private LeftListTitleAdapter mLeftTitleAdapter;
    /**
     * Staging list for the hot-stock reply, refilled on each 2982 reply and emptied once copied
     * into mGzdList.
     */
    private List<HotStockVo> mGzdListTemp;
    /**
     * Section-titled wrapper around mLeftNewsAdapter; this wrapper, not the news adapter itself,
     * is what the news list view shows.
     */
    private SectionedListAdapter mLeftAdapter;
    /**
     * Hands navigation to the host activity, so the fragment must be attached to a WindowsManager
     * or the cast throws ClassCastException.
     */
    final void changeTo(Class<?> target, Bundle bundle)
    {
        ((WindowsManager)getActivity()).changeTo(target, bundle);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init sets mListView2's adapter and the listeners, so it relies on onCreateView having
        // bound the views; the fragment lifecycle calls onCreateView before onActivityCreated.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mView = inflater.inflate(R.layout.home_right, container, false);
        attachAllcomponent(mView);

        return mView;
    }






    private void attachAllcomponent(View mView) {
        mRightMenu = (MenuItemView) mView.findViewById(R.id.right_menu);
        mListView = (ListView) mView.findViewById(R.id.right_list);
        mListView2 = (StickySectionListView) mView.findViewById(R.id.right_list_another);
        mTvEmpty = (TextView) mView.findViewById(R.id.tv_empty);
    }

    /**
     * Null keys and keys shorter than five characters are dropped without notice; otherwise the
     * key becomes a Request tagged with comId and is sent with isDialog passed through.
     */
    public void requestByUrl(String urlKey, int comId, boolean isDialog) {

        if (urlKey != null && urlKey.length() >= 5) {
            Request r = new Request(urlKey, comId, 1000);
            sendRequest(r, isDialog);
        }
    }


    /**
     * The adapters are handed mDdanList and mGzdList, and the update methods later clear and
     * refill those same list objects before notifying, never replacing them.
     */
    private void init() {
        mDdanList = new ArrayList<DaDanJYVo>();
        mDdanAdapter = new DdanListAdapter(mDdanList, getActivity());

        mGzdList = new ArrayList<HotStockVo>();
        mHotStockAdapter = new HotStockAdapter(mGzdList, getActivity());

        mLeftNewsVo = new LeftNewsVo();
        mLeftNewsAdapter = new LeftNewsAdapter(mLeftNewsVo.getTxsVoList(), mLeftNewsVo.getXwqdVoList(),
                mLeftNewsVo.getGdxwVoList(), mLeftNewsVo.getGgywVoList(), getActivity());
        mLeftTitleAdapter = new LeftListTitleAdapter();
        mLeftAdapter = mLeftTitleAdapter.createAdapterTitle(mLeftNewsAdapter, getActivity());

        mListView2.setAdapter(mLeftAdapter);

        mRightMenu.setOnChangeListener(this);

        RightMenuItemClickListener menuClickListener = new RightMenuItemClickListener(this);
        HomeRightNewsItemClickListener newsClickListener = new HomeRightNewsItemClickListener(this);

        mListView.setOnItemClickListener(menuClickListener);
        mListView2.setOnItemClickListener(newsClickListener);

        mHandler = new Handler();
        mRefreshRunnable = new RefreshRunnable(this);
    }




    /**
     * Requests the hot-stock list as data block 2982 with the values 0, 20 and 1 in that order;
     * httpCompleted parses the reply and publishes it through updateHotStockList.
     */
    final void requestGzdList1()
    {
        StructRequest request = new StructRequest(2982);
        request.writeShort(0);
        request.writeShort(20);
        request.writeByte(1);
        sendRequest(new Request(request, 1000), false);
    }




    /**
     * A null key or one under four characters shows the no-more toast; a key of exactly four
     * characters passes this check but requestByUrl then drops it, since that method needs at
     * least five.
     */
    final void requestMoreList(String urlKey, int defaultCommId)
    {
        if (urlKey == null || urlKey.length() < 4) {
            showToast(R.string.nomore);
        } else {
            requestByUrl(urlKey, defaultCommId, false);
        }
    }



    /**
     * Publishes one round: copies every staged row into the shown list, empties the staging list
     * so the next round starts clean, re-sorts through the adapter and notifies. It is called only
     * after the SZ reply on pipe 1022, so the list shown holds the SH and SZ rows of one round
     * together.
     */
    private void updateDanList()
    {
        mDdanList.clear();
        mDdanList.addAll(mDdanListTemp);
        mDdanListTemp.clear();
        mDdanAdapter.resort();
        mDdanAdapter.notifyDataSetChanged();
    }

    /**
     * Same copy-then-clear publish step as updateDanList, without a re-sort.
     */
    private void updateHotStockList()
    {
        mGzdList.clear();
        mGzdList.addAll(mGzdListTemp);
        mGzdListTemp.clear();
        mHotStockAdapter.notifyDataSetChanged();
    }

    /**
     * Only position picks the tab; whichTable is ignored and positions other than 0 to 2 do
     * nothing. Each case hides the other two views and the empty-text view, scrolls to the top and
     * sends that tab's request, so every switch, including each resume, refetches.
     */
    @Override
    public void changed(int whichTable, int position)
    {
        switch (position)
        {
            case 0:
                mListView2.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListView.setAdapter(mDdanAdapter);
                mListView.setSelection(0);
                requestPzjk();
                // Records a user-action statistic for this tab; the news tab records none.
                Functions.statisticsUserAction("",  1127);
                break;

            case 1:
                mListView2.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListView.setAdapter(mHotStockAdapter);
                mListView.setSelection(0);
                requestGzdList1();
                Functions.statisticsUserAction("",  1128);
                break;

            case 2:
                mListView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mListView2.setVisibility(View.VISIBLE);
                mListView2.setAdapter(mLeftAdapter);
                mListView2.setSelection(0);
                requestJRYWInit();
                break;

            default:
                break;
        }

    }

    //今日要闻列表
    private void requestJRYWInit() {
        // The URL from resources passes through KeyTimeCreateUtil before sending, with command id
        // 908, the id httpCompleted matches for the full news reply.
        String url = getResources().getString(R.string.main_left_jryw);
        url = KeyTimeCreateUtil.createKeyTimeStringUrl(url);
        requestByUrl(url, 908, true);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the first tab on every resume, which sends the SH big-order request again.
        changed(0, 0);
    }



    /**
     * The command-id checks and the three data-block checks (2955, 2977, 2982) are separate ifs,
     * so a response carrying several blocks updates several lists in one call; a null response
     * does nothing.
     */
    @Override
    public void httpCompleted(Response response) {

        if (response != null) {
            /* 今日要闻 */
            if (response.getCommId() == 908) {
                // A full news reply (908) starts from an empty LeftNewsVo, creating one only when
                // the field is null.
                if (mLeftNewsVo == null) {
                    mLeftNewsVo = new LeftNewsVo();
                } else {
                    mLeftNewsVo.reset();
                }
                byte[] data = response.getData();
                if (data != null) {
                    try {
                        String text = new String(data, ENCODE);
                        mLeftNewsVo.decode(text);
                        upLeftNews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Commands 909 to 912 decode into the existing mLeftNewsVo without a reset, passing
            // the command id to decode, then refresh the news view.
            if (response.getCommId() == 909
                    || response.getCommId() == 910
                    || response.getCommId() == 911
                    || response.getCommId() == 912
                    ) {
                byte[] data = response.getData();
                try {
                    String text = new String(data, ENCODE);
                    mLeftNewsVo.decode(text, response.getCommId());
                    upLeftNews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int commPipe = response.getPipeIndex();
            byte[] buf = response.getData(2955);

            // Quote updates for the hot-stock list arrive as block 2955 on pipe 2310; they only
            // patch zx and decl of rows already in mGzdList.
            if (buf != null && commPipe == 2310) {
                StructResponse res = new StructResponse(buf);
                @SuppressWarnings("unused")
                int resId = res.readShort();
                @SuppressWarnings("unused")
                int enId = res.readShort();
                @SuppressWarnings("unused")
                int comId = res.readShort();
                int nc = res.readShort();

                if (mGzdList != null) {
                    // Every field of a record is read even when unused, because StructResponse is
                    // read sequentially and skipping one would misalign every later record.
                    for (int i = 0; i < nc; i++) {
                        String code = res.readString();
                        @SuppressWarnings("unused")
                        String name = res.readString();
                        int decl = res.readByte();
                        @SuppressWarnings("unused")
                        int sz = res.readByte();
                        @SuppressWarnings("unused")
                        int nmc = res.readInt();
                        @SuppressWarnings("unused")
                        int fm = res.readInt();
                        int zx = res.readInt();
                        @SuppressWarnings("unused")
                        int zgb = res.readInt();
                        @SuppressWarnings("unused")
                        int zjjl = res.readInt();
                        @SuppressWarnings("unused")
                        int zspx = res.readInt();
                        // Codes are compared after trimming both sides, and only the first
                        // matching row is updated; a code with no matching row is read and
                        // ignored, and a reply code with a trailing space still matches the same
                        // code without it.
                        for (int j = 0; j < mGzdList.size(); j++) {
                            if (mGzdList.get(j).getCode().trim().equals(code.trim())) {
                                mGzdList.get(j).setZx(zx);
                                mGzdList.get(j).setDecl(decl);
                                break;
                            }
                        }
                    }//for
                    mHotStockAdapter.notifyDataSetChanged();
                }//if
            }
            // The SH reply (pipe 2201) starts a new round in the temp list and the SZ reply is
            // appended to it, so the published list holds both halves of one round.
            buf = response.getData(2977);
            if (buf != null) {
                // The staging list is created on the first 2977 reply whatever its pipe; after
                // that only an SH reply (pipe 2201) clears it.
                if (mDdanListTemp == null) {
                    mDdanListTemp = new ArrayList<DaDanJYVo>();
                } else if (commPipe == 2201) {
                    mDdanListTemp.clear();
                }
                StructResponse res = new StructResponse(buf);
                @SuppressWarnings("unused")
                int resId = res.readShort();
                int nc = res.readShort();

                for(int i=0; i<nc; i++)
                {
                    String code = res.readString();
                    String name = res.readString();
                    int type = res.readByte();
                    int time = res.readShort();
                    int data = res.readInt();

                    DaDanJYVo newObj = new DaDanJYVo();
                    newObj.setCode(code);
                    newObj.setName(name);
                    newObj.setType(type);
                    newObj.setTime(time);
                    newObj.setData(data);
                    mDdanListTemp.add(newObj);
                }
                // The SH reply triggers the SZ request and the SZ reply publishes; a 2977 block on
                // any other pipe is staged but neither publishes nor sends a request.
                if(commPipe == 2201)
                {
                    requestPzjk2();
                }
                else if (commPipe == 1022)
                {
                    updateDanList();
                }
            }

            buf = response.getData(2982);
            if (buf != null) {
                StructResponse res = new StructResponse(buf);
                @SuppressWarnings("unused")
                int enId = res.readShort();
                @SuppressWarnings("unused")
                int comId = res.readShort();
                int nc = res.readShort();

                // Unlike the big-order path, each 2982 reply replaces the staging list outright
                // and publishes it at once.
                if (mGzdListTemp == null) {
                    mGzdListTemp = new ArrayList<HotStockVo>();
                }
                mGzdListTemp.clear();
                for (int i = 0; i < nc; i++) {
                    String code = res.readString();
                    String name = res.readString();
                    int gzd = res.readInt();
                    int zf = res.readInt();
                    int decl = res.readByte();
                    int zx = res.readInt();
                    HotStockVo stockVo = new HotStockVo();
                    stockVo.setCode(code);
                    stockVo.setName(name);
                    stockVo.setGzd(gzd);
                    stockVo.setZf(zf);
                    stockVo.setZx(zx);
                    stockVo.setDecl(decl);
                    mGzdListTemp.add(stockVo);
                }
                updateHotStockList();
            }
            return;
        }

    }

    /**
     * Second half of a big-order round: same 2977 layout as requestPzjk but for market SZ on pipe
     * 1022, sent only from httpCompleted after the SH reply is parsed.
     */
    private void requestPzjk2()
    {
        StructRequest request = new StructRequest(2977);
        request.writeString("SZ");

        request.writeShort(0);
        request.writeShort(10);

        Request r = new Request(request, 1000);
        r.setPipeIndex(1022);
        this.sendRequest(r, false);
    }

    /**
     * Starts a big-order round: block 2977 for market SH with the values 0 and 10, tagged pipe
     * 2201 so its reply clears the staging list and chains to requestPzjk2.
     */
    void requestPzjk()
    {
        StructRequest request = new StructRequest(2977);
        request.writeString("SH");

        request.writeShort(0);
        request.writeShort(10);

        Request r = new Request(request, 1000);
        r.setPipeIndex(2201);
        this.sendRequest(r, false);
    }

    /**
     * If any of the three news adapters is missing, all three are rebuilt from mLeftNewsVo's four
     * lists and reattached to mListView2; otherwise the news adapter gets those lists, the title
     * adapter is reset and the wrapper is notified.
     */
    final void upLeftNews() {
        if (mLeftTitleAdapter == null || mLeftAdapter == null || mLeftNewsAdapter == null) {
            mLeftTitleAdapter = new LeftListTitleAdapter();
            mLeftNewsAdapter = new LeftNewsAdapter(mLeftNewsVo.getTxsVoList(), mLeftNewsVo.getXwqdVoList(),
                    mLeftNewsVo.getGdxwVoList(), mLeftNewsVo.getGgywVoList(), getActivity());
            mLeftAdapter = mLeftTitleAdapter.createAdapterTitle(mLeftNewsAdapter, getActivity());
            mListView2.setAdapter(mLeftAdapter);
            mLeftAdapter.notifyDataSetChanged();
        } else {
            if (mLeftNewsAdapter != null) {
                mLeftNewsAdapter.refresh(mLeftNewsVo.getTxsVoList(), mLeftNewsVo.getXwqdVoList(),
                        mLeftNewsVo.getGdxwVoList(), mLeftNewsVo.getGgywVoList());

                mLeftTitleAdapter.reset();

                mLeftAdapter.notifyDataSetChanged();
            }

        }
    }



    @Override
    public void clearDataBeforeShow() {

    }

    @Override
    public void requestDataAfterShow() {

    }


}
