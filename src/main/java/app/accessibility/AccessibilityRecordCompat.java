package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/** [AccessibilityRecord] compatibility helpers that use new API methods */
public abstract class AccessibilityRecordCompat {
  /** Access to [AccessibilityRecord.setMaxScrollY] */
  public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
    accessibilityRecord.setMaxScrollY(maxScrollY);
  }

  /** Access to [AccessibilityRecord.setMaxScrollX] */
  public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
    accessibilityRecord.setMaxScrollX(maxScrollX);
  }

  /** Access to [AccessibilityRecord.setSource] for a virtual descendant of root */
  public static void setSource(
      AccessibilityRecord accessibilityRecord, View root, int virtualDescendantId) {
    accessibilityRecord.setSource(root, virtualDescendantId);
  }
}
