package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.melnenix.core.presentation.navigation.presentation.FlavorScreens
import com.melnenix.core.presentation.navigation.presentation.NavigationScreens
import app.environments.state.ScaffoldState
import scaffold.rememberScaffoldState
import environments.environmentsFeature
import bravovio.bravoVioFeature
import profile.profileFeature
import mycards.myCardsFeature
import appusage.appUsageFeature
import coworkers.coworkersFeature
import worklog.worklogFeature
import userinfo.userInfoFeature
import pdfviewer.addPdfViewerGraph
import cropper.cropperFeature
import navigation.NavigationDestination
import routing.navigate
import org.koin.compose.koinInject

/**
 * The scaffold state and controller are remembered here unless passed in, and every feature graph
 * below shares these same two instances; the screen sets come from Koin.
 */
@Composable
fun Navigation(
    startDestination: NavigationDestination,
    finish: () -> Unit,
    stringResult: (String) -> Unit,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    navHostController: NavHostController = rememberNavController(),
    screens: NavigationScreens = koinInject(),
    flavorScreens: FlavorScreens = koinInject()
) {
    // startDestination has to be a route registered by one of these feature graphs, because
    // NavHost resolves it against the graph built in this block.
    NavHost(
        navController = navHostController,
        startDestination = startDestination,
    ) {
        // Profile, user info, app usage, legal texts, PDF viewer, cropper and addGraphRoutes get
        // finish wrapped in navigate(...); the other features receive finish unchanged.
        profileFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            navToProfileFeature = { navigate(navHostController, startDestination, finish) },
            screens = screens.profileScreens
        )

        userInfoFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            navToUserInfoFeature = { navigate(navHostController, startDestination, finish) },
            screens = screens.userInfoScreens
        )

        appUsageFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            navToAppUsageFeature = { navigate(navHostController, startDestination, finish) },
            screens = screens.appUsageScreens
        )

        // Like the PDF viewer and cropper, this feature gets no controller, and its nav callback
        // is finish itself.
        myCardsFeature(
            scaffoldState = scaffoldState,
            nav = finish,
            screens = screens.myCardsScreens
        )

        bravoVioFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            navToBravoVioFeature = { navigate(navHostController, startDestination, finish) },
            screens = screens.bravoVioScreens
        )

        worklogFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = finish,
            screens = screens.worklogScreens
        )

        // Only coworkers and cropper receive stringResult, so results reach the caller from these
        // two graphs alone.
        coworkersFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = finish,
            screens = screens.coworkersScreens,
            stringResult = stringResult
        )

        addPdfViewerGraph(
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            screens = screens.pdfViewerScreens
        )

        cropperFeature(
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            stringResult = stringResult,
            screens = screens.cropperScreens
        )

        addGraphRoutes(
            navHostController = navHostController,
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            startDestination = startDestination,
            flavorScreens = flavorScreens
        )

        environmentsFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = finish,
            screens = screens.environmentsScreens
        )
    }
}
