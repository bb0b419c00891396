/*
 * Builds the Koin module for PDF viewer navigation, which holds one definition creating
 * PDFViewerScreens, and exposes it through an extension property on PDFViewerNavigationModule.
 */
package org.koin.ksp.generated

import com.melnenix.features.pdfviewer.navigation.PDFViewerNavigationModule
import com.melnenix.features.pdfviewer.navigation.PDFViewerScreens
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The getter runs module {} on each read, so every access yields a new Module object.
 */
public val com_melnenix_features_pdfviewer_navigation_PDFViewerNavigationModule: Module
    get() = module {
        // The single definition keeps one shared instance, and Koin resolves both constructor
        // arguments by type on the first request.
        single {
            PDFViewerScreens(
                get(),
                get()
            )
        }
    }

public val PDFViewerNavigationModule.`module`: Module
    get() = com_melnenix_features_pdfviewer_navigation_PDFViewerNavigationModule
