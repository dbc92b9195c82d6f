/*
 * Receives the object read from cache, or null if none.
 */
package com.android.dazhihui.file;

public interface ICacheCallback <T> {
	
	public void onCacheLoaded(T resutl);

}
