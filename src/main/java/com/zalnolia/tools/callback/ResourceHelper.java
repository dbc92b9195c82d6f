/*
 * Loads bitmaps and raw resource bytes for the app, reads a key/value config from the assets, and
 * writes debug output. Callers get bytes through loadResourceBytes, which tries several sources in
 * turn, and bitmaps through loadDrawable, which falls back to an Android drawable resource when no
 * bytes are found. Both bitmap decoders scale the image when the config entry "singlePictureSize"
 * has the form "W*H". Shared static state ties the methods together: configMap is filled lazily on
 * the first getConfig call, currentActivity supplies assets and config when no activity is passed,
 * and debugEnabled gates every logging method.
 */
package com.zalnolia.tools.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolia.tools.crypto.ByteCodec;
import com.zalnolia.tools.crypto.CryptoUtil;
import com.zalnolia.tools.cache.ResourceManager;
import com.zalnolia.tools.ui.LuaViewNode;
import com.zalnolia.tools.ui.MapBaseActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.HashMap;

public final class ResourceHelper {
	/**
	 * Screen density multiplier used by dpToPx.
	 */
	public static float density;
	private static boolean previewMode;
	private static Activity currentActivity;
	/**
	 * Stays null until the first getConfig call triggers loadConfig; after that it is not
	 * reloaded.
	 */
	private static HashMap configMap;
	/**
	 * When false, every logging method (logException, logDebug, logInfo, printDebug,
	 * writeErrorLog) does nothing.
	 */
	private static boolean debugEnabled;
	private static boolean tempResourcesEnabled;
	/**
	 * Set by loadConfig from the config value under the key "jat_lag"; stays 0 if that entry is
	 * missing or not an integer.
	 */
	public static int designWidth = 0;

	// Deflate length/distance tables
	private static final int[] LENGTH_EXTRA_BITS = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3,
			3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0 };
	private static final int[] LENGTH_BASE = new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35,
			43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258 };
	private static final int[] DISTANCE_EXTRA_BITS = new int[] { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7,
			7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 };
	private static final int[] DISTANCE_BASE = new int[] { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193,
			257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
	private static final int[] CODE_LENGTH_ORDER = new int[] { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2,
			14, 1, 15 };
	private static final char[] ELLIPSIS = new char[] { '.', '.', '.' };

	/**
	 * The cast truncates toward zero, so density 1.5 and dp 10.3 give 15.45 and return 15.
	 */
	public static final int dpToPx(float dp) {
		return (int) (density * dp);
	}

	/**
	 * Android's getIdentifier returns 0 when no resource of that name and type exists in the app
	 * package.
	 */
	public static final int getResourceId(Context context, String resourceName, String defType) {
		return context.getResources().getIdentifier(resourceName, defType, context.getPackageName());
	}

	/**
	 * Decodes a raw resource as RGB_565. When singlePictureSize is configured, the image is scaled
	 * by screen width over configured width before it is returned.
	 */
	public static final Bitmap loadRawBitmap(int resourceId, Activity activity) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		Bitmap bitmap = null;
		InputStream inputStream = null;
		inputStream = activity.getResources().openRawResource(resourceId);
		//图片压缩处理
		String singlePictureSize = ResourceHelper.getConfig(activity, "singlePictureSize");
		// Only a value containing "*" switches on scaling; an empty or missing entry gives "" from
		// getConfig and takes the plain decode below.
		if (singlePictureSize != null && !"".equals(singlePictureSize) && singlePictureSize.contains("*")) {
			try {
				//参数：输入位图文件流，装载后的位图对象，位图装载时的临时存储空间，解析位图的参数。
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
				// The bounds-only decode consumed the stream, so the resource is opened again for
				// the real decode.
				inputStream = activity.getResources().openRawResource(resourceId);
				int srcWidth = options.outWidth;
				int srcHeight = options.outHeight;

				options.inJustDecodeBounds = false;
				String psStr[] = singlePictureSize.split("\\*");
				int weight = Integer.parseInt(psStr[0]);
				int height = Integer.parseInt(psStr[1]);

				float scaleWidth = LuaViewNode.screenWidth * 1.0f / weight;
				float scaleHeight = LuaViewNode.screenHeight * 1.0f / height;

				// Both sides use the width ratio, so the aspect ratio is kept: screenWidth 1080
				// with "720*1280" gives 1.5, and a 200x100 source becomes 300x150.
				int destWidth = (int) (srcWidth * scaleWidth);
				int destHeight = (int) (srcHeight * scaleWidth);

				Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();

				Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
				Rect destRect = new Rect(0, 0, destWidth, destHeight);

				bitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);//创建空白bitmap  
				Canvas canvas = new Canvas(bitmap);

				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);//过滤器，去除锯齿  
				canvas.drawBitmap(sourceBitmap, srcRect, destRect, paint);
				srcRect.setEmpty();
				destRect.setEmpty();
				// The unscaled source is recycled once drawn because only the scaled copy is
				// returned.
				sourceBitmap.recycle();
				return bitmap;
			} catch (Exception e) {
				ResourceHelper.logException(e);
			}
		}
		bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		try {
			inputStream.close();
		} catch (IOException e) {
			ResourceHelper.logException(e);
		}

		return bitmap;
	}

	/**
	 * Returns null for an empty name. Otherwise it tries loadResourceBytes under the normalised
	 * .png name, then a drawable resource.
	 */
	public static final Bitmap loadDrawable(Context context, String name) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(name)) {
			bitmap = null;
		} else {
			name = ensurePngName(name);
			if (name.startsWith("local")) {
				// Drops a "local:" prefix, so "local:icon.png" becomes "icon.png".
				name = name.substring(name.indexOf("local:") + 6).trim();
			}
			byte[] imgBytes = loadResourceBytes(name);
			if (imgBytes != null) {
				bitmap = decodeBitmap(imgBytes);
			}
			if (bitmap == null) {
				// Resource names carry no extension and are lower case: "Btn_Bg.9.png" becomes
				// "btn_bg".
				if (name.endsWith(".9.png")) {
					name = name.substring(0, name.lastIndexOf(".9.png"));
				} else if (name.endsWith(".png")) {
					name = name.substring(0, name.lastIndexOf(".png"));
				}
				name = name.toLowerCase();
				int resourceId = ResourceHelper.getResourceId(context, name, "drawable");
				if (resourceId != 0) {
					// The context is cast to Activity here, so this fallback needs an Activity
					// context.
					bitmap = ResourceHelper.loadRawBitmap(resourceId, (Activity) context);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Null or empty data returns null. The scaling rules match loadRawBitmap, but the config is
	 * read through the current activity.
	 */
	public static final Bitmap decodeBitmap(byte[] data) {
		Bitmap bitmap = null;
		if (null != data && data.length > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;

			String singlePictureSize = ResourceHelper.getConfig(ResourceHelper.getCurrentActivity(), "singlePictureSize");
			if (singlePictureSize != null && !"".equals(singlePictureSize) && singlePictureSize.contains("*")) {
				try {
					options.inJustDecodeBounds = true;
					// Only the bounds are filled in here. The byte array can be decoded again, so
					// no reopen is needed as in loadRawBitmap.
					BitmapFactory.decodeByteArray(data, 0, data.length, options);
					int srcWidth = options.outWidth;
					int srcHeight = options.outHeight;

					options.inJustDecodeBounds = false;
					String psStr[] = singlePictureSize.split("\\*");
					int weight = Integer.parseInt(psStr[0]);
					int height = Integer.parseInt(psStr[1]);

					float scaleWidth = LuaViewNode.screenWidth * 1.0f / weight;
					float scaleHeight = LuaViewNode.screenHeight * 1.0f / height;
					int destWidth = (int) (srcWidth * scaleWidth);
					int destHeight = (int) (srcHeight * scaleWidth);

					Bitmap sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

					Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
					Rect destRect = new Rect(0, 0, destWidth, destHeight);

					bitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);//创建空白bitmap  
					Canvas canvas = new Canvas(bitmap);

					Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);//过滤器，去除锯齿  
					canvas.drawBitmap(sourceBitmap, srcRect, destRect, paint);
					srcRect.setEmpty();
					destRect.setEmpty();
					sourceBitmap.recycle();
					return bitmap;
				} catch (Exception e) {
					ResourceHelper.logException(e);
				}
			}
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		return bitmap;
	}

	/**
	 * Every line is joined with '\n', including the last one; an unreadable asset returns "".
	 */
	public static final String readAssetText(Activity activity, String name) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(name)), 8192);
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line).append('\n');
			}
			return stringBuilder.toString();
		} catch (IOException e) {
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The extension is the text after the last dot, lower-cased; a name with no dot uses the whole
	 * name. "song.MP3" gives "audio".
	 */
	public static final String getMediaType(File file) {
		String mediaType = "";
		String fileName = file.getName();
		String extensionName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
		extensionName = extensionName.toLowerCase();
		if (extensionName.equals("m4a") || extensionName.equals("mp3") || extensionName.equals("mid")
				|| extensionName.equals("xmf") || extensionName.equals("ogg") || extensionName.equals("wav")) {
			mediaType = "audio";
		} else if (extensionName.equals("3gp") || extensionName.equals("mp4")) {
			mediaType = "video";
		} else if (extensionName.equals("jpg") || extensionName.equals("gif") || extensionName.equals("png")
				|| extensionName.equals("jpeg") || extensionName.equals("bmp")) {
			mediaType = "image";
		} else if (extensionName.equals("apk")) {
			mediaType = "application/vnd.android.package-archive";
		} else if (extensionName.equals("zip")) {
			mediaType = "zip";
		} else if (extensionName.equals("pdf")) {
			mediaType = "pdf";
		} else if (extensionName.equals("doc")) {
			mediaType = "doc";
		} else if (extensionName.equals("xls")) {
			mediaType = "xls";
		} else if (extensionName.equals("ppt") || extensionName.equals("pptx")) {
			mediaType = "ppt";
		} else if (!extensionName.equals("apk")) {
			mediaType += "" + "/*";
		}
		return mediaType;
	}

	/**
	 * A name already ending in ".png" is kept. Otherwise everything from the first dot is
	 * replaced: "logo.jpg" gives "logo.png", "a.b.c" gives "a.png", and "x" gives "x.png".
	 */
	public static final String ensurePngName(String name) {
		name = name.trim();
		if (!name.endsWith(".png")) {
			if (name.indexOf(".") != -1) {
				name = name.substring(0, name.indexOf("."));
			}
			name = name + ".png";
		}
		return name;
	}

	/**
	 * With a null activity nothing is created and configMap stays null.
	 */
	private static final void loadConfig(Activity activity) {
		if (null != activity) {
			// The map is created before reading, so after any failure it holds the entries read so
			// far and getConfig does not load the file again.
			configMap = new HashMap();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("Config.txt")), 1024);
				String line;
				while ((line = reader.readLine()) != null) {
					// Each line splits at its first space: "key  some value" stores "key" with the
					// trimmed value "some value". Lines without a space are skipped.
					int spacePos = line.indexOf(" ");
					if (spacePos != -1) {
						String key = line.substring(0, spacePos);
						String value = line.substring(spacePos).trim();
						configMap.put(key, value);
					}
				}
				// A missing "jat_lag" entry makes parseInt throw. The catch below swallows that
				// error silently, and designWidth keeps its earlier value.
				ResourceHelper.designWidth = Integer.parseInt((String) configMap.get("jat_lag"));
			} catch (Exception e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						logException(e);
					}
				}
			}
		}
	}

	/**
	 * Appends the message to the error file before printing the stack trace. Exceptions without a
	 * message add nothing to the file.
	 */
	public static final void logException(Exception ex) {
		if (debugEnabled && ex != null) {
			writeErrorLog((ex.getMessage() != null ? ex.getMessage() + "\n" : ""));
			ex.printStackTrace();
		}
	}

	/**
	 * Splits long messages into 3000-character pieces, so 7000 characters log as [0,3000),
	 * [3000,6000) and [6000,7000).
	 */
	public static final void logDebug(String tag, String message) {
		int count = 0;
		int maxLength = 3000;
		if (debugEnabled) {
			int messageLength = message.length();
			if (messageLength > maxLength) {
				for (int i = 0; i < messageLength; i = i + maxLength) {
					count = count + maxLength;
					if (count > messageLength) {
						count = messageLength;
					}
					Log.d(tag, message.substring(i, count));
				}
			} else {
				Log.d(tag, message);
			}
		}
	}

	public static boolean isTempResourcesEnabled() {
		return tempResourcesEnabled;
	}

	/**
	 * A null activity falls back to currentActivity. A missing key returns "" rather than null.
	 */
	public static final String getConfig(Activity activity, String name) {
		if (null == activity) {
			activity = ResourceHelper.currentActivity;
		}
		if (null == configMap) {
			loadConfig(activity);
		}
		String result = (String) configMap.get(name);
		result = (null == result ? "" : result);
		return result;
	}

	/**
	 * Returns null for null input or when ByteCodec.decode yields null.
	 */
	public static String decodeString(byte[] data) {
		String result = null;
		if (null != data) {
			data = ByteCodec.decode(data);
			if (null != data) {
				result = ByteCodec.bytesToString(data);
			}
		}
		return result;
	}

	/**
	 * Uses the same 3000-character chunking as logDebug, printed to standard output with a "Debug
	 * = " prefix. Empty messages are skipped.
	 */
	public static final void printDebug(String message) {
		int count = 0;
		int maxLength = 3000;
		if ((!TextUtils.isEmpty(message)) && debugEnabled) {
			int messageLength = message.length();
			if (messageLength > maxLength) {
				for (int i = 0; i < messageLength; i = i + maxLength) {
					count = count + maxLength;
					if (count > messageLength) {
						count = messageLength;
					}
					System.out.println("Debug = " + message.substring(i, (count)));
				}
			} else {
				System.out.println("Debug = " + message);
			}
		}
	}

	/**
	 * Same chunking as logDebug, at info level.
	 */
	public static final void logInfo(String tag, String message) {
		int count = 0;
		int maxLength = 3000;
		if (debugEnabled) {
			int messageLength = message.length();
			if (messageLength > maxLength) {
				for (int i = 0; i < messageLength; i = i + maxLength) {
					count = count + maxLength;
					if (count > messageLength) {
						count = messageLength;
					}
					Log.i(tag, message.substring(i, count));
				}
			} else {
				Log.i(tag, message);
			}
		}
	}

	public static boolean isPreviewMode() {
		return previewMode;
	}

	public static boolean isDebug() {
		return debugEnabled;
	}

	public static final Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Appends to app_error.txt in the root of external storage, and only when that storage is
	 * mounted. Each entry starts with a timestamp line.
	 */
	public static final void writeErrorLog(String errorMessage) {
		if (debugEnabled) {
			String sdCardStatus = Environment.getExternalStorageState();
			if (sdCardStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
				String errorFileName = "app_error.txt";
				String filePath = android.os.Environment.getExternalStorageDirectory().getPath() + File.separator
						+ errorFileName;
				File errorFile = new File(filePath);
				if (!errorFile.exists()) {
					try {
						errorFile.createNewFile();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				FileWriter fileWriter = null;
				try {
					fileWriter = new FileWriter(errorFile, true);
					fileWriter.write(" 时间 ：" + new Timestamp(System.currentTimeMillis()).toString() + "\n"
							+ errorMessage);
					fileWriter.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fileWriter != null) {
						try {
							fileWriter.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the file, then decrypts it with CryptoUtil's key and iv. A missing file or a decrypt
	 * failure returns null, and the failure is logged.
	 */
	public static final byte[] readDecryptedFile(String fullName) {
		byte[] result = readFileBytes(fullName);
		if (null != result) {
			try {
				result = CryptoUtil.decrypt(result, CryptoUtil.key, CryptoUtil.iv);
			} catch (Exception e) {
				result = null;
				logException(e);
			}
		}
		return result;
	}

	/**
	 * Raw bytes of an asset of the current activity, or null when it cannot be read.
	 */
	public static final byte[] readAsset(String name) {
		InputStream inputStream = null;
		byte[] result = null;
		try {
			// A null currentActivity throws here; the catch logs it and null is returned.
			inputStream = currentActivity.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Copies in 4096-byte chunks until end of stream, so the asset size need not be known
			// in advance.
			while ((count = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			result = out.toByteArray();
		} catch (Exception e) {
			logException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * MD5 of the data as lower-case hex, compared against the stored desc; null for null data.
	 */
	public static final String checksum(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Setting bit 8 and then dropping the first hex digit keeps a leading zero: byte
				// 0x0a becomes "10a" and then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			logException(e);
			return null;
		}
	}

	/**
	 * Returns null for a missing file or on any error. The buffer is sized from available() and
	 * filled by a single read.
	 */
	public static final byte[] readFileBytes(String fullName) {
		FileInputStream inputStream = null;
		byte[] result = null;
		try {
			File inFile = new File(fullName);
			if (inFile.exists()) {
				inputStream = new FileInputStream(inFile);
				result = new byte[inputStream.available()];
				inputStream.read(result);
			}

		} catch (FileNotFoundException e) {
			logException(e);
		} catch (IOException e) {
			logException(e);
		} catch (Exception e) {
			logException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Lookup order, stopping at the first non-null result: temp-resources (only when enabled),
	 * then sharedMap.getPluginResource, then sharedMap.getOfflineResource, then write-resources, then
	 * the assets folder chosen by media type.
	 */
	public static byte[] loadResourceBytes(String fileName) {
		FileInputStream inputStream = null;
		byte[] result = null;
		if (TextUtils.isEmpty(fileName)) {
			result = null;
		} else {
			try {
				if (isTempResourcesEnabled()) {
					result = readFileBytes(ResourceManager.basePath.concat("temp-resources/").concat(fileName));
				}
				if (result == null) {
					result = MapBaseActivity.sharedMap.getPluginResource(null, fileName);
				}
				if (result == null) {
					result = MapBaseActivity.sharedMap.getOfflineResource(fileName);
				}
				if (result == null) {
					// Plain-read files in write-resources are those ending in "png" or "zip";
					// every other name goes through readDecryptedFile.
					if (null != fileName && (fileName.endsWith("png") || fileName.endsWith("zip"))) {
						result = readFileBytes(ResourceManager.basePath.concat("write-resources/").concat(fileName));
					} else {
						result = readDecryptedFile(ResourceManager.basePath.concat("write-resources/").concat(fileName));
					}
				}
				if (result == null) {
					if (currentActivity != null) {
						File file = new File(fileName);
						String folderNmae = "";
						// The asset folder follows the media type: "a.png" maps to "images/a.png"
						// and "b.mp3" to "audios/b.mp3". Any other type reads from the asset root.
						if (getMediaType(file).equalsIgnoreCase("image")) {
							folderNmae = "images/";
						} else if (getMediaType(file).equalsIgnoreCase("audio")) {
							folderNmae = "audios/";
						} else if (getMediaType(file).equalsIgnoreCase("video")) {
							folderNmae = "videos/";
						}
						// The asset is read as raw bytes. An empty or unreadable asset counts as
						// not found.
						byte[] assetBytes = readAsset(folderNmae + fileName);
						if (assetBytes != null && assetBytes.length > 0)
							result = assetBytes;
					}
				}
			} catch (Exception e) {
				// On an exception the method returns whatever result held before the failure,
				// often null.
				logException(e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
						inputStream = null;
					} catch (IOException e) {
						logException(e);
					}
				}
			}
		}
		return result;
	}

	static int imageCount = 0;
	static int fileCount = 0;
	static int totalCount = 0;

}
