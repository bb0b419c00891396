/*
 * Sealed screen-level events, with Dismiss as its only case.
 */
package app.ui.options

sealed class ScreenAction {
    data object Dismiss : ScreenAction()
}
