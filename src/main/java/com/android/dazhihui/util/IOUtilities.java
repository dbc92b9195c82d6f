/*
 * Helpers for closing streams, locating files under external storage, and saving or loading one
 * Java-serialized object per file. readOnDish expects a file written by writeOnDish, and both
 * close their streams in finally blocks through closeStream.
 */
package com.android.dazhihui.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 流与外部存储文件的小工具。
 */
public class IOUtilities {

	/** 关闭流，忽略 null 与关闭时的异常。 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 外部存储根目录下的 name（可带前导 "/"）。 */
	public static File getExternalFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	/** 把对象序列化写入 path，所在目录不存在时先创建。 */
	public static void writeOnDish(Serializable obj, String path) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// If the directory still cannot be created, opening the FileOutputStream below throws
		// FileNotFoundException, which is an IOException.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
			out.flush();
		} finally {
			// Runs even when writeObject throws, so the file handle is released; closing the
			// ObjectOutputStream also closes the FileOutputStream under it.
			closeStream(out);
		}
	}

	/** 读出 writeOnDish 写入的对象。 */
	public static Object readOnDish(String path) throws IOException, ClassNotFoundException {
		FileInputStream fis = null;
		ObjectInputStream in = null;
		try {
			fis = new FileInputStream(path);
			in = new ObjectInputStream(fis);
			return in.readObject();
		} finally {
			// Closing in also closes fis; closing fis as well covers the case where the
			// ObjectInputStream constructor threw and in is still null.
			closeStream(in);
			closeStream(fis);
		}
	}
}
