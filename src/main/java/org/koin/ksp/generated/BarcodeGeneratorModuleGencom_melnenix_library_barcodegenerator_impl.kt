/*
 * Registers a barcode encoder and a barcode-generating use case as Koin singletons, each also
 * bound to its interface; the use case takes the same shared encoder.
 */
package org.koin.ksp.generated

import com.melnenix.library.barcodegenerator.impl.BarcodeGeneratorModule
import com.melnenix.library.barcodegenerator.impl.usecase.DefaultGenerateBarcode
import generatebarcode.GenerateBarcode
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.journeyapps.barcodescanner.BarcodeEncoder

public val BarcodeGeneratorModule.module: Module
	get() = com_melnenix_library_barcodegenerator_impl_BarcodeGeneratorModule

public val com_melnenix_library_barcodegenerator_impl_BarcodeGeneratorModule: Module
	get() = module {
	// A new instance is made on each read of the getter; its provider method runs only when the
	// encoder is first requested.
	val moduleInstance = BarcodeGeneratorModule()
	single {
		moduleInstance.provideBarcodeEncoder()
	} bind(BarcodeEncoder::class)
	
	single {
		DefaultGenerateBarcode(get<BarcodeEncoder>())
	} bind(GenerateBarcode::class)
}
