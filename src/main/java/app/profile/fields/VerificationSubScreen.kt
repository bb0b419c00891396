/*
 * Renders a verification sub-screen with a header, a line of text and, when no phone number is
 * passed, a code field with a Verify button. Every user action leaves through the single `action`
 * callback as a `FieldSubScreenEvent`: Back from the header, ValueChanged on each edit of the
 * code, and Save from the button. The typed code lives only in state local to `CodeTextFieldView`,
 * so the caller must keep the latest ValueChanged text itself to act on Save.
 */
package app.profile.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import profile.personalinfo.components.SubScreenHeader
import app.theme.Colors

@Composable
private fun CodeTextFieldView(action: (FieldSubScreenEvent) -> Unit) {
    // Remembered per composition of this field, so the text resets to empty whenever the field
    // leaves the composition, such as when `phoneNumber` becomes non-null.
    var code by remember { mutableStateOf("") }
    // Each edit, deletions included, stores the text locally before sending it, and the event
    // carries the whole current text rather than the change.
    TextField(
        value = code,
        onValueChange = { code = it; action(FieldSubScreenEvent.ValueChanged(it)) },
        modifier = Modifier.fillMaxWidth(),
        colors = TextFieldDefaults.colors(
            focusedTextColor = Colors.text,
            focusedContainerColor = Colors.background,
            unfocusedContainerColor = Colors.background,
            cursorColor = Colors.black,
            focusedIndicatorColor = Colors.primary,
            unfocusedIndicatorColor = Colors.black,
        ),
    )
}

@Composable
fun VerificationSubScreen(
    phoneNumber: String?,
    title: String,
    description: String,
    action: (FieldSubScreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is chained after the caller's modifier, so anything the caller sets sits outside the
    // 16dp inset.
    Column(modifier = modifier.padding(16.dp)) {
        // The header's callback always emits Back.
        SubScreenHeader(title) { action(FieldSubScreenEvent.Back) }

        Spacer(modifier = Modifier.height(16.dp))

        // With phoneNumber "+1 555" the number is shown and the input is hidden; with null the
        // description is shown above the input.
        Text(
            text = phoneNumber ?: description,
            color = Colors.black,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        // The code input and its button are only shown while no message is given
        if (phoneNumber == null) {
            Spacer(modifier = Modifier.height(16.dp))

            CodeTextFieldView(action)

            Spacer(modifier = Modifier.height(16.dp))

            // Save carries no value; the receiver relies on the last ValueChanged text.
            TextButton(
                onClick = { action(FieldSubScreenEvent.Save) },
                modifier = Modifier.align(Alignment.End),
                colors = ButtonDefaults.textButtonColors(contentColor = Colors.primary)
            ) {
                Text(text = "Verify")
            }
        }
    }
}
