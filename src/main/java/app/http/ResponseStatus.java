/*
 * Response outcomes, each tied to a fixed int code: 1 for success, 0 for a bad response, and
 * negative codes for unauthorized and version-requirement cases.
 */
package app.http;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResponseStatus {
    SUCCESS(1),
    BAD_RESPONSE(0),
    UNAUTHORIZED(-1),
    VERSION_REQUIREMENT(-2);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int code;

    private ResponseStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
