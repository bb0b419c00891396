/*
 * Read-only view of a size held as a long, a density and a layout direction.
 */
package graphics;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutScope {
    long getSize();
    Density getDensity();
    LayoutDirection getLayoutDirection();
}
