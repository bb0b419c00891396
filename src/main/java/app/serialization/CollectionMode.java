/*
 * Three collection layouts: whitespace-separated, wrapped in an array, or detected automatically.
 */
package app.serialization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionMode {
    WHITESPACE_SEPARATED,
    ARRAY_WRAPPED,
    AUTO_DETECT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
