package spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Marks the text of an h1span–h5span heading, which shows in bold beside its size span. */
class MarkerSpan : StyleSpan(Typeface.BOLD)
