/*
 * The unchecked base of these PDF exceptions; it is open so that they can subclass it.
 */
package com.dalrenia.pdf

public open class PdfException(message: String) : RuntimeException(message)
