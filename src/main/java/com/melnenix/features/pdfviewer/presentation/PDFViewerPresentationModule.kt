/*
 * A Koin module whose component scan registers this package's annotated presentation definitions.
 */
package com.melnenix.features.pdfviewer.presentation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class PDFViewerPresentationModule
