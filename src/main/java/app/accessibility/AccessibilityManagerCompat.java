package app.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

/**
 * Static helpers to use new API methods in [AccessibilityManager] in an API-aware way.
 */
public abstract class AccessibilityManagerCompat {
  /**
   * Same as [ToolRequestApi34.isRequestFromTool] but in an API-aware way.
   * Always returns `true` on API < 34.
   */
  public static boolean isAccessibilityToolRequest(AccessibilityManager accessibilityManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return ToolRequestApi34.isRequestFromTool(accessibilityManager);
    }
    return true;
  }

  /** Inner class for calls available from API 34 */
  abstract static class ToolRequestApi34 {
    static boolean isRequestFromTool(AccessibilityManager accessibilityManager) {
      return accessibilityManager.isRequestFromAccessibilityTool();
    }
  }
}
