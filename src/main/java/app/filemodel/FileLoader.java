package app.filemodel;

import java.io.File;

import com.bumptech.glide.load.Options;
import app.glide.core.ResourceDecoder;

import cache.Resource;

/**
 * Wraps a File in a resource.
 */
public class FileLoader implements ResourceDecoder {
  @Override
  public Resource decode(Object source, int width, int height, Options options) {
    // A source that is not a File throws ClassCastException here and in handles.
    return buildResource((File) source, width, height, options);
  }

  @Override
  public boolean handles(Object source, Options options) {
    return canCache((File) source, options);
  }

  /**
   * Returns a resource that wraps the given file.
   *
   * @param source The file to wrap.
   */
  public Resource buildResource(File source, int width, int height, Options options) {
    // Width, height and options are ignored, and the file is wrapped without being read.
    return new FileResource(source);
  }

  /**
   * Accepts every file.
   *
   * @param source The file to check.
   */
  public boolean canCache(File source, Options options) {
    // Always true, so this decoder claims every File it is offered.
    return true;
  }
}
