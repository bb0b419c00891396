/*
 * One-off actions the view model emits to the screen.
 */
package app.pdfviewer

sealed class ViewerAction {
  data object NavigateUp : ViewerAction()
}
