/*
 * Two static overloads forward a map, a collection flag and a fetch block to j_2, one taking an
 * o1.a_2 map and one taking a HashMap.
 */
package ua;

import java.util.HashMap;

public abstract class i_2 {
    public static final void a(o1.a_2 map, boolean isCollection, mi0.l_2 fetch) {
        j_2.a(map, isCollection, fetch);
    }

    public static final void b(HashMap map, boolean isCollection, mi0.l_2 fetch) {
        j_2.b(map, isCollection, fetch);
    }
}
