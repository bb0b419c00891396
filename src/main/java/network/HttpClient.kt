/*
 * Names ktor's HttpClient in this package; it is the same type as ApiClient.
 */
package network

typealias HttpClient = io.ktor.client.HttpClient
