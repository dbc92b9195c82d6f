// Stand-in for the Weibo SDK access token (SDK not served); no token is ever issued here.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String token = "";
    private long expiresTime;

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
