/*
 * Static helpers that load an image into an ImageView with Glide, either from a URL or path string
 * or from a drawable resource id.
 */
package com.brarelor.app.utils.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide加载图片。dontAnimate使CircleImageView等自定义ImageView也能正常显示
 */
public class GlideUtils {

    /**
     * 加载网络或本地（file://）图片
     */
    public static void LoadImg(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk, so
        // reloading the same url skips the network.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    /**
     * 加载图片资源
     */
    public static void LoadRes(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }
}
