/*
 * Fixed attribute-id arrays plus small option and type values, all set once when the class loads.
 */
package ids;

// Attribute arrays and the indexes into them
public abstract class StyleableIds {

    public static final int[] attrsAll;

    /**
     * Equals attrsAll without its middle entry, so indexes shift: attrsAll[2] and attrsBasic[1]
     * hold the same id.
     */
    public static final int[] attrsBasic;


    public static final int optionNone = 0x0;

    public static final int optionOne = 0x1;

    public static final int optionTwo = 0x2;

    public static final int typeA = 0x0;

    public static final int typeB = 0x1;

    static {
        attrsAll = new int[]{
                16842755,
                16842960,
                16842961
        };
        attrsBasic = new int[]{
                16842755,
                16842961
        };
    }
}
