/*
 * Builds a Koin module whose single FeatureScreens wraps the CreateChatScreen resolved from the
 * container; getModule exposes that module.
 */
package app.coworkers3

import app.coworkers.createchat.CreateChatScreen
import org.koin.core.module.Module
import org.koin.dsl.module

fun getModule() = module

private val module: Module = module {
    single<FeatureScreens> {
        FeatureScreens(
            get<CreateChatScreen>(),
        )
    }
}
