/*
 * Holds the app's version code and package id as text.
 */
package app.records

data class ApplicationLog(
    val versionCode: String,
    val packageID: String
)
