/*
 * Shows one topic's detail: the title and star rating come from the params, then the page at the
 * given URL is fetched with request id 943. Its body is decoded as UTF-8 into a JpMornPostTopicVo,
 * which fills the header texts and the list adapter before the scroll view returns to the top.
 * init runs from onActivityCreated and again on every requestDataAfterShow, each time looking up
 * the views, attaching a new adapter and sending the request again. mDataVo is created on the
 * first request and reused for every later response.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.JpMornPostTopicVo;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;

public class MorningPostDetailFragment extends BaseFragment implements TitleCreator {

    private View layoutView;
    private NoScrollListView mThemeContentList;
    private MorningPostListAdapter mThemeListAdapter;
    private TextView topicTitle;
    /**
     * 头部部分控件
     */
    private TextView headTitle;
    private RatingBar headStar;
    private TextView headSummary;

    private JpMornPostTopicVo mDataVo;

    private static final String sTAG = "MorningPostDetailScreen";

    private String url;
    private String topical;
    private String starNum;
    private CustomScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.morningpostdetail_layout, null);
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void update() {

    }

    /**
     * With no params, url, topical and starNum keep their previous values, which are null on the
     * first call.
     */
    public void init() {
        Bundle b = this.getParams();
        if(b != null)
        {
            url = b.getString("url");
            topical = b.getString("title");
            starNum = b.getString("starnum");
        }
        findAllComponent();
        initData();
    }

    private void findAllComponent() {
        scroll = (CustomScrollView) layoutView.findViewById(R.id.scroll_container);
        scroll.setFillViewport(true);
        headTitle = (TextView) layoutView.findViewById(R.id.morningpostdetail_title);
        headStar = (RatingBar) layoutView.findViewById(R.id.morningpostdetail_ratingbar);
        headSummary = (TextView) layoutView.findViewById(R.id.morningpostdetail_content);
        topicTitle=(TextView) layoutView.findViewById(R.id.theme_title);
        topicTitle.setText("");
        topicTitle.setText(topical);
        // starNum must be a numeric string: null throws NullPointerException and other text throws
        // NumberFormatException.
        headStar.setRating(Float.parseFloat(starNum));
        mThemeContentList = (NoScrollListView) layoutView
                .findViewById(R.id.theme_list);
    }

    private void initData() {
        mThemeListAdapter = new MorningPostListAdapter(this);
        mThemeContentList.setAdapter(mThemeListAdapter);
        // The id 943 is what httpCompleted checks before reading the body.
        requestByUrl(url, 943, true);
    }

    @Override
    public void requestDataAfterShow() {
        init();
    }

    @Override
    public void clearDataBeforeShow() {

    }

    @Override
    public void httpCompleted(Response pResponse) {
        byte[] topicByte = null;
        // Only a 943 reply fills topicByte; for any other command id it stays null.
        final int commid = pResponse.getCommId();
        if (commid == 943) {
            topicByte = pResponse.getData();
        }
        try {

            // The whole body is decoded as UTF-8 text, and only the encoding exception is caught.
            String topicString = new String(topicByte, "utf-8");
            mDataVo.decode(topicString);
            setHeaderWidgetData();
            mThemeListAdapter.setTopics(mDataVo.getDataList());
            // scroll to top
            scroll.scrollTo(0, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void setHeaderWidgetData() {
        // The leading spaces indent the title and the summary on screen.
        headTitle.setText("  "+mDataVo.getTitle());
        headSummary.setText("        "+mDataVo.getSummary());
    }

    @Override
    public void httpException(Exception pExp) {

    }

    public void requestByUrl(String posUrl, int reqID, boolean showDialog) {
        // Created before the first send so httpCompleted always has an object to decode into;
        // later calls reuse it.
        if (mDataVo == null)
            mDataVo = new JpMornPostTopicVo();
        sendRequest(new Request(posUrl, reqID, screenId), showDialog);
    }

    @Override
    public void createTitleObj(Context pContext, TitleObjects pTitleObjects) {
        pTitleObjects.style = 8744;
        pTitleObjects.mTitle = "异动主题";
        pTitleObjects.isTitleChangedAuto = false;
    }

    @Override
    public void getTitle(CustomHeader pHeader) {
        // Stores the header passed in by the caller in mTitle.
        mTitle = pHeader;
    }

    private CustomHeader mTitle = null;
}
