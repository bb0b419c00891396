/*
 * Draws a full-width header row for sub-screens: a tappable back arrow at the start, then the
 * title between two weighted spacers. A tap only invokes onBackClick, so the caller handles
 * navigation.
 */
package profile.personalinfo.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Colors

@Composable
internal fun SubScreenHeader(
    title: String,
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box around the icon is the click target, so the icon's padding widens the tappable
        // area. The icon has no start padding, so the arrow sits flush with the row's start edge.
        Box(
            modifier = Modifier.clickable(onClick = { onBackClick() }),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Volver",
                modifier = Modifier.padding(
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
                tint = Colors.iconColor
            )
        }

        // Weights 1 and 2 split the width left after the icon and title in a 1:2 ratio. With 90dp
        // free, 30dp goes before the title and 60dp after, so the title sits left of the row's
        // centre.
        Spacer(modifier = Modifier.weight(1.0f))

        Text(
            title,
            color = Colors.textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(2.0f))
    }
}
