package com.valtevel.brasarex;

import android.graphics.ImageDecoder;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's ImageDecoder (legacy graphics) reads a picture from bytes, a buffer or a stream, but not from a
 * file descriptor (Android 12 on: {@code nCreate(fd, length, ...)}), which a file's or a content Uri's source
 * opens: its decoder came back null. Here the descriptor's bytes are read and decoded as the byte source is.
 * Named in the @Config(shadows) of the tests whose screens load a local picture through Coil.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 31)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

  @Implementation
  protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
      throws IOException {
    // the stream is the decoder's owner's (ImageDecoder closes it): read, not closed here
    FileInputStream in = new FileInputStream(fd);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (length < 0 || bytes.size() < length) && (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
    byte[] data = bytes.toByteArray();
    return nCreate(data, 0, length < 0 ? data.length : (int) Math.min(length, data.length), preferAnimation, src);
  }
}
