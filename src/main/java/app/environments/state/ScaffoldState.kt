/*
 * Holds the seven observable slots that the Scaffold wrapper reads. Code that receives the state
 * calls initState to overwrite every slot in one call, and omitted colors fall back to Material
 * theme defaults. Each write recomposes the readers of that slot. Equality and hashing go by the
 * holder objects themselves, not by the values they currently contain.
 */
package app.environments.state

import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
class ScaffoldState(
    val topBar: MutableState<@Composable () -> Unit>,
    val bottomBar: MutableState<@Composable () -> Unit>,
    val snackbarHost: MutableState<@Composable () -> Unit>,
    val floatingActionButton: MutableState<@Composable () -> Unit>,
    val floatingActionButtonPosition: MutableState<FabPosition>,
    val containerColor: MutableState<Color>,
    val contentColor: MutableState<Color>,
) {
    /**
     * This is composable so that its defaults can read MaterialTheme. It resets every slot, so an
     * omitted argument reverts to its default (empty lambda, FabPosition.End, theme background)
     * instead of keeping the current value. contentColor defaults to contentColorFor of the
     * containerColor argument actually passed.
     */
    @Composable
    fun initState(
        topBar: @Composable () -> Unit = {},
        bottomBar: @Composable () -> Unit = {},
        snackbarHost: @Composable () -> Unit = {},

        floatingActionButton: @Composable () -> Unit = {},
        floatingActionButtonPosition: FabPosition = FabPosition.End,
        containerColor: Color = MaterialTheme.colorScheme.background,
        contentColor: Color = contentColorFor(containerColor),
    ) {
        // Writing into the existing holders, rather than replacing them, is what lets the wrapper
        // that already read them recompose.
        this.topBar.value=topBar
        this.bottomBar.value=bottomBar
        this.snackbarHost.value=snackbarHost

        this.floatingActionButton.value=floatingActionButton
        this.floatingActionButtonPosition.value=floatingActionButtonPosition
        this.containerColor.value=containerColor
        this.contentColor.value=contentColor
    }

    /**
     * Interpolates the holder objects, so the output shows each holder's own string form.
     */
    override fun toString(): String {
        return "ScaffoldState(topBar=${topBar}, bottomBar=${bottomBar}, snackbarHost=${snackbarHost}, floatingActionButton=$floatingActionButton, floatingActionButtonPosition=$floatingActionButtonPosition, containerColor=$containerColor, contentColor=$contentColor)"
    }

    /**
     * Compares holders with their own equals, not their current values. The identity check
     * short-circuits first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ScaffoldState) return false

        if (topBar != other.topBar) return false
        if (bottomBar != other.bottomBar) return false
        if (snackbarHost != other.snackbarHost) return false

        if (floatingActionButton != other.floatingActionButton) return false
        if (floatingActionButtonPosition != other.floatingActionButtonPosition) return false
        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false

        return true
    }

    /**
     * Folds the same seven holders that equals checks, in the same order, with the 31 multiplier,
     * so states that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = topBar.hashCode()
        result = 31 * result + bottomBar.hashCode()
        result = 31 * result + snackbarHost.hashCode()

        result = 31 * result + floatingActionButton.hashCode()
        result = 31 * result + floatingActionButtonPosition.hashCode()
        result = 31 * result + containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        return result
    }
}
