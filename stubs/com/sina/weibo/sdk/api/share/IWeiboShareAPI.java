// Stand-in for the Weibo SDK share API interface (SDK not served).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean checkEnvironment(boolean showDownloadDialog);

    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);
}
