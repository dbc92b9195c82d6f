/*
 * Plain holder for one message: sender and receiver ids and their types, source system, message
 * type, display mode, body and its format, title, summary, link, publish time and id, plus flags
 * for read, starred and encrypted. Each setter stores its value as given with no checks, so null
 * and any text are accepted.
 */
package com.android.dazhihui.model;

/**
 * 类描述：用来存储消息
 */
public class MyMessage {

    /** 是否点过赞 */
    private boolean isStar;
    /** 是否已经阅读 */
    private boolean isRead;
    /** 来自 0：广播/1：智股/2：易淘金 */
    private String fromSystem;
    /** 小窜:000001/普通消息:000000/广播消息:000002 */
    private String msgType;
    /** 0：广播消息/1：私信聊天/2：消息详情/3：消息列表 */
    private String showType;
    /** 消息内容 */
    private String body;
    /** 消息类型 纯文本/HTML/语音... */
    private String bodyFormat;
    /** 时间 */
    private String pubTime;
    /** 标题 */
    private String title;
    /** from的idType消息发送方id类型(0:指机构id;1:指个人ucid) */
    private String fromIdType;
    /** from消息发送方id */
    private String fromId;
    /** dest的idType接收方id类型(0-99:用户UCID;100-199:用户通行证账号;200-299:运营分配的id) */
    private String destIdType;
    /** dest消息接收方id(当idType为0-199时，使用idDetailType编码，并加密) */
    private String destId;
    /** 是否加密（是:Y / 否:N） */
    private boolean isEncrypt;
    /** 消息id */
    private String msgId;
    /** 消息二级分类 */
    private String msgDetailType;
    /** 摘要 */
    private String summary;
    /** 链接 */
    private String linkUrl;

    /**
     * The getter is named getIsStar rather than isStar, so JavaBeans-style introspection reports
     * the property as isStar. getIsRead and getIsEncrypt are named the same way.
     */
    public boolean getIsStar() {
        return isStar;
    }

    public void setIsStar(boolean isStar) {
        this.isStar = isStar;
    }

    /**
     * A new message reads as unread and unstarred, because boolean fields start as false until
     * setIsRead or setIsStar is called.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getFromSystem() {
        return fromSystem;
    }

    public void setFromSystem(String fromSystem) {
        this.fromSystem = fromSystem;
    }

    /**
     * The type is stored as text so a code such as 000001 keeps its leading zeros; as an int it
     * would become 1 and could no longer be told apart from other codes by its text.
     */
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodyFormat() {
        return bodyFormat;
    }

    public void setBodyFormat(String bodyFormat) {
        this.bodyFormat = bodyFormat;
    }

    /**
     * The time is kept as raw text, and nothing here parses or checks its format.
     */
    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromIdType() {
        return fromIdType;
    }

    public void setFromIdType(String fromIdType) {
        this.fromIdType = fromIdType;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * The documented codes are numeric ranges (0-99, 100-199, 200-299), but the value is held as a
     * string, so any range test has to parse it first.
     */
    public String getDestIdType() {
        return destIdType;
    }

    public void setDestIdType(String destIdType) {
        this.destIdType = destIdType;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    /**
     * The flag is held as a boolean, so a Y or N text value has to be turned into true or false
     * before setIsEncrypt is called.
     */
    public boolean getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgDetailType() {
        return msgDetailType;
    }

    public void setMsgDetailType(String msgDetailType) {
        this.msgDetailType = msgDetailType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
