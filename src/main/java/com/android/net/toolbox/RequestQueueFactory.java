/*
 * Builds and starts a Volley RequestQueue that caches to a subdirectory of the app cache dir. When
 * no HTTP stack is given, it picks one by API level. The user agent is the package name plus its
 * version code.
 */
package com.android.net.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueFactory {

  public static RequestQueue createRequestQueue(Context context) {
    Log.e("RequestQueueFactory", "RequestQueue newRequestQueue() init");
    return createRequestQueueWithStack(context, null);
  }

  public static RequestQueue createRequestQueueWithStack(Context context, HttpStack stack) {
    // Responses are cached on disk in http_cache under the app's cache directory.
    File cacheDir = new File(context.getCacheDir(), "http_cache");
    String userAgent = "client/0";
    // If the package lookup fails, the user agent stays "client/0".
    try {
      String packageName = context.getPackageName();
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
      userAgent = packageName + "/" + info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }
    if (stack == null) {
      // API 9 and above uses HurlStack, which does not take the user agent; only the older
      // HttpClientStack path uses it.
      if (Build.VERSION.SDK_INT >= 9) {
        stack = new HurlStack();
      } else {
        stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
      }
    }
    BasicNetwork network = new BasicNetwork(stack);
    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
    // The queue is started here, so callers get one that is already dispatching.
    queue.start();
    return queue;
  }
}
