/*
 * User events the screen passes to the view model's onEvent.
 */
package app.pdfviewer

sealed class ViewerEvent {
  data object OnNavigateUp : ViewerEvent()
}
