/*
 * Lets package jq refer to the local and remote sources by their short names.
 */
package jq

typealias DeeplogLocalSource = source.DeeplogLocalSource
typealias DeeplogRemoteSource = source.DeeplogRemoteSource
