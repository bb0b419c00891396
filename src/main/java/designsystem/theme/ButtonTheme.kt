package designsystem.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.Colors

/** Colours of a disabled design-system button: grey container, muted content. */
val DisabledButtonContainer: Color = Colors.gray100
val DisabledButtonContent: Color = Colors.textMuted

/** Corner radii of the design system's shapes. */
object Radius {
    val button = 8.dp
}
