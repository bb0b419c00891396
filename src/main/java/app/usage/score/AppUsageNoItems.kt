package app.usage.score

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.Colors
import app.theme.Dimens
import app.theme.TextStyles
import app.usage.R

@Composable
internal fun AppUsageNoItems(noElementsFoundText: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = Dimens.getPaddingMedium()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.no_items),
            contentDescription = noElementsFoundText,
            modifier = Modifier.size(Dimens.getPaddingMedium()),
        )
        Text(
            text = noElementsFoundText,
            modifier = Modifier.padding(Dimens.getPaddingLarge()),
            color = Colors.getBlack(),
            style = TextStyles.getBody()
        )
    }
}
