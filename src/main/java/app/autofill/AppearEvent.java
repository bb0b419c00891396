/*
 * Two appearance events for a view, with a cached entries list.
 */
package app.autofill;

enum AppearEvent {
    VIEW_APPEAR,
    VIEW_DISAPPEAR;

    private static final kotlin.enums.EnumEntries<AppearEvent> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
