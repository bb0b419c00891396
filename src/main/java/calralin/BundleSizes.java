/*
 * Static pass-throughs that store a Size or SizeF in a Bundle under a key; the singleton instance
 * holds no state and isn't needed to call them.
 */
package calralin;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

final class BundleSizes {
  private BundleSizes() {
  }

  public static final BundleSizes instance = new BundleSizes();

  public static final void putSize(Bundle bundle, String key, Size value) {
    bundle.putSize(key, value);
  }

  public static final void putSizeF(Bundle bundle, String key, SizeF value) {
    bundle.putSizeF(key, value);
  }
}
