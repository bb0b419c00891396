/*
 * A single-method listener that receives the Bundle when a popup option completes.
 */
package app.popup;

import android.os.Bundle;

public interface BundleCallback {

    void onResult(Bundle bundle);

}
