/*
 * Renders a month calendar in Compose: a header with previous and next arrows and a localized
 * month title, a weekday label row, a grid of day cells tinted from a per-date hex color map, and
 * an optional color legend. KalendarRoot connects a CalendarViewModel to the UI. It pushes the
 * caller's properties into the view model, routes the view model's one-off effects to the caller's
 * month callbacks or to a toast, and hands the observed state and the action handler to
 * KalendarContent. Taps in the content become KalendarAction values sent to the view model, so the
 * caller's callbacks fire only when an effect arrives, not straight from the arrows. Shared
 * helpers parse hex colors and pick the cell shape for range markers.
 */
package calendar4

import android.graphics.Color as AndroidColor
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.Colors
import app.theme.ThemeDefaults
import calendar3.CalendarProperties
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import common.ShiftsCalendarEffects
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

/**
 * The default viewModel() argument resolves a view model scoped to the nearest
 * ViewModelStoreOwner, so the same instance and its state survive recomposition.
 */
@Composable
private fun KalendarRoot(
    onPreviousMonthClick: (YearMonth) -> Unit,
    onNextMonthClick: (YearMonth) -> Unit,
    properties: CalendarProperties,
    viewModel: CalendarViewModel = viewModel(),
) {
    // Delegating through getValue reads uiState as Compose State, so any change to it recomposes
    // everything below with the new KalendarState.
    val state by viewModel.uiState
    val context = LocalContext.current

    // Keyed on properties, so applyProperties runs on first composition and again only when a
    // properties value unequal to the previous one arrives, not on every recomposition.
    LaunchedEffect(properties) {
        viewModel.applyProperties(properties)
    }

    // Each effect's value is dispatched by type: a SaveImage value goes to onNextMonthClick, a
    // RetryLoad value goes to onPreviousMonthClick, and a NavigateRequest value is shown as a
    // short toast.
    ShiftsCalendarEffects(
        events   = viewModel.events,
        onEvent  = { effect ->
            when (effect) {
                is ProfileEffect.SaveImage     -> onNextMonthClick(effect.value)
                is ProfileEffect.RetryLoad     -> onPreviousMonthClick(effect.value)
                is ProfileEffect.NavigateRequest -> {
                    // Uses the context captured from the composition when KalendarRoot ran.
                    Toast.makeText(context, effect.value, Toast.LENGTH_SHORT).show()
                }
            }
        }
    )

    // The method reference lets every tap in the content reach the view model without
    // KalendarContent knowing about it.
    KalendarContent(state, viewModel::onAction)
}

/**
 * Public entry point that always uses the default view model from KalendarRoot, so callers supply
 * only properties and the two month callbacks.
 */
@Composable
fun Kalendar(
    onPreviousMonthClick: (YearMonth) -> Unit,
    onNextMonthClick: (YearMonth) -> Unit,
    properties: CalendarProperties,
) {
    KalendarRoot(
        onPreviousMonthClick = onPreviousMonthClick,
        onNextMonthClick = onNextMonthClick,
        properties = properties,
    )
}


/**
 * Malformed input such as "abc" makes parseColor throw IllegalArgumentException, which is turned
 * into Color.Transparent so a bad entry draws nothing instead of crashing. "#FF0000" yields opaque
 * red.
 */
fun parseHexColor(hex: String): Color {
    return try {
        Color(AndroidColor.parseColor(hex))
    } catch (e: IllegalArgumentException) {
        Color.Transparent
    }
}

fun formatMonthTitle(yearMonth: YearMonth, locale: Locale = Locale.getDefault()): String {
    // "LLLL" asks for the standalone full month name, followed by the four-digit year.
    val formatter = DateTimeFormatter.ofPattern("LLLL yyyy", locale)
    val title = yearMonth.format(formatter)

    // Only languages in capitalizedLanguages get their first letter raised. For Spanish, "marzo"
    // becomes "Marzo"; any other language keeps the formatter's output unchanged.
    return if (locale.language in capitalizedLanguages) {
        // Titlecasing uses the same locale, and a first character that is already uppercase or not
        // a letter is left as it is.
        title.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
    } else {
        title
    }
}

/**
 * Cells in the middle of a range and unmarked cells (null) get square corners, so adjacent range
 * cells join into one band. START rounds the leading side, END rounds the trailing side, and
 * START_END uses a 50 percent pill. topStart and topEnd mirror in right-to-left layouts.
 */
fun selectionShape(selection: RangeSelection?): RoundedCornerShape = when (selection) {
    RangeSelection.START_END -> RoundedCornerShape(50)
    RangeSelection.START -> RoundedCornerShape(
        topStart = 50.dp,
        bottomStart = 50.dp
    )

    RangeSelection.END -> RoundedCornerShape(
        topEnd = 50.dp,
        bottomEnd = 50.dp
    )

    else -> RoundedCornerShape(0.dp)
}

@Composable
fun KalendarContent(
    state: KalendarState,
    action:  (KalendarAction) -> Unit,
) {
    // Loading takes precedence, so an error is shown only once loading has finished.
    when {
        state.isLoading -> {
            loadingSpinner()
        }
        state.error != null -> {
            errorMessage(state.error)
        }
        else -> {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                val month = state.currentMonth
                KalendarHeader(
                    currentMonth = month,
                    onPreviousMonthClick = { action(KalendarAction.PreviousMonthClicked) },
                    onNextMonthClick = { action(KalendarAction.NextMonthClicked) }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The grid receives the state's maps as they are and reports taps with the legend
                // name, not with the date.
                KalendarGrid(
                    days = state.currentMonthDays,
                    currentMonth = state.currentMonth,
                    rangeMarkerMap = state.rangeMarkerMap,
                    dateColorMap = state.dateColorMap,
                    dateLegend = state.legend,
                    daysOfWeek = state.shortDayNames,
                    onDayClick = { legendValue ->
                        action(KalendarAction.DayClicked(legendValue))
                    }
                )
                // The spacer and the legend appear only when at least one color has a legend
                // entry.
                if (state.legend.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    KalendarLegend(state.legend)
                }
            }
        }
    }
}

@Composable
fun KalendarGrid(
    days: List<LocalDate>,
    currentMonth: YearMonth,
    rangeMarkerMap: Map<LocalDate, RangeSelection>,
    dateColorMap: Map<LocalDate, String>,
    dateLegend: Map<String, String>,
    daysOfWeek: List<String>,
    onDayClick: (String) -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Colors.surface,
                    shape = RoundedCornerShape(4.dp)
                )
        ) {
            // Each label takes weight 1 like each day cell, so labels line up with the grid
            // columns when daysOfWeek has seven entries.
            daysOfWeek.forEach { day ->
                Text(
                    text = day,
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp),
                    textAlign = TextAlign.Center,
                    style = ThemeDefaults.labelStyle
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Rows are formed by splitting the list into groups of seven in order, so days must start
        // at the first column's weekday. A last group shorter than seven spreads its cells across
        // the full width, because each cell takes weight 1.
        val weeks = days.chunked(7)
        weeks.forEach { weekDays ->
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                weekDays.forEach { date ->
                    val isCurrentMonth = date.month == currentMonth.month
                    val colorHex = dateColorMap[date]
                    // A date with no entry in dateColorMap, or with an unparsable hex value, gets
                    // a transparent background.
                    val color = colorHex?.let { parseHexColor(it) } ?: Color.Transparent
                    val textColor = if (isCurrentMonth) Colors.textPrimary else Colors.textMuted
                    // Only days whose color has a legend entry react to clicks
                    val isClickable = dateLegend.containsKey(colorHex)
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 4.dp)
                            .background(
                                color = color,
                                shape = selectionShape(rangeMarkerMap[date])
                            )
                            .clickable(enabled = isClickable) {
                                // The legend is looked up again at tap time, and the tap is
                                // dropped if the hex value has no legend name.
                                val legendValue = dateLegend[colorHex]
                                if (legendValue != null) {
                                    onDayClick(legendValue)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = date.dayOfMonth.toString(),
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 24.sp
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun KalendarHeader(
    currentMonth: YearMonth,
    onPreviousMonthClick: () -> Unit,
    onNextMonthClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onPreviousMonthClick) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null) }
        // The title always uses the device default locale, because no locale is passed.
        Text(formatMonthTitle(currentMonth), style = ThemeDefaults.titleStyle)
        IconButton(onClick = onNextMonthClick) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun KalendarLegend(values: Map<String, String>) {
    // Each map entry becomes one dot-and-name pair, in the map's iteration order. FlowRow wraps
    // pairs onto new lines, spaced 16.dp apart, when the width runs out.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        values.forEach { (color, name) ->
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(parseHexColor(color), CircleShape)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = name,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp
                )
            }
        }
    }
}

// Languages whose month title gets its first letter capitalized
private val capitalizedLanguages = listOf("es", "ca", "eu", "fr", "it", "pt", "ro", "de", "pl", "tr", "va")
