/*
 * Draws a profile header: a 150dp banner image with a gradient strip along its bottom, two small
 * circles in its top corners, and a row with the round profile picture and the user name. UserBar
 * sits inside the banner box but is shifted 100dp down, so the 100dp picture spans 100dp to 200dp
 * and overhangs the 150dp banner by 50dp. The empty 50dp box after the banner reserves that
 * overhang, because an offset does not change the space a child takes in layout.
 */
package app.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import app.theme.Colors
import coil3.compose.AsyncImage

@Composable
fun HeaderProfile(
    user: String,
    banner: String,
    picture: String,
    modifier: Modifier = Modifier,
) {

    // The header background also covers the trailing 50dp box, so the overhanging picture and name
    // are drawn on it.
    Column(modifier = modifier
        .wrapContentHeight()
        .background(Colors.headerBackground())) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
        ) {
            AsyncImage(
                model = banner,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
            )
            // Box draws children in order, so this strip lies over the banner image and blends its
            // lower 50dp into the gradient colors.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .align(Alignment.BottomCenter)
                    .grayGradientBackground()
            )
            // Padding comes before background and size, so the whole element is 32dp square and
            // the 24dp circle is drawn 8dp in from the corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 8.dp)
                    .background(Colors.gradientEnd(), CircleShape)
                    .size(24.dp)
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .background(Colors.gradientEnd(), CircleShape)
                    .size(24.dp)
            )
            // As the last child, the bar is drawn above the banner and its gradient.
            UserBar(
                picture = picture,
                user = user
            )
        }
        Box(modifier = Modifier.height(50.dp))
    }
}


@Composable
private fun Modifier.grayGradientBackground(): Modifier {
    // The vertical gradient runs from gradientStart at the top edge to gradientEnd at the bottom
    // edge of whatever this modifier is applied to.
    return this.background(
        brush = Brush.verticalGradient(
            colors = listOf(Colors.gradientStart(), Colors.gradientEnd())
        )
    )
}


// Profile picture and user name, shifted down so they overlap the bottom of the banner.
@Composable
private fun UserBar(picture: String, user: String) {
    Box(
        modifier = Modifier.offset(y = 100.dp)
    ) {
        val text = user
        Row(
            verticalAlignment = Alignment.CenterVertically
            ) {
            Spacer(Modifier.width(8.dp))
            AsyncImage(
                model = picture,
                contentDescription = null,
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .border(3.dp, Color.LightGray, CircleShape)
            )
            Spacer(Modifier.width(8.dp))
            // fillMaxWidth takes the rest of the row after the picture and spacers; the -12dp
            // offset only moves the drawn text up from the row's vertical center.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = (-12).dp),
                fontSize = TextUnit(18f, TextUnitType.Sp),
                fontWeight = FontWeight.Medium,
                color = Colors.headerText()
            )
        }
    }
}
