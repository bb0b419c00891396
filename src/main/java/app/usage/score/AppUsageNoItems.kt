/*
 * Shows an empty-state placeholder: a horizontally centred image above a line of text, both built
 * from one caller-supplied message.
 */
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
import app.theme.ThemeDefaults
import com.lacasadelascarcasas.casebook.R

/**
 * The one string is both the visible text and the image's content description, so screen readers
 * announce the same message.
 */
@Composable
internal fun AppUsageNoItems(noElementsFoundText: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = Dimens.paddingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is sized with the medium padding dimension, the same value used as the
        // column's top padding.
        Image(
            painter = painterResource(R.drawable.no_items),
            contentDescription = noElementsFoundText,
            modifier = Modifier.size(Dimens.paddingMedium),
        )
        // Large padding on every side spaces the text away from the image above.
        Text(
            text = noElementsFoundText,
            modifier = Modifier.padding(Dimens.paddingLarge),
            color = Colors.black,
            style = ThemeDefaults.bodyStyle()
        )
    }
}
