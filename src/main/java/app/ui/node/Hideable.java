/*
 * Reports whether an implementer is currently active.
 */
package app.ui.node;

public interface Hideable {
   boolean isActive();
}
