package com.melnenix.library.barcodegenerator.impl

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * Koin module for barcode generator.
 * Automatically discovers all components in this package via @ComponentScan.
 */
@Module
@ComponentScan
class BarcodeGeneratorModule{

    /**
     * Declared single, so every injection of this type receives the same instance.
     */
    @Single
    fun provideBarcodeEncoder(): BarcodeEncoder {
        return BarcodeEncoder()
    }
}
