/*
 * Makes repository.ConfigRepository usable from package gm under the same name.
 */
package gm

typealias ConfigRepository = repository.ConfigRepository
