/*
 * Stores ad pictures and their link tables as files under a .dzh_cache directory, on external
 * storage when it is mounted and otherwise under the app's data directory, and reads them back.
 * getBaseName turns a resource kind (picture or JSON) and an ad type into a relative file name;
 * getFilePth finds an existing file, and checkAndCreateFile also creates it. Pictures are written
 * by savePic and read as bytes through a static memory cache, as a stream or as a Bitmap. Link
 * tables are written by saveJson and parsed by readHrefVo, and checkFileValid compares their
 * version with the entry in Globe.Advmap.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.android.dazhihui.Globe;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.vo.AdvLinkVo;
import com.android.dazhihui.vo.AdverVo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvFileSaveUtil {

	// 广告类型：
	private static final int MAX_ENTRIES = 5;
	public static final String ORRO = ".PIC";
	public static final String fileChildPath = ".dzh_cache";
	public static final int TYPE_MAIN_TOP_LOTTERY = 99;
	
	/**快捷键、更多中的快讯类别*/
	public static final int SETTING_BANNER = 9;
	/**彩票的大厅*/
	public static final int TYPE_LOTTERY_HALL= 12;
	/**彩票的资讯详情页*/
	public static final int TYPE_LOTTERY_NEWS_DETAIL= 13;
	/**彩票的注册*/
	public static final int TYPE_LOTTERY_REGISTER= 14;
	/**彩票的活动界面*/
	public static final int TYPE_LOTTERY_HALL_EVENT = 15;
	/**彩票的充值中心*/
	public static final int TYPE_LOTTERY_DEPOSIT = 21;
	/**
	 * 首页上面的中间大小的头条中的广告，以及专家解盘中的广告
	 */
	public static final int TYPE_MAIN_MIDDLE = 6;
	/**
	 * 头条下方的中等图片,广告
	 */
	public static final int TYPE_MAIN_LARGE = 7;
	
	/**
	 * 四个tap页的广告共享多个广告类型,
	 */
	public static final int TYPE_MAIN = 50;
	public static final int TYPE_JRTT = 1;
	public static final int TYPE_GDXW = 2;
	public static final int TYPE_ZWB = 3;
	public static final int TYPE_YJBG = 4;
	public static final int TYPE_JPZX = 5;

	/**
	 * 没有Tap页的界面
	 */
	public static final int TYPE_OTHOR = 8;
	/**资源是位图类型*/
	public static final int TYPE_BMP = 211;
	/**资源是地址类型*/
	public static final int TYPE_JSON = 122;

	/**
	 * Keyed by 10 * adType + index, for example adType 6 and index 2 give 62. getBitMapByStream
	 * fills it, savePic drops the entry it overwrites, and cleanupMemCache empties it.
	 */
	public static HashMap<Integer, byte[]> sRawBitmapCache = new RawBitmapCache();
	/**
	 * 用于根据配置进行跳转
	 * 
	 * @param href
	 * @param context
	 */
	public static void analysisHref(String href, Context context) {
		// Anything shorter than three characters cannot carry the prefix check and is ignored.
		if (null == href || href.length()<3) {
			return;
		}
		String prefix = href.substring(0, 3);
		// The "33?" prefix means the rest is a URI opened by whatever app handles ACTION_VIEW; any
		// other href opens in BrowserScreen with the whole string as the "nexturl" extra.
		if (prefix.equals("33?")) {// 调用外部程序
			String temp = href.substring(3);
			Intent browser = new Intent();
			browser.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(temp);
			browser.setData(content_url);
			context.startActivity(browser);
		} else {// 调用内置的WebView
			Intent intent = new Intent(context, BrowserScreen.class);
			Bundle bundle = new Bundle();
			bundle.putString("nexturl", href);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * 获取文件在SDCard的或系统位置。用于保存或读取文件的操作<br>
	 * 如果不存在这创建
	 * 
	 * @param fileName
	 * @param context
	 * @return
	 */
	public static String checkAndCreateFile(String fileName, Context context) {
		String path = null;
		// Both path helpers use this same choice of root, so a file written while external storage
		// is mounted will not be found after it is unmounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getPath() + File.separator + fileChildPath
					+ File.separator + fileName;
		} else {
			path = "/data/data/" + context.getPackageName() + File.separator + fileChildPath + File.separator + fileName;
		}
		File file = new File(path);
		//如果没建立，则新建一个
		if (!file.exists()) {
			try {
				// makeDir creates every missing ancestor first; if creation fails the exception is
				// only printed and the path is still returned.
				makeDir(file.getParentFile());
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * 查看类型为adType图片及其跳转地址是否已经存在且为需要的版本号，以保证能正常显示
	 * @param adType
	 * @param context
	 * @return
	 */
	public static boolean checkFileValid(int adType, Context context) {
		boolean isValid = true;
		// The result is false only when the JSON file exists but its table or the Globe.Advmap
		// entry is missing or the versions differ. A NullPointerException anywhere in the check
		// makes the result true.
		try {
			isValid = checkJSonFile(adType, context);
			if (isValid) {
				AdvLinkVo tempVo = readHrefVo(adType, context);
				AdverVo adverVo = Globe.Advmap.get(adType);
				if (tempVo != null && adverVo != null) {
					//如果版本号不同则认为不能显示
					if (adverVo.getVersion() != tempVo.getVersion()) {
						isValid = false;
					} else {
						isValid = true;
					}
				} else {
					isValid = false;
				}
			}
		} catch (NullPointerException e) {
			// 出现空指针异常时返回true
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 查看跳转地址是否存在，json文件的位置<br>
	 * @param adType
	 * @param context
	 * @return
	 */
	public static boolean checkJSonFile(int adType, Context context) {
		// True when the link table file exists, regardless of its contents.
		return getFilePth(getBaseName(TYPE_JSON, adType) + ".json", context) != null;
	}

	/**
	 * 内存清理bitmap内存缓存
	 */
	public static void cleanupMemCache() {
		if (sRawBitmapCache != null)
			sRawBitmapCache.clear();
	}

	/**
	 * Example: TYPE_JSON with TYPE_MAIN_MIDDLE gives "BMP_MAIN_MID", cut after the last underscore
	 * to "MID", then "MID/DATA_JSON"; callers add ".json" or "_index.PIC".
	 */
	public static String getBaseName(int type, int adType) {
		String bName = null;
		String path = "";
		switch (type) {
		case TYPE_JSON:
			path = "DATA_JSON";
			break;
		default:
			path = "DATA_BMP";
			break;
		}
		switch (adType) {
		case TYPE_JRTT:
			bName = "BMP_JRTT";
			break;
		case TYPE_GDXW:
			bName = "BMP_GDXW";
			break;
		case TYPE_ZWB:
			bName = "BMP_ZWB";
			break;
		case TYPE_YJBG:
			bName = "BMP_YJBG";
			break;
		case TYPE_JPZX:
			bName = "BMP_JPZX";
			break;
		case TYPE_MAIN:
			bName = "BMP_MAIN";
			break;
		case TYPE_MAIN_MIDDLE:
			bName = "BMP_MAIN_MID";
			break;
		case TYPE_MAIN_LARGE:
			bName = "BMP_MAIN_LARGE";
			break;
		case SETTING_BANNER:
			bName = "BMP_SETTING_BANNER";
			break;
		case TYPE_MAIN_TOP_LOTTERY:
			bName="BMP_MAIN_LOTTERY";
			break;
		//彩票涉及的类型
		case TYPE_LOTTERY_HALL:
			bName = "BMP_LOTT_HALL";
			break;
		case TYPE_LOTTERY_NEWS_DETAIL:
			bName = "BMP_LOTT_NEWS_DETAIL";
			break;
		case TYPE_LOTTERY_REGISTER:
			bName = "BMP_LOTT_REGISTER";
			break;
		case TYPE_LOTTERY_DEPOSIT:
			bName = "BMP_LOTT_DEPOSIT";
			break;
		}
		if (path != null) {
			// Only the part after the last underscore is kept, so TYPE_MAIN gives "MAIN" and
			// TYPE_MAIN_LARGE gives "LARGE", one directory per ad type.
			bName = bName.substring(bName.lastIndexOf("_") + 1) + File.separator + path;
		}
		return bName;
	}
	/**
	 * 
	 * @param adType
	 *            广告类型
	 * @param index
	 *            第几张图片
	 * @param context
	 * @return null:没该图片
	 */
	public static byte[] getBitMapByStream(int adType, int index, Context context) {
		byte[] bit = null;
		// A cache hit returns the stored array itself without touching the file.
		byte[] rawBitmap = getFromMemCache(adType, index);
		if (rawBitmap != null) {
			Functions.Log(">> Ad Memcache hit");
			bit = rawBitmap;
		} else {
			String name = getBaseName(TYPE_BMP, adType) + "_" + index + ".PIC";
			String path = AdvFileSaveUtil.getFilePth(name, context);
			if (path == null) {
				return null;
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(path);
					if (null != fis) {
						// Reads in 1024-byte chunks until read returns -1, so a file of any size
						// is collected whole.
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = fis.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
						}
					} else {
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On a read error nothing is cached and null is returned, so the next call
					// tries the file again.
					return null;
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e2) {
						}
					}
				}
				// toByteArray never returns null. Only bytes read without an exception are cached
				// and returned.
				bit = baos.toByteArray();
				if (bit != null) {
					putIntoMemCache(adType, index, bit);
				}
			}
		}
		return bit;
	}
	
	public static InputStream getBitMapByStream2(int adType, int index, Context context) {
		String name = getBaseName(TYPE_BMP, adType) + "_" + index + ".PIC";
		String path = AdvFileSaveUtil.getFilePth(name, context);
		// With no file the path is null, the File constructor throws inside the try and null is
		// returned; the caller must close any stream it gets.
		InputStream is = null;
		try {
			is = new FileInputStream(new File(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	public static Bitmap getBuBitmap(int adType, int index, Context context) {
		String name = getBaseName(TYPE_BMP, adType) + "_" + index + ".PIC";
		String path = AdvFileSaveUtil.getFilePth(name, context);
		Bitmap bitmap = null;
		if (path == null) {
			return null;
		} else {
			// Decodes straight from disk and bypasses the byte cache; the result is null when the
			// data cannot be decoded.
			bitmap = BitmapFactory.decodeFile(path);
		}
		return bitmap;
	}

	/**
	 * 获取文件在SDCard的或系统位置。用于保存或读取文件的操作<br>
	 * 不存在则返回空
	 * 
	 * @param fileName
	 * @param context
	 * @return
	 */
	public static String getFilePth(String fileName, Context context) {
		String path = null;
		// Same location rule as checkAndCreateFile, but this method never creates anything and
		// returns null when the file is absent.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getPath() + File.separator + fileChildPath
					+ File.separator + fileName;
		} else {
			path = "/data/data/" + context.getPackageName() + File.separator + fileChildPath + File.separator + fileName;
		}
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		return path;
	}

	/**
	 * 从内存缓存中读取图片数据
	 */
	private static byte[] getFromMemCache(int adType, int index) {
		// Same key as putIntoMemCache: index 3 of adType 7 is key 73.
		return sRawBitmapCache.get(adType * 10 + index);
	}

	/**
	 * 创建文件夹，包含其父对象
	 * 
	 * @param file
	 */
	private static void makeDir(File file) {
		// Recurses up to the first existing ancestor, then creates the directories on the way back
		// down; mkdir results are not checked.
		if (!file.getParentFile().exists()) {
			makeDir(file.getParentFile());
		}
		file.mkdir();
	}

	private static void putIntoMemCache(int adType, int index, byte[] bitmap) {
		sRawBitmapCache.put(10 * adType + index, bitmap);
	}

	/**
	 * 读取跳转关系表
	 * 
	 * @param adType
	 * @param context
	 * @return
	 */
	public static AdvLinkVo readHrefVo(int adType, Context context) {
		// Returns null when no file exists; if reading or parsing fails, the object filled so far
		// is returned, possibly holding only its defaults.
		AdvLinkVo tempVo = new AdvLinkVo();
		String name = getBaseName(TYPE_JSON, adType) + ".json";
		String dir = getFilePth(name, context);
		if (dir != null) {
			FileReader fReader = null;
			BufferedReader bufReader = null;
			try {
				fReader = new FileReader(new File(dir));
				bufReader = new BufferedReader(fReader);
				String line = null;
				StringBuffer buffer = new StringBuffer();
				while ((line = bufReader.readLine()) != null) {
					buffer.append(line);
				}
				String json = buffer.toString();
				json = json.trim();
				// The file must hold a JSON array whose first object has an int "version" and a
				// "data" array of objects with an int "index" and a string "href".
				JSONArray ja = new JSONArray(json);
				JSONObject jo = ja.getJSONObject(0);

				//获取版本号
				int version = jo.getInt("version");
				tempVo.setVersion(version);

				JSONArray jArray = jo.getJSONArray("data");
				for (int index = 0; index < jArray.length(); index++) {
					JSONObject jObject = jArray.getJSONObject(index);
					int i = jObject.getInt("index");
					String href = jObject.getString("href");
					// Each href is stored under its own "index" value, not its position in the
					// array.
					tempVo.add(i, href);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtilities.closeStream(fReader);
				IOUtilities.closeStream(bufReader);
			}
		} else {
			tempVo = null;
		}
		return tempVo;
	}

	public static void saveJson(String json,int adType,Context context) {
		String name = getBaseName(TYPE_JSON, adType) + ".json";
		// Creates the file and its directories when needed, and replaces any earlier contents of
		// that ad type's table.
		String path = checkAndCreateFile(name, context);
		Writer fWriter = null;
		try {
			fWriter = new FileWriter(new File(path));
			fWriter.write(json);
			fWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fWriter != null) {
				try {
					fWriter.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	public static void savePic(byte[] b, int adType, int index, Context context) {
		// Uses the same name as the readers, so index 0 of TYPE_JRTT goes to
		// "JRTT/DATA_BMP_0.PIC".
		String name = getBaseName(TYPE_BMP, adType) + "_" + index + ".PIC";
		String path = AdvFileSaveUtil.checkAndCreateFile(name, context);
		FileOutputStream bos = null;
		try {
			// After a successful write the cached bytes for the same adType and index are dropped,
			// so the next read loads the new file.
			bos = new FileOutputStream(new File(path));
			bos.write(b);
			bos.flush();
			bos.close();
			sRawBitmapCache.remove(10 * adType + index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e2) {
				}
			}
		}
	}

}
