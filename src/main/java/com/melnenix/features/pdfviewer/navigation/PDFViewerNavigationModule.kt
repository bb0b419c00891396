/*
 * A Koin module whose component scan picks up the annotated definitions in this package.
 */
package com.melnenix.features.pdfviewer.navigation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class PDFViewerNavigationModule
