package app.profile.fields

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

/**
 * Held in an object so every caller shares one lambda instance.
 */
object VerificationSubScreenSingletons {
    // Content of the save text button
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text("Guardar")
    }
}
