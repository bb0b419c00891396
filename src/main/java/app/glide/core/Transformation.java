package app.glide.core;

import android.content.Context;

import cache.Resource;

/**
 * Transforms a resource to the output size and, as a Key2, updates digests.
 */
public interface Transformation   extends Key2
{
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
