package dx

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import app.theme.Corners
import app.theme.Dimens
import app.theme.textColor
import app.theme.textStyle
import g2.RoundedCornerShape
import q3.Alignment
import q3.Modifier
import androidx.compose.ui.graphics.Color as colorFromArgb
import app.material.Text
import z1.Arrangement
import z1.Row

@Composable
fun LegendInfoItem(
    color: String,
    name: String,
    modifier: Modifier = Modifier,
) {
    // The swatch is a fixed square and the label takes all the remaining width, so long names wrap
    // instead of shifting the swatch.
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
                        RoundedCornerShape(Corners.radius),
                    ),
        )
        Text(
            text = name,
            modifier = Modifier.weight(1f).padding(start = Dimens.paddingMedium),
            color = textColor,
            style = textStyle,
        )
    }
}
