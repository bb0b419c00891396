package extensions

/** An experiment's stored value as on/off: a number is on unless 0, a text when "true" or a number other than 0. */
fun Any.convert(): Boolean = when (this) {
    is Boolean -> this
    is Number -> toInt() != 0
    else -> toString().let { it.equals("true", ignoreCase = true) || (it.toIntOrNull() ?: 0) != 0 }
}
