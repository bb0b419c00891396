/*
 * Exposes the PDF viewer as a Koin singleton whose composable Screen passes the scaffold state and
 * up-navigation callback unchanged to PdfViewerScreenRoot.
 */
package com.melnenix.library.pdfviewer.presentation.main

import androidx.compose.runtime.Composable
import org.koin.core.annotation.Single
import app.pdfviewer.PdfViewerScreenRoot
import app.environments.state.ScaffoldState

@Single
class PDFViewerScreen {
    @Composable
    fun Screen(scaffoldState: ScaffoldState, onNavigateUp: () -> Unit) {
        PdfViewerScreenRoot(scaffoldState, onNavigateUp)
    }
}
