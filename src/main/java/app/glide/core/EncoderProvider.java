/*
 * A FileEncoder that also chooses an EncodeStrategy for a given Options set.
 */
package app.glide.core;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncoderProvider  extends FileEncoder
{
    EncodeStrategy getEncoder( Options options );
}
