package localstore

/** The experiments local store's second constructor argument, under the name Koin's generated module gives it. */
typealias LocalStorage = oy.GetCurrentTime
