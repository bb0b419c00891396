/*
 * Keeps the chosen and default language in one state flow and turns each change into a persisted
 * selection plus a freshly built map of localized strings. Collectors started in init on the
 * application scope feed that state from the default-language flow, the current-language flow and
 * the language list, and one more collector on the state itself saves it and rebuilds uiState.
 * Synchronous callers reach the suspending save paths through runBlocking, which blocks their
 * thread until the repository returns.
 */
package app.language

import app.language2.parseLanguage
import app.language2.toLowerName
import app.locale.keys.Localizer
import app.locale.keys.MessageKey
import app.locale.keys.TextKey
import app.locale.strings.StringMap
import app.locale.strings.Strings
import com.melnenix.core.presentation.languages.domain.usescase.LanguagesUseCases
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import app.language2.Language
import languages.LanguagesRepository
import java.util.Locale

class LanguagesViewModel(
    private val languagesRepository: LanguagesRepository,
    private val languagesUseCases: LanguagesUseCases,
    private val applicationScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : Localizer {

    /**
     * Shared by every collector in init; each write copies the whole snapshot, and each new value
     * reaches the persisting collector at the end of init.
     */
    private val state = MutableStateFlow(LanguagesState())
    private val uiState: MutableStateFlow<Strings> = MutableStateFlow(Strings())

    override val uiStateFlow: StateFlow<Strings> = uiState.asStateFlow()

    init {
        languagesUseCases.getDefaultLanguage()
            .distinctUntilChanged()
            .onEach { defaultLanguage ->
                if (defaultLanguage != null) {
                    state.update { it.copy(defaultLanguage = defaultLanguage) }
                    return@onEach
                }

                // A null default means none is stored yet, so the device language becomes the
                // default, and also becomes current if current is still VOID, in which case it is
                // written back through setCurrentLanguage.
                val deviceLanguage = getDeviceLanguage()
                state.update {
                    val currentLanguage = if (it.currentLanguage == Language.VOID) {
                        languagesUseCases.setCurrentLanguage(deviceLanguage)
                        deviceLanguage
                    } else it.currentLanguage

                    it.copy(
                        defaultLanguage = deviceLanguage,
                        currentLanguage = currentLanguage
                    )
                }
            }
            .launchIn(applicationScope + dispatcher)

        languagesUseCases.getCurrentLanguage()
            .distinctUntilChanged()
            .onEach { currentLanguage ->
                val state = state.value
                val languages = languagesRepository.languages()
                // While the stored list is still empty, the incoming value is accepted unchecked;
                // after that it must be in both the stored list and the repository's list to stay,
                // e.g. with lists [EN, ES] and FR incoming, the default replaces FR.
                var language = currentLanguage
                // Fall back to the default language when the current one is not available
                if (state.languages.isNotEmpty() &&
                    (!state.languages.contains(currentLanguage) ||
                            !languages.contains(currentLanguage))) {
                    languagesUseCases.setCurrentLanguage(state.defaultLanguage)
                    language = state.defaultLanguage
                }

                // The local snapshot shadows the property, so the flow is reached through the
                // qualified receiver.
                this@LanguagesViewModel.state.update {
                    it.copy(currentLanguage = language)
                }
            }
            .launchIn(applicationScope + dispatcher)

        // Supplies the list the fallback check above depends on; that check only applies once this
        // has emitted a non-empty list.
        languagesUseCases.getLanguages()
            .distinctUntilChanged()
            .onEach { languages -> state.update { it.copy(languages = languages) } }
            .launchIn(applicationScope + dispatcher)

        // Persist the selection and rebuild the localized strings on every state change
        this.state.onEach { state ->
            if (state.currentLanguage == Language.VOID) return@onEach

            // Runs only when current is not VOID, so the initial empty state is never saved; a
            // state that only changes the list is saved again too.
            languagesRepository.save(
                currentLanguage = state.currentLanguage,
                defaultLanguage = state.defaultLanguage
            )

            // Built fresh on each emission from every MessageKey and TextKey, so the result is
            // always a complete set.
            val map = StringMap()
            for (key in MessageKey.entries) {
                map[key] = getString(key.value)
            }
            for (key in TextKey.entries) {
                map[key] = getString(key.value)
            }

            // Replaced whole as an immutable copy, so collectors of uiStateFlow never see a
            // half-filled map.
            uiState.update { Strings(map.toImmutableMap()) }
        }
            .launchIn(applicationScope + dispatcher)
    }

    /**
     * If the repository lacks the parsed language, CA maps to VA when VA is in both lists, e.g.
     * "ca" with VA offered returns VA's lower name; anything else gets the state's default.
     */
    override fun resolveLanguageName(currentLang: String): String {
        var language: Language = currentLang.parseLanguage()
        val languages: List<Language?> = languagesRepository.languages()
        val state = state.value
        if (language !in languages) {
            language = if (language == Language.CA && Language.VA in languages && Language.VA in state.languages) Language.VA else state.defaultLanguage
        }
        return language.toLowerName()
    }

    /**
     * Uses the locale's language if offered, maps CA to VA when only VA is offered, otherwise
     * falls back to EN.
     */
    private fun getDeviceLanguage(): Language {
        val deviceLangCode: Language = Locale.getDefault().language.parseLanguage()
        val realLangs = languagesRepository.languages()

        return when {
            deviceLangCode in realLangs -> deviceLangCode
            deviceLangCode == Language.CA && Language.VA in realLangs -> Language.VA
            else -> DEFAULT_LANGUAGE
        }
    }

    /**
     * Blocks the caller until both the use case and the repository have stored the parsed
     * language, paired with the state's current default.
     */
    override fun setLanguage(language: String) {
        runBlocking { setLanguageSuspend(language) }
    }

    private suspend fun setLanguageSuspend(language: String) {
        val languageCode = language.parseLanguage()
        languagesUseCases.setCurrentLanguage(languageCode)
        languagesRepository.save(
            currentLanguage = languageCode,
            defaultLanguage = state.value.defaultLanguage
        )
    }

    override fun currentLanguageName(): String {
        return state.value.currentLanguage.toLowerName()
    }

    /**
     * Writes the snapshot as is, even while current is still VOID, unlike the state collector,
     * which skips that case.
     */
    override fun save() {
        runBlocking { saveLanguages() }
    }

    private suspend fun saveLanguages() {
        val state = state.value
        languagesRepository.save(
            currentLanguage = state.currentLanguage,
            defaultLanguage = state.defaultLanguage
        )
    }

    /**
     * Also used by the state collector to fill the string map.
     */
    override fun getString(key: String): String {
        return languagesRepository.getString(key)
    }

    companion object {
        /**
         * Used only for the device-language fallback.
         */
        private val DEFAULT_LANGUAGE = Language.EN
    }
}
