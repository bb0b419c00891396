package app.card

/** One field a personal card's code carries: its key and its value. */
data class Content(val key: String, val value: String) {
    fun key(): String = key
    fun value(): String = value
}
