/*
 * Maps each ButtonSize to a YButtonStyle that bundles minimum or fixed size, content padding, icon
 * size and a label renderer, which button composables such as YButtonPrimary read through
 * styleFor. The six private properties are getters, so each access builds a fresh YButtonStyle
 * instead of sharing one instance. Text and icon variants differ mainly in padding: icon variants
 * use the smaller vertical padding value on the start side, leaving less room before a leading
 * icon than after the label.
 */
package designsystem.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import app.theme.Dimens

object ButtonStyles {
    
    /**
     * Uses minimum width and height rather than fixed sizes, so a long label can grow the button
     * beyond Dimens.baseButtonMinWidth.
     */
    private val baseStyle: YButtonStyle
        get() = YButtonStyle(
            buttonModifier = Modifier.defaultMinSize(
                minWidth = Dimens.baseButtonMinWidth,
                minHeight = Dimens.baseButtonMinHeight
            ),
            padding = PaddingValues(
                start = Dimens.paddingBaseHorizontal,
                top = Dimens.paddingBaseVertical,
                end = Dimens.paddingBaseHorizontal,
                bottom = Dimens.paddingBaseVertical
            ),
            iconSize = Dimens.iconSize,
            content = { Text(text = it) }
        )
    
    /**
     * Keeps the same minimum height as baseStyle and differs only in minimum width and start
     * padding.
     */
    private val baseIconStyle: YButtonStyle
        get() = YButtonStyle(
            buttonModifier = Modifier.defaultMinSize(
                minWidth = Dimens.baseIconButtonMinWidth,
                minHeight = Dimens.baseButtonMinHeight
            ),
            padding = PaddingValues(
                start = Dimens.paddingBaseVertical,
                top = Dimens.paddingBaseVertical,
                end = Dimens.paddingBaseHorizontal,
                bottom = Dimens.paddingBaseVertical
            ),
            iconSize = Dimens.iconSize,
            content = { Text(text = it) }
        )
    
    /**
     * The only style with a fixed width: width() pins the button to Dimens.largeButtonWidth, and
     * defaultMinSize then constrains the height alone.
     */
    private val largeStyle: YButtonStyle
        get() = YButtonStyle(
            buttonModifier = Modifier
                .width(Dimens.largeButtonWidth)
                .defaultMinSize(minHeight = Dimens.largeButtonMinHeight),
            padding = PaddingValues(
                start = Dimens.paddingLargeHorizontal,
                top = Dimens.paddingLargeVertical,
                end = Dimens.paddingLargeHorizontal,
                bottom = Dimens.paddingLargeVertical
            ),
            iconSize = Dimens.iconSize,
            content = { Text(text = it) }
        )
    
    /**
     * End padding comes from its own Dimens.paddingLargeIconEnd, not the large horizontal padding
     * that largeStyle uses.
     */
    private val largeIconStyle: YButtonStyle
        get() = YButtonStyle(
            buttonModifier = Modifier.defaultMinSize(
                minWidth = Dimens.largeIconButtonMinWidth,
                minHeight = Dimens.largeButtonMinHeight
            ),
            padding = PaddingValues(
                start = Dimens.paddingLargeVertical,
                top = Dimens.paddingLargeVertical,
                end = Dimens.paddingLargeIconEnd,
                bottom = Dimens.paddingLargeVertical
            ),
            iconSize = Dimens.iconSize,
            content = { Text(text = it) }
        )
    
    /**
     * Takes its minimum height from the small icon dimension and its horizontal padding from the
     * large vertical value, so it is not built only from small-specific dimensions.
     */
    private val smallStyle: YButtonStyle
        get() = YButtonStyle(
            buttonModifier = Modifier.defaultMinSize(
                minWidth = Dimens.smallButtonMinWidth,
                minHeight = Dimens.smallIconButtonMinHeight
            ),
            padding = PaddingValues(
                start = Dimens.paddingLargeVertical,
                top = Dimens.paddingSmallVertical,
                end = Dimens.paddingLargeVertical,
                bottom = Dimens.paddingSmallVertical
            ),
            iconSize = Dimens.iconSize,
            content = { Text(text = it) }
        )
    
    /**
     * The only style sized with Dimens.smallIconSize; every other style uses Dimens.iconSize for
     * icons.
     */
    private val smallIconStyle: YButtonStyle
        get() = YButtonStyle(
            buttonModifier = Modifier.defaultMinSize(
                minWidth = Dimens.smallIconButtonMinWidth,
                minHeight = Dimens.smallIconButtonMinHeight
            ),
            padding = PaddingValues(
                start = Dimens.paddingSmallVertical,
                top = Dimens.paddingSmallVertical,
                end = Dimens.paddingLargeVertical,
                bottom = Dimens.paddingSmallVertical
            ),
            iconSize = Dimens.smallIconSize,
            content = { Text(text = it) }
        )
    
    /**
     * The when is an expression with no else branch, so a new ButtonSize entry fails to compile
     * until it is mapped here. For example, styleFor(ButtonSize.LARGE) returns a newly built
     * largeStyle with its fixed width.
     */
    fun styleFor(size: ButtonSize): YButtonStyle {
        return when (size) {
            ButtonSize.BASE -> baseStyle
            ButtonSize.LARGE -> largeStyle
            ButtonSize.SMALL -> smallStyle
            ButtonSize.BASE_ICON -> baseIconStyle
            ButtonSize.LARGE_ICON -> largeIconStyle
            ButtonSize.SMALL_ICON -> smallIconStyle
        }
    }
}
