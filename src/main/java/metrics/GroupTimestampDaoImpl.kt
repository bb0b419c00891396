/*
 * Stores and reads group timestamps in the grouptimestampentity table with hand-written SQL run on
 * connections that performSuspending hands out. Writes go through an upsert adapter inside a write
 * transaction. The two reads use read-only connections and return one nullable column from the
 * first result row through queryInt or queryLong, which close each prepared statement in finally.
 */
package metrics

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entity.GroupTimestampEntity
import kotlin.reflect.KClass

class GroupTimestampDaoImpl(
    private val db: RoomDatabase,
) : GroupTimestampDao {

    /**
     * Upsert runs the insert adapter first and falls back to the update adapter on a unique-key
     * conflict. Inserting groupId 5 with timestamp 2000 over an existing group 5 row therefore
     * replaces that row's timestamp instead of failing.
     */
    private val insertAdapter =
        EntityUpsertAdapter<GroupTimestampEntity>(
            GroupTimestampInsertAdapter(),
            GroupTimestampUpdateAdapter()
        )

    override suspend fun insert(metric: GroupTimestampEntity) = performSuspending(
        db = db,
        isReadOnly = false,
        inTransaction = true,
    ) {
        insertTimestamp(metric, it)
    }

    /**
     * Returns the group that has the newest timestamp. On an empty table MAX gives NULL, no row
     * matches and the result is null. If several rows tie on the maximum, only the first row
     * returned is read.
     */
    override suspend fun getCurrentGroup(): Int? = performSuspending(
        db = db,
        isReadOnly = true,
        inTransaction = false,
    ) { connection ->
        val sql = "SELECT groupId FROM grouptimestampentity WHERE timestamp = (SELECT MAX(timestamp) FROM grouptimestampentity)"

        connection.queryInt(sql)
    }

    override suspend fun getGroupTimestamp(groupId: Int): Long? = performSuspending(
        db = db,
        isReadOnly = true,
        inTransaction = false
    ) { connection ->
        val sql = "SELECT timestamp FROM grouptimestampentity WHERE groupId = ?"

        connection.queryLong(sql, groupId)
    }

    private fun insertTimestamp(
        metric: GroupTimestampEntity,
        db: SQLiteConnection
    ) {
        insertAdapter.upsert(db, metric)
    }

    private fun SQLiteConnection.queryInt(sql: String): Int? {
        val statement = prepare(sql)

        return try {
            if (statement.step() && !statement.isNull(0)) {
                statement.getLong(0).toInt()
            } else {
                null
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Binds the group id to the single placeholder, whose index starts at 1, and reads only the
     * first row. No match or a NULL column gives null.
     */
    private fun SQLiteConnection.queryLong(
        sql: String,
        bindValue: Int
    ): Long? {
        val statement = prepare(sql)

        return try {
            statement.bindLong(1, bindValue.toLong())

            if (statement.step() && !statement.isNull(0)) {
                statement.getLong(0)
            } else {
                null
            }
        } finally {
            statement.close()
        }
    }

    private class GroupTimestampInsertAdapter : EntityInsertAdapter<GroupTimestampEntity>() {
        override fun createQuery() =
            "INSERT INTO `GroupTimestampEntity` (`groupId`,`timestamp`) VALUES (?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: GroupTimestampEntity
        ) {
            statement.bindLong(1, entity.groupId.toLong())
            statement.bindLong(2, entity.timestamp)
        }
    }

    /**
     * Matches on groupId alone, so the update rewrites the timestamp of the row with the entity's
     * group. Slot 3 repeats the group id for the WHERE clause.
     */
    private class GroupTimestampUpdateAdapter : EntityDeleteOrUpdateAdapter<GroupTimestampEntity>() {
        override fun createQuery() =
            "UPDATE `GroupTimestampEntity` SET `groupId` = ?,`timestamp` = ? WHERE `groupId` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: GroupTimestampEntity
        ) {
            statement.bindLong(1, entity.groupId.toLong())
            statement.bindLong(2, entity.timestamp)
            statement.bindLong(3, entity.groupId.toLong())
        }

    }

    companion object {
        /**
         * No type converters are needed because every column binds as a plain long.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
