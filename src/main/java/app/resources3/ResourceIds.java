package app.resources3;

/**
 * Resource references that were stored in generated R class
 */
public abstract class ResourceIds {

    public static final int layoutId;
    public static final int stringId;

    static {
        layoutId = 2131362646;
        stringId = 2131363139;
    }
}
