/*
 * An l_2 that also supplies the MeasureRule used to measure it.
 */
package app.ui.node;

import androidx.compose.ui.layout.l_2;

public interface MeasurePolicyHolder extends l_2 {
   MeasureRule getMeasurePolicy();
}
