/*
 * Renders text as a barcode bitmap with the injected ZXing BarcodeEncoder, after mapping the app's
 * BarcodeFormat to the library format and picking the image height from that format.
 */
package com.melnenix.library.barcodegenerator.impl.usecase

import android.graphics.Bitmap
import barcodeformat.BarcodeFormat
import barcodemapper.BarcodeFormatMapper
import generatebarcode.GenerateBarcode
import org.koin.core.annotation.Single
import com.journeyapps.barcodescanner.BarcodeEncoder

@Single
class DefaultGenerateBarcode(
    private val barcodeEncoder: BarcodeEncoder,
) : GenerateBarcode {

    override fun invoke(content: String?, barcodeFormat: BarcodeFormat, size: Int): Bitmap? {
        if (content == null) return null

        // Verify if format is 2D (QR)
        val is2D = barcodeFormat == BarcodeFormat.QR_CODE
        // QR stays square, while other formats are drawn as a strip: for example, a size of 500
        // gives a 500×150 image.
        val height = if (is2D) size else (size * 0.3f).toInt()
        
        return barcodeEncoder.encodeBitmap(
            content,
            BarcodeFormatMapper.toZxingFormat(barcodeFormat),
            size,
            height
        )
    }
}
