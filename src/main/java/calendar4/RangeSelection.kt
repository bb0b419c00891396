package calendar4

/** Where a day sits in a marked range: its first day, its last, or both for a one-day range. */
enum class RangeSelection {
    START,
    END,
    START_END,
}
