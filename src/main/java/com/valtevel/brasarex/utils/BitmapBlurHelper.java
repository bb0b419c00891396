/*
 * Produces a blurred copy of a bitmap at half its width and height, using RenderScript's Gaussian
 * blur intrinsic, and destroys every RenderScript object before returning.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BitmapBlurHelper {

    public static Bitmap blurBitmap(Context context, Bitmap origin) {
        // Scaling first makes the result half-size, e.g. 200x100 becomes 100x50, and the fixed
        // radius then spans twice as much of the original.
        float widthPercent = 0.5f;
        Bitmap smallerBitmap = Bitmap.createScaledBitmap(origin, Math.round(origin.getWidth() * widthPercent),
            Math.round(origin.getHeight() * widthPercent), false);
        Bitmap outputBitmap = Bitmap.createBitmap(smallerBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, smallerBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        scriptIntrinsicBlur.setRadius(25f);
        scriptIntrinsicBlur.setInput(tmpIn);
        scriptIntrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();

        return outputBitmap;

    }

}
