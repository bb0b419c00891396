package keyvalue

/** The experiments local store's table of app configs, under the name Koin's generated module gives it. */
typealias KeyValueStorage = appconfig.AppConfigStore
