/*
 * Decodes a source into a Resource at a requested width and height. handles reports whether the
 * source and Options suit this decoder, and both methods may throw IOException.
 */
package app.glide.core;

import cache.Resource;
import com.bumptech.glide.load.Options;

import java.io.IOException;

public interface ResourceDecoder
{
    boolean handles( Object source, Options options ) throws IOException;

    Resource decode(Object source, int width, int height, Options options ) throws IOException;
}
