/*
 * Assignability by V0() alone: primitives need equality, otherwise source.V0().e1(target.V0())
 * decides, and a miss gives b_2.c(target) only when typing.a() holds.
 */
package app.types;

import hn0.a_2;
import hn0.b_2;
import vm0.e_2;

public enum RawAssignability implements a_2 {
    INSTANCE;

    @Override
    public gn0.d_2 a(e_2.e_3 source, e_2.e_3 target, a_2.a_3 typing) {
        if (source.isPrimitive() || target.isPrimitive()) {
            return source.equals(target) ? gn0.d_2.e_2.INSTANCE : gn0.d_2.c_2.INSTANCE;
        } else if (source.V0().e1(target.V0())) {
            return gn0.d_2.e_2.INSTANCE;
        } else {
            return typing.a() ? b_2.c(target) : gn0.d_2.c_2.INSTANCE;
        }
    }
}
