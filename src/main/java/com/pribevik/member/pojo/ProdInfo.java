/*
 * Serializable carrier of a member product's ids and name, passed between screens as an extra,
 * with plain getters and setters.
 */
package com.pribevik.member.pojo;

import java.io.Serializable;

/**
 * A member product handed to the product and news detail screens in the "bundle_prod_info" extra.
 */
public class ProdInfo implements Serializable {
    /**
     * A fixed serialVersionUID means adding or removing fields does not by itself make a
     * serialized instance unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String prod_id;
    private String prod_name;
    private String latest_news_id;
    private String broker_id;

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getLatest_news_id() {
        return latest_news_id;
    }

    public void setLatest_news_id(String latest_news_id) {
        this.latest_news_id = latest_news_id;
    }

    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }
}
