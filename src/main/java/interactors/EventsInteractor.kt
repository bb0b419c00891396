/*
 * Makes am.GetYdevModeUseCase usable from package interactors as EventsInteractor.
 */
package interactors

typealias EventsInteractor = am.GetYdevModeUseCase
