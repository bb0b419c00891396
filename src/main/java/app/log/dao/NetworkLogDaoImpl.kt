package app.log.dao

import diagnostics.NetworkLogEntity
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
public class NetworkLogDaoImpl(
  private val __db: a0_2,
) : NetworkLogDao {
  private val __upsertionAdapterOfNetworkLogEntity: l_2<NetworkLogEntity>

  init {
    this.__upsertionAdapterOfNetworkLogEntity = l_2<NetworkLogEntity>(NetworkLogInsertionAdapter(), NetworkLogUpdateAdapter())
  }

  public override suspend fun insert(app: NetworkLogEntity): Unit = e(__db, false, true) { _connection ->
    __upsertionAdapterOfNetworkLogEntity.c(_connection, app)
  }

  public override suspend fun getEntry(): NetworkLogEntity? {
    // Only the row with id 1 is read. The lowercase name addresses `NetworkLogEntity` because
    // SQLite table names are case-insensitive.
    val _sql: String = "SELECT * FROM networklogentity WHERE id = 1"
    return e(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        val _statementIndexForId: Int = d(_stmt, "id")
        val _statementIndexForWifiEnabled: Int = d(_stmt, "wifiEnabled")
        val _statementIndexForDataEnabled: Int = d(_stmt, "dataEnabled")
        val _result: NetworkLogEntity?
        if (_stmt.E0()) {
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpWifiEnabled: Boolean
          val _tmp: Int
          // toInt keeps the low 32 bits, so a stored 4294967296 narrows to 0 and would read as
          // false.
          _tmp = _stmt.getLong(_statementIndexForWifiEnabled).toInt()
          // Any nonzero value reads as true, so a stored 2 gives true, and only 0 gives false.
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

  private class NetworkLogInsertionAdapter : j_2<NetworkLogEntity>() {
    protected override fun b(): String = "INSERT INTO `NetworkLogEntity` (`id`,`wifiEnabled`,`dataEnabled`) VALUES (?,?,?)"

    protected override fun a(statement: d_2, entity: NetworkLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      // Booleans are written as 1 for true and 0 for false, which agrees with the nonzero test
      // used when reading.
      val _tmp: Int = if (entity.wifiEnabled) 1 else 0
      statement.m(2, _tmp.toLong())
      val _tmp_1: Int = if (entity.dataEnabled) 1 else 0
      statement.m(3, _tmp_1.toLong())
    }
  }

  private class NetworkLogUpdateAdapter : h_2<NetworkLogEntity>() {
    /**
     * The id fills slot 1 for SET and slot 4 for WHERE. With a null logId the WHERE becomes id =
     * NULL, which matches no row.
     */
    protected override fun b(): String = "UPDATE `NetworkLogEntity` SET `id` = ?,`wifiEnabled` = ?,`dataEnabled` = ? WHERE `id` = ?"

    protected override fun a(statement: d_2, entity: NetworkLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      val _tmp: Int = if (entity.wifiEnabled) 1 else 0
      statement.m(2, _tmp.toLong())
      val _tmp_1: Int = if (entity.dataEnabled) 1 else 0
      statement.m(3, _tmp_1.toLong())
      if (entity.logId == null) {
        statement.n(4)
      } else {
        statement.m(4, entity.logId.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
