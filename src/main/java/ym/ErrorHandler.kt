/*
 * Lets package ym use errorhandling.ErrorHandler under the same simple name.
 */
package ym

typealias ErrorHandler = errorhandling.ErrorHandler
