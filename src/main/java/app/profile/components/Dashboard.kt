/*
 * Draws the profile dashboard as a wrapping grid with at most three gradient tiles per row, one
 * tile for each entry in state.dashboard. Each tile's title is looked up in state.strings by the
 * item's titleIndex. Dashboard gives RoundedBox each item's colors and a click lambda that
 * captures that item. RoundedBox must run inside a FlowRowScope because it uses weight. After the
 * tiles, Dashboard fills a short last row with weighted spacers so its tiles keep the same width
 * as tiles in full rows.
 */
package app.profile.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.profile.model.DashboardItemModel
import app.profile3.ProfileState
import com.lacasadelascarcasas.casebook.R
import app.theme.Colors

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Dashboard(
    state: ProfileState,
    onItemClick: (DashboardItemModel) -> Unit
) {
    FlowRow(
        modifier = Modifier.padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        maxItemsInEachRow = 3 // 3 items por fila
    ) {
        // Tiles keep list order, and every item.titleIndex must exist in state.strings for the
        // title lookup to succeed.
        state.dashboard.forEach { item ->
            RoundedBox(
                title = state.strings[item.titleIndex],
                startColor = item.startColor,
                endColor = item.endColor,
                onItemClick = { onItemClick(item) },
            )
        }
        // Rellena la última fila con huecos vacíos para mantener el ancho de los elementos
        val remainingItems = state.dashboard.size % 3
        if (remainingItems > 0) {
            // For example, 7 items leave remainingItems 1, so 2 spacers fill the last row next to
            // the lone tile; 6 items leave 0 and no spacer is added.
            val itemsToAdd = 3 - remainingItems
            repeat(itemsToAdd) {
                // The spacers use the same weight and width as RoundedBox, so each blank takes the
                // same share of the row as a real tile.
                Spacer(modifier = Modifier.weight(1f).width(120.dp))
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.RoundedBox(
    title: String,
    startColor: Color,
    endColor: Color,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The gradient runs left to right, from startColor to endColor.
    val gradient = Brush.horizontalGradient(colors = listOf(startColor, endColor))

    // The outer padding comes before clip and background, so the 4dp gap stays uncolored, while
    // clip placed before clickable keeps the gradient and the press ripple inside the rounded
    // corners.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .padding(4.dp)
            .width(120.dp)
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(gradient, shape = RoundedCornerShape(8.dp))
            .clickable { onItemClick() }
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, color = Colors.White, fontWeight = FontWeight.Bold)
            // The weighted spacer takes the free height, pushing the arrow to the bottom of the
            // tile beneath the title.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                contentAlignment = Alignment.BottomEnd,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The arrow is decorative, so it has no content description, and it is tinted
                // white to match the title.
                Image(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Colors.White)
                )
            }
        }
    }
}
