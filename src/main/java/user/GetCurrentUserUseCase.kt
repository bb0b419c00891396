/*
 * Makes am.GetCurrentUserUseCase usable from package user under the same name.
 */
package user

typealias GetCurrentUserUseCase = am.GetCurrentUserUseCase
