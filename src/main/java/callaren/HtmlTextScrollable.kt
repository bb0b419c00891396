/*
 * Renders an HTML string inside Compose by parsing it into a Spanned and hosting it in a classic
 * TextView through AndroidView, filling the width and wrapping to the text's height.
 */
package callaren

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.theme.TextSizes

@Composable
fun HtmlTextScrollable(html: String) {
    // Parsing is cached per html value, so recompositions with the same string reuse the Spanned.
    val spanned = remember(html) { HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    // The factory runs once, so update reapplies the text whenever a new Spanned arrives.
    return AndroidView(
        factory = { context -> spanned.createTextView(context) },
        update = { it.text = spanned },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )
}

private fun Spanned.createTextView(context: Context): TextView = TextView(context).also {
    it.text = this // Spanned is of type CharSequence
    it.setTextColor(android.graphics.Color.BLACK)
    it.textSize = TextSizes.textLarge.value
}
