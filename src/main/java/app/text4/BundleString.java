package app.text4;

import android.os.Bundle;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

/**
 * Wraps a String so that it can be transmitted in a {@link Bundle}.
 */
public final class BundleString {
  /**
   * The string to be transmitted in a bundle.
   */
  public final String value;

  /**
   * toBundle and fromBundle must use the same key, or a round trip loses the value.
   */
  private static final String VALUE_KEY = Util.intToStringMaxRadix(0);

  public BundleString(String value) {
    this.value = value;
  }

  /**
   * Creates an instance from a {@link Bundle} created by {@link #toBundle}.
   */
  public static BundleString fromBundle(Bundle bundle) {
    // A missing key or a stored null makes getString return null, which reaches checkNotNull.
    return new BundleString(Assertions.checkNotNull(bundle.getString(VALUE_KEY)));
  }

  /**
   * Returns a {@link Bundle} representing the information stored in this object.
   */
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString(VALUE_KEY, value);
    return bundle;
  }
}
