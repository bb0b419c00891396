/*
 * Composable that formats the receiver date as day and full month name with no year, using the
 * pattern from profile key "DATE_DAY_MONTH". It starts with an empty language and recomposes once
 * the fetched language is stored in state.
 */
package app.date

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.locale.keys.ProfileEffect
import format.fillDayMonthPattern
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ql0.h_2
import usecase.GetLangUseCase

@Composable
fun String.formatDateVerboseWOYear(): String {
    val uiScope = rememberCoroutineScope()
    val profile = koinInject<ProfileEffect>()
    val getLang = koinInject<GetLangUseCase>()
    // Starts empty, so the first frame is formatted with an empty language string.
    val dateLabel = remember { mutableStateOf("") }

    // Keyed on Unit, so the language is fetched once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        uiScope.launch {
            val langFlow = getLang()
            // A null result becomes an empty string.
            val getLangName = h_2.y(langFlow).orEmpty()
            dateLabel.value = getLangName
        }
    }

    return reformatDate(
        fillDayMonthPattern(profile.getString("DATE_DAY_MONTH"), "dd", "MMMM"),
        dateLabel.value,
    )
}
