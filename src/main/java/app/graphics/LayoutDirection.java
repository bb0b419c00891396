/*
 * Declares the two constants Ltr and Rtl and caches their entries from values().
 */
package app.graphics;

public enum LayoutDirection {
    Ltr,
    Rtl;

    private static final kotlin.enums.EnumEntries<LayoutDirection> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
