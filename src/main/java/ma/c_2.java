/*
 * Exposes one int constant a, assigned in a static initializer.
 */
package ma;

public abstract class c_2 {
    public static final int a;

    static {
        a = 2131362652;
    }
}
