/*
 * Persists wall metric events in the WallMetricEntity table and tracks whether each has been sent.
 * New rows go in through an insert-or-ignore adapter, and queryUnsent reads back the unsent ones.
 * updateMetrics rewrites rows by their key, for example to mark them sent, and deleteSent prunes
 * sent rows older than the newest timestamp in grouptimestampentity. Each public method runs on a
 * connection from performSuspending, with writes in a transaction and the read on a read-only
 * connection.
 */
package metrics

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entity.WallMetricEntity
import kotlin.reflect.KClass

class WallMetricDaoImpl(
    private val db: RoomDatabase,
) : WallMetricDao {

    /**
     * Both adapters are built once per DAO and reused for every write.
     */
    private val insertAdapter =
        WallMetricInsertAdapter()
    private val updateAdapter =
        WallMetricUpdateAdapter()

    override suspend fun getUnsentMetrics(): List<WallMetricEntity> = performSuspending(
        db = db,
        isReadOnly = true,
        inTransaction = false
    ) { connection ->
        val sql = "SELECT * FROM WallMetricEntity WHERE sent = 0"

        connection.queryUnsent(sql)
    }

    override suspend fun deleteSent() = performSuspending(
        db = db,
        isReadOnly = false,
        inTransaction = true
    ) {
        // Removes sent rows only when they predate the latest group timestamp. With a latest
        // timestamp of 500, a sent row at 499 is deleted and one at 500 stays. An empty
        // grouptimestampentity makes MAX NULL, so the comparison is never true and nothing is
        // deleted.
        val sql = "DELETE FROM WallMetricEntity WHERE timestamp < (SELECT MAX(timestamp) FROM grouptimestampentity) AND sent = 1"

        it.executeDelete(sql)
    }

    override suspend fun insertMetric(metric: WallMetricEntity) = performSuspending(
        db = db,
        isReadOnly = false,
        inTransaction = true
    ) {
        insertMetricInTransaction(metric, it)
    }

    /**
     * All updates in the list share one transaction. An entity with no matching row changes
     * nothing.
     */
    override suspend fun updateMetrics(metrics: List<WallMetricEntity>) = performSuspending(
        db = db,
        isReadOnly = false,
        inTransaction = true
    ) {
        updateInTransaction(metrics, it)
    }

    private fun insertMetricInTransaction(
        metric: WallMetricEntity,
        connection: SQLiteConnection
    ) {
        insertAdapter.insert(connection, metric)
    }

    private fun updateInTransaction(
        metrics: List<WallMetricEntity>,
        connection: SQLiteConnection
    ) {
        updateAdapter.handleMultiple(connection, metrics)
    }

    private fun SQLiteConnection.executeDelete(sql: String) {
        val statement = prepare(sql)

        try {
            // One step executes the DELETE, and closing in finally releases the statement even if
            // the step throws.
            statement.step()
        } finally {
            statement.close()
        }
    }

    private fun SQLiteConnection.queryUnsent(sql: String): List<WallMetricEntity> {
        val statement = prepare(sql)

        return try {
            // Indexes are looked up by name in the SELECT * result, so a renamed column throws
            // here before any row is read.
            val groupWallIndex = getColumnIndexOrThrow(statement, "groupWall")
            val timeStampIndex = getColumnIndexOrThrow(statement, "timeStamp")
            val postIdIndex = getColumnIndexOrThrow(statement, "postId")
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
            val idEventDateIndex = getColumnIndexOrThrow(statement, "idEventDate")
            val sentIndex = getColumnIndexOrThrow(statement, "sent")

            val result = mutableListOf<WallMetricEntity>()

            // Integer columns are read as longs and narrowed with toInt. eventId and idEventDate
            // are checked for NULL first because they map to nullable fields.
            while (statement.step()) {
                result += WallMetricEntity(
                    groupWall = statement.getLong(groupWallIndex).toInt(),
                    timeStamp = statement.getLong(timeStampIndex),
                    postId = statement.getLong(postIdIndex).toInt(),
                    type = statement.getLong(typeIndex).toInt(),
                    eventId = if (statement.isNull(eventIdIndex)) {
                        null
                    } else {
                        statement.getLong(eventIdIndex).toInt()
                    },
                    idEventDate = if (statement.isNull(idEventDateIndex)) {
                        null
                    } else {
                        statement.getLong(idEventDateIndex).toInt()
                    },
                    sent = statement.getLong(sentIndex).toInt() != 0
                )
            }

            result
        } finally {
            statement.close()
        }
    }

    private class WallMetricInsertAdapter : EntityInsertAdapter<WallMetricEntity>() {
        /**
         * OR IGNORE skips a row that breaks a constraint without raising an error, so re-inserting
         * an existing metric leaves its stored sent flag as it was.
         */
        override fun createQuery() =
            "INSERT OR IGNORE INTO `WallMetricEntity` " +
                    "(`groupWall`,`timeStamp`,`postId`,`type`,`eventId`,`idEventDate`,`sent`) " +
                    "VALUES (?,?,?,?,?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: WallMetricEntity
        ) {
            statement.bindLong(1, entity.groupWall.toLong())
            statement.bindLong(2, entity.timeStamp)
            statement.bindLong(3, entity.postId.toLong())
            statement.bindLong(4, entity.type.toLong())

            val eventId = entity.eventId
            if (eventId == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, eventId.toLong())
            }

            val idEventDate = entity.idEventDate
            if (idEventDate == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, idEventDate.toLong())
            }

            // sent is stored as 1 or 0, which matches the sent = 0 and sent = 1 filters in the
            // queries above.
            statement.bindLong(7, if (entity.sent) 1L else 0L)
        }
    }

    /**
     * Rows are matched on groupWall, timeStamp and postId. Those three columns are set to the same
     * values they are matched on, so the update in effect changes only type, eventId, idEventDate
     * and sent.
     */
    private class WallMetricUpdateAdapter : EntityDeleteOrUpdateAdapter<WallMetricEntity>() {
        override fun createQuery() =
            "UPDATE OR ABORT `WallMetricEntity` " +
                    "SET `groupWall` = ?," +
                    "`timeStamp` = ?," +
                    "`postId` = ?," +
                    "`type` = ?," +
                    "`eventId` = ?," +
                    "`idEventDate` = ?," +
                    "`sent` = ? " +
                    "WHERE `groupWall` = ? AND `timeStamp` = ? AND `postId` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: WallMetricEntity
        ) {
            statement.bindLong(1, entity.groupWall.toLong())
            statement.bindLong(2, entity.timeStamp)
            statement.bindLong(3, entity.postId.toLong())
            statement.bindLong(4, entity.type.toLong())

            val eventId = entity.eventId
            if (eventId == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, eventId.toLong())
            }

            val idEventDate = entity.idEventDate
            if (idEventDate == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, idEventDate.toLong())
            }

            statement.bindLong(7, if (entity.sent) 1L else 0L)
            // Slots 8 to 10 repeat the key for the WHERE clause. An entity with groupWall 3,
            // timeStamp 100 and postId 7 updates only the row with exactly those values.
            statement.bindLong(8, entity.groupWall.toLong())
            statement.bindLong(9, entity.timeStamp)
            statement.bindLong(10, entity.postId.toLong())
        }
    }

    companion object {
        /**
         * Empty because every column binds as a long or null without a type converter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
