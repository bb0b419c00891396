@file:JvmMultifileClass
@file:JvmName("ThemeValuesKt")

package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/**
 * The theme's Compose values. The boxing functions that Colors and Dimens call while they load
 * stand in ThemeBoxes.kt, a part of the same ThemeValuesKt class that holds no values, so loading
 * Colors does not load these values, which read Colors back.
 */
val PrimaryColor: Color = Colors.primary
val OnPrimaryColor: Color = Colors.onPrimary
val SecondaryColor: Color = Colors.gradientEnd()
val TertiaryColor: Color = Colors.textPrimary
val SurfaceContainerColor: Color = Colors.screenBackground
val OnSurfaceColor: Color = Colors.textPrimary

val white: Color = Colors.white
val black: Color = Colors.black
val blue50: Color = Colors.blue50
val textPrimary: Color = Colors.textPrimary
@get:JvmName("getTextPrimaryRole")
val TextPrimary: Color = Colors.textPrimary
val textColor: Color = Colors.textColor
val textSecondary: Color = Colors.secondaryText()
val screenBackground: Color = Colors.screenBackground
val HeaderTextColor: Color = Colors.textPrimary
val SheetBackgroundColor: Color = Colors.background

@get:JvmName("getHeaderTextStyleRole")
val HeaderTextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
val headerTextStyle = HeaderTextStyle
val textStyle = TextStyle(fontSize = 14.sp)
val scoreStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)

val AppTypography = Typography()
