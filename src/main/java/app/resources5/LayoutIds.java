/*
 * Holds integer layout resource ids as compile-time constants.
 */
package app.resources5;

public abstract class LayoutIds {
    public static final int footerLayout = 2130968626;
    public static final int headerLayout = 2130969405;
    public static final int listItemLayout = 2130969683;
}
