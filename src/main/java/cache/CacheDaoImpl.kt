/*
 * Implements CacheDao over the `cache` table using Room's connection API. Every method runs inside
 * performSuspending: writes run as non-read-only work in a transaction, and reads run read-only
 * without one. Reads share two private helpers that resolve the key, value, last_update and userId
 * column indexes and map rows to CacheEntity, treating only value as nullable. Entity writes go
 * through the upsert and delete adapters built from the nested adapter classes, while the key,
 * user and whole-table deletes prepare, bind and step their own statements.
 */
package cache

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entity.CacheEntity

class CacheDaoImpl(private val db: RoomDatabase): CacheDao {
    override suspend fun upsert(entity: CacheEntity) {
        // Any insert and follow-up update both happen in the single write transaction opened here.
        performSuspending(db, false, true) { _connection ->
            upsertAdapter.upsert(_connection, entity)
        }
    }

    /**
     * Matches on key alone, so the entity's other fields do not affect which row is removed, and a
     * key with no row deletes nothing.
     */
    override suspend fun delete(entity: CacheEntity) {
        performSuspending(db, false, true) { _connection ->
            deleteAdapter.handle(_connection, entity)
        }
    }

    override suspend fun deleteCache(key: String) {
        val _sql: String = "DELETE FROM cache WHERE `key` = ?"
        return performSuspending(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // A DELETE returns no rows, so the result of step is ignored; the finally block
                // closes the statement even if step throws.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row stored for this userId across all keys; an unknown id deletes nothing.
     */
    override suspend fun deleteUserCache(userId: String) {
            val _sql: String = "DELETE FROM cache WHERE userId = ?"
            return performSuspending(db, false, true) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, userId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }

    override suspend fun getCache(key: String): CacheEntity? {
        val _sql: String = "SELECT * FROM cache WHERE `key` = ?"
        // Read-only and outside a transaction; returns null when no row has this key.
        return performSuspending(db, true, false) { _connection ->
            queryEntity(_sql, key, _connection)
        }
    }

    /**
     * No filter, so the table is emptied for every user.
     */
    override suspend fun deleteCache() {
        val _sql: String = "DELETE FROM cache"
        return performSuspending(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getCache(): List<CacheEntity> {
        val _sql: String = "SELECT * FROM cache"
        return performSuspending(db, true, false) { _connection ->
            queryAllEntities(_sql, _connection)
        }
    }

    /**
     * Column indexes are resolved by name before the first step, so a result lacking any of the
     * four names throws instead of returning rows. An empty table yields an empty list.
     */
    private fun queryAllEntities(sql: String, _connection: SQLiteConnection): List<CacheEntity> {
        val resultSet: SQLiteStatement = _connection.prepare(sql)

        val result = arrayListOf<CacheEntity>()
        try {
            val columnKey = getColumnIndexOrThrow(resultSet, "key")
            val columnValue = getColumnIndexOrThrow(resultSet, "value")
            val columnLastUpdate = getColumnIndexOrThrow(resultSet, "last_update")
            val columnUserId = getColumnIndexOrThrow(resultSet, "userId")

            while (resultSet.step()) {
                val key = resultSet.getText(columnKey)
                // Only value is checked for NULL; the other three columns are read as non-null
                // text.
                val value = if (resultSet.isNull(columnValue)) null else resultSet.getText(columnValue)
                val lastUpdate = resultSet.getText(columnLastUpdate)
                val userId = resultSet.getText(columnUserId)

                result.add(CacheEntity(key, value, lastUpdate, userId))
            }
        } finally {
            resultSet.close()
        }

        return result
    }

    /**
     * Reads at most the first matching row, and the finally block closes the statement on both
     * return paths.
     */
    private fun queryEntity(sql: String, key: String, _connection: SQLiteConnection): CacheEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, key)
            val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
            val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
            val _cursorIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "last_update")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            if (_stmt.step()) {
                return CacheEntity(
                    _stmt.getText(_cursorIndexOfKey),
                    if (_stmt.isNull(_cursorIndexOfValue)) null else _stmt.getText(_cursorIndexOfValue),
                    _stmt.getText(_cursorIndexOfLastUpdate),
                    _stmt.getText(_cursorIndexOfUserId)
                )
            } else {
                return null
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Binds parameters 1 to 4 in the INSERT's column order, binding value as NULL when the entity
     * has none.
     */
    private class InsertAdapter : EntityInsertAdapter<CacheEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `cache` (`key`,`value`,`last_update`,`userId`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CacheEntity) {
            statement.bindText(1, entity.key)
            val _tmpValue: String? = entity.value
            if (_tmpValue == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpValue)
            }
            statement.bindText(3, entity.lastUpdate)
            statement.bindText(4, entity.userId)
        }
    }

    /**
     * Parameter 5 is the entity's key again, so the row is found by that key and its key is
     * rewritten to the same value. For example, an entity with key a updates the row where key =
     * a, keeps key a and replaces value, last_update and userId.
     */
    private class UpdateAdapter : EntityDeleteOrUpdateAdapter<CacheEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `cache` SET `key` = ?,`value` = ?,`last_update` = ?,`userId` = ? WHERE `key` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: CacheEntity) {
            statement.bindText(1, entity.key)
            val _tmpValue: String? = entity.value
            if (_tmpValue == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpValue)
            }
            statement.bindText(3, entity.lastUpdate)
            statement.bindText(4, entity.userId)
            statement.bindText(5, entity.key)
        }
    }

    private class DeleteAdapter : EntityDeleteOrUpdateAdapter<CacheEntity>() {
        protected override fun createQuery(): String = "DELETE FROM `cache` WHERE `key` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: CacheEntity) {
            statement.bindText(1, entity.key)
        }
    }

    // Inserts the entity, or updates the existing row with the same key
    private val upsertAdapter = EntityUpsertAdapter(InsertAdapter(), UpdateAdapter())

    private val deleteAdapter = DeleteAdapter()

    companion object {
        // Returns an empty CacheEntity list without touching the database.
        fun emptyList(): List<CacheEntity> = listOf()
    }
}
