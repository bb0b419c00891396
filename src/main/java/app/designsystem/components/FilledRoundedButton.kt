/*
 * Draws a full-width, pill-shaped Material 3 button with one text label. The enabled flag decides
 * whether the button is emitted at all and is not passed on to Button, so callers cannot get a
 * greyed-out state from it.
 */
package app.designsystem.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun FilledRoundedButton(
    enabled: Boolean,
    onClick: () -> Unit,
    action: String,
    modifier: Modifier = Modifier,
) {
    // Nothing is shown while the button is not enabled.
    if (enabled) {
        // Width fills the parent after the caller's modifier is applied, and height is at least 48
        // dp. A 50 dp corner radius is more than half of 48, so the ends come out fully rounded at
        // the minimum height.
        Button(
            onClick = { onClick() },
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            shape = RoundedCornerShape(50.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            Text(
                text = action,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
