package app.locale.keys

/** The keys of the app's texts under the name the language view model reads them by. */
typealias TextKey = MessageKey
