/*
 * Three states: focused, or unfocused with the field empty or not empty.
 */
package material3.internal;

enum TextFieldFocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
