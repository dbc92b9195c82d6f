/*
 * Eager singleton that turns an ImageLoader into one Glide request: load the url, add placeholder
 * and error drawables when their ids are nonzero, apply the scale type and load into the target.
 */
package com.pribevik.tougu.common.imageloader;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Runs ImageLoader requests through Glide.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageLoader loader) {
        // Without a target, no Glide request is started.
        if (loader.target == null) {
            return;
        }
        // Glide.with ties the request to the given context's lifecycle.
        DrawableRequestBuilder<String> request = Glide.with(context).load(loader.url);
        if (loader.placeholder != 0) {
            request = request.placeholder(loader.placeholder);
        }
        if (loader.error != 0) {
            request = request.error(loader.error);
        }
        // Any value other than centerCrop, including null, gives fitCenter.
        request = loader.scaleType == ImageLoader.ScaleType.centerCrop ? request.centerCrop() : request.fitCenter();
        request.into(loader.target);
    }
}
