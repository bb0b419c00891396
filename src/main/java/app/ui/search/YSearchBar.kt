/*
 * Draws a single-line search field with an error row beneath it. The error flag lives only in this
 * composable: the shared search lambda raises it for a blank query and otherwise calls
 * onSearchAction, while typing, clearing and retrying each lower it before calling their own
 * callback.
 */
package app.ui.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import app.theme.Colors

/**
 * The search field of the list screens: the hint shows while [searchField] is empty, typing goes
 * to [onQueryChange], the search icon and the keyboard's search key call [onSearchAction], and the
 * clear button ([closeButtonText]) calls [onClearSearch]. A search asked for on an empty field
 * shows [errorText] with a retry icon that calls [onErrorRetry].
 */
@Composable
fun YSearchBar(
    searchField: String,
    hintText: String,
    onQueryChange: (String) -> Unit,
    onSearchAction: () -> Unit,
    errorText: String,
    closeButtonText: String,
    modifier: Modifier = Modifier,
    onClearSearch: () -> Unit,
    onErrorRetry: () -> Unit,
) {
    // remember keeps the flag across recompositions, but it starts again as false when this
    // composable leaves the composition.
    var showError by remember { mutableStateOf(false) }
    // isBlank counts "   " as empty, so spaces alone show the error and no search is made.
    val search = {
        showError = searchField.isBlank()
        if (!showError) onSearchAction()
    }
    Column(modifier = modifier) {
        // The field shows only what the caller passes back as searchField, so typing appears only
        // once onQueryChange updates it.
        OutlinedTextField(
            value = searchField,
            onValueChange = {
                showError = false
                onQueryChange(it)
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(hintText) },
            singleLine = true,
            isError = showError,
            leadingIcon = {
                IconButton(onClick = search) {
                    Icon(Icons.Filled.Search, contentDescription = hintText)
                }
            },
            trailingIcon = if (searchField.isEmpty()) null else {
                {
                    // The clear button appears only while the field holds text; emptying the field
                    // is left to onClearSearch.
                    TextButton(onClick = {
                        showError = false
                        onClearSearch()
                    }) { Text(closeButtonText) }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { search() })
        )
        // While raised, the flag also draws the field in its error colors through isError.
        if (showError) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = errorText, color = Colors.error)
                // Retry hides the error and calls onErrorRetry without checking the query again.
                IconButton(onClick = {
                    showError = false
                    onErrorRetry()
                }) { Icon(Icons.Filled.Refresh, contentDescription = errorText) }
            }
        }
    }
}
