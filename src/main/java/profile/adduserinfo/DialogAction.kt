/*
 * Holds a single action, Dismiss, for closing the dialog.
 */
package profile.adduserinfo

sealed class DialogAction {
    data object Dismiss : DialogAction()
}
