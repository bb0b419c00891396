/*
 * Hosts the app's navigation: a single NavHost on a shared controller starts at the given
 * destination, and each feature's graph builder adds its routes to it. All builders share one
 * scaffold state and take their screen sets from an injected NavigationScreens. Some builders get
 * the caller's finish as is, while others get a lambda that calls navigate with the controller,
 * the start destination and finish. Only the coworkers and cropper builders receive stringResult.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.melnenix.core.presentation.navigation.presentation.FlavorScreens
import com.melnenix.core.presentation.navigation.presentation.NavigationScreens
import app.environments.state.ScaffoldState
import app.environments.state.rememberScaffoldState
import app.environments.navigation.addEnvironmentsGraph
import app.bravovio.navigation.featureBravoVio
import app.profile2.addProfileFeature
import app.mycards.nav.myCardsGraph
import app.usage2.featureAppUsage
import app.coworkers3.featureCoworkers
import worklog.navigation.featureWorklog
import zv.featureUserInformation
import pdfviewer.addPdfViewerGraph
import cropper.cropperFeature
import navigation.NavigationDestination
import navigation.navigate
import org.koin.compose.koinInject

/**
 * The remember defaults keep the same scaffold state and controller across recompositions, and
 * screens and flavorScreens are resolved from Koin unless passed in, so a caller can supply its
 * own instances to share or test them.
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
    // The start destination has to be among the destinations that the builders below register, or
    // NavHost cannot build the graph.
    NavHost(
        navController = navHostController,
        startDestination = startDestination,
    ) {
        // Wrapping finish in a lambda defers the navigate call until the feature invokes it, so
        // nothing navigates while the graph is being built.
        addProfileFeature(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            profileScreens = screens.profileScreens
        )

        featureUserInformation(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            userInfoScreens = screens.userInfoScreens
        )

        featureAppUsage(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            appUsageScreens = screens.appUsageScreens
        )

        // This builder gets no controller and receives the caller's finish unwrapped, so finishing
        // here skips navigate.
        myCardsGraph(
            scaffoldState = scaffoldState,
            finish = finish,
            myCardsScreens = screens.myCardsScreens
        )

        featureBravoVio(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            bravoVioScreens = screens.bravoVioScreens
        )

        featureWorklog(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = finish,
            screens = screens.worklogScreens
        )

        // stringResult is passed through unchanged, as it is to the cropper builder.
        featureCoworkers(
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

        // Since addGraphRoutes reads none of its parameters, this call adds no destinations.
        addGraphRoutes(
            navHostController = navHostController,
            scaffoldState = scaffoldState,
            finish = { navigate(navHostController, startDestination, finish) },
            startDestination = startDestination,
            flavorScreens = flavorScreens
        )

        addEnvironmentsGraph(
            navController = navHostController,
            scaffoldState = scaffoldState,
            finish = finish,
            screens = screens.environmentsScreens
        )
    }
}
