/*
 * Registers one shared PdfDocumentLoader as the PdfLoader, resolving its dependencies and the
 * "defaultDispatcher" qualifier from Koin.
 */
package app.pdf

import kotlinx.coroutines.sync.Mutex
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val pdfModule = module {
    single<PdfLoader> {
        PdfDocumentLoader(get(), get(), get(named("defaultDispatcher")), Mutex())
    }
}

fun getPdfModule() = pdfModule
