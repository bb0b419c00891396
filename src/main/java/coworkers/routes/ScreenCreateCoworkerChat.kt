/*
 * A serializable singleton navigation destination that carries no arguments.
 */
package coworkers.routes

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

@Serializable
data object ScreenCreateCoworkerChat : NavigationDestination {
    /**
     * Returns a fixed string equal to the object's own name.
     */
    override fun toString(): String = "ScreenCreateCoworkerChat"
}
