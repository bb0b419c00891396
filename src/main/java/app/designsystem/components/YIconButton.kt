/*
 * Shows a drawable resource as a clickable icon inside a square button of size Dimens.space32,
 * passing clicks on to onClick.
 */
package app.designsystem.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.Dimens

@Composable
fun YIconButton(
    onClick: () -> Unit,
    iconRes: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    tint: Color = Color.Unspecified
) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier.size(Dimens.space32)
    ) {
        // With the default Color.Unspecified tint, the drawable keeps its own colours.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            tint = tint
        )
    }
}
