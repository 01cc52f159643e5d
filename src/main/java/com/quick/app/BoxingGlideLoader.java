package com.quick.app;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        //磁盘里缓存里读取的  需要使用 file协议
        String url = "file://" + absPath;
        // Glide.with throws IllegalArgumentException when the view's activity is already
        // destroyed. The thumbnail is then skipped.
        try{
            //设置了大小
            Glide.with(img.getContext()).load(url).apply(new RequestOptions()
                    .override(width, height).centerCrop()).into(img);
        }catch (IllegalArgumentException e){
            // 加载失败时忽略
        }
    }

    @Override
    public void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, IBoxingCallback callback) {
        String url = "file://" + absPath;
        Glide.with(img.getContext()).load(url).apply(new RequestOptions()
                .override(width, height).centerCrop()).into(img);
    }
}
