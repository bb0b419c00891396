/*
 * Renders a filled Material 3 button whose size, padding and label drawing come from the
 * YButtonStyle chosen by buttonSize, while its colors come from the theme and containerColor. An
 * optional drawable resource id adds a leading icon before the label.
 */
package designsystem.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.Dimens
import designsystem.theme.DisabledButtonContainer
import designsystem.theme.DisabledButtonContent
import designsystem.theme.Radius

@Composable
fun YButtonPrimary(
    action: String,
    buttonSize: ButtonSize,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    icon: Int? = null
) {
    val style = ButtonStyles.styleFor(buttonSize)

    // then() puts the caller's modifier after the style's sizing, so the style's size constraints
    // are applied first and the caller's changes layer on top.
    val buttonModifier = style.buttonModifier.then(modifier)

    // The disabled colors are fixed constants, so a custom containerColor affects only the enabled
    // state.
    Button(
        onClick = {
            onClick.invoke()
        },
        modifier = buttonModifier,
        enabled = enabled,
        shape = RoundedCornerShape(Radius.button),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = DisabledButtonContainer,
            disabledContentColor = DisabledButtonContent
        ),
        contentPadding = style.padding
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Optional leading icon, separated from the label by a fixed gap
            if (icon != null) {
                // The action label doubles as the icon's accessibility description.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = action,
                    modifier = Modifier.size(style.iconSize)
                )

                // Sets width and height to the same value; in the Row, the width forms the gap
                // between icon and label.
                Spacer(modifier = Modifier.size(Dimens.paddingSmallVertical))
            }

            // The label's appearance is set by the style's content lambda in ButtonStyles, which
            // currently draws plain Text for every size.
            style.content(action)
        }
    }
}
