/*
 * Declares three empty Unit functions under the _KSP_ prefix, and each call to them is a no-op.
 */
package org.koin.ksp.generated

fun `_KSP_ComHappyCoreMetricsWallApiAddWallMetric`(): Unit {
}

fun `_KSP_ComHappyCoreMetricsWallApiSendIxbeNo`(): Unit {
}

fun `_KSP_ComHappyCoreMetricsWallApiSetGroupTimestamp`(): Unit {
}
