/*
 * Makes errorhandling's types available in errors, with ErrorMessage renamed ErrorEvent.
 */
package errors

typealias ErrorHandler = errorhandling.ErrorHandler
typealias ErrorEvent = errorhandling.ErrorMessage
