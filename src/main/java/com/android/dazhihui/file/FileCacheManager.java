/*
 * Caches data on disk in two ways. Objects are Java-serialized into private app files named after
 * their class, through a single background thread: doReadCacheTask and doWriteCacheTask put
 * commands on an unbounded blocking queue, and run takes them one at a time in arrival order and
 * calls execute, which calls deserializeObjectAsync or serializeObjectAsync on the application's
 * manager. Static helpers map URLs to paths under the external-storage cache directory, where they
 * save downloads, open and downsample images, and delete cached files. The constructor must assign
 * mQueue before starting the thread that reads it.
 */
package com.android.dazhihui.file;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.dazhihui.util.AdvFileSaveUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.IOUtilities;
import com.android.dazhihui.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

public final class FileCacheManager implements Runnable {
	private static final String sTAG = "FileCacheManager";

	//SD cached directory
	public static final String CACHE_DIR = "/.DaZhiHui";
	//Http key name
	public static final String CACHE_HTTP_KEY = "http://";
	//Pictures Maximum allowed to read the width and height of
	private static int IMAGE_MAX_SIZE = 1000;

	//Single acquiring data instance
	private static FileCacheManager mCacheMgr = null;
	
	/**
	 * Worker started by the constructor; run never returns, so it lives as long as the process.
	 */
	private Thread mThread = null;
	private Context mContext = null;
	//Command queue
	private BlockingQueue<Command<?>> mQueue = null;
	private volatile boolean mIsRunning = false;
	
	/**
	 * Constructor. Read and write asynchronous cache manager constructs
	 * 
	 * @param context
	 *            Application Context
	 */
	private FileCacheManager(Context context) {
		this.mContext = context;
		if (!mIsRunning) {
			mIsRunning = true;
			int sdkVersion = 0;
			try{
				// Build.VERSION.SDK is a string; if it fails to parse, sdkVersion stays 0 and the
				// plain queue is chosen.
				sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			// LinkedBlockingDeque exists only from API 9. Both choices are unbounded FIFO queues
			// used through BlockingQueue, so put never waits for space.
			if (sdkVersion >= 9) {
				mQueue = new LinkedBlockingDeque<Command<?>>();
			} else {
				mQueue = new LinkedBlockingQueue<Command<?>>();
			}
			mThread = new Thread(this, sTAG);
			mThread.start();
		}
	}
	
	/**
	 * Removal cache file
	 * 
	 * @param file
	 *            Cache file
	 */
	public static void delCache(File file) {
		// Only regular files are removed; directories and missing paths are ignored, and a failed
		// delete is not reported.
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	public static void deleteAllCache() {
		final String path = Environment.getExternalStorageDirectory() + CACHE_DIR;
		File file = new File(path);
		deleteCache(file);
	}

	/**
	 * Delete cache
	 * 
	 * @param file
	 *            Cache file needs delete
	 */
	private static void deleteCache(File file) {
		// Recursion removes every file in the tree but leaves the directories themselves in place.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteCache(files[i]);
				}
			}
		}
	}

	/**
	 * Read objects from cache
	 * 
	 * @param clazz
	 *            Objects cache type
	 * @return Objects from the cache object
	 */
	private Object deserializeObjectFromCache(Class<?> clazz) {
		// Returns null when the file is absent or any read, stream or class error occurs; the
		// errors are only printed.
		ObjectInputStream inputStream = null;
		FileInputStream fileInput = null;
		Object object = null;
		String cacheName = getCacheName(clazz);
		try {
			File file = new File(mContext.getCacheDir() + "/" + cacheName);
			if (file.exists()) {
				fileInput = mContext.openFileInput(cacheName);
				BufferedInputStream in = new BufferedInputStream(fileInput);
				inputStream = new ObjectInputStream(in);
				object = inputStream.readObject();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			Util.closeStream(inputStream);
			Util.closeStream(fileInput);
		}
		return object;
	}

	private static File getCacheDirByName(String str) {
		return IOUtilities.getExternalFile(str);
	}
	
	private static File getCacheDirectory() {
		return IOUtilities.getExternalFile(CACHE_DIR);
	}

	/**
	 * The simple name is the file key, so there is one cached object per class; a later write
	 * replaces it, and classes sharing a simple name share one file.
	 */
	private String getCacheName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/**
	 * Synchronized manager instance
	 * 
	 * @param context
	 *            Application
	 * @return the single cache manager instance
	 */

	public static synchronized FileCacheManager getInstance(Application context) {
		// Lazy singleton guarded by the class lock; only the first caller's context is kept and
		// later arguments are ignored.
		if (mCacheMgr == null) {
			mCacheMgr = new FileCacheManager(context);
		}
		return mCacheMgr;
	}
	
	public static boolean isImageFileCached(String urlStr) {
		 File mRootDirectory = getCacheDirectory();
		 // Uses urlStr as given, without the scheme and character rewriting that
		 // loadImageStreamFromSDCard applies.
		 File file = new File(mRootDirectory, urlStr);
		return file.exists();
	}

	/**
	 * Read pictures from the file
	 * 
	 * @param fileName
	 *            File name
	 * @return the decoded picture, or null if it cannot be read. Pictures
	 *         larger than IMAGE_MAX_SIZE are downsampled before decoding
	 *         to avoid OutOfMemoryError.
	 */
	public static Bitmap loadImageFromSDCard(String fileName) {
		Bitmap bitmap = null;
		FileInputStream stream = null;
		// A missing file gives a null stream; the first close below then throws, and the catch
		// returns null.
		stream = loadImageStreamFromSDCard(fileName);
		int sample = 1;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels, but it consumes
			// the stream, so the file is reopened for the real decode.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, option);
			if (option.outHeight > IMAGE_MAX_SIZE || option.outWidth > IMAGE_MAX_SIZE) {
						int tempWidth = Math.max(option.outHeight, option.outWidth);
						// Picks the power of two nearest to max/1000: 3000x2000 gives
						// log(1/3)/log(0.5)=1.585, rounds to 2, sample 4, decoded 750x500. Sides
						// below about 1414 round to exponent 0 and decode at full size.
						int exponent = (int) Math.round(Math.log((double) IMAGE_MAX_SIZE / tempWidth) / Math.log(0.5));
						sample = (int) Math.pow(2, exponent);
			}
			stream.close();
			stream = loadImageStreamFromSDCard(fileName);
			option = new BitmapFactory.Options();
			option.inSampleSize = sample;
			bitmap = BitmapFactory.decodeStream(stream, null, option);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes a stream left open when an exception skipped the closes in the try block.
		IOUtilities.closeStream(stream);
		return bitmap;
	}

	public static FileInputStream loadImageStreamFromSDCard(String param) {
		String newParam = param;
		if (param.contains(CACHE_HTTP_KEY)) {
			newParam = param.substring(CACHE_HTTP_KEY.length() - 1);
		}
		if (newParam.contains(":")) {
			newParam = newParam.replaceAll(":", "");
		}
		if (newParam.contains("?")) {
			newParam = newParam.replaceAll("\\?", "/");
		}
		final String path = Environment.getExternalStorageDirectory() + CACHE_DIR + newParam;
		File file = new File(path);
		if (file.exists()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Canonical paths resolve ".." and symlinks. The appended separator keeps "/sdcard2/x" from
	 * matching base "/sdcard".
	 */
	private static boolean isInsideDirectory(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}

	private static File prepareCacheByExtDir(File cacheFile) throws IOException {
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
			// The empty ".noFile" marker is created only when the directory is first made.
			new File(cacheFile, ".noFile").createNewFile();
		}
		return cacheFile;
	}
	
	/**
	 * Write the downloaded contents to the SD memory card
	 * 
	 * @param input
	 *            Stream of the downloaded contents
	 * @param fileName
	 *            File name written by the end of the http:
	 * @param context
	 *            Used when no external storage is mounted
	 * @return True means success of writing ; false failure , meaning
	 */
	public static boolean saveFileToSdCard(InputStream input, String fileName,Context context) {
		File file = null;
		FileOutputStream fileOutput = null;
		int count;
		byte[] buffer = new byte[4096];
		// Same colon and "?" rewriting as loadImageStreamFromSDCard, so a saved name maps to the
		// path that loader opens.
		if (fileName.contains(":")) {
			fileName = fileName.replaceAll(":", "");
		}
		if (fileName.contains("?")) {
			fileName = fileName.replaceAll("\\?", "/");
		}

		try {
			File storageRoot = Environment.getExternalStorageDirectory();
			// Rejects names that resolve outside the storage root, such as "/../x".
			if (!isInsideDirectory(storageRoot, new File(storageRoot, fileName))) {
				return false;
			}
			// The parent directory is the text before the last "/": "/a/b.png" gives CACHE_DIR +
			// "/a". A name without "/" makes substring throw, which returns false.
			File cacheFile = getCacheDirByName(CACHE_DIR + fileName.substring(
					0, fileName.lastIndexOf("/")));
			prepareCacheByExtDir(cacheFile);
			// If storage is not mounted and context is null, fileOutput stays null and the write
			// or flush throws, so the method returns false.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				final String path = Environment.getExternalStorageDirectory()
						+ CACHE_DIR + fileName;
				file = new File(path);
				fileOutput = new FileOutputStream(file);
			}else if (context != null) {
				String path = AdvFileSaveUtil.checkAndCreateFile(fileName, context);
				file = new File(path);
				fileOutput = new FileOutputStream(file);
			}
			// Copies in 4096-byte chunks until end of stream; input is never closed here, so the
			// caller keeps ownership of it.
			while ((count = input.read(buffer, 0, buffer.length)) != -1) {
				 fileOutput.write(buffer, 0, count);
			 }
			fileOutput.flush();  
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(fileOutput);
		}
		return false;
	}
	

	private void serializeObjectToCache(Object object) {
		// Null is ignored, since the cache name comes from the object's class.
		if (object == null) {
			return;
		}
		String cacheName = getCacheName(object.getClass());
		ObjectOutputStream outputStream = null;
		FileOutputStream fileOutput = null;
		try {
			File file = new File(mContext.getCacheDir() + "/" + cacheName);
			if (!file.exists()) {
				file.createNewFile();
			}
			// MODE_PRIVATE truncates any earlier file. A non-serializable object graph throws
			// NotSerializableException, an IOException caught below.
			fileOutput = mContext.openFileOutput(cacheName, Context.MODE_PRIVATE);
			BufferedOutputStream out = new BufferedOutputStream(fileOutput);
			outputStream = new ObjectOutputStream(out);
			outputStream.writeObject(object);
			outputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Util.closeStream(outputStream);
			Util.closeStream(fileOutput);
		}
	}

	<T> void deserializeObjectAsync(Class<T> clazz, ICacheCallback<T> callback) {
		Object data = deserializeObjectFromCache(clazz);
		if (callback != null) {
			// The cast is unchecked, so a stored object of the wrong type fails only where the
			// callback uses it. The callback runs on whichever thread calls this, the worker when
			// it comes from a queued command.
			callback.onCacheLoaded(data == null ? null : (T) data);
		}

	}

	public <T> void doReadCacheTask(Class<T> type, ICacheCallback<T> callbak) {
		Command<T> c = new CommandRead<T>();
		c.type = type;
		c.callbak = callbak;
		try {
			// Returns right away; the callback fires later, after earlier queued commands.
			mQueue.put(c);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void doWriteCacheTask(Object object) {
		if (object != null) {
			Command<?> c = new CommandWrite<Object>();
			c.object = object;
			try {
				mQueue.put(c);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Command<?> command = null;
		// take blocks while the queue is empty. Exceptions from a command are printed and the loop
		// goes on, so one failed command does not stop the worker.
		while (true) {
			try {
				command = mQueue.take();
				if (command != null) {
					command.execute();
					// Logged only after execute returns normally.
					Functions.Log(sTAG
							+ (command.getOperation().equals(Command.CacheOperation.OP_READ) ? ">>>CMD READ"
									: ">>>CMD WRITE"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs synchronously on the caller; the work is off the main thread only when the worker
	 * reaches it through a queued write command.
	 */
	void serializeObjectAsync(Object object) {
		serializeObjectToCache(object);

	}

}
