/*
 * Shows a splash image from a Decoration in an ImageView and hides it again once the image has
 * been ready for the decoration's duration, or as soon as loading fails. showSplash makes the view
 * visible and picks a loader by the lowercase text after the last dot of the splash source: "gif"
 * goes to the GIF loader and anything else to the image loader. Both loaders load the source with
 * Glide, centre-cropped, and start a one-shot CountDownTimer when the resource is ready. With no
 * decoration, when the timer ends, or when the load fails, hideView clears the drawable and sets
 * the view GONE.
 */
package app.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.valtevel.brasarex.beans.Decoration;
import com.valtevel.brasarex.utils.GlideUtils;

public abstract class SplashImageLoader {

    public static void showSplash(ImageView imageSplash, Decoration mDecoration, Context mContext) {
        if (mDecoration != null) {
            imageSplash.setVisibility(View.VISIBLE);
            // Example: "splash.PNG" gives the index just after the dot, the substring "PNG" and
            // the lowercase "png", so the non-GIF loader runs. With no dot, lastIndexOf returns
            // -1, the index is 0, and the whole string is compared with "gif".
            int posPunto = mDecoration.getSplashApp().lastIndexOf(".") + 1;
            String formato = mDecoration.getSplashApp().substring(posPunto).toLowerCase();
            if (formato.equals("gif")) {
                loadGifSplash(imageSplash, mDecoration, mContext);
            } else {
                loadImageSplash(imageSplash, mDecoration, mContext);
            }
        } else {
            hideView(imageSplash);
        }
    }

    private static void loadGifSplash(ImageView imageSplash, final Decoration mDecoration, Context mContext) {
        // With a null context no request starts, and the view stays visible as showSplash left it.
        if (mContext != null) {

            GlideUtils.getRequestManager(mContext.getApplicationContext())
                    .load(mDecoration.getSplashApp())
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // The duration is in seconds. A value of 3 gives 3000 ms for both the
                            // total time and the tick interval, so onFinish hides the view about 3
                            // s after the image is ready. The cast to long happens before the
                            // multiply.
                            new CountDownTimer((long) mDecoration.getSplashAppDuration() * 1000, (long) mDecoration.getSplashAppDuration() * 1000) {

                                public void onTick(long millisUntilFinished) {
                                    //NO-OP
                                }

                                public void onFinish() {
                                    resetView(imageSplash);
                                }
                            }.start();
                            // Returning false lets Glide go on and deliver the drawable to the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load hides the view at once instead of waiting for the
                            // timer.
                            resetView(imageSplash);
                            return false;
                        }
                    })
                    .into(imageSplash);
        }
    }

    private static void loadImageSplash(final ImageView imageSplash, final Decoration mDecoration, Context mContext) {
        // An explicit DrawableImageViewTarget is passed to into, whereas the GIF path passes the
        // ImageView itself.
        final Target<Drawable> target = new DrawableImageViewTarget(imageSplash);
        if (mContext != null) {
            GlideUtils.getRequestManager(mContext.getApplicationContext())
                    .load(mDecoration.getSplashApp())
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> imageViewTarget, DataSource dataSource, boolean isFirstResource) {

                            new CountDownTimer((long) mDecoration.getSplashAppDuration() * 1000, (long) mDecoration.getSplashAppDuration() * 1000) {

                                public void onTick(long millisUntilFinished) {
                                    //NO-OP
                                }

                                public void onFinish() {
                                    resetView(imageSplash);
                                }
                            }.start();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> imageViewTarget, boolean isFirstResource) {
                            resetView(imageSplash);
                            return false;
                        }
                    })
                    .into(target);
        }
    }

    private static void resetView(ImageView imageSplash) {
        hideView(imageSplash);
    }

    private static void hideView(ImageView imageSplash) {
        imageSplash.setImageDrawable(null);
        imageSplash.setVisibility(View.GONE);
    }
}
