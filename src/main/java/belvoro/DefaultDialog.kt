/*
 * Shows a two-button confirmation dialog inside Modal: DefaultDialog sizes the modal box and
 * passes the title, body, button labels and callbacks to dialogContent, which stacks them top to
 * bottom with both buttons in one row at the bottom. onDismiss goes only to Modal, and each button
 * calls only its own action, so closing the dialog after a tap is left to those lambdas.
 */
package belvoro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.modal.Modal
import app.theme.Colors
import app.theme.Dimens
import app.theme.TextSizes

@Composable
fun DefaultDialog(
    title: String,
    body: String,
    onDismiss: () -> Unit,
    negativeButtonDesc: String,
    negativeAction: () -> Unit,
    positiveButtonDesc: String,
    positiveAction: () -> Unit
) {
    // Width is 90% of the available width, and height follows the content up to a cap of 450 dp.
    Modal(
        onDismiss = onDismiss,
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .heightIn(max = 450.dp)
            .wrapContentHeight()
    ) { dialogContent(title, body, negativeAction, positiveAction, negativeButtonDesc, positiveButtonDesc) }

}

/**
 * The parameters come in a different order than in DefaultDialog, with actions before labels, so
 * the call above must keep them matched by position.
 */
@Composable
private fun dialogContent(
    title: String,
    body: String,
    negativeAction: () -> Unit,
    positiveAction: () -> Unit,
    negativeButtonDesc: String,
    positiveButtonDesc: String
) {
    Column(
        modifier = Modifier.padding(Dimens.radiusLarge()),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            color = Colors.title(),
            fontSize = TextSizes.textLarge(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Dimens.paddingMedium()))

        Text(text = body, color = Colors.title(), fontSize = 16.sp, textAlign = TextAlign.Center)

        Spacer(modifier = Modifier.height(Dimens.paddingMedium()))

        // The negative button comes first, on the left, and the positive button second.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextButton(onClick = negativeAction) {
                Text(text = negativeButtonDesc)
            }

            TextButton(onClick = positiveAction) {
                Text(text = positiveButtonDesc)
            }
        }
    }
}
