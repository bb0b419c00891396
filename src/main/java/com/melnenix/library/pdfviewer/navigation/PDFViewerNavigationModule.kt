package com.melnenix.library.pdfviewer.navigation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (PDFViewerNavigationModule.module). */
@Module
class PDFViewerNavigationModule
