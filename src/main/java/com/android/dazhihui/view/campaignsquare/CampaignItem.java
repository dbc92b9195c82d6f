package com.android.dazhihui.view.campaignsquare;

/**
 * One campaign (or questionnaire) of the square config's "kv" list: id, picture, link, link type,
 * lowest app version that supports it, and description.
 */
public class CampaignItem {
    private String id;
    private String picUrl;
    private String linkUrl;
    private String linkType;
    private String minSupVer;
    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setMinSupVer(String minSupVer) {
        this.minSupVer = minSupVer;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
