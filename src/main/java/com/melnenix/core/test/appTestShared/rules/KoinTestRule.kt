package com.melnenix.core.test.appTestShared.rules

import io.mockk.mockk
import logging.AppLogger
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.plus
import org.koin.dsl.module

/**
 * Regla de test que carga módulos de Koin durante la ejecución de cada test
 * y los descarga al terminar.
 */
class KoinTestRule(
    private val modules: List<Module>,
    private val moduleDeclaration: Module.() -> Unit
) : TestRule {
    companion object {
        /**
         * Factory method ergonómica que acepta vararg de módulos.
         */
        fun create(
            vararg modules: Module,
            moduleDeclaration: Module.() -> Unit
        ): KoinTestRule = KoinTestRule(listOf(*modules), moduleDeclaration)
    }

    /**
     * Módulo que provee un mock relajado de [AppLogger].
     */
    private val loggerModule = module {
        single<AppLogger> {
            // Relaxed, so logging calls from code under test need no stubbing.
            mockk(relaxed = true)
        }
    }

    override fun apply(base: Statement, description: Description): Statement {
        return object : Statement() {
            override fun evaluate() {
                // Arranca Koin global si aún no está iniciado.
                if (GlobalContext.getOrNull() == null) {
                    // An empty start gives loadKoinModules a global context to load into.
                    startKoin {
                    }
                }

                // Built on every evaluation from the test's own declarations.
                val extraModule = module(moduleDeclaration = moduleDeclaration)
                val moduleList = modules + extraModule + loggerModule

                GlobalContext.loadKoinModules(moduleList)

                try {
                    base.evaluate()
                } finally {
                    // Unloading in finally removes these modules even when the test fails, so the
                    // next test loads its own definitions. Koin itself stays started between
                    // tests.
                    GlobalContext.unloadKoinModules(moduleList)
                }
            }
        }
    }
}
