package pdfviewer

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.environments.state.ScaffoldState
import com.melnenix.library.pdfviewer.navigation.PDFViewerScreens
import composeentry.ComposeEntryArgs

/**
 * Registers the PDF viewer: its route carries the document and its token, which the viewer's view
 * model reads; going up calls [finish].
 */
fun NavGraphBuilder.addPdfViewerGraph(
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    screens: PDFViewerScreens,
) {
    composable<ComposeEntryArgs> {
        screens.pdfViewerScreen.Screen(scaffoldState, finish)
    }
}
