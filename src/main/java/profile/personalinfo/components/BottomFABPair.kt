/*
 * Draws up to two round floating action buttons along the bottom of a full-width box, one at the
 * start and one at the end. Each button is shown by its own flag and found in tests by its own
 * tag, while a master flag hides both at once.
 */
package profile.personalinfo.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.Colors

@Composable
fun BottomFABPair(
    visible: Boolean,
    showLeft: Boolean,
    showRight: Boolean,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    leftIcon: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    leftTag: String,
    rightTag: String,
) {
    // When visible is false nothing is emitted at all, not even the box, whatever showLeft and
    // showRight say.
    if (!visible) return

    // The 32dp start padding moves only the left button inward; the right button stays at the
    // box's end edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
    ) {
        if (showLeft) {
            FloatingActionButton(
                onClick = onLeftClick,
                modifier = Modifier
                    .size(42.dp)
                    .align(Alignment.BottomStart)
                    .testTag(leftTag),
                shape = CircleShape,
                containerColor = Colors.blue50
            ) {
                leftIcon()
            }
        }
        if (showRight) {
            // Unlike the left button, this one sets no size, so it keeps the FloatingActionButton
            // default size rather than 42dp.
            FloatingActionButton(
                onClick = onRightClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .testTag(rightTag),
                shape = CircleShape,
                containerColor = Colors.blue50
            ) {
                rightIcon()
            }
        }
    }
}
