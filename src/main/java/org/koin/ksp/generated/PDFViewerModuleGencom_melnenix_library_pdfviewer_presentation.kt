/*
 * Supplies the PDF viewer: PDFViewerScreen as a singleton with no dependencies, and PdfViewModel
 * through viewModel, so each owning screen gets its own instance that is kept across configuration
 * changes.
 */
package org.koin.ksp.generated

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val com_melnenix_library_pdfviewer_presentation_PDFViewerModule : org.koin.core.module.Module
  get() = module {
    single<com.melnenix.library.pdfviewer.presentation.main.PDFViewerScreen> {
        com.melnenix.library.pdfviewer.presentation.main.PDFViewerScreen(
      )
    }

    // The dispatcher is looked up by the name ioDispatcher, so it must be registered under that
    // qualifier; an unqualified dispatcher would not match.
    viewModel<app.pdfviewer.PdfViewModel> {
      // untyped arguments are resolved from the constructor's parameter types
      app.pdfviewer.PdfViewModel(
        get<app.locale.keys.StringResources>(),
        get(),
        get<app.pdf.PdfLoader>(),
        get(),
        get(),
        get(StringQualifier("ioDispatcher")),
      )
    }
  }
val com.melnenix.library.pdfviewer.presentation.PDFViewerModule.module : org.koin.core.module.Module
    get() = com_melnenix_library_pdfviewer_presentation_PDFViewerModule
