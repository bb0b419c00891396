/*
 * Lets preferencestore code use preferences.Preferences under the same short name.
 */
package preferencestore

typealias Preferences = preferences.Preferences
