/*
 * Bitmap helpers for avatars: decoding a drawable resource and clipping a bitmap to rounded
 * corners by alpha compositing.
 */
package com.brarelor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 头像图片处理
 */
public class PhotoUtil {

    /**
     * 读取图片资源，读不出时返回null
     */
    public static Bitmap getBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 生成圆角图片，radius为圆角半径（像素）
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap, int radius) {
        // ARGB_8888 gives the output an alpha channel, which the transparent corners need.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The anti-aliased rounded rect is drawn first and becomes the mask that the next draw is
        // clipped against.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded rect is already opaque, so the corners
        // stay transparent; the input bitmap is left as is and a new one is returned.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
