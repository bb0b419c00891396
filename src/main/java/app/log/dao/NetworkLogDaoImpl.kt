/*
 * Stores and reads one network-state record through a Room database: whether Wi-Fi and mobile data
 * are enabled. SQLite has no boolean type, so the adapters write each flag as the integer 1 or 0,
 * and getEntry turns any nonzero value back into true. insert upserts the entity inside a write
 * transaction. getEntry reads the row with id 1 without a transaction and returns null when that
 * row is absent.
 */
package app.log.dao

import diagnostics.NetworkLogEntity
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
public class NetworkLogDaoImpl(
  private val __db: RoomDatabase,
) : NetworkLogDao {
  private val __upsertionAdapterOfNetworkLogEntity: EntityUpsertAdapter<NetworkLogEntity>

  init {
    // The upsert runs the INSERT adapter first and uses the UPDATE adapter only when the insert
    // hits a uniqueness conflict.
    this.__upsertionAdapterOfNetworkLogEntity = EntityUpsertAdapter<NetworkLogEntity>(NetworkLogInsertionAdapter(), NetworkLogUpdateAdapter())
  }

  public override suspend fun insert(app: NetworkLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertionAdapterOfNetworkLogEntity.upsert(_connection, app)
  }

  public override suspend fun getEntry(): NetworkLogEntity? {
    val _sql: String = "SELECT * FROM networklogentity WHERE id = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _statementIndexForId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _statementIndexForWifiEnabled: Int = getColumnIndexOrThrow(_stmt, "wifiEnabled")
        val _statementIndexForDataEnabled: Int = getColumnIndexOrThrow(_stmt, "dataEnabled")
        // Assigned exactly once on each branch below: it is either a mapped entity or null.
        val _result: NetworkLogEntity?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpWifiEnabled: Boolean
          val _tmp: Int
          // Each flag is read as a long, narrowed to Int and compared with 0. A stored 1 reads as
          // true, a stored 0 as false, and any other nonzero value, such as 2, also reads as true.
          _tmp = _stmt.getLong(_statementIndexForWifiEnabled).toInt()
          _tmpWifiEnabled = _tmp != 0
          val _tmpDataEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_statementIndexForDataEnabled).toInt()
          _tmpDataEnabled = _tmp_1 != 0
          _result = NetworkLogEntity(_tmpId,_tmpWifiEnabled,_tmpDataEnabled)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private class NetworkLogInsertionAdapter : EntityInsertAdapter<NetworkLogEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `NetworkLogEntity` (`id`,`wifiEnabled`,`dataEnabled`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: NetworkLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      // Each flag becomes 1 or 0 and is then widened to a long, because the statement binds
      // integers only as long values.
      val _tmp: Int = if (entity.wifiEnabled) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      val _tmp_1: Int = if (entity.dataEnabled) 1 else 0
      statement.bindLong(3, _tmp_1.toLong())
    }
  }

  private class NetworkLogUpdateAdapter : EntityDeleteOrUpdateAdapter<NetworkLogEntity>() {
    protected override fun createQuery(): String = "UPDATE `NetworkLogEntity` SET `id` = ?,`wifiEnabled` = ?,`dataEnabled` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: NetworkLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      val _tmp: Int = if (entity.wifiEnabled) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      val _tmp_1: Int = if (entity.dataEnabled) 1 else 0
      statement.bindLong(3, _tmp_1.toLong())
      // The id is bound a second time as the WHERE parameter. With a null logId the clause id =
      // NULL matches no row, so nothing is updated.
      if (entity.logId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, entity.logId.toLong())
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because the flags are converted to integers inline in the adapters,
     * not through any type converter class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
