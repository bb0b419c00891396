/*
 * Public entry point that forwards to the package-private
 * NavHostControllerKt.rememberNavController, which returns a remembered controller with the given
 * navigators added.
 */
package app.environments.scaffold;

import androidx.compose.runtime.Composer;

import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;

// Factories
public abstract class NavControllerFactory {
    public static NavHostController rememberNavController(Navigator[] navigators, Composer composer, int i) {
        return NavHostControllerKt.rememberNavController(navigators, composer, i);
    }
}
