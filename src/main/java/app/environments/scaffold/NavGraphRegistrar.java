package app.environments.scaffold;

import androidx.navigation.NavDeepLink;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.compose.ComposeNavigator;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KClass;

public abstract class NavGraphRegistrar {

    public static void addComposeDestinations(
            NavGraphBuilder scaffoldScope,
            KClass routeClass,
            Map arguments,
            List destinations,
            Function1 enterTransition,
            Function1 exitTransition,
            Function1 popEnterTransition,
            Function1 popExitTransition,
            Function1 sizeTransform,
            Function4 content
    ) {
        ComposeNavigatorBuilder builder = new ComposeNavigatorBuilder(
                scaffoldScope.getProvider().getNavigator(ComposeNavigator.class),
                routeClass,
                arguments,
                content
        );

        // Each element is cast to NavDeepLink, so any other element type throws ClassCastException.
        for (Object destination : destinations) {
            builder.deepLink((NavDeepLink) destination);
        }

        // The transitions are set before destination() receives the builder, because build() reads these fields
        // only when it builds the destination.
        builder.setEnterTransition(enterTransition);
        builder.setExitTransition(exitTransition);
        builder.setPopEnterTransition(popEnterTransition);
        builder.setPopExitTransition(popExitTransition);
        builder.setSizeTransform(sizeTransform);

        scaffoldScope.destination(builder);
    }
}
