/*
 * Renders a score list inside a parent Column: entries with a sum, then entries without one, or an
 * empty-state text when both lists are empty. A footer with the total score follows in both cases.
 * AppUsageScoreList picks the branch, populateLazyColumn feeds both lists into the lazy scope, and
 * AppUsageScoreListFooter draws the label and count.
 */
package app.usage.score

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Colors
import app.theme.Dimens
import app.theme.ThemeDefaults
import app.schedule.AppUsageScore

/**
 * Declared on ColumnScope so that Modifier.weight is available; the list or the spacer takes the
 * leftover height, which keeps the footer at the bottom.
 */
@Composable
fun ColumnScope.AppUsageScoreList(
    score: AppUsageScore,
    noElementsFoundText: String,
    noSumInfoText: String,
    footer: String
) {
    // The list is built only when score has entries, with or without a sum; with none the
    // empty-state text shows instead.
    if (score.activitySum.isNotEmpty() || score.activityNoSum.isNotEmpty()) {
        // weight(1.0f) lets the list fill the space left after the footer is measured, and it
        // scrolls when it needs more.
        LazyColumn(
            modifier = Modifier.weight(1.0f),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = { populateLazyColumn(score, noSumInfoText, this) }
        )
    } else {
        AppUsageNoItems(noElementsFoundText)
        // Takes the height the list would have used, so the footer stays in the same place when
        // there are no entries.
        Spacer(modifier = Modifier.weight(1.0f))
    }
    // Drawn in both branches, so totalScore shows even when the lists are empty.
    AppUsageScoreListFooter(footer, score.totalScore)
}

// Scored entries first, then the entries shown without a sum.
private fun populateLazyColumn(
    score: AppUsageScore,
    noSumInfoText: String,
    lazyListScope: LazyListScope
) {
    lazyListScope.items(score.activitySum) { item ->
        AppUsageScoreListSumItem(item)
    }
    lazyListScope.items(score.activityNoSum) { item ->
        AppUsageScoreListNoSumItem(item, noSumInfoText)
    }
}

@Composable
fun AppUsageScoreListFooter(text: String, count: Int) {
    // The minimum height keeps the footer from shrinking below Dimens.paddingMedium.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = Dimens.paddingMedium)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // maxLines = 1 keeps a long label on a single line.
        Text(
            modifier = Modifier.padding(8.dp),
            text = text,
            style = ThemeDefaults.bodyStyle(),
            color = Colors.primaryText(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
        // The count is shown as plain digits, for example 42 becomes "42".
        Text(
            modifier = Modifier.padding(8.dp),
            text = count.toString(),
            style = ThemeDefaults.counterStyle(),
            color = Colors.primaryText(),
            fontWeight = FontWeight.Bold
        )
    }
}
