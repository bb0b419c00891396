/*
 * Glide transformation that redraws a bitmap at its own size with the top-left and top-right
 * corners rounded and the bottom corners square. The radius is given in dp and converted to pixels
 * once, and that pixel value drives both the drawing and the cache key.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class TopRoundedCornersTransformation extends BitmapTransformation {

    private final float radius;

    public TopRoundedCornersTransformation(Context context, float radius) {
        // Converts dp to pixels: radius 8 at density 2.0 gives 16.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Includes the pixel radius so that different radii are cached separately.
        messageDigest.update(("TopRoundedCornersTransformation" + radius).getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the source's dimensions.
        return createRoundedBitmap(pool, toTransform);
    }

    private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Reuses a pooled ARGB_8888 bitmap of the source size when one is available, and otherwise
        // allocates one.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners curve.
        path.addRoundRect(
            new RectF(0, 0, source.getWidth(), source.getHeight()),
            new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f},
            Path.Direction.CW
        );
        canvas.drawPath(path, paint);
        return bitmap;
    }

}
