/*
 * Stores and reads JSON text files named "." + title + ".json" in a .dzh_cache folder. The folder
 * is on external storage when that is mounted, and otherwise under the app's /data/data directory.
 * Callers share one lazily created instance. saveData creates the file and any missing parent
 * folders, then hands the write to a FileSaveThread. readData joins all lines of an existing file
 * into one trimmed string.
 */
package com.android.dazhihui.service;

import android.content.Context;
import android.os.Environment;

import com.android.dazhihui.util.IOUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FileManager {
	private static final String fileChildPath = ".dzh_cache";
	private static FileManager mInstance;
	
	/**
	 * A write thread is started only while this flag is false.
	 */
	private boolean isWiting = false;

	private FileManager() {
	}

	public static boolean fileExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Storage state is checked on every call, so a read and a save can resolve to different
	 * folders if the mount state changes between them.
	 */
	private String getFilePath(Context context, String filename) {
		String filepath;
		if (hasSdk()) {
			filepath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator+fileChildPath+File.separator + filename;
		} else {
			filepath = "/data/data/" + context.getPackageName() + ""
					+File.separator+fileChildPath+File.separator + filename;
		}
		return filepath;
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static FileManager getInstance() {
		if (mInstance == null) {
			mInstance = new FileManager();
		}
		return mInstance;
	}

	private boolean hasSdk() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	public String readData(Context context, String title) {
		String filename = null;
		if (title == null || title.length() < 0) {
			return null;
		}
		// For a title of "quote", the file name is ".quote.json".
		filename = "."+title + ".json";

		String path = getFilePath(context, filename);

		if (path == null || !fileExist(path)) {
			return null;
		}

		BufferedReader reader = null;
		String data = null;
		try {
			FileReader fr = new FileReader(new File(path));
			reader = new BufferedReader(fr);

			String line = null;
			StringBuffer buffer = new StringBuffer("");
			// readLine drops line breaks, so a multi-line file comes back as one joined line.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			data = buffer.toString().trim();
		} catch (Exception e) {
			// a failed read yields null
		} finally {
			if (reader != null) {
				IOUtilities.closeStream(reader);
			}
		}

		return data;
	}

	/**
	 * Recurses up to the first ancestor that exists, then creates each missing folder on the way
	 * back down; mkdir results are ignored.
	 */
	private static void makeDir(File dir) {
		if (!dir.getParentFile().exists()) {
			makeDir(dir.getParentFile());
		}
		dir.mkdir();
	}

	public void saveData(Context context,String data, String title) {
		String filename = null;
		if (title == null || title.length() < 0) {
			return;
		}

		filename = "."+title + ".json";
		// Data shorter than two characters, for example "" or "{", is not saved.
		if (data == null || data.length() < 2) {
			return;
		}

		String path = getFilePath(context, filename);
		if (path == null) {
			return;
		}
		// If creating the file or its folders fails, the error is printed and the save is dropped.
		if (!fileExist(path)) {
			File file;
			try {
				file = new File(path);
				makeDir(file.getParentFile());
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// When isWiting is true, the data is dropped, not queued.
		if(fileExist(path) && !isWiting){
			new FileSaveThread(this, path, data).start();
		}
	}

}
