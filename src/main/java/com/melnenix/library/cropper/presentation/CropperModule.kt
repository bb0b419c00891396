/*
 * Declares a Koin module whose component scan picks up annotated definitions in this package.
 */
package com.melnenix.library.cropper.presentation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class CropperModule
