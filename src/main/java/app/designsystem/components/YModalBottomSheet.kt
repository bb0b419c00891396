package app.designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import com.lacasadelascarcasas.casebook.R
import app.theme.HeaderTextColor
import app.theme.HeaderTextStyle
import app.theme.SheetBackgroundColor

/**
 * A customizable modal bottom sheet that takes up 30% to 75% of the screen height.
 *
 * @param title The title shown in the header of the bottom sheet.
 * @param headerContentDescription The content description of the header icon.
 * @param onDismissRequest Lambda to be executed when the sheet is dismissed.
 * @param modifier Optional modifier for styling.
 * @param iconResId The resource ID for the dismiss icon.
 * @param sheetContent Composable slot for the main content of the modal sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YModalBottomSheet(
    title: String,
    headerContentDescription: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    iconResId: Int = R.drawable.ic_lock,
    sheetContent: @Composable () -> Unit
) {
    // Skipping the partial state leaves the sheet only hidden or fully expanded, so a downward
    // swipe dismisses it instead of stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Ensure sheet is expanded when it appears.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the sheet enters composition, not on
        // recomposition.
        sheetState.expand()
    }

    val backgroundColor = SheetBackgroundColor

    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        sheetState = sheetState,
        containerColor = backgroundColor
    ) {
        val configuration = LocalConfiguration.current
        // This is the whole screen height from the configuration, not the space left for the
        // sheet, so both bounds are recomputed when the configuration changes, such as on
        // rotation.
        val screenHeight = configuration.screenHeightDp.dp

        // Calculate custom min and max heights based on screen height percentage.
        val minHeight = screenHeight * 0.3f
        // With screenHeightDp = 800, the bounds are 240dp to 600dp.
        val maxHeight = screenHeight * 0.75f

        // Container for the sheet content, bounded between the min and max heights.
        Column(
            modifier = modifier
                .heightIn(min = minHeight, max = maxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The header gets a fresh Modifier, so the caller's modifier styles only the outer
            // Column.
            HeaderBottomSheet(
                title = title,
                iconResId = iconResId,
                headerContentDescription = headerContentDescription,
                onDismissRequest = onDismissRequest,
                modifier = Modifier
            )

            // Area Sheet dynamic content.
            sheetContent()
        }
    }
}

/**
 * The top header row containing the title and the icon for dismissal.
 *
 * Makes icon clickable and triggers the dismiss callback on the sheet.
 */
@Composable
private fun HeaderBottomSheet(
    title: String,
    iconResId: Int,
    headerContentDescription: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Row to hold the Title and the Icon.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = Dimens.headerMinHeight)
            .padding(Dimens.headerPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The explicit fontWeight takes precedence over any weight set in HeaderTextStyle.
        Text(
            title,
            color = HeaderTextColor,
            fontWeight = FontWeight.Bold,
            style = HeaderTextStyle,
        )

        // Icon aligned to the end (right side).
        IconButton(
            onClick = onDismissRequest,
            content = {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = headerContentDescription,
                )
            },
        )

    }
}
