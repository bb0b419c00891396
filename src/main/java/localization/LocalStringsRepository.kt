/*
 * Serves localized strings from JSON files. A language update copies strings.json and
 * custom_strings.json for the current and default languages from assets into internal storage,
 * skipping files already stored. It then parses the stored copies into a shared state flow.
 * getString reads that state, so it returns the not-found marker until updateLanguages has run.
 * Copy and parse failures are logged and leave the earlier state in place.
 */
package localization

import app.assets.Assets
import app.language2.Language
import app.language2.parseLanguage
import app.language2.toLowerName
import logging.Logger
import app.strings.StringsRepository
import com.melnenix.core.data.internalFiles.InternalFiles
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

class LocalStringsRepository(
    private val assets: Assets,
    private val internalFiles: InternalFiles
) : StringsRepository {

    /**
     * Fields change through update with copy, so the others are kept; no path sets a field back to
     * null, so a file that is missing or fails to parse keeps the older table.
     */
    private val state = MutableStateFlow(JsonState())

    companion object {
        private const val STRINGS_FOLDER = "strings"
        private const val DEFAULT_STRING_FILE = "strings.json"
        private const val CUSTOM_STRING_FILE = "custom_strings.json"
        // Returned by getString when no table has the key; the lookup loop also checks it to know
        // whether to keep searching.
        private const val RESOURCE_NOT_FOUND = "RESOURCE_NOT_FOUND"
    }

    /**
     * Copies only when the destination file is absent, so a stored file is never replaced by a
     * later asset.
     */
    private fun copyStringFile(language: Language, fileName: String) {
        val destFolder = joinPath(STRINGS_FOLDER, language.toLowerName())
        val origin = joinPath(STRINGS_FOLDER, language.toLowerName(), fileName)
        try {
            if (!internalFiles.existFile(destFolder, fileName)) {
                internalFiles.copyFile(assets.open(origin), destFolder, fileName)
            }
        } catch (e: IOException) {
            e.localizedMessage?.let { Logger.log(message = it) }
        }
    }

    private fun joinPath(vararg elements: String): String {
        return elements.asList().joinToString(File.separator)
    }

    /**
     * Turns a missing key into null instead of an exception, so getString can fall through to the
     * next table.
     */
    private fun JSONObject.getStringOrNull(key: String): String? {
        return try {
            getString(key)
        } catch (je: JSONException) {
            null
        }
    }

    private fun parseJsonObject(jsonString: String): JSONObject? {
        return try {
            JSONObject(jsonString)
        } catch (je: JSONException) {
            Logger.logError(LocalStringsRepository::class.simpleName, throwable = je)
            null
        }
    }

    /**
     * The default flag picks which pair of fields is filled; the plain and custom files are parsed
     * separately, so either may load without the other.
     */
    private fun loadLanguage(language: Language, default: Boolean) {
        // Builds the same folder path as joinPath in copyStringFile, so it reads what that method
        // stored.
        val targetDirectory = "${STRINGS_FOLDER}${File.separator}${language.toLowerName()}"
        val stringsJsonString = internalFiles.getFile(targetDirectory, DEFAULT_STRING_FILE)
        val customStringsJsonString = internalFiles.getFile(targetDirectory, CUSTOM_STRING_FILE)

        stringsJsonString
            ?.let { parseJsonObject(it) }
            ?.let { jsonObject ->
                if (default) {
                    state.update { it.copy(defaultLanguageJson = jsonObject) }
                } else {
                    state.update { it.copy(currentLanguageJson = jsonObject) }
                }
            }

        customStringsJsonString
            ?.let { parseJsonObject(it) }
            ?.let { jsonObject ->
                if (default) {
                    state.update { it.copy(defaultCustomLanguageJson = jsonObject) }
                } else {
                    state.update { it.copy(currentCustomLanguageJson = jsonObject) }
                }
            }
    }

    /**
     * If both languages are equal, the same files fill both the current and the default fields.
     */
    private fun loadLanguagePair(currentLanguage: Language, defaultLanguage: Language) {
        loadLanguage(currentLanguage, false)
        loadLanguage(defaultLanguage, true)
    }

    override fun getAvailableLanguages(): List<Language> {
        // Each asset subfolder name is parsed as a language; a null listing gives an empty list.
        // A listing that names the files below the folders ("es/strings.json") gives each folder once.
        return assets.list(STRINGS_FOLDER)?.asList()?.map { it.substringBefore('/') }?.distinct()?.map { it.parseLanguage() } ?: emptyList()
    }

    /**
     * Only languages listed in assets are copied. A language that is not listed is still loaded if
     * a stored copy already exists.
     */
    override suspend fun updateLanguages(currentLanguage: Language, defaultLanguage: Language) {
        val languages = getAvailableLanguages()
        val files = listOf(DEFAULT_STRING_FILE, CUSTOM_STRING_FILE)

        for (language in languages) {
            for (file in files) {
                if (language == currentLanguage || language == defaultLanguage) {
                    copyStringFile(language, file)
                }
            }
        }

        loadLanguagePair(currentLanguage, defaultLanguage)
    }

    override fun getString(key: String): String {
        // Looked up in priority order; the first source that has the key wins
        val jsonObjects = listOfNotNull(
            state.value.currentCustomLanguageJson,
            state.value.currentLanguageJson,
            state.value.defaultCustomLanguageJson,
            state.value.defaultLanguageJson
        )

        // Example: the current custom table lacks the key and the current table has it, so the
        // current value is returned and the default tables are skipped. A stored value equal to
        // the marker would let later tables override it.
        var value = RESOURCE_NOT_FOUND
        for (jsonObject in jsonObjects) {
            if (value == RESOURCE_NOT_FOUND) {
                value = jsonObject.getStringOrNull(key) ?: value
            }
        }
        return value
    }
}
