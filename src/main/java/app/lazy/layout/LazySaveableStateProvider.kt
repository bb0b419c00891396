/*
 * Wraps a SaveableStateHolder so that saved state is dropped for items no longer shown. Each
 * SaveableStateProvider call tracks its key, and performSave clears the delegate's state for
 * departed keys before saving the registry. Registry calls go to the wrapped registry through
 * Kotlin delegation. saver rebuilds the provider from a restored map.
 */
package app.lazy.layout

import androidx.collection.mutableScatterSetOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

internal class LazySaveableStateProvider(
    private val registry: SaveableStateRegistry,
    private val delegate: SaveableStateHolder
) : SaveableStateRegistry by registry, SaveableStateHolder {

    /**
     * Holds the keys that have left SaveableStateProvider. A key is removed on enter and added
     * when its effect disposes.
     */
    private val savedStates = mutableScatterSetOf<Any>()

    /**
     * Builds a fresh registry seeded with the restored map. Values count as saveable by the parent
     * registry's rule, or always when there is no parent.
     */
    constructor(
        registry: SaveableStateRegistry?,
        initialRestoredState: Map<String, List<Any?>>?,
        delegate: SaveableStateHolder
    ) : this(
        registry = SaveableStateRegistry(initialRestoredState, canBeSaved = { value ->
            registry?.canBeSaved(value) ?: true
        }),
        delegate = delegate
    )

    @Composable
    override fun SaveableStateProvider(key: Any, content: @Composable () -> Unit) {
        delegate.SaveableStateProvider(key, content)
        // Keyed on key, so the effect restarts when the key changes and disposes when this item
        // leaves composition.
        DisposableEffect(key) {
            savedStates.remove(key)
            LazySaveableEntryHandle(this@LazySaveableStateProvider, key)
        }
    }

    override fun performSave(): Map<String, List<Any?>> {
        // Drops the delegate's state for every key that is no longer provided before saving.
        savedStates.forEach { key ->
            delegate.removeState(key)
        }
        return registry.performSave()
    }

    override fun removeState(key: Any) {
        delegate.removeState(key)
    }

    private class LazySaveableEntryHandle(
        val provider: LazySaveableStateProvider,
        val capturedKey: Any
    ) : DisposableEffectResult {
        override fun dispose() {
            provider.savedStates.add(capturedKey)
        }
    }

    companion object {
        fun saver(
            registry: SaveableStateRegistry?,
            holder: SaveableStateHolder
        ): Saver<LazySaveableStateProvider, Map<String, List<Any?>>> {
            // save returns null for an empty map, so nothing is stored. restore builds a new
            // provider from the restored map and the given registry and holder.
            return Saver(
                save = { provider ->
                    provider.performSave().takeIf { it.isNotEmpty() }
                },
                restore = { restored ->
                    LazySaveableStateProvider(registry, restored, holder)
                }
            )
        }
    }
}
