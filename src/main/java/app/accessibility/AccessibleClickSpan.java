/*
 * A clickable text span that, when tapped, asks an accessibility node to run a fixed action,
 * passing this span's id in a bundle so the handler can tell which span was clicked.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** ClickableSpan that forwards clicks to the node info as an action carrying the span id */
public final class AccessibleClickSpan extends ClickableSpan {
  private final int actionId;
  private final int spanId;

  private final AccessibilityNodeInfoCompat listener;

  public AccessibleClickSpan(int spanId, AccessibilityNodeInfoCompat listener, int actionId) {
    this.spanId = spanId;
    this.listener = listener;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    // The receiver of the action can find the span id only under this exact key string.
    bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    listener.performAction(actionId, bundle);
  }
}
