/*
 * Declares four empty internal functions. None takes arguments or does anything, and they share no
 * state and need no call order.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesWorklogApiUsecaseGetWorkCalendarLegends() {
}

internal fun _KSP_ComMelnenixFeaturesWorklogApiUsecaseUpsertWorkCalendarLegends() {
}

internal fun _KSP_ComMelnenixFeaturesWorklogDomainUsecasesFetchWorkCalendar() {
}

internal fun _KSP_ComMelnenixFeaturesWorklogDomainUsecasesGetWorkCalendar() {
}
