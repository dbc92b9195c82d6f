/*
 * Writes a Bitmap to a path at quality 100 and reports success as a boolean; any exception while
 * opening or writing yields false.
 */
package com.pribevik.supportlib.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileUtil {

	/** 存成文件（.png 存 PNG，否则存 JPEG），覆盖已有文件，需要时建出上级目录；成功返回 true。 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The result of mkdirs is not checked. If it fails, the FileOutputStream constructor
			// throws and the method returns false.
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The extension check ignores case, so "A.PNG" is saved as PNG and every other
			// extension as JPEG.
			Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			bitmap.compress(format, 100, out);
			out.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Runs after the return in try. A failed close does not change the returned value.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// 忽略
				}
			}
		}
	}
}
