/*
 * Builds a module with three lazily created CoroutineDispatcher singletons, told apart only by
 * string qualifiers, and exposes it through a property on CoroutinesDispatcherModule.
 */
package org.koin.ksp.generated

import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind

public fun getCom_melnenix_core_common_coroutines_CoroutinesDispatcherModule(): org.koin.core.module.Module = org.koin.dsl.module {
		// One provider instance backs all three dispatcher definitions
		val moduleInstance = CoroutinesDispatcherModule()
		// Callers must pass the matching qualifier name, as the cropper view model does with
		// "ioDispatcher"; the first lookup creates the instance and later lookups reuse it.
		single<CoroutineDispatcher>(qualifier = StringQualifier("defaultDispatcher")) { _ -> moduleInstance.provideDefaultDispatcher() }.bind(CoroutineDispatcher::class)
		single<CoroutineDispatcher>(qualifier = StringQualifier("mainDispatcher")) { _ -> moduleInstance.provideMainDispatcher() }.bind(CoroutineDispatcher::class)
		single<CoroutineDispatcher>(qualifier = StringQualifier("ioDispatcher")) { _ -> moduleInstance.provideIODispatcher() }.bind(CoroutineDispatcher::class)
	}

/**
 * Each read of this property runs the builder again and returns a new Module object, not a cached
 * one.
 */
public val CoroutinesDispatcherModule.module : org.koin.core.module.Module get() = getCom_melnenix_core_common_coroutines_CoroutinesDispatcherModule()
