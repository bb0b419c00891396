package app.filemodel;

import java.io.File;

/**
 * A wrapper Resource class that wraps a {@link File}.
 */
public class FileResource extends resource.ObjectResource {

  /**
   * Holds the File object itself and opens nothing.
   */
  public FileResource(File file) {
    super(file);
  }

}
