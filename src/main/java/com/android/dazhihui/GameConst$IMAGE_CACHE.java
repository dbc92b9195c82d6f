/*
 * One directory name constant, used as the folder for cached images.
 */
package com.android.dazhihui;

public interface GameConst$IMAGE_CACHE {
	String DIR = "thumbsDzhNews";
}
