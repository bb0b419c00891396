package com.melnenix.library.cropper.navigation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

/**
 * Koin module for the Cropper feature.
 *
 * @ComponentScan discovers all @Single/@Factory/@KoinViewModel classes in this
 * package automatically — no explicit declarations needed.
 */
@Module
@ComponentScan
class CropperNavigationModule
