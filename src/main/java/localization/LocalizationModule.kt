package localization

import app.strings.StringsRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's texts: StringsRepository reads the strings JSON files copied from the assets. */
private val localizationModule: Module = module {
    single<StringsRepository> { LocalStringsRepository(get(), get()) }
}

fun getLocalizationModule() = localizationModule
