package app.autofill;

import ei0.a_2;

import enums.EnumMaps;

enum AppearEvent {
    VIEW_APPEAR,
    VIEW_DISAPPEAR;

    /**
     * Built once, because values() returns a new array on every call.
     */
    private static final a_2 entries = EnumMaps.entriesOf(values());
}
