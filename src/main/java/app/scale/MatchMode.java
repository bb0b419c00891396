/*
 * Three match modes, EXACT, INEXACT and AUTOMATIC, with their constants also held as Kotlin
 * EnumEntries.
 */
package app.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MatchMode {

    EXACT,
    INEXACT,
    AUTOMATIC;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

}
