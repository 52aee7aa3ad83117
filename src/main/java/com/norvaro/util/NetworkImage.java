/*
 * Sets up the shared Universal Image Loader once, with memory and disk caching on by default and a
 * disk cache in the named directory.
 */
package com.norvaro.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * @Desc Universal-Image-Loader 初始化：内存与磁盘缓存，磁盘缓存放在外部存储根目录下的 dirName 目录（外部存储不可用时用应用缓存目录）
 */
public class NetworkImage {

    /**
     * ImageLoader 是单例，只在第一次调用时按 dirName 初始化；之后返回同一个实例
     */
    public static ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String dirName) {
        // The imageLoader argument is replaced by the singleton, so whatever the caller passes in
        // is not used.
        imageLoader = ImageLoader.getInstance();
        // Configuration runs only while the loader is uninitialised, so a different dirName on a
        // later call has no effect.
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // UnlimitedDiskCache sets no size limit, so the cache directory keeps growing until it
            // is cleared.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, dirName)))
                    .defaultDisplayImageOptions(options)
                    .build();
            imageLoader.init(config);
        }
        return imageLoader;
    }
}
