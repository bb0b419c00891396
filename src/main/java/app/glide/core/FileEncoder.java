/*
 * Encodes a data object into a File under Glide Options and reports the outcome as a boolean.
 */
package app.glide.core;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder
{
    boolean encode( Object data, File file, Options options );
}
