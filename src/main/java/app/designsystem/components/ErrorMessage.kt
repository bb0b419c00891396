/*
 * Shows an error string in the theme's error color, centered in a box that fills the available
 * width.
 */
package app.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Colors

@Composable
fun errorMessage(
    error: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so fillMaxWidth is chained after any size constraints it
    // already sets.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = error,
            color = Colors.error
        )
    }
}
