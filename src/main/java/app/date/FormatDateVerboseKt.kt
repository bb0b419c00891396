/*
 * Composable that shows the receiver date as day, full month name and year, using the pattern from
 * profile key "DATE_DAY_MONTH_YEAR". The language loads asynchronously into remembered state.
 * Until it arrives, formatting uses an empty language, and the update triggers recomposition.
 */
package app.date

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.locale.keys.ProfileEffect
import format.fillDayMonthYearPattern
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ql0.h_2
import usecase.GetLangUseCase

@Composable
fun String.formatDateVerbose(): String {
    val uiScope = rememberCoroutineScope()
    val profile = koinInject<ProfileEffect>()
    val getLang = koinInject<GetLangUseCase>()
    // Remembered so the loaded language survives recompositions.
    val dateLabel = remember { mutableStateOf("") }

    // The Unit key runs this only when the composable enters composition.
    LaunchedEffect(Unit) {
        uiScope.launch {
            val langFlow = getLang()
            // orEmpty keeps the language non-null for LocaleMapper.
            val getLangName = h_2.y(langFlow).orEmpty()
            dateLabel.value = getLangName
        }
    }

    return reformatDate(
        fillDayMonthYearPattern(profile.getString("DATE_DAY_MONTH_YEAR"), "dd", "MMMM", "yyyy"),
        dateLabel.value,
    )
}
