/*
 * Base for queued cache commands: FileCacheManager fills type and callbak for reads or object for
 * writes, and its worker thread calls execute.
 */
package com.android.dazhihui.file;

public abstract class Command<T> {
	
	public static enum CacheOperation{
		OP_WRITE, // Write cache file
		OP_READ,  // Read cache file
	}

	public Class type;
	public ICacheCallback<T> callbak;
	public Object object;
	private CacheOperation operation;
	
	public Command(CacheOperation operation){
		this.operation = operation;
	}
	
	public abstract void execute();
	
	/**
	 * @return the operation
	 */
	public CacheOperation getOperation() {
		return operation;
	}
	
	
	
}
