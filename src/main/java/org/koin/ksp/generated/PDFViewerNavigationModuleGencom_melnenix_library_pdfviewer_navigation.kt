/*
 * Registers a Koin module with one shared PDFViewerScreens, built from a PDFViewerScreen that the
 * container must be able to resolve. The extension property on PDFViewerNavigationModule returns
 * the same module.
 */
package org.koin.ksp.generated

import com.melnenix.library.pdfviewer.navigation.PDFViewerNavigationModule
import com.melnenix.library.pdfviewer.navigation.PDFViewerScreens
import com.melnenix.library.pdfviewer.presentation.main.PDFViewerScreen
import org.koin.core.module.Module
import org.koin.dsl.module

@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "ktlint",
)
public val PDFViewerNavigationModule.module: Module
  get() = com_melnenix_library_pdfviewer_navigation_PDFViewerNavigationModule

public val com_melnenix_library_pdfviewer_navigation_PDFViewerNavigationModule: Module
    get() = module {
	single() {
		PDFViewerScreens(get<PDFViewerScreen>())
	}
}
