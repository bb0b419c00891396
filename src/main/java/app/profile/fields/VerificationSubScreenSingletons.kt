package app.profile.fields

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.material.Text

/**
 * Held in an object so every caller shares one lambda instance.
 */
object VerificationSubScreenSingletons {
    // Content of the save text button
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text("Guardar")
    }
}
