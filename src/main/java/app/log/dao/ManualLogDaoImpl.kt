package app.log.dao

import diagnostics.ManualLogEntity
import kotlin.reflect.KClass
import feed.core.a0_2
import feed.core.h_2
import feed.core.j_2
import feed.core.l_2
import room.d
import room.e
import app.database.d_2

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@SuppressWarnings("all")
public class ManualLogDaoImpl(
  private val __db: a0_2,
) : ManualLogDao {
  private val __upsertionAdapterOfManualLogEntity: l_2<ManualLogEntity>

  init {
    this.__upsertionAdapterOfManualLogEntity = l_2<ManualLogEntity>(ManualLogInsertionAdapter(), ManualLogUpdateAdapter())
  }

  public override suspend fun clearAll() {
    // There is no WHERE clause, so every row is removed. The lowercase name matches
    // `ManualLogEntity` because SQLite table names ignore case.
    val _sql: String = "DELETE FROM manuallogentity"
    return e(__db, false, true) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        _stmt.E0()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<ManualLogEntity> {
    // There is no ORDER BY, so SQL leaves the row order unspecified and callers should not rely on
    // insertion order.
    val _sql: String = "SELECT * FROM manuallogentity"
    return e(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        val _statementIndexForId: Int = d(_stmt, "id")
        val _statementIndexForTag: Int = d(_stmt, "tag")
        val _statementIndexForTimestamp: Int = d(_stmt, "timestamp")
        val _statementIndexForMsg: Int = d(_stmt, "msg")
        // The list starts empty and only grows, so the result is never null and holds one item per
        // loop pass.
        val _result: MutableList<ManualLogEntity> = mutableListOf()
        while (_stmt.E0()) {
          val _item: ManualLogEntity
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpTag: String
          _tmpTag = _stmt.I1(_statementIndexForTag)
          val _tmpTimestamp: Long
          // timestamp is read as a non-null Long with no narrowing, unlike id.
          _tmpTimestamp = _stmt.getLong(_statementIndexForTimestamp)
          val _tmpMsg: String
          _tmpMsg = _stmt.I1(_statementIndexForMsg)
          _item = ManualLogEntity(_tmpId,_tmpTag,_tmpTimestamp,_tmpMsg)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(service: ManualLogEntity): Unit = d(__db, false, true) { _connection ->
    __upsertionAdapterOfManualLogEntity.c(_connection, service)
  }

  private class ManualLogInsertionAdapter : j_2<ManualLogEntity>() {
    /**
     * The timestamp fills slot 3 as a plain Long, so the value read back is exactly the one
     * stored.
     */
    protected override fun b(): String = "INSERT INTO `ManualLogEntity` (`id`,`tag`,`timestamp`,`msg`) VALUES (?,?,?,?)"

    protected override fun a(statement: d_2, entity: ManualLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      statement.Y0(2, entity.tag)
      statement.m(3, entity.timestamp)
      statement.Y0(4, entity.msg)
    }
  }

  private class ManualLogUpdateAdapter : h_2<ManualLogEntity>() {
    /**
     * Slot 5 repeats the id for WHERE. A null logId gives id = NULL, which matches no row.
     */
    protected override fun b(): String = "UPDATE `ManualLogEntity` SET `id` = ?,`tag` = ?,`timestamp` = ?,`msg` = ? WHERE `id` = ?"

    protected override fun a(statement: d_2, entity: ManualLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      statement.Y0(2, entity.tag)
      statement.m(3, entity.timestamp)
      statement.Y0(4, entity.msg)
      if (entity.logId == null) {
        statement.n(5)
      } else {
        statement.m(5, entity.logId.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
