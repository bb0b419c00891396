package app.environments.scaffold;

import androidx.compose.runtime.Composer;

import ca.m1_2;
import ca.y1_2;

// Factories
public abstract class NavControllerFactory {
    /**
     * Passes all arguments through unchanged to NavHostControllerKt.rememberNavController.
     */
    public static m1_2 rememberNavController(y1_2[] y1_2s, Composer composer, int i) {
        return NavHostControllerKt.rememberNavController(y1_2s, composer, i);
    }
}
