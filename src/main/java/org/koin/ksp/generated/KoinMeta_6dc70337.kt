/*
 * Declares top-level functions that take no arguments, return Unit and have empty bodies, so
 * calling any of them has no effect. They share no state and need no call order. All names start
 * with _KSP_ and are listed alphabetically, with the Get entries before the Set entries.
 */
package org.koin.ksp.generated

/**
 * Among the Get names, ApplicationType, IsInteractive and VisualizationsCounter have no matching
 * Set name below.
 */
fun `_KSP_ComMelnenixCoreConfigApiGetApplicationType`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetClientIdentifier`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetClientToken`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetCurrentClient`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetCurrentClientApi`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetCurrentLanguage`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetCurrentUser`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetCurrentVersion`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetDynamicHost`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetFCMToken`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetIsInteractive`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetLanguages`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetSessionId`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetShowDebugViews`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetVisualizationsCounter`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiGetYdevMode`(): Unit {
}

/**
 * The Set functions from here on have the same empty, parameterless form as the Get functions
 * above.
 */
fun `_KSP_ComMelnenixCoreConfigApiSetClientIdentifier`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetClientToken`(): Unit {
}

/**
 * SetConfigApp and SetDecoration are the only Set names with no matching Get name above.
 */
fun `_KSP_ComMelnenixCoreConfigApiSetConfigApp`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetCurrentClient`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetCurrentClientApi`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetCurrentLanguage`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetCurrentUser`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetCurrentVersion`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetDecoration`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetDynamicHost`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetFCMToken`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetLanguages`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetSessionId`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetShowDebugViews`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigApiSetYdevMode`(): Unit {
}
