package app.card

/** How a personal card is laid out; UNKNOWN for a style code the app does not know. */
enum class CardStyle {
    START,
    UNKNOWN,
}
