/*
 * A PdfException with a fixed message, so it is thrown with no arguments.
 */
package com.dalrenia.pdf

class PdfViewerNotInitializedException : PdfException("Pdf Viewer not yet initialized!")
