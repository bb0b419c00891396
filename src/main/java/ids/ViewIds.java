/*
 * Three fixed integer ids, assigned once in the static initializer.
 */
package ids;

// Resource ids
public abstract class ViewIds {

    public static final int firstViewId;

    public static final int secondViewId;

    public static final int thirdViewId;

    static {
        firstViewId = 2131362508;
        secondViewId = 2131363361;
        thirdViewId = 2131363662;
    }
}
