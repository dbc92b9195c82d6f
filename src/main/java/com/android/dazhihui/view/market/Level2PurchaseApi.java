package com.android.dazhihui.view.market;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Level-2 service of the app's server (AppConfig.baseUrl): the right check and the products
 * on sale. Replies are JSON objects with "error" (0 = success) and "msg"; the right check also
 * carries "level2" (1 = the user holds the right). Results come on the main thread.
 */
public class Level2PurchaseApi {
    static final String VERIFY_PATH = "/level2/verify";
    static final String PRODUCTS_PATH = "/level2/products";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The result of a right check. */
    public interface VerifyCallback {
        void onVerified(boolean granted, String message);
    }

    /**
     * Checks the Level-2 right of the logged-in user with the code the user got by SMS; the result
     * sets HqRequestManager.enabled and connected. The callback may be null.
     */
    public static void requestVerify(Context context, String code, final VerifyCallback callback) {
        HqRequestManager.pending = true;
        FormBody body = new FormBody.Builder()
                .add("userId", Globe.userId == null ? "" : Globe.userId)
                .add("phone", Globe.phoneNumber == null ? "" : Globe.phoneNumber)
                .add("code", code == null ? "" : code)
                .build();
        Request request = new Request.Builder().url(AppConfig.baseUrl + VERIFY_PATH).post(body).build();
        CLIENT.newCall(request).enqueue(new JsonCallback() {
            @Override
            void onJson(JSONObject reply, String error) {
                HqRequestManager.pending = false;
                boolean granted = reply != null && reply.optInt("error", -1) == 0 && reply.optInt("level2") == 1;
                HqRequestManager.enabled = granted;
                HqRequestManager.connected = granted && !TextUtils.isEmpty(Network.sSerHangIP);
                if (callback != null) {
                    callback.onVerified(granted, reply != null ? reply.optString("msg") : error);
                }
            }
        });
    }

    /** The products of a service (e.g. "100001") for a terminal type (e.g. "3"): reply "list". */
    public static void requestProducts(Context context, String userCode, String serviceId, String terminal,
            final ResponseListener listener) {
        Uri uri = Uri.parse(AppConfig.baseUrl + PRODUCTS_PATH).buildUpon()
                .appendQueryParameter("userCode", userCode == null ? "" : userCode)
                .appendQueryParameter("serviceId", serviceId)
                .appendQueryParameter("terminal", terminal)
                .build();
        CLIENT.newCall(new Request.Builder().url(uri.toString()).get().build()).enqueue(new JsonCallback() {
            @Override
            void onJson(JSONObject reply, String error) {
                if (reply != null && reply.optInt("error", -1) == 0) {
                    listener.onSuccess(reply);
                } else {
                    listener.onError(reply != null ? reply.optString("msg", "获取产品失败") : error);
                }
            }
        });
    }

    /** Reads the reply as a JSON object and hands it over on the main thread. */
    abstract static class JsonCallback implements Callback {
        abstract void onJson(JSONObject reply, String error);

        private void post(final JSONObject reply, final String error) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onJson(reply, error);
                }
            });
        }

        @Override
        public void onFailure(Call call, IOException e) {
            post(null, "网络异常，请稍后重试");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                String text = response.body() != null ? response.body().string() : "";
                post(new JSONObject(text), null);
            } catch (Exception e) {
                post(null, "数据解析失败");
            } finally {
                response.close();
            }
        }
    }
}
