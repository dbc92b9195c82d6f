package com.android.dazhihui.file;

import com.android.dazhihui.DzhApplication;

/**
 * Read the object from the cache data .
 * 
 * @param <T>
 */
public class CommandRead<T> extends Command<T> {
	
	/**
	 * Reads use only type and callbak. Set both before queueing.
	 */
	public CommandRead() {
		super(CacheOperation.OP_READ);
	}
	
	@Override
	public void execute() {
		DzhApplication.getAppInstance().getInnerCacheMgr().deserializeObjectAsync(type, callbak);
	}


}
