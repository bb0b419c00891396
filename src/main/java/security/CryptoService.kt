/*
 * Makes crypto.CryptoService reachable from the security package under the same name.
 */
package security

typealias CryptoService = crypto.CryptoService
