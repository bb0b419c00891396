package app.glide.core;

/**
 * A FileEncoder that also picks an EncodeStrategy from the options.
 */
public interface EncoderProvider  extends FileEncoder
{
    EncodeStrategy getEncoder( Options options );
}
