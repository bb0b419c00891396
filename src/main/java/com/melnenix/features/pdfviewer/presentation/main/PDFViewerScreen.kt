package com.melnenix.features.pdfviewer.presentation.main

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.pdfviewer.PdfViewerScreenRoot
import org.koin.core.annotation.Single

@Single
class PDFViewerScreen {

    /**
     * Shows the same PDF viewer screen as the external viewer screen does.
     */
    @Composable
    fun Screen(scaffoldState: ScaffoldState, onNavigateUp: () -> Unit) =
        PdfViewerScreenRoot(scaffoldState, onNavigateUp)
}
