package app.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

/** Accessibility event API compat to access new API methods */
public abstract class AccessibilityEventCompat {
  /** Access to [AccessibilityEvent.setContentChangeTypes] */
  public static void setContentChangeTypes(
      AccessibilityEvent accessibilityEvent, int contentChangeTypes) {
    accessibilityEvent.setContentChangeTypes(contentChangeTypes);
  }

  /** Access to [AccessibilityEvent.getContentChangeTypes] */
  public static int getContentChangeTypes(AccessibilityEvent accessibilityEvent) {
    return accessibilityEvent.getContentChangeTypes();
  }

  /**
   * Version-aware way to flag that the event was sent from UI that has sensitive data, like a
   * password field.
   */
  public static void setAccessibilityDataSensitive(
      AccessibilityEvent accessibilityEvent, boolean sensitive) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      DataSensitivityApi34.setDataSensitive(accessibilityEvent, sensitive);
    }
    // ignore in lower API levels
  }

  /** Inner class for calls available from API 34 */
  abstract static class DataSensitivityApi34 {
    static void setDataSensitive(AccessibilityEvent accessibilityEvent, boolean sensitive) {
      accessibilityEvent.setAccessibilityDataSensitive(sensitive);
    }
  }
}
