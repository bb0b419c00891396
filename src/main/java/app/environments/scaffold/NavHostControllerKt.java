/*
 * Creates, remembers and saves a NavHostController inside a composition. rememberNavController
 * reads the context and keeps a factory lambda in the composer's remembered slot. It hands that
 * lambda, with a Saver, to rememberSaveable, which either builds a fresh controller through
 * createNavController or rebuilds one through restoreState from a saved Bundle. Each controller
 * built here gets the graph, composable and dialog navigators first. The caller's navigators are
 * added afterwards, on every call.
 */
package app.environments.scaffold;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.ComposeNavGraphNavigator;
import androidx.navigation.compose.ComposeNavigator;
import androidx.navigation.compose.DialogNavigator;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

abstract class NavHostControllerKt {

    /**
     * Saving stores the controller's own Bundle. Restoring creates a new controller for the
     * captured context and loads that Bundle, so a restored controller starts with the same three
     * default navigators as a fresh one.
     */
    private static Saver createStateSaver(Context context) {
        return SaverKt.Saver(
                (saverScope, navController) -> saveState(saverScope, (NavHostController) navController),
                savedState -> restoreState(context, savedState)
        );
    }

    private static Bundle saveState(SaverScope saverScope, NavHostController navController) {
        return navController.saveState();
    }

    private static NavHostController restoreState(Context context, Bundle bundle) {
        NavHostController navController = createNavController(context);
        navController.restoreState(bundle);
        return navController;
    }

    private static NavHostController createNavController(Context context) {
        NavHostController navController = new NavHostController(context);
        navController.getNavigatorProvider().addNavigator(new ComposeNavGraphNavigator(navController.getNavigatorProvider()));
        navController.getNavigatorProvider().addNavigator(new ComposeNavigator());
        navController.getNavigatorProvider().addNavigator(new DialogNavigator());
        return navController;
    }

    public static NavHostController rememberNavController(
            Navigator[] navigators,
            Composer composer,
            int i
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-342848815, i, -1, "androidx.navigation.compose.rememberNavController (NavHostController.android.kt:33)");
        }

        // Get context
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

        // Create state saver
        Object[] inputs = Arrays.copyOf(navigators, navigators.length);
        Saver saver = createStateSaver(context);

        // changedInstance records the context in the composer and reports true when it differs
        // from the one seen in the previous composition.
        boolean isRestoring = composer.changedInstance(context);

        // Remember the factory, recreating it when the context changes
        Object cachedController = composer.rememberedValue();
        // Empty marks a slot that was never written. The factory is stored on first composition
        // and again whenever the context changed; otherwise the stored lambda is reused.
        if (isRestoring || cachedController == Composer.Companion.getEmpty()) {
            Function0 createController = (Function0) () -> createNavControllerForRemember(context);
            cachedController = createController;

            composer.updateRememberedValue(createController);
        }

        // Create the NavController using rememberSaveable
        NavHostController navController = RememberSaveableKt.rememberSaveable(
                inputs,
                saver,
                null,
                (Function0<NavHostController>) cachedController,
                composer,
                0,
                4
        );

        // Add navigators
        for (Navigator navigator : navigators) {
            // Runs on every composition, after the defaults, so the caller's navigators also reach
            // a controller that was just restored from saved state.
            navController.getNavigatorProvider().addNavigator(navigator);
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return navController;
    }

    /**
     * Target of the remembered factory; yields a controller with only the three default
     * navigators.
     */
    private static NavHostController createNavControllerForRemember(Context context) {
        return createNavController(context);
    }
}
