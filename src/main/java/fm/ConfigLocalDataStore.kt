/*
 * Makes datasource.ConfigLocalDataStore usable from package fm under the same name.
 */
package fm

typealias ConfigLocalDataStore = datasource.ConfigLocalDataStore
