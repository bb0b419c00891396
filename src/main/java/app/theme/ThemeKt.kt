/*
 * Wraps content in a Material 3 theme with AppTypography and one of two color schemes: a fixed
 * light palette or the system's dynamic light scheme.
 */
package app.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Fixed scheme; background reuses OnPrimaryColor and onBackground reuses TertiaryColor, so
 * changing those constants changes both roles.
 */
private val palette = lightColorScheme(
    primary = PrimaryColor,
    onPrimary = OnPrimaryColor,
    secondary = SecondaryColor,
    background = OnPrimaryColor,
    onBackground = TertiaryColor,
    surfaceContainer = SurfaceContainerColor,
    onSurface = OnSurfaceColor,
    tertiary = TertiaryColor
)


@Composable
fun BrasarexTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {


    // Dynamic colors need Android 12 (API 31) or newer
    val colorScheme = if( darkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
        // Reached only when darkTheme is true on API 31+; the default false always yields palette.
        dynamicLightColorScheme(LocalContext.current)
    } else palette

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )

}
