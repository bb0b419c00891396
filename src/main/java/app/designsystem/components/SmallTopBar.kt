/*
 * Wraps a Material 3 TopAppBar into a title bar with a single-line title, a back arrow and
 * optional trailing actions, and adds a preview. navigationColor is used twice: it tints the back
 * arrow directly, and it also serves as both the navigation and action icon content colour in the
 * bar's colour scheme. The title and container colours go only to the colour scheme.
 */
package app.designsystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lacasadelascarcasas.casebook.R
import app.theme.Colors

/**
 * TopAppBar is an experimental Material 3 API, so this opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmallTopBar(
    screenTitle: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    titleFontSize: TextUnit = 18.sp,
    navigationColor: Color = Colors.iconTint,
    containerColor: Color = Colors.background,
    titleColor: Color = Colors.textPrimary,
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    // A long title is cut to one line and ends with an ellipsis instead of wrapping.
    TopAppBar(
        title = {
            Text(
                text = screenTitle,
                fontSize = titleFontSize,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        navigationIcon = {
            IconButton(onClick = { onBackClick() }) {
                // The explicit tint repeats navigationIconContentColor, so the arrow takes the
                // same colour either way.
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_back_arrow),
                    contentDescription = null,
                    tint = navigationColor
                )
            }
        },
        actions = actions,
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = navigationColor,
            titleContentColor = titleColor,
            actionIconContentColor = navigationColor
        )
    )
}

@Preview
@Composable
private fun SmallTopBarPreview() {
    // The preview swaps the palette: the title and arrow are drawn in the background colour on a
    // backgroundAlt container.
    SmallTopBar(
        screenTitle = "Título",
        onBackClick = {},
        navigationColor = Colors.background,
        containerColor = Colors.backgroundAlt,
        titleColor = Colors.background
    )
}
