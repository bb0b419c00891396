/*
 * Builds the Koin module for the PDF viewer presentation layer and exposes it through an extension
 * on PDFViewerPresentationModule. The two screens are single shared instances, while each viewer
 * model is a factory created anew on every request. Both models take typed dependencies and end
 * with a dispatcher looked up by the string qualifier ioDispatcher.
 */
package org.koin.ksp.generated

import com.melnenix.features.pdfviewer.presentation.PDFViewerPresentationModule
import com.melnenix.features.pdfviewer.presentation.external.PDFExternalViewerModel
import com.melnenix.features.pdfviewer.presentation.external.PDFExternalViewerScreen
import com.melnenix.features.pdfviewer.presentation.main.PDFViewerModel
import com.melnenix.features.pdfviewer.presentation.main.PDFViewerScreen
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

/**
 * Like the navigation module, this getter builds a new Module on each access.
 */
public val com_melnenix_features_pdfviewer_presentation_PDFViewerPresentationModule: Module
    get() = module {
        single {
            PDFViewerScreen()
        }
        single {
            PDFExternalViewerScreen()
        }
        // The first five arguments are resolved by type. The request fails if any of those types,
        // or a definition named ioDispatcher, is missing from the loaded modules.
        factory {
            PDFExternalViewerModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(StringQualifier("ioDispatcher")))
        }
        // This follows the same pattern, with four typed arguments before the named dispatcher.
        factory {
            PDFViewerModel(
                get(),
                get(),
                get(),
                get(),
                get(StringQualifier("ioDispatcher")))
        }
    }

public val PDFViewerPresentationModule.`module`: Module
    get() = com_melnenix_features_pdfviewer_presentation_PDFViewerPresentationModule
