package callbacks

/** A screen that shows or hides its own content while a Compose entry screen is over it. */
fun interface VisibilityListener {
    fun onVisibilityChanged(value: Boolean)
}
