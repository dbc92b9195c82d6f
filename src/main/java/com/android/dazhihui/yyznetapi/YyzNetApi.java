package com.android.dazhihui.yyznetapi;

import android.content.Context;
import android.net.Uri;

import com.android.dazhihui.net.BasePack;
import com.android.dazhihui.net.HttpResponseHandler;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.Config;
import com.pribevik.supportlib.cache.UserInfoCache;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The app's JSON API, shared by the yyznetapi classes. A call is an HTTP GET (ContentLoader) of
 * the API address + function + "?" + the screen's values as name=value pairs, plus the API login's
 * "token" (UserInfoCache) when there is one. The reply is {"errorcode": 0 = success, "errormsg",
 * "content": JSON text} (BasePack); it goes on the UI thread to the callback the screen passed:
 * HttpResponseHandler gets a NetResponse whose result is the BasePack (null for a reply that is not
 * JSON), ResponseListener the content object or the error text, INetworkCallback (0, content
 * object, or the content text when it is no object) or (1, error text), RequestCallback the whole
 * reply object. The address is the trade setting YYZ_API_URL (ending in "/"); while it is not set,
 * every call fails at once with "接口地址未设置".
 */
public class YyzNetApi {

    static String baseUrl = Config.getString("YYZ_API_URL");

    /** Whether the user has signed the agreement named key (e.g. "two_financial_agree_id"). */
    public static void queryAgreement(Context context, String key, HttpResponseHandler handler) {
        call("queryAgreement", handler, "key", key);
    }

    /** The agreement / risk warning of netKey, asked for by a screen. */
    public static void request(Context context, String netKey, HttpResponseHandler handler) {
        queryAgreement(context, netKey, handler);
    }

    /** Sends function with the name/value pairs params; the reply goes to callback. */
    static void call(String function, final Object callback, String... params) {
        if (baseUrl.length() == 0) {
            deliver(callback, null, "接口地址未设置");
            return;
        }
        Uri.Builder url = Uri.parse(baseUrl + function).buildUpon();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        String token = UserInfoCache.getInstance(null).getString("token");
        if (token.length() > 0) {
            url.appendQueryParameter("token", token);
        }
        ContentLoader.getInstance().load(url.build().toString(), new ContentLoader.Callback() {
            @Override
            public void onLoaded(String content) {
                deliver(callback, content, null);
            }

            @Override
            public void onFailed(String error) {
                deliver(callback, null, error);
            }
        });
    }

    private static void deliver(Object callback, String text, String error) {
        JSONObject reply = object(text);
        if (callback instanceof RequestCallback) {
            if (error == null) {
                ((RequestCallback) callback).onSuccess(reply);
            } else {
                ((RequestCallback) callback).onFailure(error);
            }
            return;
        }
        BasePack pack = null;
        if (reply != null) {
            pack = new BasePack();
            pack.errorcode = reply.optInt("errorcode", -1);
            pack.errormsg = reply.optString("errormsg");
            pack.content = reply.isNull("content") ? null : reply.opt("content").toString();
        }
        if (callback instanceof HttpResponseHandler) {
            if (error == null) {
                NetResponse response = new NetResponse();
                response.setResult(pack);
                ((HttpResponseHandler) callback).onCompleted(response);
            } else {
                ((HttpResponseHandler) callback).onException(new IOException(error));
            }
            return;
        }
        if (error == null) {
            error = pack == null ? "应答格式有误" : pack.errorcode != 0 ? pack.errormsg : null;
        }
        JSONObject content = error == null ? object(pack.content) : null;
        if (callback instanceof ResponseListener) {
            if (error == null) {
                ((ResponseListener) callback).onSuccess(content);
            } else {
                ((ResponseListener) callback).onError(error);
            }
        } else if (callback instanceof INetworkCallback) {
            ((INetworkCallback) callback).onResult(error == null ? 0 : 1,
                    error != null ? error : content != null ? content : pack.content);
        }
    }

    private static JSONObject object(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
