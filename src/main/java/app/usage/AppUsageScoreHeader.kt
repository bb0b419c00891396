/*
 * Draws a full-width header row on a blue50 background, with a minimum height and padding from
 * Dimens. It shows two bold black labels side by side, centred vertically.
 */
package app.usage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.theme.Dimens
import app.theme.black
import app.theme.blue50
import app.theme.headerTextStyle

@Composable
fun AppUsageScoreHeader(
  actionTitle: String,
  scoreTitle: String
) {
  Row(
    Modifier
      .fillMaxWidth()
      .defaultMinSize(minHeight = Dimens.headerMinHeight)
      .background(blue50)
      .padding(Dimens.paddingMedium),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Both labels share colour, weight and style, and nothing sits between them, so scoreTitle
    // starts right after actionTitle.
    Text(
      text = actionTitle,
      color = black,
      fontWeight = FontWeight.Bold,
      style = headerTextStyle
    )
    Text(
      text = scoreTitle,
      color = black,
      fontWeight = FontWeight.Bold,
      style = headerTextStyle
    )
  }
}
