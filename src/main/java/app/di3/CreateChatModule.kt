/*
 * Builds one Koin module when the object is first used and hands that same instance out through
 * getModule. createModule registers one shared CreateChatScreen and a factory that builds a new
 * CoworkersViewModel on every request. Each view-model dependency is looked up from the calling
 * Koin scope.
 */
package app.di3

import app.coworkers.createchat.CoworkersViewModel
import app.coworkers.createchat.CreateChatScreen
import app.locale.keys.StringResources
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object CreateChatModule {
    private val module: Module = module {
        createModule(this)
    }

    private fun createModule(module: Module) {
        // SingleInstanceFactory is used by single
        module.single { params: ParametersHolder ->
            this.createDefaultInstance(params)
        }
        // FactoryInstanceFactory is used by factory
        module.factory { params: ParametersHolder ->
            this.createViewModel(params)
        }
    }

    private fun Scope.createDefaultInstance(params: ParametersHolder) = CreateChatScreen()

    /**
     * The pager and current-user source are looked up by constructor type. The dispatcher needs
     * the ioDispatcher qualifier, because without it Koin would look for an unqualified
     * CoroutineDispatcher definition instead.
     */
    private fun Scope.createViewModel(params: ParametersHolder) = CoworkersViewModel(
        strings = this.get<StringResources>(),
        coworkersPager = this.get(),
        getCurrentUser = this.get(),
        ioDispatcher = this.get<CoroutineDispatcher>(named("ioDispatcher")),
    )

    fun getModule(): Module {
        return module
    }
}
