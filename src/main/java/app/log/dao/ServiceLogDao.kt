/*
 * Persists service log records with Room in the servicelogentity table. save upserts one entity
 * through a blocking write transaction, getAll reads every row back into ServiceLogEntity objects
 * in a read-only pass, and deleteAll empties the table inside a suspending write transaction. The
 * two nested adapters give the SQL and bind order for the insert and update halves of the upsert.
 */
package app.log.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import diagnostics.ServiceLogEntity
import kotlin.reflect.KClass

class ServiceLogDao(private val __db: RoomDatabase) : ServiceLogStore {

  /**
   * Room's upsert adapter runs the insert first and switches to the update, keyed on id, only when
   * the insert fails on a unique or primary key conflict.
   */
  private val __upsertAdapterOfServiceLogEntity =
    EntityUpsertAdapter<ServiceLogEntity>(ServiceLogInsertAdapter(),
        ServiceLogUpdateAdapter())

  /**
   * The DELETE has no WHERE clause, so every row goes; on an empty table it simply changes
   * nothing.
   */
  override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->

    val _sql: String = "DELETE FROM servicelogentity"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    }

 finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the other two methods this one is not suspending, so performBlocking makes the caller's
   * thread wait for the write transaction.
   */
  override fun save(service: ServiceLogEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfServiceLogEntity.upsert(_connection, service)
  }

  override suspend fun getAll(): List<ServiceLogEntity> = performSuspending(__db, true, false) { _connection ->

    val _sql: String = "SELECT * FROM servicelogentity"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column positions are looked up by name once, before the row loop, and the lookup throws if
      // the result lacks any of the six columns.
      val _columnIndexOfLogId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReqType: Int = getColumnIndexOrThrow(_stmt, "reqType")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfEndpoint: Int = getColumnIndexOrThrow(_stmt, "endpoint")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
      val _result: MutableList<ServiceLogEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ServiceLogEntity
        // Only the id column is null-checked: SQL NULL becomes a null logId, while any other value
        // is read as a Long and narrowed with toInt.
        val _tmpLogId: Int?
        if (_stmt.isNull(_columnIndexOfLogId)) {
          _tmpLogId = null
        } else {
          _tmpLogId = _stmt.getLong(_columnIndexOfLogId).toInt()
        }
        // The text and timestamp columns are read without a null check, so they are taken as
        // always present.
        val _tmpReqType: String
        _tmpReqType = _stmt.getText(_columnIndexOfReqType)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpEndpoint: String
        _tmpEndpoint = _stmt.getText(_columnIndexOfEndpoint)
        val _tmpRequest: String
        _tmpRequest = _stmt.getText(_columnIndexOfRequest)
        val _tmpResponse: String
        _tmpResponse = _stmt.getText(_columnIndexOfResponse)
        // The constructor arguments are positional and follow the order id, reqType, timestamp,
        // endpoint, request, response.
        _item = ServiceLogEntity(_tmpLogId,_tmpReqType,_tmpTimestamp,_tmpEndpoint,_tmpRequest,_tmpResponse)
        _result.add(_item)
      }
      // When the table has no rows, step returns false at once and an empty list comes back.
      return@performSuspending _result
    }

 finally {
      _stmt.close()
    }
  }

  public class ServiceLogInsertAdapter : EntityInsertAdapter<ServiceLogEntity>() {
    /**
     * Placeholders 1 to 6 line up with the column list, and bind fills them in that same order.
     */
    protected override fun createQuery(): String = "INSERT INTO `ServiceLogEntity` (`id`,`reqType`,`timestamp`,`endpoint`,`request`,`response`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ServiceLogEntity) {
      val _tmpLogId: Int? = entity.logId
      if (_tmpLogId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpLogId.toLong())
      }
      statement.bindText(2, entity.reqType)
      statement.bindLong(3, entity.timestamp)
      statement.bindText(4, entity.endpoint)
      statement.bindText(5, entity.request)
      statement.bindText(6, entity.response)
    }
  }

  public class ServiceLogUpdateAdapter : EntityDeleteOrUpdateAdapter<ServiceLogEntity>() {
    /**
     * The seventh placeholder is the WHERE id, so the statement binds seven values.
     */
    protected override fun createQuery(): String = "UPDATE `ServiceLogEntity` SET `id` = ?,`reqType` = ?,`timestamp` = ?,`endpoint` = ?,`request` = ?,`response` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ServiceLogEntity) {
      val _tmpLogId: Int? = entity.logId
      if (_tmpLogId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpLogId.toLong())
      }
      statement.bindText(2, entity.reqType)
      statement.bindLong(3, entity.timestamp)
      statement.bindText(4, entity.endpoint)
      statement.bindText(5, entity.request)
      statement.bindText(6, entity.response)
      // The WHERE value comes from the same logId as placeholder 1, so the update rewrites the row
      // in place; with a null id, "id = NULL" matches no row in SQL.
      val _tmpLogIdWhere: Int? = entity.logId
      if (_tmpLogIdWhere == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpLogIdWhere.toLong())
      }
    }
  }

  public companion object {
    /**
     * The entity has no fields that need Room type converters, so this list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
