/*
 * Draws one legend row: a small rounded square filled with the given color, then the name filling
 * the rest of the width. The color string goes through Color.parseColor before becoming a Compose
 * color, so it must be a form that method accepts, such as "#RRGGBB" or "#AARRGGBB"; anything else
 * throws IllegalArgumentException during composition.
 */
package dx

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import app.theme.Dimens
import app.theme.textColor
import app.theme.textStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as colorFromArgb

@Composable
fun LegendInfoItem(
    color: String,
    name: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.paddingVertical),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier =
                Modifier.size(Dimens.paddingMedium)
                    .background(
                        colorFromArgb(Color.parseColor(color)),
                        RoundedCornerShape(Dimens.paddingSmall),
                    ),
        )
        // Weight 1f gives the label all width left after the fixed-size swatch, so long names wrap
        // rather than pushing the swatch aside.
        Text(
            text = name,
            modifier = Modifier.weight(1f).padding(start = Dimens.paddingMedium),
            color = textColor,
            style = textStyle,
        )
    }
}
