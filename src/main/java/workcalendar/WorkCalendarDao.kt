/*
 * Reads and writes two Room tables over raw SQLite statements: work calendars identified by
 * userId, month and year, and legend rows identified by id. Writes go through EntityUpsertAdapter,
 * which runs the INSERT first and, if it fails on a unique constraint, runs the UPDATE for the
 * same entity instead. Every write runs inside performSuspending as a writable transaction. Reads
 * return Flows from createFlow that watch the named table, so any upsert or delete on that table
 * makes those Flows query again and emit the current rows.
 */
package workcalendar

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import worklog.calendar.WorkCalendarDataLegendEntity
import worklog.calendar.WorkCalendarRoomEntity

/**
 * Room's implementation of [WorkCalendarDataSource] for WorklogDatabase: calendars keyed by
 * (userId, month, year) and the legend rows keyed by their generated id.
 */
class WorkCalendarDao(
    private val __db: RoomDatabase,
) : WorkCalendarDataSource {
    /**
     * Calendar upsert: the INSERT binds the five columns in order, and the fallback UPDATE
     * rewrites the row that has the same userId, month and year.
     */
    private val __upsertAdapterOfWorkCalendarRoomEntity: EntityUpsertAdapter<WorkCalendarRoomEntity> =
        EntityUpsertAdapter<WorkCalendarRoomEntity>(
            object : EntityInsertAdapter<WorkCalendarRoomEntity>() {
                protected override fun createQuery(): String =
                    "INSERT INTO `WorkCalendarRoomEntity` (`userId`,`month`,`year`,`timestamp`,`data`) VALUES (?,?,?,?,?)"

                protected override fun bind(statement: SQLiteStatement, entity: WorkCalendarRoomEntity) {
                    statement.bindText(1, entity.userId)
                    statement.bindLong(2, entity.month.toLong())
                    statement.bindLong(3, entity.year.toLong())
                    statement.bindLong(4, entity.timestamp)
                    statement.bindText(5, entity.data)
                }
            },
            object : EntityDeleteOrUpdateAdapter<WorkCalendarRoomEntity>() {
                protected override fun createQuery(): String =
                    "UPDATE `WorkCalendarRoomEntity` SET `userId` = ?,`month` = ?,`year` = ?,`timestamp` = ?,`data` = ? WHERE `userId` = ? AND `month` = ? AND `year` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: WorkCalendarRoomEntity) {
                    statement.bindText(1, entity.userId)
                    statement.bindLong(2, entity.month.toLong())
                    statement.bindLong(3, entity.year.toLong())
                    statement.bindLong(4, entity.timestamp)
                    statement.bindText(5, entity.data)
                    // Positions 6 to 8 fill the WHERE clause with the entity's own key. Because
                    // SET writes those same key values, only timestamp and data really change on
                    // an update.
                    statement.bindText(6, entity.userId)
                    statement.bindLong(7, entity.month.toLong())
                    statement.bindLong(8, entity.year.toLong())
                }
            }
        )

    private val __upsertAdapterOfWorkCalendarDataLegendEntity: EntityUpsertAdapter<WorkCalendarDataLegendEntity> =
        EntityUpsertAdapter<WorkCalendarDataLegendEntity>(
            object : EntityInsertAdapter<WorkCalendarDataLegendEntity>() {
                // nullif turns a bound 0 into NULL, so an entity with id 0 is stored without an
                // explicit id and the column's key generation can assign one. Any other id, such
                // as 5, is inserted as given, or on conflict updates the row with id 5.
                protected override fun createQuery(): String =
                    "INSERT INTO `WorkCalendarDataLegendEntity` (`id`,`color`,`name`) VALUES (nullif(?, 0),?,?)"

                protected override fun bind(statement: SQLiteStatement, entity: WorkCalendarDataLegendEntity) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindText(2, entity.color)
                    statement.bindText(3, entity.name)
                }
            },
            object : EntityDeleteOrUpdateAdapter<WorkCalendarDataLegendEntity>() {
                protected override fun createQuery(): String =
                    "UPDATE `WorkCalendarDataLegendEntity` SET `id` = ?,`color` = ?,`name` = ? WHERE `id` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: WorkCalendarDataLegendEntity) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindText(2, entity.color)
                    statement.bindText(3, entity.name)
                    // The WHERE id is the entity's own id, so the UPDATE never moves a row to a
                    // different id.
                    statement.bindLong(4, entity.id.toLong())
                }
            }
        )

    public override suspend fun upsert(workCalendar: WorkCalendarRoomEntity) {
        // The arguments mean not read-only and inside a transaction; readers of
        // WorkCalendarRoomEntity are invalidated once the write commits.
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __upsertAdapterOfWorkCalendarRoomEntity.upsert(_connection, workCalendar)
        }
    }

    public override suspend fun upsertLegends(legends: List<WorkCalendarDataLegendEntity>) {
        // The whole list is upserted one entity after another within a single transaction, so an
        // exception part-way rolls back the rows already written. An empty list writes nothing.
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __upsertAdapterOfWorkCalendarDataLegendEntity.upsert(_connection, legends)
        }
    }

    /**
     * Removes every legend row, so open legend Flows emit an empty list.
     */
    public override suspend fun deleteLegends() {
        val _sql: String = "DELETE FROM WorkCalendarDataLegendEntity"
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step executes the DELETE, which produces no result rows.
                _stmt.step()
            } finally {
                // Closing in finally releases the statement even when step throws.
                _stmt.close()
            }
        }
    }

    /**
     * Emits null when no row matches the three key values. Otherwise it emits the first matching
     * row, and it emits again each time the table changes.
     */
    public override fun getWorkCalendar(userId: String, month: Int, year: Int): Flow<WorkCalendarRoomEntity?> {
        val _sql: String = "SELECT * FROM WorkCalendarRoomEntity WHERE userId = ? AND month = ? AND year = ?"
        // false runs the query outside a transaction. Only changes to WorkCalendarRoomEntity make
        // this Flow run again.
        return createFlow(__db, false, arrayOf("WorkCalendarRoomEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, userId)
                _stmt.bindLong(2, month.toLong())
                _stmt.bindLong(3, year.toLong())
                // SELECT * gives no fixed column order, so each index is looked up by name; a
                // missing column throws here.
                val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _cursorIndexOfMonth: Int = getColumnIndexOrThrow(_stmt, "month")
                val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
                val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _cursorIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                // Only one step is taken, so at most one row is read.
                if (_stmt.step()) {
                    WorkCalendarRoomEntity(
                        userId = _stmt.getText(_cursorIndexOfUserId),
                        month = _stmt.getLong(_cursorIndexOfMonth).toInt(),
                        year = _stmt.getLong(_cursorIndexOfYear).toInt(),
                        timestamp = _stmt.getLong(_cursorIndexOfTimestamp),
                        data = _stmt.getText(_cursorIndexOfData),
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits every legend row in whatever order SQLite returns them, since the query has no ORDER
     * BY. It emits an empty list when the table is empty.
     */
    public override fun getWorkCalendarLegends(): Flow<List<WorkCalendarDataLegendEntity>> {
        val _sql: String = "SELECT * FROM WorkCalendarDataLegendEntity"
        return createFlow(__db, false, arrayOf("WorkCalendarDataLegendEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _cursorIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<WorkCalendarDataLegendEntity> = mutableListOf()
                // Each step moves to the next row until step returns false.
                while (_stmt.step()) {
                    _result.add(
                        WorkCalendarDataLegendEntity(
                            id = _stmt.getLong(_cursorIndexOfId).toInt(),
                            color = _stmt.getText(_cursorIndexOfColor),
                            name = _stmt.getText(_cursorIndexOfName),
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * No type converters are declared, because every column maps directly to String, Int or
         * Long.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
