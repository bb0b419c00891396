/*
 * A message-carrying PdfException subtype that callers can catch on its own.
 */
package com.dalrenia.pdf

class AbortException(message: String) : PdfException(message)
