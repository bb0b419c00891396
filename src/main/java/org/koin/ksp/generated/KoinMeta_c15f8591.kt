/*
 * Internal functions with empty bodies whose names spell out paths under
 * com.melnenix.features.worklog, in its domain use-case and api use-case packages; calling one has
 * no effect.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixFeaturesWorklogDomainUsecasesGetWorkCalendar() {
  
}
internal fun _KSP_ComMelnenixFeaturesWorklogDomainUsecasesFetchWorkCalendar() {
  
}
internal fun _KSP_ComMelnenixFeaturesWorklogApiUsecaseUpsertWorkCalendarLegends() {
  
}
internal fun _KSP_ComMelnenixFeaturesWorklogApiUsecaseGetWorkCalendarLegends() {
  
}
