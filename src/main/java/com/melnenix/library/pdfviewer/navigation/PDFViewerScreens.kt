/*
 * Koin-registered singleton data holder bundling the PDF viewer screen for injection.
 */
package com.melnenix.library.pdfviewer.navigation

import com.melnenix.library.pdfviewer.presentation.main.PDFViewerScreen
import org.koin.core.annotation.Single

@Single
data class PDFViewerScreens(
    val pdfViewerScreen: PDFViewerScreen
)
