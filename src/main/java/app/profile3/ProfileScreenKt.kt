/*
 * Shows the profile screen and routes its navigation. ProfileRoot gets ProfileViewModel from Koin,
 * observes its state, and registers a top bar on the shared ScaffoldState. It handles the view
 * model's event stream by closing the host, starting a separate activity, calling onNavigate, or
 * showing a toast. ProfileScreen stays stateless: it draws the header, the dashboard and ten fixed
 * boxes from the state it is given. Every user action goes back through handleAction as a
 * DashboardEvent.
 */
package app.profile3

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melnenix.core.presentation.composeEntry.TransparentComposeEntryActivity
import app.theme.Colors
import app.profile.components.Dashboard
import app.profile.components.HeaderProfile
import org.koin.compose.viewmodel.koinViewModel
import navigation.EnvironmentsEvent
import common.ShiftsCalendarRefreshEffect
import common.ShiftsCalendarEffects
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import app.mycards.route.ScreenMyCards
import app.profile.model.DashboardItemModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileRoot(
    scaffoldState: ScaffoldState,
    onNavigate: (EnvironmentsEvent)->Unit,
    viewModel: ProfileViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val state by viewModel.state

    // The profile is reloaded whenever this effect calls onRefresh, so the screen follows
    // refreshes it does not start itself.
    ShiftsCalendarRefreshEffect(
        onRefresh = {
            viewModel.loadProfile()
        }
    )
    ShiftsCalendarEffects(
        viewModel.events,
        onEvent = { event ->

            when (event) {
                // Up navigation leaves the profile through the host.
                NavigationEvent.NavigateUp -> {
                    onNavigate(EnvironmentsEvent.Close)
                }
                is NavigationEvent.NavigateToSection ->{
                    // Only ScreenMyCards routes start a separate activity from the local context.
                    // Every other route is handed to the host through onNavigate.
                    when(event.route){
                        is ScreenMyCards ->{
                            TransparentComposeEntryActivity.createIntent(
                                context,
                                event.route
                            ).let { context.startActivity(it) }
                        }
                        else -> {
                            onNavigate(EnvironmentsEvent.Navigate(event.route))
                        }
                    }
                }
                is NavigationEvent.NavigateToSectionFake ->{
                    // A fake section only shows the clicked item's string form in a long toast,
                    // and no navigation happens.
                    showToast(context,event.item)
                }
            }
        }
    )
    // This runs each time ProfileRoot recomposes. The title is read from state.strings, so it
    // follows the current strings.
    scaffoldState.initState(topBar = {
        TopAppBar(
            title = {
                Text(state.strings[MessageKey.MY_PROFILE])
            },
            navigationIcon = {
                IconButton(
                    onClick = { viewModel.handleAction(DashboardEvent.OnNavigateUp) }
                ) {
                    // Tapping the glyph does not close the screen directly. It sends OnNavigateUp
                    // to the view model, and NavigateUp events from its stream are what call
                    // EnvironmentsEvent.Close.
                    Text("<")
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Colors.topBarBackground(),
                titleContentColor = Colors.topBarTitle(),
                navigationIconContentColor = Colors.topBarIcon()
            )
        )
    })
    ProfileScreen(state = state, action = viewModel::handleAction)
}

private fun showToast(context: Context, data: DashboardItemModel){
    Toast.makeText(
        context,
        "${data}",
        Toast.LENGTH_LONG
    ).show()

}

@Composable
fun ProfileScreen(state: ProfileState, action: (DashboardEvent) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(Colors.black())
            .fillMaxSize()
    ) {
        item {
            // The header uses fixed defaults when profile is null or an accessor returns null. For
            // example, a fresh ProfileState has profile = null by default.
            val name = state.profile?.name() ?: "Paco"
            val image = state.profile?.image() ?: "https://alkuwaiti.com/wp-content/uploads/2020/05/Hero-Banner-Placeholder-Dark-1024x480.png"
            // The image and the banner share the same fallback address.
            val banner = state.profile?.banner() ?: "https://alkuwaiti.com/wp-content/uploads/2020/05/Hero-Banner-Placeholder-Dark-1024x480.png"
            HeaderProfile(
                user = name,
                picture = image,
                banner = banner
            )
        }
        item {
            // The dashboard gets the whole state, and each clicked item is wrapped in
            // OnDashboardItemClick before it reaches the view model.
            Dashboard(state) {
                action(DashboardEvent.OnDashboardItemClick(it))
            }
        }
        // The list always appends these boxes whatever the state holds, and they read no post
        // data.
        items(count = 10) {
            PostPlaceholder()
        }
    }
}

@Composable
internal fun PostPlaceholder() {

    // Each box is 250dp tall with a 1dp border, so the ten boxes add 2500dp of scrolling content
    // below the dashboard.
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(250.dp)
            .border(1.dp, Colors.border()),
        contentAlignment = Alignment.Center
    ) {
        Text("Post")
    }
}
