/*
 * Sets up Glide at startup to keep its disk cache in the app's internal cache directory, capped at
 * 500 * 1024 * 1024 = 524,288,000 bytes.
 */
package com.dormedor.corporate.helpers.mposhelper.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

public class CustomAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));
    }
}
