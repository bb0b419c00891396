package app.mycards.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.environments.state.ScaffoldState

/**
 * Composable content for the My Cards screen
 */
object MyCardsComposables {

    /**
     * Scaffold content: sets the top bar on the ScaffoldState and shows MyCardsScreen with sample cards
     */
    private val scaffoldContent: @Composable (ScaffoldState) -> Unit = { scaffoldState ->
        scaffoldState.initState(
            pmDrawContent = bodyContent,
            containerColor = Color.e()
        )

        val myCardsState = MyCardsState(
            cards = getSampleCards(),
            strings = getDefaultStrings(),
            isLoading = false,
            error = null
        )

        MyCardsScreen(
            state = myCardsState,
            true,
            onAction = {}
        )
    }

    /**
     * Top bar content: MyCardsTopAppBar with the default strings
     */
    val bodyContent: @Composable () -> Unit = {
        MyCardsTopAppBar(
            strings = getDefaultStrings(),
            onCardSelected = {},
        )
    }

    /**
     * Empty content
     */
    val emptyContent: @Composable () -> Unit = {}
}
