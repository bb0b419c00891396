/*
 * Asks the Modifiable's required host to invalidate its layout.
 */
package app.ui.node;

public abstract class NodeUtils {
   public static final void invalidateLayout(Modifiable $this$invalidateLayout) {
      Nodes.requireHost($this$invalidateLayout).invalidateLayout();
   }
}
