/*
 * Static helpers that each take a za.d_2 statement and a name and return the int computed
 * elsewhere. a forwards to n_2, while b, c and d forward to m_2.
 */
package ua;

public abstract class l_2 {
    public static final int a(za.d_2 statement, String name) {
        return n_2.a(statement, name);
    }

    public static final int b(za.d_2 statement, String name) {
        return m_2.a(statement, name);
    }

    public static final int c(za.d_2 statement, String name) {
        return m_2.b(statement, name);
    }

    public static final int d(za.d_2 statement, String name) {
        return m_2.c(statement, name);
    }
}
