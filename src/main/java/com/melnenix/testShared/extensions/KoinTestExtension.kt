/*
 * JUnit 5 extension that gives each test a global Koin context holding the given modules, a module
 * built from the declaration lambda, and a relaxed mock logging Service. beforeEach loads all
 * three and afterEach unloads the same module objects, while the context itself stays running
 * across tests.
 */
package com.melnenix.testShared.extensions

import io.mockk.mockk
import logging.Service
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.plus
import org.koin.dsl.module
import org.junit.jupiter.api.extension.AfterEachCallback
import org.junit.jupiter.api.extension.BeforeEachCallback
import org.junit.jupiter.api.extension.ExtensionContext

class KoinTestExtension(
    private val modules: List<Module>,
    moduleDeclaration: Module.() -> Unit,
) : BeforeEachCallback, AfterEachCallback {
    private val module =
        module {
            moduleDeclaration()
        }

    private val loggerModule =
        module {
            single<Service> {
                mockk<Service>(relaxed = true)
            }
        }

    override fun beforeEach(context: ExtensionContext) {
        // Koin throws if it is started twice, so a context is created only when none exists.
        if (GlobalContext.getOrNull() == null) {
            startKoin { }
        }
        GlobalContext.loadKoinModules(modules + module + loggerModule)
    }

    override fun afterEach(context: ExtensionContext) {
        GlobalContext.unloadKoinModules(modules + module + loggerModule)
    }

    companion object {
        fun create(
            vararg modules: Module,
            moduleDeclaration: Module.() -> Unit,
        ) = KoinTestExtension(modules.toList(), moduleDeclaration)
    }
}
