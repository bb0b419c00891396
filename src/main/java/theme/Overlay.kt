package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The tint laid over the calling screen's background behind a panel. */
@Composable
fun overlay(): Color = MaterialTheme.colorScheme.scrim
