/*
 * Draws one Environment as a full-width clickable row, with its url as text at the start and an
 * icon at the end. The caller supplies the click action and may pass extra modifiers.
 */
package environments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.environment.Environment
import com.lacasadelascarcasas.casebook.R
import app.theme.Colors
import app.theme.Dimens
import app.theme.ThemeDefaults

@Composable
fun EnvironmentItem(
    onClick: () -> Unit,
    environment: Environment,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain. Because clickable sits before padding, taps
    // on the padded edges also fire onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(Dimens.rowHeight)
            .padding(Dimens.radiusLarge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // SpaceBetween puts this text at the start and the icon at the end.
        Text(
            text = environment.url,
            color = Colors.textColor,
            style = ThemeDefaults.textStyle()
        )

        // The url is also the icon's content description, so screen readers announce the url
        // twice.
        Icon(
            painter = painterResource(id = R.drawable.environment_icon),
            contentDescription = environment.url,
            tint = Colors.textColor
        )
    }
}
