package app.profile.fields

/** What the user does on the verification sub-screen: types the code, asks to resend it, or cancels. */
sealed class EventsView {
    data class CodeChanged(val code: String) : EventsView()
    data object ResendClick : EventsView()
    data object CancelClick : EventsView()
}
