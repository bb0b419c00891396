package app.locks

import kotlin.reflect.KProperty

/**
 * Nothing is cached: each call runs invoke() again.
 */
fun NullaryFunction.getValue(thisRef: Any?, p: KProperty<*>): Any? {
    // Returns the result of invoke(); the other arguments are not used.
    return invoke()
}

fun NullaryFunctionAlt.getValue(thisRef: Any?, p: KProperty<*>): Any? {
    // Returns the result of invoke(); the other arguments are not used.
    return invoke()
}
