/*
 * Top-level Glide helpers load a URL, a drawable resource id or a File into an ImageView. They
 * differ only in cache policy, placeholder, error drawable, animation and crop. Each call builds a
 * fresh request from the view's own context and ends in into(imgView), so nothing is shared
 * between calls. Most of them use DiskCacheStrategy.ALL, which caches both the source data and the
 * transformed result. The extension functions at the end offer the same loaders with the ImageView
 * as receiver.
 */
package com.quick.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quick.R
import com.quick.app.dip2px
import java.io.File

/**
 * No placeholder is set, so the view stays blank until the load ends. On failure errorResId is
 * shown, and circleCrop crops the image to a circle.
 */
fun loadAvatarPic(imgView: ImageView, picUrl: String, errorResId: Int) {
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(errorResId)
        .dontAnimate()
        .circleCrop()
        .into(imgView)
}

fun loadBannerPic(imgView: ImageView, picUrl: String, placeHolderId: Int) {
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(placeHolderId)
        .centerCrop()
        .into(imgView)
}

/**
 * The placeholder doubles as the error drawable, so a failed load looks like one still in
 * progress. dontAnimate only freezes animated sources, and withCrossFade still fades the image in
 * over the placeholder.
 */
fun loadCarPic(imgView: ImageView, picUrl: String, placeHolderId: Int) {
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(placeHolderId)
        .error(placeHolderId)
        .dontAnimate()
        .transition(DrawableTransitionOptions.withCrossFade())
        .fitCenter()
        .into(imgView)
}

fun loadMallNetPic(imgView: ImageView, picUrl: String?, placeHolderId: Int) {
    // Both a null and an empty URL skip the network. The placeholder resource itself is then
    // loaded through the Int overload of loadCarPic, with cross-fade and fitCenter.
    if (picUrl.isNullOrEmpty()) {
        loadCarPic(imgView, placeHolderId)
    } else {
        Glide.with(imgView.context)
            .load(picUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeHolderId)
            .error(placeHolderId)
            .dontAnimate()
            .fitCenter()
            .into(imgView)
    }

}

fun loadCarPic(imgView: ImageView, picUrl: Int) {
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .transition(DrawableTransitionOptions.withCrossFade())
        .fitCenter()
        .into(imgView)
}

fun loadRoundCornerPic(imgView: ImageView, picUrl: String, cornerSize: Float) {
    // Transforms run in order. CenterCrop first fills the view's size, then RoundedCorners rounds
    // that result; the other way round, the crop would cut the rounded corners off. The Float
    // cornerSize goes through dip2px because RoundedCorners takes an Int radius in pixels.
    val options = RequestOptions()
        .transform(
            CenterCrop(),
            RoundedCorners(cornerSize.dip2px())
        )
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .apply(options)
        .into(imgView)

}


fun loadRoundCornerPicWithPlaceholder(imgView: ImageView, picUrl: String, cornerSize: Float) {
    val options = RequestOptions()
        .transform(
            CenterCrop(),
            RoundedCorners(cornerSize.dip2px())
        )
    // Works as loadRoundCornerPic does but adds the fixed bg_round_white_8dp placeholder. Glide
    // does not transform placeholders, so that drawable shows as it is.
    Glide.with(imgView.context)
        .load(picUrl)
        .placeholder(R.drawable.bg_round_white_8dp)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .apply(options)
        .into(imgView)

}

fun loadLocalPic(imgView: ImageView, imgId: Int) {
    // This loader and the two below it use Glide's defaults: no disk cache strategy, placeholder,
    // error drawable or crop is set.
    Glide.with(imgView.context).load(imgId).into(imgView)
}

fun loadFileImg(imgView: ImageView, url: File) {
    Glide.with(imgView.context).load(url).into(imgView)
}

fun loadNetImg(imgView: ImageView, url: String) {
    Glide.with(imgView.context).load(url).into(imgView)
}

fun loadPicCenterCrop(imgView: ImageView, picUrl: String) {
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .centerCrop()
        .into(imgView)
}

/**
 * 加载错误时显示errorId
 */
fun loadPicCenterCrop(imgView: ImageView, picUrl: String, errorId: Int) {
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(errorId)
        .dontAnimate()
        .centerCrop()
        .into(imgView)
}

fun loadPicFitCenter(imgView: ImageView, picUrl: String, errorId: Int) {
    // No transform is set, so Glide derives one from the view's scaleType. Despite the name, the
    // view's scaleType decides the fit.
    Glide.with(imgView.context)
        .load(picUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(errorId)
        .into(imgView)
}

fun loadFilePicCenterCrop(imgView: ImageView, file: File) {
    Glide.with(imgView.context)
        .load(file)
        .dontAnimate()
        .centerCrop()
        .into(imgView)
}

// Most callers use these loaders as ImageView extensions (imageView.loadCarPic(...)), others as
// plain functions: the extension forms hand on to the plain ones.
@JvmName("loadAvatarPicOn") fun ImageView.loadAvatarPic(picUrl: String, errorResId: Int) = loadAvatarPic(this, picUrl, errorResId)
@JvmName("loadCarPicOn") fun ImageView.loadCarPic(picUrl: String, placeHolderId: Int) = loadCarPic(this, picUrl, placeHolderId)
@JvmName("loadCarPicOn") fun ImageView.loadCarPic(picUrl: Int) = loadCarPic(this, picUrl)
@JvmName("loadMallNetPicOn") fun ImageView.loadMallNetPic(picUrl: String?, placeHolderId: Int) = loadMallNetPic(this, picUrl, placeHolderId)
@JvmName("loadRoundCornerPicWithPlaceholderOn") fun ImageView.loadRoundCornerPicWithPlaceholder(picUrl: String, cornerSize: Float) = loadRoundCornerPicWithPlaceholder(this, picUrl, cornerSize)
@JvmName("loadFileImgOn") fun ImageView.loadFileImg(url: File) = loadFileImg(this, url)
@JvmName("loadNetImgOn") fun ImageView.loadNetImg(url: String) = loadNetImg(this, url)
@JvmName("loadPicCenterCropOn") fun ImageView.loadPicCenterCrop(picUrl: String) = loadPicCenterCrop(this, picUrl)
@JvmName("loadPicCenterCropOn") fun ImageView.loadPicCenterCrop(picUrl: String, errorId: Int) = loadPicCenterCrop(this, picUrl, errorId)
@JvmName("loadPicFitCenterOn") fun ImageView.loadPicFitCenter(picUrl: String, errorId: Int) = loadPicFitCenter(this, picUrl, errorId)
@JvmName("loadFilePicCenterCropOn") fun ImageView.loadFilePicCenterCrop(file: File) = loadFilePicCenterCrop(this, file)
