/*
 * Holds two reusable composable lambdas: a back-arrow icon and a lazy-list item builder.
 */
package app.profile3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ProfileScreenComposables {

    val topBarLambda: @Composable () -> Unit =
        @Composable {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read no label.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

    /**
     * The index is not used, so every item renders the same PostPlaceholder.
     */
    val itemLambda: @Composable LazyItemScope.(
        index: Int,
    ) -> Unit =
        @Composable { index ->
            PostPlaceholder()
        }

}
