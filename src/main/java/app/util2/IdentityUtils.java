/*
 * Returns an object's identity hash code, ignoring any overridden hashCode. A null argument yields
 * 0.
 */
package app.util2;

public abstract class IdentityUtils {
    public static final int identityHashOf(Object obj) {
        return System.identityHashCode(obj);
    }
}
