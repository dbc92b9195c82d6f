/*
 * Shares text, images and web links from the app to Weibo, WeChat and QQ, and to a chosen package
 * through a send intent, and captures screens as bitmaps to share. One lazily created instance
 * keeps the context and the WeChat, QQ and Weibo handles. regToWx must run before any WeChat send
 * or handleIntent. The QQ handle is created on the first QQ share, and the Weibo handle on each
 * shareMessage call. Bitmaps are shrunk with getResizeBmp and encoded as PNG bytes by
 * bmpToByteArray, and several senders recycle the scaled copies and sometimes the caller's icon.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obravan.dazhihui.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareUtil {

	/**
	 * Comma-separated list of Weibo OAuth permissions, kept as one constant string.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	// 微博分享
	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * Sole instance, set on the first getInstance call and reused after that; its context comes
	 * from that first call.
	 */
	private static ShareUtil instance;

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private static final int THUMB_SIZE = 150;

	private Context mContext;

	/**
	 * WeChat handle, null until regToWx runs; every WeChat send and handleIntent dereferences it.
	 */
	private IWXAPI api;

	private static final String YYZ_ICON_URL = "http://img.example/share_icon.png";

	/**
	 * QQ handle, created on the first sendImgToQq or sendUrlToQq and then reused; getQqShareResult
	 * forwards results only once it exists.
	 */
	private Tencent mTencent;

	// weibo
	private Oauth2AccessToken mAccessToken;
	private WeiboAuth mWeiboAuth;
	/**
	 * Weibo share handle, rebuilt by each shareMessage call and used by the single and multi
	 * senders it dispatches to.
	 */
	private IWeiboShareAPI mWeiboShareAPI = null;

	private ShareUtil(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Encodes the bitmap as PNG and returns the bytes; PNG is lossless, so the quality value 100
	 * has no effect. With needRecycle the bitmap is recycled right after compressing, which works
	 * because the bytes are already in the stream. The bitmap must be non-null.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds a WeChat transaction id by appending the current time in milliseconds to the type, so
	 * "img" becomes "img" followed by the millisecond count; a null type yields the bare count.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * Reports whether a package is installed. A missing package throws NameNotFoundException,
	 * which is swallowed, so the info stays null and the result is false.
	 */
	public static boolean checkApp(Context context, String packageName){
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pkgInfo != null;
	}

	/**
	 * Wraps the drawable's bitmap for Weibo; the drawable must be a BitmapDrawable or the cast
	 * throws ClassCastException.
	 */
	private ImageObject getImageObj(Drawable img) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(((BitmapDrawable) img).getBitmap());
		return imageObject;
	}

	/**
	 * Later calls ignore their context and return the first instance.
	 */
	public static ShareUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtil(context);
		}
		return instance;
	}
	
	/**
	 * Returns null until getInstance has run once, which lets callers reach the sharer without
	 * supplying a context.
	 */
	public static ShareUtil getInstanceIfPossible(){
		return instance;
	}

	/**
	 * Scales the bitmap to fit inside the box, keeping its aspect ratio and never enlarging it.
	 * For 600x300 in a 150x150 box, the ratios 0.25 and 0.5 give 0.25, so the result is 150x75.
	 * For 100x50 both ratios exceed 1, so the ratio is capped at 1 and the size stays 100x50. A
	 * null or recycled input returns null. Callers compare the result with the source to decide
	 * whether it is a separate copy to recycle.
	 */
	private static Bitmap getResizeBmp(Bitmap bmp, float MaxWidth,
			float MaxHeight) {
		Bitmap resizeBmp = null;

		if (bmp == null || bmp.isRecycled()) {
			return resizeBmp;
		}

		float ratioX = MaxWidth / bmp.getWidth();
		float ratioY = MaxHeight / bmp.getHeight();
		float resultRatio = (ratioX < ratioY) ? ratioX : ratioY;
		if (resultRatio > 1) {
			resultRatio = 1;
		}

		resizeBmp = Bitmap.createScaledBitmap(bmp,
				(int) (resultRatio * bmp.getWidth()),
				(int) (resultRatio * bmp.getHeight()), true);

		return resizeBmp;
	}

	private TextObject getTextObj(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	private void safeRecycle(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}
	
	/**
	 * Sends one Weibo message that carries a single media object. The text is set first and an
	 * image replaces it, so when both are present only the image is sent. text must be non-null,
	 * and mWeiboShareAPI must already have been created by shareMessage.
	 */
	private void sendSingleMessage(String text, Drawable img) {
		WeiboMessage weiboMsg = new WeiboMessage();
		if (!text.equals("")) {
			weiboMsg.mediaObject = getTextObj(text);
		}

		if (img != null) {
			weiboMsg.mediaObject = getImageObj(img);
		}

		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMsg;
		mWeiboShareAPI.sendRequest(request);
	}

	/**
	 * Offers a PNG of the bitmap, shrunk to fit 300x300, to the given package through a chooser,
	 * passing it as a byte array extra. The resized copy is recycled after encoding only when it
	 * differs from the caller's bitmap, which stays untouched. The bitmap must be non-null and not
	 * recycled. Failures to start the activity are printed and ignored.
	 */
	public static void shareImageToPkg(Bitmap bitmap, String pkg, Context context) {
		Intent shareIntent = new Intent();
		shareIntent.setType("image/*");
		shareIntent.setPackage(pkg);
		shareIntent.putExtra("android.intent.extra.SUBJECT", "股票助手");
		shareIntent.setAction(Intent.ACTION_SEND);
		Bitmap resizeBmp = getResizeBmp(bitmap, 300, 300);
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				bmpToByteArray(resizeBmp, resizeBmp != bitmap));
		try {
			context.startActivity(Intent.createChooser(shareIntent, "分享"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same chooser flow as shareImageToPkg, but carries plain text in EXTRA_TEXT.
	 */
	public static void shareTextToPkg(String text, String pkg, Context context) {
		Intent shareIntent = new Intent();
		shareIntent.setType("text/*");
		shareIntent.setPackage(pkg);
		shareIntent.putExtra("android.intent.extra.SUBJECT", "股票助手");
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			context.startActivity(Intent.createChooser(shareIntent, "分享"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the group into a bitmap as wide as the group and as tall as the sum of its
	 * children's heights. With watermark the logo is centered: a 720x1000 capture and a 200x100
	 * logo put its top-left corner at 260,450. A group with zero width, or whose children have no
	 * height, makes createBitmap throw.
	 */
	public static Bitmap shot(Context context, ViewGroup viewPager, boolean watermark) {
		int headHeight = 0;
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View child = viewPager.getChildAt(i);
			headHeight += child.getHeight();
		}
		int viewWidth = viewPager.getWidth();
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap bmp = Bitmap.createBitmap(viewWidth, headHeight, config);

		Resources res = context.getResources();
		// The logo is loaded even without watermark; only drawing it depends on the flag.
		Drawable drawBg = res.getDrawable(R.drawable.logo_water);
		BitmapDrawable bDraw = (BitmapDrawable) drawBg;
		Bitmap srcBmp = bDraw.getBitmap();

		Canvas canvas = new Canvas(bmp);
		viewPager.draw(canvas);
		Paint p = new Paint();
		if (watermark) {
			canvas.drawBitmap(srcBmp, viewWidth / 2 - srcBmp.getWidth() / 2,
					headHeight / 2 - srcBmp.getHeight() / 2, p);
		}
		return bmp;
	}
	
	/**
	 * Captures the whole window from the decor view's drawing cache and crops off the status bar,
	 * taking its height from the top of the visible frame. On a 1080x1920 display with a top of
	 * 60, the result is 1080x1860, starting at row 60, and the watermark is centered on that
	 * cropped area. The cache is destroyed and disabled only after the crop has been made.
	 */
	public static Bitmap shot2(Activity activity, boolean watermark) {
		View rootView = activity.getWindow().getDecorView();
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();
		Bitmap bmp = rootView.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		Bitmap b = Bitmap.createBitmap(bmp, 0, statusBarHeight, width,
				height - statusBarHeight);

		if (watermark) {
			Resources res = activity.getResources();
			Drawable drawBg = res.getDrawable(R.drawable.logo_water);
			BitmapDrawable bDraw = (BitmapDrawable) drawBg;
			Bitmap srcBmp = bDraw.getBitmap();

			Canvas canvas = new Canvas(b);
			Paint p = new Paint();
			canvas.drawBitmap(srcBmp, width / 2 - srcBmp.getWidth() / 2,
					(height - statusBarHeight) / 2 - srcBmp.getHeight() / 2, p);
		}
		rootView.destroyDrawingCache();
		rootView.setDrawingCacheEnabled(false);
		return b;
	}

	/**
	 * Creates the Weibo handle on every call and shares only if the Weibo app is present,
	 * registers, and reports API support. A support level at or above 10351 sends text and image
	 * together through shareMultiMessage; lower levels fall back to sendSingleMessage. If any
	 * check fails, nothing is sent.
	 */
	public void shareMessage(String text, Drawable img) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext,
				WEIBO_APP_KEY);
		boolean isInstalledWeibo = mWeiboShareAPI.checkEnvironment(true);
		if (isInstalledWeibo) {
			mWeiboShareAPI.registerApp();
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
					shareMultiMessage(text, img);
				} else {
					sendSingleMessage(text, img);
				}
			}
		}
	}

	/**
	 * Unlike sendSingleMessage, text and image go in separate fields, so both are sent when
	 * present. An empty text is skipped and a null one throws.
	 */
	public void shareMultiMessage(String text, Drawable img) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息

		if (!text.equals("")) {
			weiboMessage.textObject = getTextObj(text);
		}

		if (img != null) {
			weiboMessage.imageObject = getImageObj(img);
		}

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 发送请求消息到微博
		mWeiboShareAPI.sendRequest(request);
	}

	/**
	 * Forwards an activity result to the QQ SDK only after a QQ share has created mTencent, and
	 * only when the activity equals the stored context.
	 */
	public void getQqShareResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (this.mTencent != null && mContext.equals(activity)) {
			this.mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void handleIntent(Intent intent, IWXAPIEventHandler iwxapieventhandler) {
		this.api.handleIntent(intent, iwxapieventhandler);
	}

	/**
	 * Must run before handleIntent or any WeChat send. Each call replaces the handle and registers
	 * the app id again, then passes the intent on.
	 */
	public void regToWx(Intent intent, IWXAPIEventHandler iwxapieventhandler) {
		// 获取微信接口实例
		this.api = WXAPIFactory.createWXAPI(this.mContext, WEIXIN_APP_ID, false);

		// 将应用的appId注册到微信
		api.registerApp(WEIXIN_APP_ID);

		this.handleIntent(intent, iwxapieventhandler);
	}

	/**
	 * Sends the full bitmap to WeChat as an image, with a thumbnail fit into 150x150; the caller's
	 * bitmap is kept. A null or recycled bitmap sends a message with only the title and
	 * description. isFriend true picks scene 1 and false picks scene 0.
	 */
	public void sendImageToWx(String title, String description, Bitmap bmp, boolean isFriend) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = description;

		Bitmap thumbBmp;
		if (bmp != null && !bmp.isRecycled()) {
			thumbBmp = getResizeBmp(bmp, 150, 150);
			// When the thumbnail is a copy, the encoder already recycles it, and safeRecycle's
			// isRecycled check makes the next call do nothing.
			msg.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bmp);
			if (thumbBmp != bmp) {
				safeRecycle(thumbBmp);
			}

			WXImageObject webPage = new WXImageObject(bmp);
			msg.mediaObject = webPage;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isFriend ? 1 : 0;
		api.sendReq(req);
	}

	/**
	 * Shares a local image file to QQ, using the Bundle keys and req_type value that the QQ SDK
	 * reads, with the app name taken from resources. The handle is created once from the
	 * application context and reused.
	 */
	public void sendImgToQq(Activity activity, IUiListener listener, String title,
			String summary, String imgPath) {
		Log.d("ShareUtil", "devDebug [ShareUtil:sendImgToQq] imgPath = "
				+ imgPath);
		Bundle params = new Bundle();
		params.putInt("req_type", 5);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("imageLocalUrl", imgPath);

		params.putString("appName",
				this.mContext.getString(R.string.app_name));
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
		}
		mTencent.shareToQQ(activity, params, listener);
	}

	/**
	 * Sends text to WeChat, using the text as the description too. The icon is stretched to
	 * exactly 150x150 without keeping its aspect ratio. The caller's icon is recycled whenever
	 * that scaling produced a new bitmap, so callers must not reuse it.
	 */
	public void sendTextToWx(String title, String hint, Bitmap icon,
			String text, boolean isFriend) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = text;

		if (icon != null && !icon.isRecycled()) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(icon, 150, 150, true);
			if (thumbBmp != icon) {
				icon.recycle();
			}
			msg.thumbData = bmpToByteArray(thumbBmp, true);
			thumbBmp.recycle();
		}

		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		msg.mediaObject = textObj;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = isFriend ? 1 : 0;
		api.sendReq(req);
	}

	/**
	 * Shares a link to QQ with a fixed icon URL as its image; like sendImgToQq, it creates the QQ
	 * handle on first use.
	 */
	public void sendUrlToQq(Activity activity, IUiListener listener, String title,
			String summary, String url) {
		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		params.putString("imageUrl", YYZ_ICON_URL);
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
		}
		mTencent.shareToQQ(activity, params, listener);
	}

	/**
	 * Sends a web page link to WeChat, with hint as the description and an optional thumbnail fit
	 * into 150x150. As in sendTextToWx, the caller's icon is recycled when the thumbnail is a
	 * separate copy, so the icon belongs to this method once passed.
	 */
	public void sendWebPageToWx(String title, String hint, Bitmap icon, String url, boolean isFriend) {
		Log.d("ShareUtil", "devDebug [ShareUtil:sendWebPageToWx] B isfriend = " + isFriend);

		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = hint;

		if (icon != null && !icon.isRecycled()) {
			Bitmap thumbBmp = getResizeBmp(icon, 150, 150);
			if (icon != thumbBmp) {
				safeRecycle(icon);
			}
			msg.thumbData = bmpToByteArray(thumbBmp, true);
			safeRecycle(thumbBmp);
		}

		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = url;
		msg.mediaObject = webPage;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isFriend ? 1 : 0;
		api.sendReq(req);
		Log.d("ShareUtil", "devDebug [ShareUtil:sendWebPageToWx] E");
	}

	/**
	 * Formats the Weibo token's expiry time as a local date string and fills the token and that
	 * date into a resource format string; mAccessToken must be set before the call.
	 */
	private void updateTokenView(boolean hasExisted) {
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(mAccessToken.getExpiresTime()));
		String format = mContext.getString(R.string.weibosdk_demo_token_to_string_format_1);
		String message = String.format(format, mAccessToken.getToken(), date);
	}
}
