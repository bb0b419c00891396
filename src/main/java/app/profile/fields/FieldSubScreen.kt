/*
 * Draws a personal information field's edit screen as one column: a header with back, the text
 * field, optional pickable options, the refusal message and a save button. The typed value lives
 * in local remembered state. Each change updates that state and also reports ValueChanged, so the
 * caller sees every edit while the field redraws from its own copy. Back and Save carry no value,
 * so the caller must keep the last ValueChanged to know what to save.
 */
package app.profile.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.locale.keys.MessageKey
import app.locale.strings.Strings
import app.modal.ModalOptionRow
import app.theme.Colors
import profile.personalinfo.components.SubScreenHeader

/**
 * A personal information field's value: a text field (a phone keyboard when [showLoadingSpinner],
 * then also the values of [spinnerList] to pick from) that starts at [focusValue] or
 * [selectedCode], the [errorMessage] of a value that was refused, and the save button.
 */
@Composable
fun FieldSubScreen(
    strings: Strings,
    hint: String,
    onEvent: (FieldSubScreenEvent) -> Unit,
    modifier: Modifier = Modifier,
    spinnerList: List<*>? = null,
    selectedCode: String? = null,
    showLoadingSpinner: Boolean = false,
    focusValue: String? = null,
    errorMessage: String? = null,
) {
    // remember has no keys, so the start value is read only once and later changes to focusValue
    // or selectedCode don't reset the field. focusValue wins over selectedCode, and with both null
    // the field starts empty.
    var value by remember { mutableStateOf(focusValue ?: selectedCode.orEmpty()) }
    val change = { text: String -> value = text; onEvent(FieldSubScreenEvent.ValueChanged(text)) }
    Column(modifier = modifier.padding(16.dp)) {
        SubScreenHeader(hint) { onEvent(FieldSubScreenEvent.Back) }
        Spacer(modifier = Modifier.height(16.dp))
        // The field is flagged as an error whenever errorMessage is non-null, and the same message
        // shows below it.
        TextField(
            value = value,
            onValueChange = change,
            label = { Text(text = hint) },
            isError = errorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = if (showLoadingSpinner) KeyboardType.Phone else KeyboardType.Text),
            modifier = Modifier.fillMaxWidth().testTag("field_sub_screen_value"),
        )
        if (showLoadingSpinner) {
            // Each option's toString is both the text shown and the value set. Picking an option
            // whose text is "34" sets the field to "34" and reports it exactly as typing it would.
            // A null list shows no options.
            spinnerList.orEmpty().forEach { option -> ModalOptionRow(text = option.toString(), onClick = { change(option.toString()) }) }
        }
        errorMessage?.let { Text(text = it, color = Colors.error) }
        Spacer(modifier = Modifier.height(16.dp))
        TextButton(
            onClick = { onEvent(FieldSubScreenEvent.Save) },
            modifier = Modifier.align(Alignment.End),
            colors = ButtonDefaults.textButtonColors(contentColor = Colors.primary),
        ) {
            Text(text = strings[MessageKey.SAVE])
        }
    }
}
