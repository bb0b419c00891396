/*
 * A KeyEventBase that transforms a value given a Scale.
 */
package app.ui.node;

import metrics.Scale;

public interface Modifiable extends KeyEventBase {
   Object process(Scale sombraPlaneada, Object bordeRecto);
}
