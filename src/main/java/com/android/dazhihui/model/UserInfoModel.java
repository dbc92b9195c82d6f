/*
 * Holds a user's sync setting, phone number, name, WeChat, Weibo, QQ and avatar path, all as
 * strings, and travels between Android components as a Parcelable. writeToParcel writes the seven
 * fields in one fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoModel implements Parcelable {
    /**
     * 同步通讯录/系统信息
     */
    String SYNC_SYSTEM;

    /**
     * 手机号码
     */
    String phoneNumber;

    /**
     * 姓名
     */
    String name;

    /**
     * 微信
     */
    String WECHAT;

    /**
     * 微博
     */
    String WEIBO;

    /**
     * QQ
     */
    String QQ;

    /**
     * 头像路径
     */
    String AvatarPath;

    public UserInfoModel() {
    }

    public String getSYNC_SYSTEM() {
        return SYNC_SYSTEM;
    }

    public void setSYNC_SYSTEM(String SYNC_SYSTEM) {
        this.SYNC_SYSTEM = SYNC_SYSTEM;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWECHAT() {
        return WECHAT;
    }

    public void setWECHAT(String WECHAT) {
        this.WECHAT = WECHAT;
    }

    public String getWEIBO() {
        return WEIBO;
    }

    public void setWEIBO(String WEIBO) {
        this.WEIBO = WEIBO;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getAvatarPath() {
        return AvatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        AvatarPath = avatarPath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Adding or moving a field means changing
        // the Parcel constructor the same way, or every later value is read into the wrong field.
        dest.writeString(this.SYNC_SYSTEM);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.name);
        dest.writeString(this.WECHAT);
        dest.writeString(this.WEIBO);
        dest.writeString(this.QQ);
        dest.writeString(this.AvatarPath);
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them. For example, the second
     * string read becomes phoneNumber because phoneNumber was written second.
     */
    protected UserInfoModel(Parcel in) {
        this.SYNC_SYSTEM = in.readString();
        this.phoneNumber = in.readString();
        this.name = in.readString();
        this.WECHAT = in.readString();
        this.WEIBO = in.readString();
        this.QQ = in.readString();
        this.AvatarPath = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel and to
     * make arrays of them.
     */
    public static Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
