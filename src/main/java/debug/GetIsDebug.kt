/*
 * Makes oy.GetIsDebug usable under the name GetIsDebug in this package.
 */
package debug

typealias GetIsDebug = oy.GetIsDebug
