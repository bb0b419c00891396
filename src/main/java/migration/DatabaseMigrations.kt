package migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The old database's schema steps: version 2 stamps each row with its write time, version 3 with its user. */
object DatabaseMigrations {
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL("ALTER TABLE `cache` ADD COLUMN `last_update` TEXT NOT NULL DEFAULT '1656633601'")
        }
    }

    fun getAll(): Array<Migration> = arrayOf(MIGRATION_1_2)
}

/** Version 2 to 3: rows written before users were told apart belong to no user (''). */
class CacheAutoMigration : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `cache` ADD COLUMN `userId` TEXT NOT NULL DEFAULT ''")
    }
}
