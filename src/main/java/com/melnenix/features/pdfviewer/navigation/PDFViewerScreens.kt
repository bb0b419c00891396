/*
 * A Koin singleton that bundles both PDF viewer screen objects, so that one injection gives
 * navigation code either screen.
 */
package com.melnenix.features.pdfviewer.navigation

import com.melnenix.features.pdfviewer.presentation.external.PDFExternalViewerScreen
import com.melnenix.features.pdfviewer.presentation.main.PDFViewerScreen
import org.koin.core.annotation.Single

@Single
data class PDFViewerScreens(
    val pdfExternalViewerScreen: PDFExternalViewerScreen,
    val pdfViewerScreen: PDFViewerScreen
)
