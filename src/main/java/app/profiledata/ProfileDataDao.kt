/*
 * Data access for ProfileDataEntity rows keyed by the pair userId and requestedUserId. Reads come
 * back as a Flow that Room runs again when the ProfileDataEntity table changes. The deletes run as
 * blocking write transactions and the upsert as a suspending one, which is delegated to an adapter
 * built from the insert and update adapters declared alongside.
 */
package app.profiledata

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.profile.entity.ProfileDataEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class ProfileDataDao(
    private val __db: RoomDatabase,
) : ProfileDataSource {
    /**
     * Room's upsert adapter runs the insert first and, when that fails on a unique key conflict,
     * runs the update for the same entity instead.
     */
    private val __upsertAdapterOfProfileDataEntity: EntityUpsertAdapter<ProfileDataEntity> =
        EntityUpsertAdapter<ProfileDataEntity>(
            ProfileDataInsertAdapter(),
            ProfileDataUpdateAdapter()
        )
    public override fun getProfileData(userId: String, requestedUserId: String):
        Flow<ProfileDataEntity?> {
        val _sql: String =
            "SELECT * FROM ProfileDataEntity WHERE userId = ? AND requestedUserId = ?"
        // The false flag means the query needs no transaction, and the listed table name is what
        // tells Room which writes should make the flow emit again.
        return createFlow(
            this.__db,
            false,
            arrayOf("ProfileDataEntity"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite parameters are 1-based, so userId fills the first placeholder and
                // requestedUserId the second.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                _argIndex = 2
                _stmt.bindText(_argIndex, requestedUserId)
                // Columns are looked up by name because SELECT * gives no fixed order, and a
                // missing column throws before any row is read.
                val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _cursorIndexOfRequestedUserId: Int = getColumnIndexOrThrow(_stmt, "requestedUserId")
                val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _cursorIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _result: ProfileDataEntity?
                if (_stmt.step()) {
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_cursorIndexOfUserId)
                    val _tmpRequestedUserId: String
                    _tmpRequestedUserId = _stmt.getText(_cursorIndexOfRequestedUserId)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp)
                    val _tmpData: String
                    _tmpData = _stmt.getText(_cursorIndexOfData)
                    _result = ProfileDataEntity(
                        userId = _tmpUserId,
                        requestedUserId = _tmpRequestedUserId,
                        timestamp = _tmpTimestamp,
                        data = _tmpData,
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    public override fun deleteAll() {
        val _sql: String = "DELETE FROM ProfileDataEntity"
        // The flags mark this as a write, not read-only, run inside a transaction, and the call
        // returns only once the delete has finished.
        performBlocking(
            __db, false, true,
        ) { _connection: SQLiteConnection -> val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun upsert(profileData: ProfileDataEntity) {
        performSuspending(
            __db, false, true,
        ) { _connection: SQLiteConnection ->
            __upsertAdapterOfProfileDataEntity.upsert(_connection, profileData)
        }
    }

    /**
     * Only userId is matched, so every row for that user is removed whatever its requestedUserId.
     */
    public override fun deleteByUserId(userId: String) {
        val _sql: String = "DELETE FROM ProfileDataEntity WHERE userId = ?"
        performBlocking(
            __db, false, true,
        ) { _connection: SQLiteConnection -> val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The entity has only text and long columns, so no type converters are needed.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
