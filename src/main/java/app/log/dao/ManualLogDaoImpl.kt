/*
 * Keeps a list of tagged, timestamped messages in a Room database. Unlike the single-row DAOs, it
 * reads every row and can delete them all. clearAll and getAll are suspending and run through
 * performSuspending. insert uses performBlocking instead, so it holds the calling thread until the
 * upsert transaction finishes. Writes go through an upsert adapter that tries the private INSERT
 * and falls back to the private UPDATE on a conflict.
 */
package app.log.dao

import diagnostics.ManualLogEntity
import kotlin.reflect.KClass
import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@SuppressWarnings("all")
public class ManualLogDaoImpl(
  private val __db: RoomDatabase,
) : ManualLogDao {
  private val __upsertionAdapterOfManualLogEntity: EntityUpsertAdapter<ManualLogEntity>

  init {
    this.__upsertionAdapterOfManualLogEntity = EntityUpsertAdapter<ManualLogEntity>(ManualLogInsertionAdapter(), ManualLogUpdateAdapter())
  }

  /**
   * Runs in a write transaction. The DELETE has no WHERE clause, so it removes every row, and a
   * single step executes it.
   */
  public override suspend fun clearAll() {
    val _sql: String = "DELETE FROM manuallogentity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads without a transaction. The query has no ORDER BY, so SQLite does not guarantee the order
   * of the returned rows, whatever order they were inserted in.
   */
  public override suspend fun getAll(): List<ManualLogEntity> {
    val _sql: String = "SELECT * FROM manuallogentity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _statementIndexForId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _statementIndexForTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _statementIndexForTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _statementIndexForMsg: Int = getColumnIndexOrThrow(_stmt, "msg")
        // Starts empty, so an empty table gives an empty list rather than null.
        val _result: MutableList<ManualLogEntity> = mutableListOf()
        // Each step moves to the next row until it returns false. A new entity is built and added
        // for every row.
        while (_stmt.step()) {
          val _item: ManualLogEntity
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpTag: String
          _tmpTag = _stmt.getText(_statementIndexForTag)
          val _tmpTimestamp: Long
          // The timestamp is stored and read as a 64-bit integer. Unlike the id, it is not
          // narrowed to Int.
          _tmpTimestamp = _stmt.getLong(_statementIndexForTimestamp)
          val _tmpMsg: String
          _tmpMsg = _stmt.getText(_statementIndexForMsg)
          _item = ManualLogEntity(_tmpId,_tmpTag,_tmpTimestamp,_tmpMsg)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking, not suspending: the caller waits on the current thread while the write transaction
   * runs.
   */
  public override fun insert(service: ManualLogEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertionAdapterOfManualLogEntity.upsert(_connection, service)
  }

  private class ManualLogInsertionAdapter : EntityInsertAdapter<ManualLogEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `ManualLogEntity` (`id`,`tag`,`timestamp`,`msg`) VALUES (?,?,?,?)"

    /**
     * Binding order is id, tag, timestamp, msg, matching the INSERT column list. The timestamp
     * goes in as a long; the tag and msg go in as text.
     */
    protected override fun bind(statement: SQLiteStatement, entity: ManualLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      statement.bindText(2, entity.tag)
      statement.bindLong(3, entity.timestamp)
      statement.bindText(4, entity.msg)
    }
  }

  private class ManualLogUpdateAdapter : EntityDeleteOrUpdateAdapter<ManualLogEntity>() {
    protected override fun createQuery(): String = "UPDATE `ManualLogEntity` SET `id` = ?,`tag` = ?,`timestamp` = ?,`msg` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ManualLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      statement.bindText(2, entity.tag)
      statement.bindLong(3, entity.timestamp)
      statement.bindText(4, entity.msg)
      // The fifth parameter repeats the id for the WHERE clause. A null logId makes the clause id
      // = NULL, which matches no row.
      if (entity.logId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, entity.logId.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
