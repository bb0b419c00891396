/*
 * Renders one changelog row: a 16sp title above a 12sp subtitle, both in a cursive font, followed
 * by a white divider that separates it from the next row.
 */
package profile.personalinfo.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Colors

@Composable
fun ChangelogItem(
    title: String,
    subtitle: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title uses the theme's title color while the subtitle below uses black, so the two
        // lines differ by color as well as by size.
        Text(
            text = title,
            color = Colors.titleText,
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = FontFamily.Cursive
            )
        )
        // Fixed 4dp gaps space the title, subtitle and divider evenly inside the 8dp padding on
        // every side.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = subtitle,
            color = Colors.black,
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = FontFamily.Cursive
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The divider is drawn under every item, including the last one in a list.
        HorizontalDivider(color = Colors.white)
    }
}
