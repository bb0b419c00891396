/*
 * Builds a fallback class name from the KClass's hash code.
 */
package org.koin.mp

import kotlin.reflect.KClass

@PublishedApi
internal fun KoinPlatformTools.getKClassDefaultName(kClass: KClass<*>): String = "KClass@${kClass.hashCode()}"
