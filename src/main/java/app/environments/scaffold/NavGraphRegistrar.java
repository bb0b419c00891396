package app.environments.scaffold;

import ca.j1_2;
import ca.y0_2;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KClass;

public abstract class NavGraphRegistrar {

    public static void addComposeDestinations(
            j1_2 scaffoldScope,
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
                (ComposeNavigator) scaffoldScope.i().d(ComposeNavigator.class),
                routeClass,
                arguments,
                content
        );

        // Each element is cast to y0_2, so any other element type throws ClassCastException.
        for (Object destination : destinations) {
            builder.b((y0_2) destination);
        }

        // The transitions are set before h receives the builder, because a() reads these fields
        // only when it builds the destination.
        builder.setEnterTransition(enterTransition);
        builder.setExitTransition(exitTransition);
        builder.setPopEnterTransition(popEnterTransition);
        builder.setPopExitTransition(popExitTransition);
        builder.setSizeTransform(sizeTransform);

        scaffoldScope.h(builder);
    }
}
