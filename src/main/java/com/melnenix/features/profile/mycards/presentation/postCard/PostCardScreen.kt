/*
 * A Koin singleton whose Screen composable hands the optional scaffold state and up-navigation
 * callback straight to postCardScreenRoot and keeps no state of its own.
 */
package com.melnenix.features.profile.mycards.presentation.postCard

import androidx.compose.runtime.Composable
import org.koin.core.annotation.Single
import barcode.postCardScreenRoot
import app.environments.state.ScaffoldState

@Single
class PostCardScreen {
    @Composable
    fun Screen(scaffoldState: ScaffoldState?, onNavigateUp: () -> Unit) {
        postCardScreenRoot(
            scaffoldState, onNavigateUp
        )
    }
}
