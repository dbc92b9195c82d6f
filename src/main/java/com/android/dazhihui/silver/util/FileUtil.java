package com.android.dazhihui.silver.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Files of the silver account screens (the cached apps.json, the downloaded CloudTrade.apk),
 * kept in the folder the update download uses: <storage>/aa/WindCloud/, on the SD card when it
 * is mounted, else in the app's data folder.
 */
public class FileUtil {

    /** Full path of a file in that folder. */
    public static String SdCard(Context context, String fileName) {
        String root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath()
                : "/data/data/" + context.getPackageName();
        return root + File.separator + "aa" + File.separator + "WindCloud" + File.separator + fileName;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** The file's text (UTF-8). */
    public static String ReadFile(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Saves json as fileName in the folder, replacing an older copy; a failed write is only logged. */
    public static void CreatAppJsonFile(Context context, String fileName, String json) {
        File file = new File(SdCard(context, fileName));
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
