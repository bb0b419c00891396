package extras

import app.coworkers.createchat.CreateChatScreen
import org.koin.core.module.Module
import org.koin.dsl.module

/** The coworkers' create-chat screen, which the coworkers feature's FeatureScreens opens. */
private val extrasModule: Module = module {
    single { CreateChatScreen() }
}

fun getExtrasModule() = extrasModule
