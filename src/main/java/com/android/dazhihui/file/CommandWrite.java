package com.android.dazhihui.file;

import com.android.dazhihui.DzhApplication;

/**
 * Writes the cache data objects of information
 *
 * @param <T>
 */
public class CommandWrite<T> extends Command<T> {
	
	public CommandWrite() {
		super(CacheOperation.OP_WRITE);
	}

	@Override
	public void execute() {
		// Writes use only object. Type and callbak are ignored here.
		DzhApplication.getAppInstance().getInnerCacheMgr().serializeObjectAsync(object);
	}

}
