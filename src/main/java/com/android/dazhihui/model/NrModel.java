/*
 * Holds one user's avatar URL, account code and nickname as plain strings, each read and set
 * through accessors that do no checks.
 */
package com.android.dazhihui.model;

public class NrModel {
    /**
     * 头像URL
     */
    private String avatarUrl;

    /**
     * 用户帐号
     */
    private String userCode;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * All three fields stay null until their setters are called.
     */
    public NrModel(){}

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
