/*
 * Glide bitmap transformation that cuts the centre square out of the source, paints it as an
 * anti-aliased circle and, when borderWidth is above 0, strokes a ring in borderColor on the
 * circle's edge. transform builds the result in an ARGB_8888 bitmap taken from the pool.
 * updateDiskCacheKey, equals and hashCode are all built from ID and the same two fields, so Glide
 * treats two instances with equal width and colour as the same transformation when it caches
 * results.
 */
package com.fentavel.android.lib.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle (centre square) and draws a ring of borderWidth px in borderColor
 * around it.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fixed prefix of the disk cache key; a different string gives different keys, so results
     * stored under the old keys would no longer match.
     */
    private static final String ID = "com.fentavel.android.lib.imageloader.transformation.GlideCircleTransform";

    private final int borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // A negative width is clamped to 0, which skips the ring and lets the circle use the full
        // radius.
        this.borderWidth = Math.max(0, borderWidth);
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The centre square is cut from the longer side; e.g. a 300x200 source gives size 200, x
        // 50, y 0, keeping the middle 200x200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // createBitmap can hand back the source itself when the square already covers it, which is
        // why the identity check before recycle below is needed.
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Alpha must be on so the corners outside the circle stay transparent instead of being
        // drawn opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The radius is shrunk by half the border so the stroke, centred on the same circle, ends
        // exactly at the bitmap edge; e.g. size 200 and borderWidth 4 give r 100, radius 98 and a
        // ring spanning 96 to 100.
        canvas.drawCircle(r, r, r - borderWidth / 2f, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        // Only the intermediate copy is recycled; toTransform belongs to the caller and must stay
        // usable.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The '_' keeps keys distinct where digits would run together, e.g. width 1 with colour 23
        // and width 12 with colour 3.
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform
                && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals compares, so equal instances always get equal hash
        // codes.
        return ID.hashCode() * 31 * 31 + borderWidth * 31 + borderColor;
    }
}
