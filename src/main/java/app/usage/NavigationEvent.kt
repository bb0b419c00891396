/*
 * A closed hierarchy of navigation events with one singleton case, OnNavigateUp.
 */
package app.usage

sealed class NavigationEvent {
  data object OnNavigateUp : NavigationEvent()
}
