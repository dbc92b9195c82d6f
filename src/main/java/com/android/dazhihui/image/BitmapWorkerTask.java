/*
 * Background task that loads one image for an ImageView. The background step waits while the
 * worker is paused, then tries the worker's disk cache, then a file stored on the SD card, then
 * the raw data. Any bitmap it gets is added to the worker's cache. On the main thread, the result
 * is shown only if the view still points back to this task, and the worker's load listener is
 * told. Cancelling wakes threads that are waiting on the pause lock.
 */
package com.android.dazhihui.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.dazhihui.file.FileCacheManager;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask{
	 final ImageWorker worker;
	 /**
	  * Weak, so a pending load does not keep the view alive.
	  */
	 private final WeakReference<ImageView> imageViewReference;
     Object data; //要处理的数据
     
     public BitmapWorkerTask(ImageWorker worker,ImageView imageView){
    	 this.worker=worker;
    	 imageViewReference=new WeakReference<ImageView>(imageView);
     }
     
     @Override
	protected Object doInBackground(Object... params) {
		return loadBitmap(params);
	}
	
	@Override
	protected void onCancelled(Object bitMapWorkerLoading){
		finishCancelled((BitMapWorkerLoading)bitMapWorkerLoading);
		
	}

	/**
	 * Compares the task found on the view with this one. A mismatch means the view now belongs to
	 * another load (or is gone), so null is returned and the stale result is not shown.
	 */
	private ImageView getAttachedImageView(){
		ImageView imageView=imageViewReference.get();
		BitmapWorkerTask bitmapWorkerTask=ImageWorker.getBitmapWorkerTask(imageView);
		if(this==bitmapWorkerTask){
			return imageView;
		}
		return null;
	}
	
	@Override //主线程
	protected void onPostExecute(Object bitMap_LoadType) {
		showBitmap((BitMapWorkerLoading)bitMap_LoadType);
		
	}

	protected BitMapWorkerLoading loadBitmap(Object... params) { // 后台线程 doInBackground中执行
		// The key is the text form of the first parameter, so params must hold at least one
		// element.
		data=params[0];
		final String key=String.valueOf(data);
		Bitmap bitmap=null;
		BitMapWorkerLoading load=new BitMapWorkerLoading();
		// The loop rechecks the pause flag after each wake, so the thread keeps waiting while
		// paused; a cancel plus notifyAll ends the wait.
		synchronized (worker.mPauseWorkLock) { // 暂停后台线程加载图片直到解锁完成
			while (worker.mPauseWork && !isCancelled()) {
				try {
					worker.mPauseWorkLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		if (worker.mImageCache != null && !isCancelled()
				&& !worker.mExitTasksEarly) { // 访问缓存是否存在图像
			bitmap = worker.mImageCache.getBitmapFromDiskCache(key);
			// Type 1 is set once the cache is consulted, even when it returns null; a later step
			// overwrites it.
			load.setLoadType(1);
		}
		if (bitmap==null && !isCancelled()
				&& !worker.mExitTasksEarly) { // 查找本地是否存在图像
			// Second source is the stream stored on the SD card for this key, decoded by the
			// worker's processBitmap.
			bitmap=worker.processBitmap(FileCacheManager.loadImageStreamFromSDCard(key));
			load.setLoadType(1);
		}
		if (bitmap == null && !isCancelled() && !worker.mExitTasksEarly) { // 没有查找到相关图片,直接处理原始数据
			bitmap = worker.processBitmap(params[0]);
			// Type 0 marks a bitmap made from the original request data.
			load.setLoadType(0);
		}
		// Every bitmap found is written to the cache, including one that came from the disk cache.
		if (bitmap != null && worker.mImageCache != null) {
			worker.mImageCache.addBitmapToCache(key, bitmap);
		}
		load.setBitmap(bitmap);
		return load;
	}
	
	protected void showBitmap(BitMapWorkerLoading load){
		// A cancelled task or an early exit drops the result, so neither the view nor the listener
		// is told.
		if(isCancelled()||worker.mExitTasksEarly){
			load=null;
		}
		ImageView imageView=getAttachedImageView();
		if(load!=null&&imageView!=null&&load.getBitmap()!=null){ //主线程执行
			worker.setImageBitmap(imageView, load);
		}
		// The listener is called even when the bitmap is null or the view is gone, as long as the
		// result was not dropped.
		if(load!=null&&worker.mLoadListener!=null){
			worker.mLoadListener.loadOver(data, load.getBitmap());
		}
	}
	
	protected void finishCancelled(BitMapWorkerLoading load){
		super.onCancelled(load);
		synchronized (worker.mPauseWorkLock) {
			// Wakes threads blocked in the pause wait so that cancelled tasks can run to their
			// end.
			worker.mPauseWorkLock.notifyAll();
		}
	}
}
