@file:JvmMultifileClass
@file:JvmName("ThemeValuesKt")

package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/**
 * Colors and Dimens are Java holders of packed values; Java can't make a Compose Color or Dp, so
 * they hand theirs to boxColor/boxDp and keep the boxed value.
 */
fun boxColor(packed: Long): Any = Color(packed.toULong())

fun boxDp(value: Float): Any = Dp(value)

/** A packed sp size (TextUnitKt.getSp): its low 32 bits hold the float value. */
fun boxSp(packed: Long): Any = Float.fromBits(packed.toInt()).sp
