/*
 * Saves and reads one app configuration row per package id in the app_config table of a Room
 * database. save runs the insert on a suspending write connection inside a transaction, while
 * getAppConfig runs a read-only query on a blocking connection without a transaction. Each public
 * method hands its connection to a private helper. Inserts go through a nested adapter that
 * supplies the SQL and binds the four entity fields in the table's column order.
 */
package appconfig

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import app.config.AppConfigEntity

class AppConfigStoreImpl(
    private val database: RoomDatabase,
) : AppConfigStore {

    /**
     * One adapter is created per store and reused by every save.
     */
    private val insertionAdapter: EntityInsertAdapter<AppConfigEntity> = AppConfigInsertionAdapter()

    override suspend fun save(entity: AppConfigEntity): Unit {
        return performSuspending(
            db = database,
            isReadOnly = false,
            inTransaction = true,
        ) {
            // The adapter's INSERT OR REPLACE means a row that clashes with an existing key or
            // unique column is replaced rather than causing a failure.
            insertAppConfig(entity = entity, connection = it)
        }
    }

    override fun getAppConfig(packageId: String): AppConfigEntity? {
        // The calling thread blocks until the row has been read or the lookup finds nothing.
        return performBlocking(
            db = database,
            isReadOnly = true,
            inTransaction = false,
        ) {
            queryAppConfig(
                sql = "SELECT * FROM app_config WHERE packageId = ?",
                packageId = packageId,
                connection = it,
            )
        }
    }

    private fun insertAppConfig(entity: AppConfigEntity, connection: SQLiteConnection): Unit {
        return insertionAdapter.insert(connection, entity)
    }

    private fun queryAppConfig(
        sql: String,
        packageId: String,
        connection: SQLiteConnection,
    ): AppConfigEntity? {
        val statement: SQLiteStatement = connection.prepare(sql)
        try {
            statement.bindText(1, packageId)
            // Column positions are looked up by name once, before any row is stepped. A column
            // missing from the result throws here instead of reading the wrong position.
            val index0: Int = getColumnIndexOrThrow(statement, "packageId")
            val index1: Int = getColumnIndexOrThrow(statement, "androidConfig")
            val index2: Int = getColumnIndexOrThrow(statement, "developers")
            val index3: Int = getColumnIndexOrThrow(statement, "lastUpdated")
            // Only the first matching row is read. When step() returns false, no row has this
            // packageId, and the result is null.
            return if (statement.step()) {
                AppConfigEntity(
                    packageId = statement.getText(index0),
                    androidConfig = statement.getText(index1),
                    developers = statement.getText(index2),
                    lastUpdated = statement.getLong(index3),
                )
            } else {
                null
            }
        } finally {
            // The statement is closed on every path, whether a row is returned, null is returned
            // or an exception is thrown.
            statement.close()
        }
    }

    internal class AppConfigInsertionAdapter : EntityInsertAdapter<AppConfigEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `app_config` (`packageId`,`androidConfig`,`developers`,`lastUpdated`) VALUES (?,?,?,?)"
        }

        /**
         * Bind positions 1 to 4 must stay in the same order as the column list in createQuery, or
         * values land in the wrong columns.
         */
        override fun bind(statement: SQLiteStatement, entity: AppConfigEntity) {
            statement.bindText(1, entity.packageId)
            statement.bindText(2, entity.androidConfig)
            statement.bindText(3, entity.developers)
            statement.bindLong(4, entity.lastUpdated)
        }
    }

    companion object {
        // No type converters are needed by this store.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
