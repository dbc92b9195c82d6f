/*
 * Holds one GIF frame: its bitmap and the delay after showing it, tied to a gifOpenHelper.
 */
package com.android.dazhihui.widget;

import android.graphics.Bitmap;

class GifFrame {
   final gifOpenHelper helper;

   /**
    * 表示当前帧的Bitmap
    */
   public Bitmap image;

   /**
    * 播放当前帧后延时的长度
    */
   public int delay;
   
   public GifFrame(gifOpenHelper helper, Bitmap im,int del){
	   this.helper = helper;
	   image = im;
	   delay = del;
   }
   
   /**
    * Frees the bitmap's pixels, so the frame can't be drawn afterwards; a null image throws.
    */
   public void recycle(){
	   image.recycle();
   }
}
