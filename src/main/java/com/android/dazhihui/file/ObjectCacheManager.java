package com.android.dazhihui.file;

import com.android.dazhihui.util.IOUtilities;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class ObjectCacheManager {
	//Application on-site storage path
	private String path;
	
	private static ObjectCacheManager mInstance;
	
	//Get on-site storage cache manager instance
	public static ObjectCacheManager getInstance(){
		// Null until initInstance has been called.
		return mInstance;
	}
	//Initialization site storage manager
	public static ObjectCacheManager initInstance(String pa){
		// Each call replaces the shared instance. References taken earlier keep their old path.
		mInstance = new ObjectCacheManager();
		// Example: "/data/x" becomes "/data/x/". A null argument gives "null/".
		mInstance.path = new StringBuilder(String.valueOf(pa)).append("/").toString();
		return mInstance;
	}
	//Home page cache file name
	public static final String HOME_PAGE = "home.dat";
	//Application market cache file name
	public static final String APP_PARK = "app_park.dat";
	
	/**
	 *  A cache objects. Data belonging RAM data point similar to the field. 
	 *  Used to cache small amounts of data quickly reused. In general it
	 *  uses configuration information can be cached to cache server list, etc.
	 */
	public static class ObjectFile implements Serializable{
		/**
		 * A fixed serialVersionUID keeps existing files readable after compatible changes to this
		 * class.
		 */
		private static final long serialVersionUID = -8012832261870667247L;
		//Cached objects
		public Object obj;
		//Time when caching data
		public long stamp;
		public ObjectFile(){
			
		}
		public ObjectFile(Object obj){
			this.obj = obj;
			// Wall-clock milliseconds at wrap time, which callers can use to judge freshness.
			this.stamp = System.currentTimeMillis();
		}
	}
	
	//On-site cache objects
	public boolean cacheOnDish(Object o, String fileName){
		// False only on IOException. Other exceptions propagate.
		boolean res = false;
		ObjectFile cache = new ObjectFile(o);
		try {
			IOUtilities.writeOnDish(cache, new StringBuilder(String.valueOf(path)).append(fileName).toString());
			res = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	//On-site storage load objects from cache
	public ObjectFile loadFromDish(String fileName){
		ObjectFile cache = null;
		try {
			// A missing file and any read or cast failure both give null.
			if(new File(new StringBuilder(String.valueOf(path)).append(fileName).toString()).exists())
				cache = (ObjectFile) IOUtilities.readOnDish(new StringBuilder(String.valueOf(path)).append(fileName).toString());
		} catch (Exception e) {
			e.printStackTrace();
			cache = null;
		}
		return cache;
	}
	
}
