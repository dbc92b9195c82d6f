/*
 * Holds one key-value entry with an id, picture link, outbound link, link type, minimum supported
 * version and origin. fastjson fills it from JSON and writes it back, and it can also go through
 * Java serialization. Each getter and setter pair carries the same @JSONField name, so reading and
 * writing use the same key.
 */
package com.android.dazhihui.kv;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * keyval 一条数据
 */
public class KVData implements Serializable {
    private String origin;
    // 数据id
    private int id;
    // 图片链接
    private String picUrl;
    // 外链接
    private String linkUrl;
    // 外链类型：5（外接线上）、6（外接线下）、7（外接登陆态页面）
    private String linkType;
    // 生效条件最小版本号
    private String minSupVer;

    /**
     * Lets fastjson create an empty instance and then fill it through the annotated setters.
     */
    public KVData() {
    }

    /**
     * origin is the last parameter even though it is the first field, so callers must pass it
     * last.
     */
    public KVData(int id, String picUrl, String linkUrl, String linkType, String minSupVer,String origin) {
        this.id = id;
        this.picUrl = picUrl;
        this.linkUrl = linkUrl;
        this.linkType = linkType;
        this.minSupVer = minSupVer;
        this.origin = origin;
    }

    @JSONField(name = "origin")
    public String getOrigin() {
        return origin;
    }

    @JSONField(name = "origin")
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @JSONField(name = "id")
    public int getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @JSONField(name = "picUrl")
    public String getPicUrl() {
        return picUrl;
    }

    @JSONField(name = "picUrl")
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @JSONField(name = "linkUrl")
    public String getLinkUrl() {
        return linkUrl;
    }

    @JSONField(name = "linkUrl")
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @JSONField(name = "linkType")
    public String getLinkType() {
        return linkType;
    }

    @JSONField(name = "linkType")
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    @JSONField(name = "minSupVer")
    public String getMinSupVer() {
        return minSupVer;
    }

    @JSONField(name = "minSupVer")
    public void setMinSupVer(String minSupVer) {
        this.minSupVer = minSupVer;
    }
}
