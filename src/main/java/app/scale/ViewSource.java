/*
 * A ValueSource that also exposes an Android View through getView.
 */
package app.scale;

import android.view.View;

public interface ViewSource extends ValueSource {

    View getView();

}
