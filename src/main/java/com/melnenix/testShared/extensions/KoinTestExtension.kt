package com.melnenix.testShared.extensions

import io.mockk.mockk
import logging.Service
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.plus
import org.koin.dsl.module
import testcontext.TestContext

class KoinTestExtension(
    private val modules: List<Module>,
    moduleDeclaration: Module.() -> Unit,
) {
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

    fun beforeEach(context: TestContext) {
        // Koin is started only when no global context exists, so later tests reuse it and only
        // load modules.
        if (GlobalContext.getOrNull() == null) {
            startKoin { }
        }
        GlobalContext.loadKoinModules(modules + module + loggerModule)
    }

    fun afterEach(context: TestContext) {
        // Unloads the same modules beforeEach loaded, so the next test's declarations start from a
        // clean context.
        GlobalContext.unloadKoinModules(modules + module + loggerModule)
    }

    companion object {
        fun create(
            vararg modules: Module,
            moduleDeclaration: Module.() -> Unit,
        ) = KoinTestExtension(modules.toList(), moduleDeclaration)
    }
}
