package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/** ClickableSpan that forwards clicks to EventsInteractor as an action carrying the span id */
public final class AccessibleClickSpan extends ClickableSpan {
  private final int actionId;
  private final int spanId;

  private final EventsInteractor listener;

  public AccessibleClickSpan(int spanId, EventsInteractor listener, int actionId) {
    this.spanId = spanId;
    this.listener = listener;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    listener.performAction(actionId, bundle);
  }
}
