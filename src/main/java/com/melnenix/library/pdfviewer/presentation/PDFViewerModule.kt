package com.melnenix.library.pdfviewer.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (PDFViewerModule.module). */
@Module
class PDFViewerModule
