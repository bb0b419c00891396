@file:OptIn(ExperimentalMaterial3Api::class)

package app.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.Colors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar

/**
 * Composable function for the profile section top bar.
 *
 * @param onNavigateUp Callback to be invoked when the back navigation icon is clicked.
 * @param scrollBehavior The scroll behavior for the top app bar.
 * @param title The title to be displayed in the top app bar.
 * @param startColor The first color of the background gradient, also used as the scrolled container color.
 * @param endColor The last color of the background gradient.
 * @param tesTag The test tag for UI testing purposes.
 * @param modifier Modifier for the composable.
 */
@Composable
fun profileSectionTopBar(
    onNavigateUp: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    startColor: Color,
    endColor: Color,
    tesTag: String,
    modifier: Modifier = Modifier
) {
    /**
     * TopBarTitle Composable
     *
     * This composable function represents the title of the top bar.
     * It displays the provided title on a single line with a specific font size.
     *
     * @param tesTag the test tag for the title
     * @param title the title to be displayed
     */
    @Composable
    fun topBarTitle(tesTag: String, title: String) {
        // One line with an ellipsis cuts a long title short at 30 sp instead of wrapping it. The
        // test tag lets UI tests find the title.
        Text(
            text = title,
            modifier = Modifier.testTag(tesTag),
            color = Colors.primary,
            fontSize = 30.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * TopBarNavigationIcon composable function.
     *
     * This composable function represents the navigation icon button in the top app bar.
     * It allows navigating up in the app's navigation hierarchy.
     *
     * @param onNavigateUp The callback function to be invoked when the navigation icon button is clicked.
     */
    @Composable
    fun topBarNavigationIcon(onNavigateUp: () -> Unit) {
        // The auto-mirrored arrow flips in right-to-left layouts, so it always points toward the
        // start edge.
        IconButton(onClick = onNavigateUp) { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
    }

    // The gradient is applied through the modifier as a background behind everything b draws.
    // startColor is both the gradient's first stop and an argument to m, so changing it affects
    // both. Colors.primary matches the title colour set above.
    TopAppBar(title = {
        topBarTitle(tesTag = tesTag, title = title)
    },
        modifier = modifier.background(
            Brush.linearGradient(
                listOf(
                    startColor, endColor
                )
            )
        ),
        navigationIcon = {
            topBarNavigationIcon(onNavigateUp = onNavigateUp)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            Color.Transparent,
            startColor,
            Colors.primary,
            Colors.primary
        ),
        scrollBehavior = scrollBehavior
    )
}
