/*
 * Draws one score row for a TimeSlot, with its name on the left and its total on the right shown
 * as "+ total", then a thin divider under it. A Column stacks the padded Row above the divider
 * Box. Inside the Row, weights split the width between the two Texts, so each list entry lines up
 * in the same columns.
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
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.blue50
import app.theme.scoreStyle
import app.theme.textPrimary
import app.theme.textSecondary
import app.schedule.TimeSlot

@Composable
fun AppUsageScoreListSumItem(score: TimeSlot) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row fills the width and keeps at least Dimens.listItemMinHeight, so a one-line name
        // still gives the same row height as a two-line one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = Dimens.listItemMinHeight)
                .padding(Dimens.paddingMedium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 0.85 and 0.15 share the width left after padding. With 400dp free, the name
            // gets 340dp and can wrap to at most two lines, and the total gets 60dp.
            Text(
                modifier = Modifier.weight(
                    0.85f
                ),
                text = score.name,
                color = textPrimary,
                maxLines = 2,
                style = scoreStyle
            )
            // The total is joined to "+ " as a string, so a total of 12 shows "+ 12". It stays on
            // one line, right-aligned within its 15% share.
            Text(
                modifier = Modifier.weight(
                    0.15f
                ),
                text = "+ " + score.total,
                color = textSecondary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = scoreStyle
            )
        }
        // Divider below the row
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(blue50)
        )
    }
}
