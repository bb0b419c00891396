/*
 * Fluent builder that aims at one view and starts an asynchronous image load into it through
 * ImageLoaderCore. Callers choose the view with into, may set content directly, then call a load
 * overload; each overload fills in defaults and ends in loadImage. Placeholder, animation duration
 * and proxy apply to one request: into clears them, and so does every load started on an
 * ImageView. The builder also shows and dismisses dialogs, tracking shown ones in a static weak
 * map, and every public method returns self() so calls chain.
 */
package app.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.WeakHashMap;

import org.apache.http.HttpHost;

import app.http.client.ImageLoaderCore;

public abstract class ImageRequestBuilder
{
    private static final Class[] viewParamTypes = {
        View.class
    };

    private static Class[] adapterViewTypes = {
        AdapterView.class, View.class, int.class, long.class
    };

    private static Class[] absListViewTypes = {
        AbsListView.class, int.class
    };

    private static final Class[] charSequenceTypes = {
        CharSequence.class, int.class, int.class, int.class
    };

    private static Class[] intPairTypes = {
        int.class, int.class
    };

    private static final Class[] intTypes = {
        int.class
    };

    private static Class[] paintTypes = {
        int.class, Paint.class
    };

    /**
     * Only an ImageView target is acted on; with any other view, the setters and loadImage change
     * nothing.
     */
    protected View targetView;

    /**
     * Protected, so subclasses can set it; reset clears it.
     */
    protected Object placeholder;

    private int animationDuration = 0;

    private HttpHost proxy;

    private Context context;

    /**
     * Only one of context and activity is set, depending on which constructor ran.
     */
    private Activity activity;

    private View attachedView;

    /**
     * Used as a weak set: values are always null, and a dialog held nowhere else can drop out of
     * the map.
     */
    private static WeakHashMap dialogs = new WeakHashMap();

    public ImageRequestBuilder(
        final Activity activity )
    {
        this.activity = activity;
    }

    public ImageRequestBuilder(
        final Context context )
    {
        this.context = context;
    }

    public ImageRequestBuilder dismiss(
        final Dialog dialog )
    {
        // Exceptions from removal or dismissal are swallowed, so the builder is returned either
        // way.
        try
        {
            if ( dialog != null )
            {
                dialogs.remove( dialog );
                dialog.dismiss();
            }
        }
        catch ( Exception e )
        {
        }

        return self();
    }

    public Context getContext()
    {
        // Prefers the activity, then the attached view's context, then the plain context, which
        // may be null.
        if ( this.activity != null )
        {
            return activity;
        }
        else if ( attachedView != null )
        {
            return attachedView.getContext();
        }

        return context;
    }

    public ImageRequestBuilder into(
        final View targetView )
    {
        this.targetView = targetView;

        // Clears per-request settings so nothing chosen for an earlier target carries over.
        reset();

        return self();
    }

    public ImageRequestBuilder setImageResource(
        final int resourceId )
    {
        if ( targetView instanceof ImageView )
        {
            ImageView imageView = ( ImageView ) targetView;

            // The same keyed tag is cleared in all three direct setters before their content is
            // applied.
            imageView.setTag( 1090453505, null );

            // Resource id 0 means no resource, so the image is cleared instead.
            if ( resourceId == 0 )
            {
                imageView.setImageBitmap( null );
            }
            else
            {
                imageView.setImageResource( resourceId );
            }
        }

        return self();
    }

    public ImageRequestBuilder setImageBitmap(
        final Bitmap value )
    {
        if ( targetView instanceof ImageView )
        {
            ImageView imageView = ( ImageView ) targetView;

            imageView.setTag( 1090453505, null );
            imageView.setImageBitmap( value );
        }

        return self();
    }

    public ImageRequestBuilder setImageDrawable(
        final Drawable drawable )
    {
        if ( targetView instanceof ImageView )
        {
            ImageView imageView = ( ImageView ) targetView;

            imageView.setTag( 1090453505, null );
            imageView.setImageDrawable( drawable );
        }

        return self();
    }

    public ImageRequestBuilder load(
        final String url )
    {
        // Each overload fills in defaults and delegates to the next longer one: both caches on,
        // size 0 by 0, no local thumb, thumb resource 0, prerender ratio 0, transform 0 and no
        // cache-name suffix.
        return this.load( url, true, true, 0, 0 );
    }

    public ImageRequestBuilder load(
        final String url,
        boolean useDiskCache,
        boolean useMemoryCache )
    {
        return this.load( url, useDiskCache, useMemoryCache, 0, 0 );
    }

    public ImageRequestBuilder load(
        final String url,
        boolean useDiskCache,
        boolean useMemoryCache,
        int width,
        int height )
    {
        return this.load( url, useDiskCache, useMemoryCache, width, height, null, 0 );
    }

    public ImageRequestBuilder load(
        final String url,
        boolean useDiskCache,
        boolean useMemoryCache,
        int width,
        int height,
        Bitmap localThumb,
        int localThumbByteArrayResourceId )
    {
        return this.load( url, useDiskCache, useMemoryCache, width, height, localThumb, localThumbByteArrayResourceId, 0.0f );
    }

    public ImageRequestBuilder load(
        final String url,
        boolean useDiskCache,
        boolean useMemoryCache,
        int width,
        int height,
        Bitmap localThumb,
        int localThumbByteArrayResourceId,
        float prerenderRatio )
    {
        return this.loadImage( url, useDiskCache, useMemoryCache, width, height, localThumb, localThumbByteArrayResourceId, prerenderRatio, 0, null );
    }

    /**
     * Protected so subclasses can pass transformType and cacheNameSuffix, which the public
     * overloads fix at 0 and null.
     */
    protected ImageRequestBuilder loadImage(
        final String url,
        boolean useDiskCache,
        boolean useMemoryCache,
        int width,
        int height,
        Bitmap localThumb,
        int localThumbByteArrayResourceId,
        float prerenderRatio,
        int transformType,
        String cacheNameSuffix )
    {
        if ( targetView instanceof ImageView )
        {
            ImageLoaderCore.loadAsync(
                activity,
                getContext(),
                ( ( ImageView ) targetView ),
                url,
                useDiskCache,
                useMemoryCache,
                width,
                height,
                localThumb,
                localThumbByteArrayResourceId,
                prerenderRatio,
                Float.MAX_VALUE,
                placeholder,
                null,
                this.animationDuration,
                transformType,
                proxy,
                cacheNameSuffix
            );

            // Reset runs only after a load actually started, so settings made before loading into
            // a non-ImageView stay pending.
            reset();
        }

        return self();
    }

    protected void reset()
    {
        placeholder = null;

        animationDuration = 0;

        proxy = null;
    }

    protected ImageRequestBuilder self()
    {
        return this;
    }

    public ImageRequestBuilder show(
        final Dialog dialog )
    {
        try
        {
            if ( dialog != null )
            {
                // The dialog is recorded only after show returns; if show throws, it is not
                // tracked.
                dialog.show();
                dialogs.put( dialog, null );
            }
        }
        catch ( Exception e )
        {
        }

        return self();
    }
}
