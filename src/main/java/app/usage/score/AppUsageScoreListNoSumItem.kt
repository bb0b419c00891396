/*
 * Draws one row for an entry that has no sum. The left column stacks the entry's name over a
 * shared info text, and the right side shows the entry's total. A thin divider below each row
 * separates it from the next one in the list.
 */
package app.usage.score

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.Colors
import app.theme.Dimens
import app.theme.ThemeDefaults
import app.schedule.TimeSlot

@Composable
fun AppUsageScoreListNoSumItem(score: TimeSlot, noSumInfoText: String) {
    // The outer Column places the divider Box directly under the row.
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = Dimens.rowMinHeight)
                .padding(Dimens.paddingSmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights split the row's width, 0.85 to the text column and 0.15 to the total. On
            // a 400 dp row this gives 340 dp and 60 dp.
            Column(modifier = Modifier.weight(0.85F)) {
                // A long name is cut off with an ellipsis after two lines.
                Text(
                    text = score.name,
                    color = Colors.primaryText(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ThemeDefaults.itemStyle()
                )
                // Every row in the list shows the same noSumInfoText passed in by the caller.
                Text(
                    text = noSumInfoText,
                    color = Colors.secondaryText(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ThemeDefaults.secondaryStyle()
                )
            }
            // total is already a String, so it is shown as given and aligned to the right edge.
            Text(
                modifier = Modifier.weight(0.15F),
                text = score.total,
                textAlign = TextAlign.End,
                color = Colors.secondaryText(),
                fontWeight = FontWeight.Bold,
                style = ThemeDefaults.itemStyle()
            )
        }
        // A 1 dp line in Colors.blue50 across the full width acts as the row separator.
        Box(Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Colors.blue50))
    }
}
