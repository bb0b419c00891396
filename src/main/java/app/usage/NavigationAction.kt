/*
 * A closed hierarchy of navigation actions with one singleton case, NavigateUp.
 */
package app.usage

sealed class NavigationAction {
  data object NavigateUp : NavigationAction()
}
