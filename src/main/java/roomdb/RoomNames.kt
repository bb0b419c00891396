package roomdb

// Room under the names the old database gives it.
typealias BaseDatabase = androidx.room.RoomDatabase
typealias DatabaseFactory = androidx.room.Room
