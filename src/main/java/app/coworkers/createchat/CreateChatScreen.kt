package app.coworkers.createchat

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState

class CreateChatScreen {
    @Composable
    fun Screen(
        onNavigate: (route: String) -> Unit,
        scaffoldState: ScaffoldState,
        onCoworkerSelect: (userId: String) -> Unit,
    ) {
        // All three arguments are forwarded unchanged to CreateChatScreenRoot.
        CreateChatScreenRoot(onNavigate, scaffoldState, onCoworkerSelect)
    }
}
