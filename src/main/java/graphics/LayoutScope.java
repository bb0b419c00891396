package graphics;

import l5.u_2;

/**
 * Size, density and layout direction readable by a layout; DefaultLayoutScope supplies fixed
 * values.
 */
public interface LayoutScope {
    long getSize();
    l5.e_2 getDensity();
    u_2 getLayoutDirection();
}
