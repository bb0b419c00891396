/*
 * Enum naming the three paging load kinds: refresh, prepend and append.
 */
package paging;

import enums.EnumEntries;
import enums.EnumMaps;

public enum LoadType {
    REFRESH,
    PREPEND,
    APPEND;

    private static final EnumEntries $ENTRIES = EnumMaps.entriesOf(values());
}
