/*
 * Shows a phone number field joined to a country code picker in the app's gray palette. Typed text
 * stays in saveable local state; the picker state owns the selected code, which is reported
 * through onAction.
 */
package phoneinput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.countryselection.CountryCodePicker
import app.countryselection.rememberCountryCodePickerState
import app.theme.Colors

/**
 * value defaults to the country of the device's first locale and only seeds the picker's initial
 * selection.
 */
@Composable
public fun PhoneTextField(
    onAction: (String) -> Unit,
    initialText: String?,
    modifier: Modifier = Modifier,
    value: String = LocalContext.current.resources.configuration.locales[0].country
) {
    // A null initialText starts the field empty; later changes to initialText are ignored once
    // state is remembered.
    var text by rememberSaveable { mutableStateOf(value = initialText ?: "") }
    val state = rememberCountryCodePickerState(initialCountryCode = value, showSheet = true, autoDismiss = true)
    // Runs on first composition and again whenever the selected code or the onAction instance
    // changes, passing the current code.
    LaunchedEffect(key1 = state.selectedCountryCode, key2 = onAction) {
        onAction.invoke(state.selectedCountryCode)
    }
    CountryCodePicker(
        state = state,
        text = text,
        onValueChange = { text = it },
        modifier = modifier
            .fillMaxWidth(),
        textStyle = MaterialTheme.typography.bodyLarge,
        colors = TextFieldDefaults.colors(
            focusedTextColor = Colors.gray100,
            unfocusedTextColor = Colors.gray100,
            focusedContainerColor = Colors.gray600,
            unfocusedContainerColor = Colors.gray600,
            cursorColor = Colors.gray100,
            focusedIndicatorColor = Colors.gray800,
            unfocusedIndicatorColor = Colors.gray100
        ),
        cursorColor = MaterialTheme.colorScheme.primary,
        textColor = MaterialTheme.colorScheme.onSurface
    )
}
