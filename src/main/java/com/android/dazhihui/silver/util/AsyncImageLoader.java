package com.android.dazhihui.silver.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads the pictures of the silver home pages: from memory, else from the file cache folder
 * (the file is named after the last part of the URL), else downloaded into that folder on a
 * BitmapLoadThread, the callback getting the bitmap on the caller's thread.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void imageLoaded(Bitmap imageBitmap, String imageUrl);
    }

    public HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    /** The cached bitmap, or null while it is being downloaded for the callback. */
    public Bitmap loadDrawable(String imageUrl, String cacheDir, ImageCallback callback) {
        SoftReference<Bitmap> ref = imageCache.get(imageUrl);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        if (new File(cacheDir + fileName).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + fileName);
            if (bitmap != null) {
                imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
                return bitmap;
            }
        }
        new BitmapLoadThread(this, imageUrl, cacheDir, fileName, new AsyncImageHandler(this, callback, imageUrl)).start();
        return null;
    }

    /** Downloads url into dir under its own file name; the file, or null when it failed. */
    public static File saveUrlAsFile(String url, String dir) {
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
