/*
 * Two empty internal functions; calling either returns at once.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixLibraryBarcodegeneratorApiUsecaseGenerateBarcode() {
}

internal fun _KSP_ComJourneyappsBarcodescannerBarcodeEncoder() {
}
