/*
 * Glide module that points Glide's disk cache at the directory AppUtil.getADImagePath returns,
 * capped at 250 × 1024 × 1024 = 262,144,000 bytes, evicting least recently used entries beyond
 * that.
 */
package com.brarelor.app.utils.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.brarelor.app.utils.AppUtil;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String cacheDirPath = AppUtil.getADImagePath(context);
        //　设置磁盘缓存目录和缓存大小
        builder.setDiskCache(new DiskLruCacheFactory(cacheDirPath, 250 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
