/*
 * Carries the four text parts of one contest reminder: the award, the time, the exchange name and
 * the user. Each part has a plain getter and setter.
 */
package com.android.dazhihui.model;

// 牛人大赛提醒通知 Model
public class NrngNoticeModel {
    /**
     *  奖励内容
     */
    private String award;
    /**
     *   时间点
     */
    private String time;
    /**
     * 兑换名称
     */
    private String exchange;
    /**
     *   用户
     */
    private String user;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    /**
     * The time is kept as raw text; nothing here parses or validates it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
