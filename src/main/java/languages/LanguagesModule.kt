package languages

import app.language.LanguageRepository
import app.language.LanguagesViewModel
import app.locale.keys.Localizer
import app.locale.keys.StringResources
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The app's languages: the repository over the strings files, and the view model that picks the
 * language and gives every screen its texts (Localizer, StringResources).
 */
private val languagesModule: Module = module {
    single<LanguagesRepository> { LanguageRepository(get()) }
    single { LanguagesViewModel(get(), get(), get(), get(named("ioDispatcher"))) } binds
        arrayOf(Localizer::class, StringResources::class)
}

fun getLanguagesModule() = languagesModule
