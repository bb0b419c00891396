/*
 * Shows caller content in a dialog as a card with white container and black content colors,
 * forwarding dismiss requests to onDismiss.
 */
package app.modal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import app.theme.Colors

@Composable
fun Modal(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    composable: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = {
            onDismiss()
        },
        content = {
            ModalContent(modifier = modifier, composable = composable)
        },
    )
}

@Composable
private fun ModalContent(
    modifier: Modifier = Modifier,
    composable: @Composable () -> Unit,
) {
    // The caller's modifier sizes and decorates the card, not the dialog window.
    Card(
        modifier = modifier,
        content = {
            CardContent(composable = composable)
        },
        colors = CardDefaults.cardColors(
            containerColor = Colors.white,
            contentColor = Colors.black,
        ),
    )
}

/**
 * Card supplies a ColumnScope receiver, so whatever the composable emits is stacked vertically in
 * the card; the receiver itself is otherwise unused.
 */
@Composable
private fun ColumnScope.CardContent(composable: @Composable () -> Unit) = composable()
