/*
 * Layout-node contract: measure with packed constraints and invalidate. Environment changes and
 * layout requests both just call invalidate, and by default the node is neither scrollable nor
 * clipped.
 */
package app.ui.node;

import input.EventData;
import input.EventPhase;

public interface EventNode extends KeyEventBase {
   void measure(EventData measurable, EventPhase constraints, long packedValue);

   void invalidate();

   @Override
   default void onEnvironmentChange() {
      this.invalidate();
   }

   default boolean isScrollable() {
      return false;
   }

   default boolean isClipped() {
      return false;
   }

   default void onRequestLayout() {
      this.invalidate();
   }

   default long getDefaultValue() {
      return Expansion.Companion.getDefault();
   }
}
