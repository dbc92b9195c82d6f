/*
 * Value object for one image load. ImageLoaderBuilder collects values through chained setters, and
 * build copies them into final package-private fields that ImageLoaderManager reads directly. Once
 * built, a request does not change.
 */
package com.pribevik.tougu.common.imageloader;

import android.widget.ImageView;

/**
 * One image request: the address, how to scale it, the drawables shown while loading and on
 * failure, and the ImageView it goes into. Built with ImageLoaderBuilder and run by
 * ImageLoaderManager.
 */
public class ImageLoader {

    public enum ScaleType {
        /**
         * Only two modes. The manager applies centerCrop for centerCrop and fitCenter for anything
         * else.
         */
        centerCrop, fitCenter
    }

    final String url;
    final ScaleType scaleType;
    /**
     * Drawable resource ids. 0, the default, means none, and the manager then skips that option.
     */
    final int placeholder;
    final int error;
    /**
     * When this is null, loadImage does nothing.
     */
    final ImageView target;

    private ImageLoader(ImageLoaderBuilder builder) {
        url = builder.url;
        scaleType = builder.scaleType;
        placeholder = builder.placeholder;
        error = builder.error;
        target = builder.target;
    }

    public static class ImageLoaderBuilder {
        private String url;
        /**
         * Used when scaleType is never called.
         */
        private ScaleType scaleType = ScaleType.fitCenter;
        private int placeholder;
        private int error;
        private ImageView target;

        public static ImageLoaderBuilder create() {
            return new ImageLoaderBuilder();
        }

        public ImageLoaderBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ImageLoaderBuilder scaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImageLoaderBuilder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public ImageLoaderBuilder error(int resId) {
            error = resId;
            return this;
        }

        public ImageLoaderBuilder target(ImageView target) {
            this.target = target;
            return this;
        }

        /**
         * Each call creates a new request from the current values, so the builder can be reused
         * for similar images.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
