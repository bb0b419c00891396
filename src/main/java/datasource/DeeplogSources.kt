/*
 * Gives the two deeplog source interfaces names in this package.
 */
package datasource

typealias DeeplogLocalSource = source.DeeplogLocalSource
typealias DeeplogRemoteSource = source.DeeplogRemoteSource
