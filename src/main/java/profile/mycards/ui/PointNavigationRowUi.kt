/*
 * Draws a centered row of point indicator icons, one per pointCount, and swaps in the selected
 * drawable for the point whose index equals activeIndex.
 */
package profile.mycards.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import resources.Drawables
import app.theme.SelectedColor

/**
 * Displays a row of point indicators; the point at [activeIndex] uses the selected icon.
 */
@Composable
fun PointNavigationRow(
    pointCount: Int,
    activeIndex: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(27.dp)
            .padding(3.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A pointCount of zero or less draws nothing. An activeIndex outside 0 until pointCount
        // leaves every point unselected: with 3 points and activeIndex 5, all three use the
        // unselected icon.
        repeat(pointCount) { index ->
            Icon(
                painter = painterResource(if (index == activeIndex) {
                    Drawables.icPointSelected
                } else {
                    Drawables.icPointNoSelected
                }),
                contentDescription = null,
                tint = Color(SelectedColor.instance.selectedColor.toULong())
            )
        }
    }
}
