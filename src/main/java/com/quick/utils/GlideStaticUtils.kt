/*
 * Loads images into ImageViews with Glide: plain, circular, circular with a border, and GIF. One
 * more call hands a Bitmap to a caller's target instead of a view. Each public call builds one
 * request from Glide.with(context), sets the placeholder or error drawable, the cache policy and
 * the transforms, then ends in into(). Nothing is kept between calls. The first two displayImage
 * overloads forward to loadNormal, and displayGifImage forwards to loadGif.
 */
package com.quick.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.quick.R
import com.fentavel.android.lib.imageloader.listener.ImageLoadListener
import com.fentavel.android.lib.imageloader.transformation.GlideCircleTransform

object GlideStaticUtils {
    fun displayImage(url: String, defaultImage: Int, imageView: ImageView) {
        loadNormal(imageView.context, url, defaultImage, imageView)
    }

    fun displayImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        @DrawableRes defaultImage: Int
    ) {
        loadNormal(context, imageUrl, defaultImage, imageView)
    }

    fun displayImage(
        context: Context?, imageUrl: String?, imageView: ImageView?,
        loadImage: Int, errorImage: Int, listener: ImageLoadListener?
    ) {
        // context and imageView are asserted with !!, so callers must pass non-null values or get
        // a NullPointerException. imageUrl may be null and goes to Glide as is. No
        // diskCacheStrategy is set here, so Glide's default applies.
        val builder = Glide.with(context!!)
            .load(imageUrl)
            .placeholder(loadImage)
            .error(errorImage)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Passes e.message when Glide supplies an exception, otherwise a fixed
                    // fallback text. Returning false leaves Glide to show errorImage itself.
                    if (listener != null) {
                        if (e != null) {
                            listener.loadImageFail(e.message)
                        } else {
                            listener.loadImageFail("图片加载失败")
                        }
                    }
                    return false
                }

                // Returning false lets Glide put the drawable into the view as usual, so the
                // listener is only told that loading succeeded.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (listener != null) {
                        listener.loadImageSuccess()
                    }
                    return false
                }
            })
        builder.into(imageView!!)
    }

    /**
     * 加载图片
     */
    private fun loadNormal(
        ctx: Context,
        url: String,
        @DrawableRes placeholder: Int,
        imageView: ImageView
    ) {
        // dontAnimate keeps animated sources on a static frame. No error drawable is set, so a
        // failed load leaves the placeholder showing. RESOURCE stores only the decoded,
        // transformed result on disk, not the source bytes.
        Glide.with(ctx)
            .load(url)
            .dontAnimate()
            .placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //只缓存转换后的图片
            .into(imageView)
    }

    /**
     * 显示圆形头像
     */
    fun displayAvatar(url: String?, imageView: ImageView) {
        displayCircleImage(url, R.mipmap.icon_default_avatar, imageView)
    }

    /**
     * 显示圆形图片
     */
    fun displayCircleImage(url: String?, @DrawableRes defaultImage: Int, imageView: ImageView) {
        // circleCrop crops to a centred circle. Because RESOURCE caches the transformed output,
        // the disk cache holds the circular image rather than the original.
        Glide.with(imageView.context)
            .load(url)
            .placeholder(defaultImage)
            .circleCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //只缓存转换后的图片
            .into(imageView)
    }

    /**
     * 加载带边框的圆形图片
     */
    fun displayCircleBorderImage(
        url: String?,
        @DrawableRes defaultImage: Int,
        imageView: ImageView,
        borderWidth: Int,
        borderColor: Int
    ) {
        // GlideCircleTransform, built from the view's context, borderWidth and borderColor, takes
        // the place of circleCrop here. Its output is what RESOURCE caching keeps.
        Glide.with(imageView.context)
            .load(url)
            .dontAnimate()
            .placeholder(defaultImage)
            .transform(GlideCircleTransform(imageView.context, borderWidth, borderColor))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //只缓存转换后的图片
            .into(imageView)
    }

    /**
     * 加载gif动画图片
     */
    fun displayGifImage(
        url: String,
        @DrawableRes defaultImage: Int,
        imageView: ImageView
    ) {
        loadGif(imageView.context, url, defaultImage, imageView)
    }

    /**
     * 加载gif动画图片
     */
    private fun loadGif(
        ctx: Context,
        url: String,
        @DrawableRes placeholder: Int,
        imageView: ImageView
    ) {
        // asGif decodes the source only as a GifDrawable. skipMemoryCache(true) keeps it out of
        // the memory cache, so each display goes back to the disk cache or the network.
        Glide.with(ctx)
            .asGif().placeholder(placeholder).load(url).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(object : RequestListener<GifDrawable?> {
                // Both callbacks return false, so Glide handles failure and success on its own and
                // the listener adds nothing.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<GifDrawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any,
                    target: Target<GifDrawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * 返回获取的 bitmap
     */
    fun loadPicAsBitmap(
        context: Context?, url: String?,
        listener: SimpleTarget<Bitmap>
    ) {
        // The Bitmap goes to the given SimpleTarget rather than to a view, and the caller's target
        // handles it. context must be non-null or !! throws.
        Glide.with(context!!).asBitmap().dontAnimate().load(url).diskCacheStrategy(
            DiskCacheStrategy.RESOURCE
        ).into(listener)
    }
}
