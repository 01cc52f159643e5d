/*
 * Glide app module that puts a disk LRU cache in FileUtils.getPicCache(context) capped at
 * Config.MAX_PIC_CACHE and sets a 40 MB in-memory LRU cache. It also turns on debug-level logging.
 */
package com.quick.utils

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

/**
 * The annotation lets Glide's annotation processor find this module and generate its GlideApp API.
 */
@GlideModule
class GlideModel : AppGlideModule()
{
    override fun applyOptions(context: Context, builder: GlideBuilder)
    {
        //设置 1 GB 的磁盘缓存
        builder.setDiskCache(DiskLruCacheFactory(FileUtils.getPicCache(context).path, Config.MAX_PIC_CACHE))
        //设置 40 MB的内存缓存作为缓存
        builder.setMemoryCache(LruResourceCache(Config.MEMORYCACHE))
        //设置日志级别
        builder.setLogLevel(Log.DEBUG)
    }

    /**
     * Adds no components beyond Glide's defaults.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry)
    {
        super.registerComponents(context, glide, registry)
    }

    /**
     * Returning false stops Glide from also looking for older modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean
    {
        return false
    }

}
