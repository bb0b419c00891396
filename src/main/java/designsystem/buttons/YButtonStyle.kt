/*
 * An immutable value holding one button variant's sizing modifier, content padding, icon size and
 * composable label renderer.
 */
package designsystem.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

data class YButtonStyle(
    val buttonModifier: Modifier,
    val padding: PaddingValues,
    val iconSize: Dp,
    val content: @Composable (String) -> Unit
)
