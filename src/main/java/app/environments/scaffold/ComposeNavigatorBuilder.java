/*
 * Builds a ComposeNavigator.Destination for a route class, carrying composable content and five
 * optional animation callbacks. The caller creates the builder, sets callbacks through the
 * setters, and then calls build(). build() runs the superclass build, which creates the
 * destination through instantiateDestination() from the stored navigator and content. It then
 * copies each callback onto the result. Callbacks set after build() do not reach the destination
 * already built, and unset ones reach it as null.
 */
package app.environments.scaffold;

import androidx.navigation.NavDestinationBuilder;
import androidx.navigation.compose.ComposeNavigator;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KClass;

public final class ComposeNavigatorBuilder extends NavDestinationBuilder<ComposeNavigator.Destination> {
    /**
     * Kept in this class so instantiateDestination() can pass it to the destination constructor.
     */
    private final ComposeNavigator navigator;
    private final Function4 content;
    /**
     * Each transition field stays null until its setter runs, and build() passes null through
     * unchanged.
     */
    private Function1 enterTransition;
    private Function1 exitTransition;
    private Function1 popEnterTransition;
    private Function1 popExitTransition;
    private Function1 sizeTransform;

    public ComposeNavigatorBuilder(ComposeNavigator navigator, KClass kClass, Map map, Function4 function4) {
        super(navigator, kClass, map);
        this.navigator = navigator;
        this.content = function4;
    }

    @Override
    public ComposeNavigator.Destination build() {
        ComposeNavigator.Destination destination = super.build();
        destination.setEnterTransition$navigation_compose_release(this.enterTransition);
        destination.setExitTransition$navigation_compose_release(this.exitTransition);
        destination.setPopEnterTransition$navigation_compose_release(this.popEnterTransition);
        destination.setPopExitTransition$navigation_compose_release(this.popExitTransition);
        destination.setSizeTransform$navigation_compose_release(this.sizeTransform);
        return destination;
    }

    @Override
    protected ComposeNavigator.Destination instantiateDestination() {
        // Uses the navigator and content given to the constructor. The transitions are applied
        // afterwards, in build().
        return new ComposeNavigator.Destination(this.navigator, this.content);
    }

    public final void setEnterTransition(Function1 function1) {
        this.enterTransition = function1;
    }

    public final void setExitTransition(Function1 function1) {
        this.exitTransition = function1;
    }

    public final void setPopEnterTransition(Function1 function1) {
        this.popEnterTransition = function1;
    }

    public final void setPopExitTransition(Function1 function1) {
        this.popExitTransition = function1;
    }

    public final void setSizeTransform(Function1 function1) {
        this.sizeTransform = function1;
    }
}
