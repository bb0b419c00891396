/*
 * A callback for span clicks on a view; the nested kinds B through H all extend SpanKindA, so
 * onSpanClick accepts any of them through its single SpanKindA parameter.
 */
package app.accessibility;

import android.view.View;

/** Interface to be notified of span clicks on a view */
public interface SpanClickListener {

  public abstract class SpanKindA {}

  public abstract class SpanKindB extends SpanKindA {}

  public abstract class SpanKindC extends SpanKindA {}

  public abstract class SpanKindD extends SpanKindA {}

  public abstract class SpanKindE extends SpanKindA {}

  public abstract class SpanKindF extends SpanKindA {}

  public abstract class SpanKindG extends SpanKindA {}

  public abstract class SpanKindH extends SpanKindA {}

  public boolean onSpanClick(View view, SpanKindA span);
}
