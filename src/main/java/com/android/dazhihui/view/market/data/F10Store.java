package com.android.dazhihui.view.market.data;

import com.android.dazhihui.vo.StockTopic;
import com.android.dazhihui.vo.StockTopicVo;

import java.util.List;

/**
 * The news list of the stock (list/1.json, packet 920): the page's topics, its URL and the source
 * id the reply was tagged with.
 */
public class F10Store {
    private static F10Store sInstance;
    private StockTopicVo vo = new StockTopicVo();
    private String sourceId;

    public static synchronized F10Store getInstance() {
        if (sInstance == null) {
            sInstance = new F10Store();
        }
        return sInstance;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setUrl(String url) {
        vo.setCurPage(url);
    }

    public void parse(String json) {
        vo.decode(json);
    }

    public int getCount() {
        return vo.getTopics().size();
    }

    public List<StockTopic> getTopics() {
        return vo.getTopics();
    }

    /** Drops the topics, keeping the page URL. */
    public void clear() {
        vo.getTopics().clear();
    }

    /** Starts a new list. */
    public void reset() {
        vo = new StockTopicVo();
        sourceId = null;
    }
}
