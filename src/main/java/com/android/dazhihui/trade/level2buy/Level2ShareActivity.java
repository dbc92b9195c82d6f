/*
 * Shows the signed-in user a QR code for a share link and lets them share that link. init sets up
 * the title bar and views. It then sizes the code to 80% of the shorter screen side and loads the
 * login data and any cached link. Finally it either draws the cached link or requests a new one.
 * The request sends a signed, URL-encoded JSON payload through ApiClient, and its result goes to
 * ShareUrlCallback. The confirm button shares shareUrl, or shows a toast while that is still
 * empty.
 */
package com.android.dazhihui.trade.level2buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.HashUtil;
import com.android.dazhihui.util.PreferenceHelper;
import com.android.dazhihui.view.barcode.encoding.QrCodeEncoder;
import com.android.dazhihui.yyznetapi.ApiClient;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.util.BitmapFileUtil;
import com.google.zxing.BarcodeFormat;
import com.obravan.dazhihui.analytics.SharePopup;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

public class Level2ShareActivity extends WindowsManager implements View.OnClickListener {
    /**
     * Preference key for the mobile number that owns the cached link; showShareCode compares the
     * stored value with the current login to decide whether the cache can be reused.
     */
    public static String urlSaveKey = "Level2UrlSaveMobile";
    /**
     * Cached share link, read from the "Level2ShareUrlSaved" preference.
     */
    String savedShareUrl;
    /**
     * Mobile number stored with the cached link; loadSavedState turns null into "", so it is never
     * null afterwards.
     */
    private String savedUrlValue;
    private Bitmap barcodeBitmap;
    private String barcodePath;
    private ImageView barcodeImageView;
    private ImageButton confirmButton;
    private TextView titleNameView;
    /**
     * Link shared by the confirm button; it stays empty until showCachedQr sets it.
     */
    private String shareUrl;
    private View shareTitleView;
    String mobile;
    private String appId;
    /**
     * Edge length of the QR bitmap in pixels, set by computeQrSize.
     */
    private int qrCodeSize;

    @Override
    public void init() {
        setContentView(R.layout.level2_share_activity);
        initTitleBar();
        initViews();
        // Size and saved state must be ready before showShareCode, which reads qrCodeSize,
        // savedShareUrl, savedUrlValue, mobile and appId, and may draw into barcodeImageView.
        computeQrSize();
        loadSavedState();
        showShareCode();
    }

    private void initTitleBar() {
        this.shareTitleView = findViewById(R.id.level2_share_title);
        this.shareTitleView.setBackgroundColor(Color.parseColor("#212138"));
        setSystemUITransparent(true, findViewById(R.id.level2_share_title), false);
        this.titleNameView = (TextView) this.shareTitleView.findViewById(R.id.title_name_str);
        this.titleNameView.setText("分享有惊喜");
        // -1 is 0xFFFFFFFF, which is opaque white.
        this.titleNameView.setTextColor(-1);
        ((ImageView) this.shareTitleView.findViewById(R.id.title_normal_back)).setImageResource(R.drawable.nav_back);
        this.shareTitleView.findViewById(R.id.title_back_new).setOnClickListener(this);
    }

    private void initViews() {
        this.barcodeImageView = (ImageView) findViewById(R.id.level2_share_barcode);
        this.confirmButton = (ImageButton) findViewById(R.id.level2_share_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    private void computeQrSize() {
        // "window" is the Context.WINDOW_SERVICE name.
        Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        Point boundPoint = new Point();
        display.getSize(boundPoint);
        int width = boundPoint.x;
        int height = boundPoint.y;
        // Keeps the shorter side, e.g. 1080x1920 gives 1080*8/10 = 864 px; multiplying before
        // dividing avoids losing precision in integer division.
        if (width < height) {
            height = width;
        }
        this.qrCodeSize = (height * 8) / 10;
    }

    private void loadSavedState() {
        this.barcodePath = Environment.getExternalStorageDirectory().getPath() + "/AppShare/Level2Barcode.jpg";
        // With no login, checkLogin runs and mobile and appId stay null, so fetchShareUrl sends
        // nothing; index 1 is read whenever index 0 is non-empty.
        if (TradeConfig.userInfo == null || TradeConfig.userInfo.length == 0 || TradeConfig.userInfo[0].equals("")) {
            TradeHelper.checkLogin(this, true);
        } else {
            this.mobile = TradeConfig.userInfo[0];
            this.appId = TradeConfig.userInfo[1];
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        this.savedShareUrl = prefs.getString("Level2ShareUrlSaved");
        this.savedUrlValue = prefs.getString(urlSaveKey);
        // Defaults to "" so the equals call in showShareCode cannot throw.
        if (this.savedUrlValue == null) {
            this.savedUrlValue = "";
        }
    }

    private void showShareCode() {
        // Fetches when there is no cached link, no login data, or the link belongs to another
        // number; for example, a stored owner "A" with current user "B" triggers a new request.
        if (TextUtils.isEmpty(this.savedShareUrl) || TradeConfig.userInfo == null || TradeConfig.userInfo.length == 0
                || !this.savedUrlValue.equals(TradeConfig.userInfo[0])) {
            fetchShareUrl();
        } else {
            showCachedQr();
        }
    }

    /**
     * Passes the data and the QR format to QrCodeEncoder in an Intent and overlays the app icon. A
     * null result is replaced by the barcode drawable, and an exception leaves null.
     */
    private Bitmap createQrBitmap(Context context, String data, int size) {
        Bitmap result = null;
        try {
            Intent intent = new Intent();
            intent.putExtra("ENCODE_DATA", data);
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
            result = new QrCodeEncoder(context, intent, size).encodeWithLogo(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            if (result == null) {
                result = BitmapFactory.decodeResource(getResources(), R.drawable.barcode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    void showCachedQr() {
        this.shareUrl = this.savedShareUrl;
        this.barcodeBitmap = createQrBitmap(this, this.savedShareUrl, this.qrCodeSize);
        // Also writes the image to barcodePath, replacing any earlier file there.
        BitmapFileUtil.saveBitmap(this.barcodeBitmap, this.barcodePath);
        this.barcodeImageView.setImageBitmap(this.barcodeBitmap);
    }

    private void fetchShareUrl() {
        if (!TextUtils.isEmpty(this.mobile) && !TextUtils.isEmpty(this.appId)) {
            // Milliseconds since the epoch as a decimal string; this same string goes into both
            // the digest and the "time" field, so the two stay in step.
            Long now = Long.valueOf(new Date().getTime());
            String timestamp = now.toString();
            // The signature is the upper-cased digest of timestamp + mobile + salt, in that order.
            String sign = HashUtil.digest(timestamp + this.mobile + "YOUR_SIGN_SALT").toUpperCase();
            String encoded = null;
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("mobile", this.mobile);
                jsonParams.put("time", timestamp);
                jsonParams.put("sign", sign);
                jsonParams.put("tgCode", "147437");
                // If building or encoding fails, encoded stays null and the request below still
                // goes out with it.
                encoded = URLEncoder.encode(jsonParams.toString(), "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showNetLoadingDialog();
            // The result is delivered to ShareUrlCallback, which receives this activity.
            ApiClient.request(this, this.appId, "getAppTgUrl", encoded, new ShareUrlCallback(this));
        }
    }

    // Keeps the query part of the url and puts it behind the fixed share page
    String toShareUrl(String url) {
        // For example, "x/y?a=1" becomes the fixed page + "?a=1"; an empty url, or one without
        // '?', is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            int paramIndex = url.indexOf("?");
            if (paramIndex != -1) {
                url = "http://fy.example/m/app/level2/index.jsp" + url.substring(paramIndex);
            }
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_new) {
            finish();
        } else if (id == R.id.level2_share_confirm) {
            // An empty shareUrl means no link has been shown yet, so the user is asked to retry
            // rather than share nothing.
            if (TextUtils.isEmpty(this.shareUrl)) {
                Toast.makeText(this, "链接获取失败，请重试", Toast.LENGTH_SHORT).show();
            } else {
                SharePopup.getInstance(this).shareUrl("示例证券-分享有好礼，积分送不停", "邀请好友注册示例证券，赢五元话费。多请多送！", this.shareUrl, v);
            }
        }
    }

    /**
     * Left empty, since the share-link request reports to ShareUrlCallback instead.
     */
    @Override
    public void httpCompleted(NetResponse netResponse) {
    }

    @Override
    public void httpException(Exception ex) {
    }
}
