/*
 * Picks, from an ad JSON reply, the entry with "plat" 1 whose "pi" size best fits the screen. It
 * stores that entry's url in localAdvImageName and raises needUpdateAdsImage when the url sorts
 * after the stored one. getimage fetches raw bytes over HTTP GET, read drains the stream into an
 * array, and getBitMap decodes those bytes. The two static fields are the only state, and
 * parserAdsJson is their only writer here.
 */
package com.android.dazhihui.silver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.dazhihui.Globe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsUtil {
    /**
     * Set to true by parserAdsJson when a later-sorting url is chosen; nothing in this class sets
     * it back to false.
     */
    public static boolean needUpdateAdsImage = false;
    /**
     * Compared with compareTo, so a new url replaces this one only when it sorts lexicographically
     * after it.
     */
    public static String localAdvImageName;

    /**
     * Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
     * image.
     */
    public static Bitmap getBitMap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Returns the full body only for status 200 and null for any other status; the timeout covers
     * connecting only, and finally disconnects on every path.
     */
    public static byte[] getimage(String strUrl) throws IOException {
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                return read(inputStream);
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }

    public static void parserAdsJson(String jsonObject) {
        try {
            JSONArray array = new JSONArray(jsonObject);
            // Expected shape is [{"data":[{"dzhby":[...]}]}]; a missing key throws JSONException,
            // which the catch below absorbs without touching either static field.
            JSONArray dataAry = array.getJSONObject(0).getJSONArray("data");
            JSONArray adList = dataAry.getJSONObject(0).getJSONArray("dzhby");
            // Using the short and long sides makes the match independent of orientation.
            int minScreen = Math.min(Globe.ScreenWidth, Globe.ScreenHeight);
            int maxScreen = Math.max(Globe.ScreenWidth, Globe.ScreenHeight);

            float minFloat = Float.MAX_VALUE;
            int minInt = Integer.MAX_VALUE;
            float screenRatio = maxScreen * 1.0F / minScreen;
            // Stays 0 when no entry qualifies, so the first entry's url is then used.
            int resPositon = 0;

            for(int i = 0; i < adList.length(); ++i) {
                boolean isAndroidImage = false;
                JSONObject adObj = adList.getJSONObject(i);
                JSONArray plateAry = adObj.getJSONArray("plat");
                for(int j = 0; j < plateAry.length(); ++j) {
                    // An entry counts only if its "plat" array contains 1.
                    if(plateAry.getInt(j) == 1) {
                        isAndroidImage = true;
                        break;
                    }
                }
                if(isAndroidImage) {
                    String pic = adObj.getString("pi");
                    // "pi" is "width*height"; the asterisk is escaped because split takes a regex.
                    String[] wh = pic.split("\\*");
                    // The main key is |pi height / pi width - screenRatio|. Ties go to the smaller
                    // sum of side differences. Example: "1080*1920" on 1080x1920 gives x = |1.778
                    // - 1.778| = 0 and y = 0.
                    int picW = Integer.parseInt(wh[0]);
                    int picH = Integer.parseInt(wh[1]);
                    float ratio = picH * 1.0F / picW;
                    float x = Math.abs(ratio - screenRatio);
                    int x1 = Math.abs(minScreen - Integer.parseInt(wh[0]));
                    int y = Math.abs(maxScreen - Integer.parseInt(wh[1])) + x1;
                    // Strict comparisons keep the earliest entry among exact ties; on 1080x1920,
                    // "720*1280" gives x 0 but y 360 + 640 = 1000, so "1080*1920" (y 0) beats it.
                    if(x < minFloat || x == minFloat && y < minInt) {
                        minFloat = x;
                        minInt = y;
                        resPositon = i;
                    }
                }
            }
            String imageUrl = adList.getJSONObject(resPositon).getString("url");

            if(imageUrl != null && imageUrl.compareTo(localAdvImageName) > 0) {
                localAdvImageName = imageUrl;
                needUpdateAdsImage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1, then closes the stream.
     */
    private static byte[] read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;

        while((len = inputStream.read(buff)) != -1) {
            outStream.write(buff, 0, len);
        }
        inputStream.close();
        return outStream.toByteArray();

    }
}
