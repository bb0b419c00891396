/*
 * Exception with an optional message and cause that also implements DescribedThrowable, returning
 * its private description from getDescription.
 */
package com.melnenix.core.domain.util

import throwables.DescribedThrowable

class HappyException(
    override val message: String? = null,
    override val cause: Throwable? = null,
) : Exception(), DescribedThrowable {
    private var description: String? = null
    override fun getDescription(): String? = description

}
