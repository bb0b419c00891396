package app.profile.fields

/**
 * What the user does on a personal information field's sub-screen (the value's text field, or the
 * verification code): goes back to the options, changes the value, or saves it.
 */
sealed class FieldSubScreenEvent {
    data object Back : FieldSubScreenEvent()
    data class ValueChanged(val value: String) : FieldSubScreenEvent()
    data object Save : FieldSubScreenEvent()
}
