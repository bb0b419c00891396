package com.melnenix.features.pdfviewer.presentation.main

import androidx.compose.runtime.Composable
import hp.ScaffoldState
import ht.PdfScaffold
import org.koin.core.annotation.Single

@Single
class PDFViewerScreen {

    /**
     * Uses a different PdfScaffold import than the external viewer screen does.
     */
    @Composable
    fun Screen(scaffoldState: ScaffoldState, onNavigateUp: () -> Unit) =
        PdfScaffold(scaffoldState, onNavigateUp)
}
