/*
 * Stores and reads one device snapshot through a Room database: model, manufacturer, Android
 * version, sdk, density, screen size, RAM and storage, all kept as text. insert sends the entity
 * through an upsert adapter inside a write transaction. That adapter tries the private INSERT
 * adapter first and falls back to the private UPDATE adapter when the insert conflicts. getEntry
 * reads the row with id 1 without a transaction and rebuilds a DeviceLogEntity from eleven named
 * columns. The column lists in the two SQL strings, the bind indices and the constructor argument
 * order must all stay aligned.
 */
package app.log.dao

import diagnostics.DeviceLogEntity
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
public class DeviceLogDaoImpl(
  private val __db: RoomDatabase,
) : DeviceLogDao {
  /**
   * Set once in init and shared by every insert call. The adapters hold only the SQL text and
   * binding logic, not a connection, so each call passes in the connection it is given.
   */
  private val __upsertionAdapterOfDeviceLogEntity: EntityUpsertAdapter<DeviceLogEntity>

  init {
    this.__upsertionAdapterOfDeviceLogEntity = EntityUpsertAdapter<DeviceLogEntity>(DeviceLogInsertionAdapter(), DeviceLogUpdateAdapter())
  }

  /**
   * The arguments false, true select a write connection and wrap the upsert in a transaction, so a
   * failed update after a conflicting insert does not leave half a change behind.
   */
  public override suspend fun insert(app: DeviceLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertionAdapterOfDeviceLogEntity.upsert(_connection, app)
  }

  public override suspend fun getEntry(): DeviceLogEntity? {
    // The table name is lower case here and mixed case in the adapters. SQLite matches table names
    // without regard to case, so both refer to the same table.
    val _sql: String = "SELECT * FROM devicelogentity WHERE id = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even when a column lookup or a text read
      // throws, so the statement is not left open on the connection.
      try {
        val _statementIndexForId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _statementIndexForModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _statementIndexForManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _statementIndexForAndroidVersion: Int = getColumnIndexOrThrow(_stmt, "androidVersion")
        val _statementIndexForSdk: Int = getColumnIndexOrThrow(_stmt, "sdk")
        val _statementIndexForDensity: Int = getColumnIndexOrThrow(_stmt, "density")
        val _statementIndexForWidthPixels: Int = getColumnIndexOrThrow(_stmt, "widthPixels")
        val _statementIndexForHeightPixels: Int = getColumnIndexOrThrow(_stmt, "heightPixels")
        val _statementIndexForTotalRam: Int = getColumnIndexOrThrow(_stmt, "totalRam")
        val _statementIndexForFreeRam: Int = getColumnIndexOrThrow(_stmt, "freeRam")
        val _statementIndexForStorage: Int = getColumnIndexOrThrow(_stmt, "storage")
        val _result: DeviceLogEntity?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpModel: String
          _tmpModel = _stmt.getText(_statementIndexForModel)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_statementIndexForManufacturer)
          val _tmpAndroidVersion: String
          _tmpAndroidVersion = _stmt.getText(_statementIndexForAndroidVersion)
          val _tmpSdk: String
          // The sdk, density, pixel sizes and memory values are all read with getText. Any numeric
          // meaning is left to whoever parses the strings.
          _tmpSdk = _stmt.getText(_statementIndexForSdk)
          val _tmpDensity: String
          _tmpDensity = _stmt.getText(_statementIndexForDensity)
          val _tmpWidthPixels: String
          _tmpWidthPixels = _stmt.getText(_statementIndexForWidthPixels)
          val _tmpHeightPixels: String
          _tmpHeightPixels = _stmt.getText(_statementIndexForHeightPixels)
          val _tmpTotalRam: String
          _tmpTotalRam = _stmt.getText(_statementIndexForTotalRam)
          val _tmpFreeRam: String
          _tmpFreeRam = _stmt.getText(_statementIndexForFreeRam)
          val _tmpStorage: String
          _tmpStorage = _stmt.getText(_statementIndexForStorage)
          // The constructor arguments follow the column order of the table, with the id first.
          _result = DeviceLogEntity(_tmpId,_tmpModel,_tmpManufacturer,_tmpAndroidVersion,_tmpSdk,_tmpDensity,_tmpWidthPixels,_tmpHeightPixels,_tmpTotalRam,_tmpFreeRam,_tmpStorage)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private class DeviceLogInsertionAdapter : EntityInsertAdapter<DeviceLogEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `DeviceLogEntity` (`id`,`model`,`manufacturer`,`androidVersion`,`sdk`,`density`,`widthPixels`,`heightPixels`,`totalRam`,`freeRam`,`storage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Parameters are 1-based. The id goes first as NULL or as a widened long, and the ten text
     * fields follow in the same order as the column list in the INSERT string.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DeviceLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      statement.bindText(2, entity.model)
      statement.bindText(3, entity.manufacturer)
      statement.bindText(4, entity.androidVersion)
      statement.bindText(5, entity.sdk)
      statement.bindText(6, entity.density)
      statement.bindText(7, entity.widthPixels)
      statement.bindText(8, entity.heightPixels)
      statement.bindText(9, entity.totalRam)
      statement.bindText(10, entity.freeRam)
      statement.bindText(11, entity.storage)
    }
  }

  private class DeviceLogUpdateAdapter : EntityDeleteOrUpdateAdapter<DeviceLogEntity>() {
    protected override fun createQuery(): String = "UPDATE `DeviceLogEntity` SET `id` = ?,`model` = ?,`manufacturer` = ?,`androidVersion` = ?,`sdk` = ?,`density` = ?,`widthPixels` = ?,`heightPixels` = ?,`totalRam` = ?,`freeRam` = ?,`storage` = ? WHERE `id` = ?"

    /**
     * Twelve parameters are bound here. The first eleven fill the SET list, and the twelfth
     * repeats the id for the WHERE clause.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DeviceLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      statement.bindText(2, entity.model)
      statement.bindText(3, entity.manufacturer)
      statement.bindText(4, entity.androidVersion)
      statement.bindText(5, entity.sdk)
      statement.bindText(6, entity.density)
      statement.bindText(7, entity.widthPixels)
      statement.bindText(8, entity.heightPixels)
      statement.bindText(9, entity.totalRam)
      statement.bindText(10, entity.freeRam)
      statement.bindText(11, entity.storage)
      // A null logId binds NULL to the WHERE clause, which matches no row. In that case the update
      // changes nothing.
      if (entity.logId == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, entity.logId.toLong())
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a long, a text or a boolean
     * value, with no type converter class involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
