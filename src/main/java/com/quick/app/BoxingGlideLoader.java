package com.quick.app;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        //磁盘里缓存里读取的  需要使用 file协议
        String url = "file://" + absPath;
        // Glide.with throws IllegalArgumentException when the view's context belongs to a
        // destroyed activity. Catching it skips that thumbnail instead of crashing.
        try{
            //设置了大小
            Glide.with(img.getContext()).load(url).apply(new RequestOptions()
                    .override(width, height).centerCrop()).into(img);
        }catch (IllegalArgumentException e){
            // 加载失败时忽略
        }
    }

    @Override
    public void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, final IBoxingCallback callback) {
        String url = "file://" + absPath;
        Glide.with(img.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The callback may be null, so both outcomes check it before reporting.
                if (callback != null) {
                    callback.onFail(e);
                }
                // Returning false lets Glide carry on with its normal handling, such as setting an
                // error drawable on failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // Returning false lets Glide put the loaded drawable into the image view itself.
                return false;
            }
        }).apply(new RequestOptions()
                .override(width, height).centerCrop()).into(img);
    }
}
