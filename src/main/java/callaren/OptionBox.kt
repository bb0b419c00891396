/*
 * Draws a selectable option as a light rounded box holding a radio button and a label, with a
 * transparent box overlaid on top that takes the clicks. The outer box records its pixel size
 * through onSizeChanged into remembered state. The overlay converts that size to dp, so after the
 * first layout pass it covers the whole row. It calls onOptionSelect only while enabled is true.
 */
package callaren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import app.theme.Colors

@Composable
fun OptionBox(text: String, selected: Boolean, onOptionSelect: () -> Unit, enabled: Boolean) {
    val density = LocalDensity.current
    // Starts at zero, so before the first measurement the overlay has no area and cannot be
    // clicked.
    var measuredSize by remember { mutableStateOf(IntSize.Zero) }
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Colors.blue50, RoundedCornerShape(5.dp))
            .onSizeChanged { measuredSize = it },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null onClick and a disabled clickable, the radio button only mirrors
            // selected, and selection input comes from the overlay alone.
            RadioButton(
                selected,
                null,
                modifier = Modifier.clickable(enabled = false) {}
            )
            Text(text)
        }
        // Overlay of the measured size that handles the selection click
        Box(
            modifier = Modifier
                .width(with(density) { measuredSize.width.toDp() })
                .height(with(density) { measuredSize.height.toDp() })
                .clickable(enabled = enabled) {
                    onOptionSelect.invoke()
                }
        )
    }
}
