/*
 * Maps HTTP status categories to inclusive ranges of status codes.
 */
package app.http;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.IntRange;

public enum HttpStatusCategory {
    SUCCESS(new IntRange(200, 299)),
    UNAUTHORIZED(new IntRange(401, 401)),
    REQUEST_TIMEOUT(new IntRange(408, 408)),
    CONFLICT(new IntRange(409, 409)),
    PAYLOAD_TOO_LARGE(new IntRange(413, 413)),
    TOO_MANY_REQUESTS(new IntRange(429, 429)),
    /**
     * The ranges overlap: 401, 408, 409, 413 and 429 each lie in their own constant and also in
     * this 400–499 range.
     */
    BAD_REQUEST(new IntRange(400, 499)),
    SERVER_ERROR(new IntRange(500, 599));

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final IntRange range;

    private HttpStatusCategory(IntRange range) {
        this.range = range;
    }

    public final IntRange getRange() {
        return this.range;
    }
}
