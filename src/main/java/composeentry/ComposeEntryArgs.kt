package composeentry

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/**
 * Route of the PDF viewer graph: the document's local path or http(s) address and, for a remote
 * file that needs one, the session token its download sends (null downloads directly). The field
 * names are the SavedStateHandle keys PdfViewModel reads.
 */
@Serializable
data class ComposeEntryArgs(
    val pdfResource: String,
    val resourceToken: String? = null,
) : NavigationDestination
