/*
 * A Koin singleton whose composable Screen passes the scaffold state and the up-navigation
 * callback straight to PdfViewerScreenRoot.
 */
package com.melnenix.features.pdfviewer.presentation.external

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.pdfviewer.PdfViewerScreenRoot
import org.koin.core.annotation.Single

@Single
class PDFExternalViewerScreen {

    @Composable
    fun Screen(scaffoldState: ScaffoldState, onNavigateUp: () -> Unit) = PdfViewerScreenRoot(scaffoldState, onNavigateUp)
}
