/*
 * Fills the available space and centers a single black message, for screens that have nothing else
 * to show.
 */
package profile.personalinfo.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Colors

@Composable
fun EmptyState(
    message: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so fillMaxSize is chained after whatever it already sets.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            color = Colors.black
        )
    }
}
