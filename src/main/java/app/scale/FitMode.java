/*
 * Two fit modes, FILL and FIT, with their constants also held as Kotlin EnumEntries.
 */
package app.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FitMode {

    FILL,
    FIT;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

}
