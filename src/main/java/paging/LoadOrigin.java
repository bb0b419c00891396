/*
 * Enum of three load origins, with a static entries list built from values().
 */
package paging;

import enums.EnumEntries;
import enums.EnumMaps;

public enum LoadOrigin {
    INITIAL,
    RECEIVER,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumMaps.entriesOf(values());
}
