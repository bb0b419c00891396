/*
 * The two vals are built once, when the object first loads, and read Colors at that moment; each
 * function builds a new TextStyle on every call, except titleStyle(), which returns the shared
 * val.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of the Compose screens, by role. */
object ThemeDefaults {
    val titleStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = Colors.textPrimary)
    val labelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, color = Colors.secondaryText())

    fun titleStyle(): TextStyle = titleStyle
    fun bodyStyle(): TextStyle = TextStyle(fontSize = 14.sp, color = Colors.textPrimary)
    /**
     * Same style as bodyStyle().
     */
    fun textStyle(): TextStyle = bodyStyle()
    fun itemStyle(): TextStyle = TextStyle(fontSize = 16.sp, color = Colors.textPrimary)
    fun secondaryStyle(): TextStyle = TextStyle(fontSize = 14.sp, color = Colors.secondaryText())
    fun counterStyle(): TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Colors.primary)
    /**
     * No color is set here, so it stays unspecified for the caller or surroundings to fill in.
     */
    fun tabLabelStyle(): TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
}
