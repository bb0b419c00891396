/*
 * Holds SDK version facts: a check for API 25 or higher, and SDK extension versions read once
 * during class initialisation. Extension versions are read only on API 30 (R) or later, where
 * SdkExtensions can be called; earlier devices get 0 for each field.
 */
package calralin;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * Helper object to easy access and compute SDK Versions info.
 */
public final class SdkVersions {
  private SdkVersions() {
  }

  /**
   * Keeps the SdkExtensions call in its own class, so it is only reached through the R checks in
   * the field initialisers below.
   */
  private static final class ExtensionVersionReader {
    public static final ExtensionVersionReader instance = new ExtensionVersionReader();

    public final int getVersion(int extension) {
      return SdkExtensions.getExtensionVersion(extension);
    }
  }

  public static final SdkVersions instance = new SdkVersions();

  public static final boolean isAtLeastApi25() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
  }

  /**
   * Evaluated once when the class loads; the ternary keeps SdkExtensions from being called below
   * API 30.
   */
  public static final int extensionVersion30 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
      ? 0 : ExtensionVersionReader.instance.getVersion(Build.VERSION_CODES.R);

  public static final int extensionVersion31 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
      ? 0 : ExtensionVersionReader.instance.getVersion(Build.VERSION_CODES.S);

  public static final int extensionVersion33 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
      ? 0 : ExtensionVersionReader.instance.getVersion(Build.VERSION_CODES.TIRAMISU);

  public static final int extensionVersion1000000 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
      ? 0 : ExtensionVersionReader.instance.getVersion(1000000);
}
