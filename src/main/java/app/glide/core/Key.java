package app.glide.core;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * What identifies a load for the caches: equal keys write the same bytes into a digest.
 */
public interface Key
{
    Charset CHARSET = Charset.forName( "UTF-8" );

    void updateDigest( MessageDigest messageDigest );
}
