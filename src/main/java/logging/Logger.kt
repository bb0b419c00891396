package logging

/** The Kotlin code's logger under its shorter name. */
typealias Logger = Logger2
