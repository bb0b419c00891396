/*
 * Builds an Android ScrollCaptureTarget from a view, its local visible rect, its window position
 * and a callback, behind one static call.
 */
package app.scroll2;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class ScrollCaptureHelper {
   // ScrollCaptureTarget is only available from API 31.
   public static ScrollCaptureTarget createTarget(View view, Rect rect, Point point, ScrollCaptureCallback callback) {
      return new ScrollCaptureTarget(view, rect, point, callback);
   }
}
