package app.glide.core;

import android.content.Context;

import cache.Resource;

/**
 * Transforms a resource to the output size and, as a Key, updates digests.
 */
public interface Transformation   extends Key
{
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
