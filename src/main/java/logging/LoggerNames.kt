package logging

// The app's logger contract (common.Logger, which Koin serves) under the names the test helpers
// register their relaxed mock by.
typealias AppLogger = common.Logger
typealias Service = common.Logger
