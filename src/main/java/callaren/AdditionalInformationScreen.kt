/*
 * Renders a vertical list of document entries, each drawn as a document icon followed by the
 * second value of its pair as text. AdditionalInformation walks the list in order and hands each
 * pair to AdditionalInformationDocument. It wraps every entry in 4dp spacers above and below, so
 * adjacent entries sit 8dp apart. The first element of each pair is never read, and the second
 * must be a String at runtime.
 */
package callaren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lacasadelascarcasas.casebook.R

import app.theme.Colors

object AdditionalInformationScreen {

    @Composable
    fun AdditionalInformation(documents: List<Pair<*, *>>) {
        Column {
            Box(
                modifier = Modifier.wrapContentSize()
            ) {
                Column {
                    // Entries appear in list order; an empty list renders an empty column.
                    documents.forEach { document ->
                        Spacer(modifier = Modifier.height(4.dp))
                        AdditionalInformationDocument(document)
                        // This trailing spacer plus the next entry's leading spacer gives the 8dp
                        // gap between entries.
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }


    @Composable
    fun AdditionalInformationDocument(document: Pair<*, *>) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription makes accessibility services skip the icon, leaving
                // the text beside it to carry the meaning.
                Icon(
                    painterResource(R.drawable.ic_document),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(4.dp))
                // document.second is cast to String, so any other value, including null, throws
                // while composing instead of being shown.
                Text(
                    text = document.second as String,
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    color = Colors.textColor()
                )
            }
        }
    }
}
