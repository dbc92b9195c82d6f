/*
 * Chat message value type. Setters fill it, isSameAs tests for duplicates, compareTo sorts by
 * time, and it is parcelable so it can be passed between Android components.
 */
package com.daltaria.customer.im.tree.model;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;
import com.daltaria.customer.im.utils.ImLogger;

public class IMMessage implements Parcelable,Comparable{

    static {
        fixHelper.fixfunc(new int[]{19801,19802,19803,19804,19805,19806,19807,19808,19809,19810,19811,19812,19813,19814,19815,19816,19817,19818,19819});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private String sender;
    private String receiver;
    private int type;
    private String content;
    private String url;
    private String fileName;
    private String time;
    private int length;
    private boolean read;
    private int status;
    private String extra;
    private String avatar;
    private String nickname;

    public IMMessage() {

    }

    /**
     * Returns 0 when sender, receiver and time all match, otherwise 1. If either sender is null,
     * the result is 1 without comparing the rest. When both senders are set, a null msg.receiver
     * or msg.time throws.
     */
    public int isSameAs(IMMessage msg){

        if (this.avatar!=null)
        {
            ImLogger.log("avatar is not null");
        }
        if (null != msg.sender && null != this.sender) {
            if (msg.sender.equals(this.sender)
                    && msg.receiver.equals(this.receiver)
                    && msg.time.equals(this.time))
            return 0;
        }
        return 1;
    }

    public String getContent()
    {
        return content;
    }

    public void setType(int type){
        this.type=type;
    }

    public void setContent(String con)
    {
        this.content=con;
    }

    public void setRead(boolean read){
        this.read=read;
    }

    public void setStatus(int status)
    {
        this.status=status;
    }

    public void setTime(String time)
    {
        this.time=time;
    }

    public void setLength(int i){
        this.length=i;
    }

    public void setSender(String sender){
        this.sender=sender;
    }

    /**
     * Orders by comparing time strings as text, so sorting is chronological only if every time has
     * the same fixed-width format. For example, "9:00" sorts after "10:00" because '9' is greater
     * than '1'. A null time or a non-IMMessage argument throws.
     */
    @Override
    public int compareTo(Object another) {
        IMMessage other = (IMMessage) another;
        return time.compareTo(other.time);
    }

    public void setReceiver(String receiver){
        this.receiver=receiver;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    public void setFileName(String fileName){
        this.fileName=fileName;
    }
    public void setUrl(String url){this.url=url;}
    public void setNickname(String nickname){this.nickname=nickname;}
    public void setAvatar(String avatar){this.avatar=avatar;}
    
    public void setExtra(String extra)
    {
    	this.extra=extra;
    }

    /**
     * Writes ten fields in this exact order, with read stored as one byte, 1 or 0. The reading
     * side must read the same sequence and types. url, avatar and nickname are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sender);
        dest.writeString(receiver);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(fileName);
        dest.writeString(time);
        dest.writeInt(length);
        dest.writeByte((byte)(read?1:0));
        dest.writeInt(status);
        dest.writeString(extra);
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    public static Parcelable.Creator<IMMessage>  CREATOR=new IMMessageCreator();
}
