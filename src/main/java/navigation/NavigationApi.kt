package navigation

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState

/**
 * Mounts the app's Compose navigation graph, starting at [navTo], inside the entry activities.
 */
interface NavigationApi {

    @Composable
    fun Navigation(
        navTo: NavigationDestination,
        onBack: () -> Unit,
        onPopup: (String) -> Unit,
        scaffoldState: ScaffoldState,
    )
}
