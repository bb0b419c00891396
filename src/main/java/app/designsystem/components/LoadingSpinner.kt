package app.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Colors

/**
 * Composable function that displays a loading spinner.
 *
 * @param modifier The modifier to be applied to the container box.
 * @param color The color of the circular progress indicator.
 */
@Composable
fun loadingSpinner(
    modifier: Modifier = Modifier, color: Color = Colors.white
) {
    // The caller's modifier comes before fillMaxWidth, so a width set there limits the box.
    // Otherwise the spinner is centred across the full width.
    Box(
        modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = color
        )
    }
}
