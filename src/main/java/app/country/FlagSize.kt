/*
 * Holds a width and a height, both in Dp, as one value.
 */
package app.country

import androidx.compose.ui.unit.Dp

data class FlagSize(val width: Dp, val height: Dp)
