package com.android.dazhihui.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Two-level bitmap cache: a memory LRU cache (BitmapLruCache, weighed in bytes) and a disk LRU
 * cache (DiskLruCache) in a directory named by ImageCacheParams. Keys are the image data's text
 * (for example the url); on disk they are stored under their MD5 hex.
 */
public class ImageCache {
	private static final String TAG_RETAIN = "ImageCache";
	/** Defaults: 5 MB in memory, 10 MB on disk, JPEG at quality 70. */
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 5;
	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 10;
	private static final CompressFormat DEFAULT_COMPRESS_FORMAT = CompressFormat.JPEG;
	private static final int DEFAULT_COMPRESS_QUALITY = 70;
	private static final int DISK_CACHE_INDEX = 0;

	private DiskLruCache mDiskLruCache;
	private BitmapLruCache mMemoryCache;
	private ImageCacheParams mCacheParams;
	private final Object mDiskCacheLock = new Object();
	/** Readers of the disk cache wait while it is being opened. */
	private boolean mDiskCacheStarting = true;

	public ImageCache(ImageCacheParams cacheParams) {
		mCacheParams = cacheParams;
		mMemoryCache = new BitmapLruCache(this, cacheParams.memCacheSize);
		// The disk cache is opened off the main thread, on the first background load.
	}

	/**
	 * The cache kept by a retained, view-less fragment of fm, so it outlives a configuration
	 * change of the activity; made from params the first time.
	 */
	static ImageCache findOrCreateCache(FragmentManager fm, ImageCacheParams params) {
		RetainFragment retain = (RetainFragment) fm.findFragmentByTag(TAG_RETAIN + params.uniqueName);
		if (retain == null) {
			retain = new RetainFragment();
			fm.beginTransaction().add(retain, TAG_RETAIN + params.uniqueName).commitAllowingStateLoss();
		}
		ImageCache cache = retain.cache;
		if (cache == null) {
			cache = new ImageCache(params);
			retain.cache = cache;
		}
		return cache;
	}

	/** Opens the disk cache; does nothing if it is open already. Call off the main thread. */
	void initDiskCache() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
				File diskCacheDir = mCacheParams.diskCacheDir;
				if (diskCacheDir != null) {
					if (!diskCacheDir.exists()) {
						diskCacheDir.mkdirs();
					}
					if (diskCacheDir.getUsableSpace() > mCacheParams.diskCacheSize) {
						try {
							mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, mCacheParams.diskCacheSize);
						} catch (IOException e) {
							mDiskLruCache = null;
						}
					}
				}
			}
			mDiskCacheStarting = false;
			mDiskCacheLock.notifyAll();
		}
	}

	/** Puts the bitmap in memory and, if not there yet, on disk. */
	public void addBitmapToCache(String data, Bitmap bitmap) {
		if (data == null || bitmap == null) {
			return;
		}
		if (mMemoryCache.get(data) == null) {
			mMemoryCache.put(data, bitmap);
		}
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				String key = hashKeyForDisk(data);
				OutputStream out = null;
				DiskLruCache.Editor editor = null;
				try {
					DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
					if (snapshot == null) {
						editor = mDiskLruCache.edit(key);
						if (editor != null) {
							out = editor.newOutputStream(DISK_CACHE_INDEX);
							bitmap.compress(mCacheParams.compressFormat, mCacheParams.compressQuality, out);
							editor.commit();
							out.close();
						}
					} else {
						snapshot.getInputStream(DISK_CACHE_INDEX).close();
					}
				} catch (Exception e) {
					if (editor != null) {
						try {
							editor.abort();
						} catch (Exception ignored) {
						}
					}
				} finally {
					DiskLruCache.closeQuietly(out);
				}
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	/**
	 * Reads the bitmap from the disk cache, or null. Waits while the disk cache is being opened,
	 * and opens it if nobody has yet.
	 */
	public Bitmap getBitmapFromDiskCache(String data) {
		if (mDiskCacheStarting && mDiskLruCache == null) {
			initDiskCache();
		}
		String key = hashKeyForDisk(data);
		synchronized (mDiskCacheLock) {
			while (mDiskCacheStarting) {
				try {
					mDiskCacheLock.wait();
				} catch (InterruptedException e) {
				}
			}
			if (mDiskLruCache != null) {
				InputStream in = null;
				try {
					DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
					if (snapshot != null) {
						in = snapshot.getInputStream(DISK_CACHE_INDEX);
						if (in != null) {
							return BitmapFactory.decodeStream(in);
						}
					}
				} catch (IOException e) {
				} finally {
					DiskLruCache.closeQuietly(in);
				}
			}
			return null;
		}
	}

	/** Size of the bitmap in bytes. */
	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	/** MD5 hex of the key, or its hash code if MD5 is not available. */
	static String hashKeyForDisk(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			byte[] bytes = digest.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				String hex = Integer.toHexString(0xFF & b);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * The app's external cache directory when external storage is mounted (or cannot be removed),
	 * otherwise the internal cache directory; uniqueName is a folder in it.
	 */
	static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir.getPath() + File.separator + uniqueName);
	}

	/** Settings of one cache. */
	public static class ImageCacheParams {
		final String uniqueName;
		int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
		int diskCacheSize = DEFAULT_DISK_CACHE_SIZE;
		File diskCacheDir;
		CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
		int compressQuality = DEFAULT_COMPRESS_QUALITY;

		/** uniqueName names the disk cache folder; callers sharing a name share it. */
		public ImageCacheParams(Context context, String uniqueName) {
			this.uniqueName = uniqueName;
			diskCacheDir = getDiskCacheDir(context, uniqueName);
		}

		/**
		 * Sets the memory cache to a share (0.05 to 0.8) of the app's memory class, e.g. 0.125 of
		 * 64 MB gives 8 MB.
		 */
		public void setMemCacheSizePercent(Context context, float percent) {
			if (percent < 0.05f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
						+ "between 0.05 and 0.8 (inclusive)");
			}
			int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			memCacheSize = Math.round(percent * memoryClass * 1024 * 1024);
		}
	}

	/** Keeps one ImageCache across activity re-creation. */
	public static class RetainFragment extends Fragment {
		ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
