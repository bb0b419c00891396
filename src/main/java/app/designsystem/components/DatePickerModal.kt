package app.designsystem.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Colors

/**
 * A date picker modal dialog.
 *
 * @param positiveActionText The text for the positive action button.
 * @param negativeActionText The text for the negative action button.
 * @param onDateSelect The callback to handle the date selection.
 * @param onDismiss The callback to handle the dismissal of the dialog.
 * @param modifier The modifier to be applied to the dialog.
 * @param color The color of the text on the buttons and of the picker's highlights.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun datePickerModal(positiveActionText: String,
                    negativeActionText: String,
                    onDateSelect: (Long?) -> Unit,
                    onDismiss: () -> Unit,
                    modifier: Modifier = Modifier,
                    color: Color = Colors.white
) {
    // The state is remembered across recompositions, so a picked date survives while the dialog
    // stays shown. It starts with no selection, so the value read on confirm may be null.
    val datePickerState: DatePickerState = rememberDatePickerState()

    /**
     * The confirm button of the dialog.
     * It passes the selected date to onDateSelect and then dismisses the dialog.
     */
    @Composable
    fun confirmDialog() {
        // The lambda is keyed on the three values it captures, so it is rebuilt only when one of
        // them changes.
        TextButton(
            onClick = remember(onDateSelect, datePickerState, onDismiss) {
            {
                // The date is read when the button is clicked, not when the lambda is built, so
                // the latest pick is sent. It is sent before onDismiss runs, and it can be null.
                onDateSelect(datePickerState.selectedDateMillis)
                onDismiss()
            }
            },
            content = {
                Text(
                    text = positiveActionText,
                    color = color
                )
            },
        )
    }

    @Composable
    fun dismissDialog() {
        TextButton(onClick = onDismiss, content = {
            Text(
                text = negativeActionText,
                color = color
            )
        })
    }

    @Composable
    fun ColumnScope.datePickerTextContent() {
        // Title, headline and mode toggle are turned off, leaving only the calendar. The dialog
        // below also uses Colors.primary as its container, so the picker matches it.
        DatePicker(
            state = datePickerState,
            title = null,
            headline = null,
            showModeToggle = false,
            colors = DatePickerDefaults.colors(
                containerColor = Colors.primary,
                weekdayContentColor = color,
                navigationContentColor = Colors.onPrimary,
                yearContentColor = Colors.onPrimary,
                currentYearContentColor = color,
                selectedYearContainerColor = color,
                dayContentColor = Colors.onPrimary,
                selectedDayContainerColor = color,
                todayContentColor = color,
                todayDateBorderColor = color
            )
        )
    }

    // A back press, an outside tap and the dismiss button all call only onDismiss. Only the
    // confirm button reports a date.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            confirmDialog()
        },
        modifier = modifier,
        dismissButton = {
            dismissDialog()
        },
        colors = DatePickerDefaults.colors(containerColor = Colors.primary),
        content = {
            datePickerTextContent()
        },
    )
}
