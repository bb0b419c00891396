package languages

import app.locale.keys.StringResources
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's languages: StringResources lists every language through LanguagesProvider. */
private val languagesModule: Module = module {
    single<StringResources> { LanguagesProvider(get()) }
}

fun getLanguagesModule() = languagesModule
